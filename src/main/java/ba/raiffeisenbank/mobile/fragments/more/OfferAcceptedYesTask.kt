/*
 * A Runnable for an accepted offer. It records an analytics event, hides the progress bar and
 * shows a two-button dialog. One button opens the credit offer link in a viewer and then leaves
 * the screen. The other only leaves.
 */
package ba.raiffeisenbank.mobile.fragments.more

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.extensions.initAlertDialog
import ly.count.android.sdk.Countly

class OfferAcceptedYesTask(private val fragment: CRMOfferFragment) : Runnable {
    override fun run() {
        // Uses the same event name and key as OfferDeclinedTask, so only the "Yes" or "No" value
        // tells the two outcomes apart.
        Countly.sharedInstance()
            .events()
            .recordEvent("OfferAccepted", mutableMapOf("OfferAccepted" to "Yes"))
        fragment.itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        val context = fragment.itemView.context
        val builder = AlertDialog.Builder(context)
        // "Apply now" opens the credit offer link, "OK" just leaves the screen
        builder.initAlertDialog(fragment.getString(R.string.crm_accepted_popup_title), fragment.getString(R.string.crm_accepted_popup_message), fragment.getString(R.string.apply_now), fragment.getString(R.string.button_ok), {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.credit_offer_link)))
            try {
                fragment.startActivity(intent)
                // Runs only after startActivity returns. If that call throws, the back press is
                // skipped and the user stays here with a toast.
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            } catch (e: Exception) {
                Toast.makeText(builder.context, fragment.getString(R.string.unable_to_open_link_error), Toast.LENGTH_LONG).show()
            }
        }, {
            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        })
        builder.show()
    }
}
