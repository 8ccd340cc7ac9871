/*
 * Shows the default error text in an alert dialog whose OK button hands a back press to the
 * activity, so acknowledging the failure also navigates back.
 */
package ba.raiffeisenbank.mobile.fragments.transaction

import android.app.AlertDialog
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.extensions.initAlertDialog

class OnClick2DefaultErrorRunnable(private val fragment: AccountDetailsFragment) : Runnable {
    override fun run() {
        // The builder takes its context from the fragment's itemView rather than from the
        // activity.
        val alertDialogBuilder = AlertDialog.Builder(fragment.itemView.context)
        alertDialogBuilder.initAlertDialog(
            subtitle = fragment.getString(R.string.default_error),
            confirmTitle = fragment.getString(R.string.button_ok),
            confirm = OnClick2DefaultErrorBackPressedAction(fragment)
        )
        // show() creates and displays the dialog in one call, and no reference to it is kept here.
        alertDialogBuilder.show()
    }
}
