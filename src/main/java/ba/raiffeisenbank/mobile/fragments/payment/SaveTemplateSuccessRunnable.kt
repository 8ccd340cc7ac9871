/*
 * Touches views, so it has to run on the main thread; it hides the progress bar, re-enables the
 * check button, and only then opens the confirmation dialog.
 */
package ba.raiffeisenbank.mobile.fragments.payment

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.extensions.initAlertDialog

/**
 * Feedback after a template save. It posts a confirmation dialog whose action is
 * OnBackPressedAction for this fragment.
 */
class SaveTemplateSuccessRunnable(private val paymentFragment: NewPaymentFragment): Runnable {
    /**
     * Controls are restored before the dialog opens, so the screen is usable whatever the user
     * does with it.
     */
    override fun run() {
        //Handle feedback
        paymentFragment.itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        paymentFragment.itemView.findViewById<Button>(R.id.btnCheck).isEnabled = true
        val context: Context = paymentFragment.itemView.context
        val builder = AlertDialog.Builder(context)
        // Null for the title and for the fourth argument leaves those parts out;
        // OnBackPressedAction is built with this fragment.
        builder.initAlertDialog(
            null,
            paymentFragment.getString(R.string.template_edit_success),
            paymentFragment.getString(R.string.button_ok),
            null,
            OnBackPressedAction(paymentFragment)
        )
        builder.show()
    }
}
