/*
 * Reports that no PDF reader could be found through an alert dialog whose OK button forwards a
 * back press to the activity.
 */
package ba.raiffeisenbank.mobile.fragments.transaction

import android.app.AlertDialog
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.extensions.initAlertDialog

class OnClick3NoPdfReaderRunnable(private val fragment: AccountDetailsFragment) : Runnable {
    override fun run() {
        val alertDialogBuilder = AlertDialog.Builder(fragment.itemView.context)
        // Only the subtitle string and the confirm action differ from the default error dialog;
        // here confirming runs OnClick3BackPressedAction.
        alertDialogBuilder.initAlertDialog(
            subtitle = fragment.getString(R.string.no_pdf_reader_error),
            confirmTitle = fragment.getString(R.string.button_ok),
            confirm = OnClick3BackPressedAction(fragment)
        )
        alertDialogBuilder.show()
    }
}
