/*
 * Shows a failed payment. It hides the progress bar, enables the check button again so the user
 * can retry, and opens an alert with the error text and a single OK button.
 */
package ba.raiffeisenbank.mobile.fragments.payment

import android.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.extensions.initAlertDialog

class NewPaymentFragmentPayErrorRunnable(
    private val fragment: NewPaymentFragment,
    private val error: String?
) : Runnable {
    override fun run() {
        fragment.itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        fragment.itemView.findViewById<Button>(R.id.btnCheck).isEnabled = true

        val builder = AlertDialog.Builder(fragment.itemView.context)
        // error is passed on unchecked and may be null.
        builder.initAlertDialog(
            subtitle = error,
            confirmTitle = fragment.getString(R.string.button_ok)
        )
        builder.show()
    }
}
