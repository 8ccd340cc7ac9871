/*
 * Shows a success dialog after a fund payment, drawn over a blurred snapshot of the screen behind
 * it. onCreateView inflates the layout and wires the finish button, which hands control to the
 * host's redoProfile. onViewCreated captures and blurs the activity window and sets the result as
 * the background of blurry_background. onStart then sizes the dialog window and sets the dimming.
 * The bottom navigation stays hidden from resume until stop.
 */
package ba.raiffeisenbank.mobile.fragments.invest

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.utils.FastBlur

class FundSuccessfulPaymentFragment : DialogFragment() {

    private lateinit var itemView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        itemView = inflater.inflate(R.layout.dialog_successful_payment, container, false)

        initListeners()

        return itemView
    }

    override fun onResume() {
        super.onResume()
        (activity as PostLoginActivity).changeNavVisibility(false)
    }

    override fun onStop() {
        super.onStop()
        (activity as PostLoginActivity).changeNavVisibility(true)
    }

    private fun initListeners() {
        itemView.findViewById<ImageView>(R.id.btnFinishPayment).setOnClickListener {
            (activity as PostLoginActivity).redoProfile()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViews()
    }

    override fun onStart() {
        super.onStart()
        val displayMetrics = resources.displayMetrics

        val width =
            (displayMetrics.widthPixels * 0.85).toInt() // Width of the dialog as a percentage of the screen width
        val height =
            (displayMetrics.heightPixels * 0.4).toInt() // Height of the dialog as a percentage of the screen height


        // Only the second setLayout takes effect: 85% of the screen width by 40% of its height,
        // for example 918 by 768 on a 1080 by 1920 display.
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setLayout(width, height)

        val lp: WindowManager.LayoutParams? = dialog?.window?.attributes
        lp?.dimAmount = 0.75f

        dialog?.window?.attributes = lp
    }

    private fun setViews() {
        // Any failure while capturing or blurring is only printed, and the layout's own background
        // stays in place.
        try {
            val bitmap = takeScreenShot(requireActivity())

            requireView().findViewById<ConstraintLayout>(R.id.blurry_background).background =
                BitmapDrawable(context?.resources, bitmap)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    private fun takeScreenShot(activity: Activity): Bitmap {
        val view = activity.window.decorView
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache()
        val screen = view.drawingCache
        val frame = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(frame)
        val statusBarHeight = frame.top
        val width = activity.windowManager.defaultDisplay.width
        val height = activity.windowManager.defaultDisplay.height

        // The capture starts below the status bar, at frame.top, and ends at the display height
        // plus 100 or the snapshot height, whichever is smaller. For example, with a 1920-pixel
        // snapshot, a 1920-pixel display and a 72-pixel status bar, the height is min(2020, 1920)
        // − 72 = 1848. If the display is wider than the snapshot, createBitmap throws, and
        // setViews catches it.
        var backdrop = Bitmap.createBitmap(screen, 0, statusBarHeight, width, minOf(height + 100, screen.height) - statusBarHeight)
        val matrix = Matrix()
        // Scaling to 5% shrinks the bitmap to about 1/400 of its pixels before the blur, for
        // example from 1080×1848 to about 54×92. The background drawable stretches the result back
        // up, which also softens it.
        matrix.postScale(0.05F, 0.05F)
        backdrop = Bitmap.createBitmap(backdrop, 0, 0, backdrop.width, backdrop.height, matrix, true)

        // The !! turns a null result from FastBlur.doBlur into an exception, which setViews
        // catches.
        backdrop = FastBlur.doBlur(backdrop, 4, true)!!
        // The drawing cache is released only after the cropped and scaled copies have been made
        // from it.
        view.destroyDrawingCache()
        return backdrop
    }

    companion object {
        fun newInstance(): FundSuccessfulPaymentFragment {
            return FundSuccessfulPaymentFragment()
        }
    }
}
