/*
 * A Runnable for a declined offer. It records the "No" analytics event, hides the progress bar and
 * shows a titled dialog whose OK button leaves the screen.
 */
package ba.raiffeisenbank.mobile.fragments.more

import android.app.AlertDialog
import android.view.View
import android.widget.ProgressBar
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.extensions.initAlertDialog
import ly.count.android.sdk.Countly

class OfferDeclinedTask(private val fragment: CRMOfferFragment) : Runnable {
    override fun run() {
        // Shares the "OfferAccepted" event name with the accepted path and differs only in the
        // "No" value.
        Countly.sharedInstance()
            .events()
            .recordEvent("OfferAccepted", mutableMapOf("OfferAccepted" to "No"))
        fragment.itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        val context = fragment.itemView.context
        val builder = AlertDialog.Builder(context)
        // Sets a title rather than a subtitle, which is the reverse of the error tasks.
        builder.initAlertDialog(title = fragment.getString(R.string.crm_declined_popup_title),
            confirmTitle = fragment.getString(R.string.button_ok),
            confirm = { fragment.requireActivity().onBackPressedDispatcher.onBackPressed() })
        builder.show()
    }
}
