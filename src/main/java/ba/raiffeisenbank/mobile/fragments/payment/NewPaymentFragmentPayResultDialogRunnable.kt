/*
 * Shows a payment response that is not handled as a success. It hides the progress bar, enables
 * the check button again and opens an OK-only alert whose text comes from the response itself.
 */
package ba.raiffeisenbank.mobile.fragments.payment

import android.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.extensions.initAlertDialog
import ba.raiffeisenbank.mobile.network.Api

class NewPaymentFragmentPayResultDialogRunnable(
    private val fragment: NewPaymentFragment,
    private val response: Api.PaymentResp
) : Runnable {
    override fun run() {
        fragment.itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        fragment.itemView.findViewById<Button>(R.id.btnCheck).isEnabled = true

        val builder = AlertDialog.Builder(fragment.itemView.context)
        // The text shown is the friendlyMessage from bookMeResultData, so the user reads whatever
        // the response carries.
        builder.initAlertDialog(
            subtitle = response.bookMeResultData.friendlyMessage,
            confirmTitle = fragment.getString(R.string.button_ok)
        )
        builder.show()
    }
}
