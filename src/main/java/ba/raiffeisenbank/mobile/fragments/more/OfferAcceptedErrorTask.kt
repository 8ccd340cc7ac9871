/*
 * A Runnable that hides the offer fragment's progress bar and shows a server-error dialog. The
 * dialog's single OK button backs out of the screen.
 */
package ba.raiffeisenbank.mobile.fragments.more

import android.app.AlertDialog
import android.view.View
import android.widget.ProgressBar
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.extensions.initAlertDialog

class OfferAcceptedErrorTask(private val fragment: CRMOfferFragment) : Runnable {
    override fun run() {
        fragment.itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        val context = fragment.itemView.context
        val builder = AlertDialog.Builder(context)
        // Only the subtitle, confirm title and confirm action are passed, so every other dialog
        // parameter keeps its default.
        builder.initAlertDialog(subtitle = fragment.getString(R.string.server_error_other),
            confirmTitle = fragment.getString(R.string.button_ok),
            confirm = { fragment.requireActivity().onBackPressedDispatcher.onBackPressed() })
        builder.show()
    }
}
