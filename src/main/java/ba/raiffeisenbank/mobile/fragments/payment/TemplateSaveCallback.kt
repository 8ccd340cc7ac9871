/*
 * Turns the network result of a payment-template save or edit request into feedback on a
 * NewPaymentFragment. The callback picks one of six branches from three inputs: whether the error
 * string is blank, whether the response is null, and the isEdit flag fixed at construction. Every
 * branch that finds the fragment still attached posts the same UI work to the main looper: hide
 * the progress bar, re-enable the check button, then show an alert. Only the two success branches
 * give the alert a confirm action, an OnBackPressedAction that leaves the screen.
 */
package ba.raiffeisenbank.mobile.fragments.payment

import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.extensions.initAlertDialog
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.NetworkCallback

/**
 * isEdit selects edit wording over save wording in the messages; the fragment's itemView must
 * contain the progressBar and btnCheck views.
 */
class TemplateSaveCallback(private val isEdit: Boolean, private val fragment: NewPaymentFragment) : NetworkCallback<Api.GetTemplatesResp> {
    override fun callback(error: String, items: Api.GetTemplatesResp?) {
        // A blank error, including one made only of whitespace such as " ", counts as no error, so
        // only then is the response examined.
        if (error.isBlank()) {
            // Success needs both a blank error and a non-null response; for example error "" with
            // a response and isEdit true shows the template_edit_success alert.
            if (items != null) {
                if (isEdit) {
                    val activity = fragment.activity
                    if (activity != null) {
                        // Posting with zero delay to the main looper runs the view changes on the
                        // main thread whatever thread called back, after messages already queued.
                        Handler(Looper.getMainLooper()).postDelayed({
                            // Hides the spinner and re-enables btnCheck before the alert appears,
                            // so the form is usable again once the dialog closes.
                            fragment.itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                            fragment.itemView.findViewById<Button>(R.id.btnCheck).isEnabled = true

                            // Confirming this dialog triggers a back press through the activity's
                            // dispatcher, taking the user off the payment screen after a
                            // successful edit.
                            AlertDialog.Builder(fragment.itemView.context).also {
                                it.initAlertDialog(
                                    subtitle = fragment.getString(R.string.template_edit_success),
                                    confirmTitle = fragment.getString(R.string.button_ok),
                                    confirm = OnBackPressedAction(fragment))
                            }.show()
                        }, 0)
                    }
                } else {
                    val activity = fragment.activity
                    if (activity != null) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            fragment.itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                            fragment.itemView.findViewById<Button>(R.id.btnCheck).isEnabled = true

                            AlertDialog.Builder(fragment.itemView.context).also {
                                it.initAlertDialog(
                                    subtitle = fragment.getString(R.string.template_save_success),
                                    confirmTitle = fragment.getString(R.string.button_ok),
                                    confirm = OnBackPressedAction(fragment))
                            }.show()
                        }, 0)
                    }
                }
            } else {
                // A blank error with a null response is treated as a failure even though no error
                // text came back.
                if (isEdit) {
                    val activity = fragment.activity
                    if (activity != null) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            fragment.itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                            fragment.itemView.findViewById<Button>(R.id.btnCheck).isEnabled = true

                            AlertDialog.Builder(fragment.itemView.context).also {
                                // The edit case calls initAlertDialog with no arguments, so the
                                // alert shows whatever defaults that extension supplies rather
                                // than an edit-specific message.
                                it.initAlertDialog()
                            }.show()
                        }, 0)
                    }
                } else {
                    // For a new template a null response shows template_save_error, the same
                    // message as a non-blank error below.
                    val activity = fragment.activity
                    if (activity != null) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            fragment.itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                            fragment.itemView.findViewById<Button>(R.id.btnCheck).isEnabled = true

                            AlertDialog.Builder(fragment.itemView.context).also {
                                it.initAlertDialog(
                                    subtitle = fragment.getString(R.string.template_save_error),
                                    confirmTitle = fragment.getString(R.string.button_ok))
                            }.show()
                        }, 0)
                    }
                }
            }
        } else {
            // The error string itself is never shown; only a fixed edit or save error message
            // appears, and no confirm action is passed.
            if (isEdit) {
                val activity = fragment.activity
                if (activity != null) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        fragment.itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                        fragment.itemView.findViewById<Button>(R.id.btnCheck).isEnabled = true

                        AlertDialog.Builder(fragment.itemView.context).also {
                            it.initAlertDialog(
                                subtitle = fragment.getString(R.string.template_edit_error),
                                confirmTitle = fragment.getString(R.string.button_ok))
                        }.show()
                    }, 0)
                }
            } else {
                val activity = fragment.activity
                if (activity != null) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        fragment.itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                        fragment.itemView.findViewById<Button>(R.id.btnCheck).isEnabled = true

                        AlertDialog.Builder(fragment.itemView.context).also {
                            it.initAlertDialog(
                                subtitle = fragment.getString(R.string.template_save_error),
                                confirmTitle = fragment.getString(R.string.button_ok))
                        }.show()
                    }, 0)
                }
            }
        }
    }
}
