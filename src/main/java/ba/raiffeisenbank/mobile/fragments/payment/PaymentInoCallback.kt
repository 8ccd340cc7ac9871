/*
 * Receives the response to a payment request that carries INODetails and updates the payment
 * screen on the main thread. On success it rebuilds the request from the captured values plus the
 * fragment's current payment code, then shows a two-button dialog whose confirm action copies the
 * support desk address to the clipboard and opens the payment details screen with the rebuilt
 * response. A rejection shows the server's friendly message, a transport error shows the error
 * text, and an empty response only restores the controls. Every branch hides the progress bar; the
 * error and empty branches re-enable the check button at once, the success branch only when a
 * dialog button is pressed.
 */
package ba.raiffeisenbank.mobile.fragments.payment

import android.app.AlertDialog
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.extensions.initAlertDialog
import ba.raiffeisenbank.mobile.extensions.initDialogTwoButtonsInTwoRows
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.NetworkCallback

/**
 * The constructor captures the request values; only paymentCode is read from the fragment, at the
 * moment the response arrives.
 */
class PaymentInoCallback(
    private val accountDrid: String,
    private val currencyCrid: String,
    private val senderAmount: Double,
    private val currencyDr: String,
    private val currencyCr: String,
    private val description: String,
    private val description1: String,
    private val description2: String,
    private val accountCRName: String,
    private val accountCRAdress: String,
    private val accountCROther: String,
    private val paymentFragment: NewPaymentFragment,
    private val valuePaymentDate: String,
    private val inoPayment: String,
    private val inoBankExpenses: String) : NetworkCallback<Api.PaymentResp> {

    /**
     * A non-blank error takes precedence over items; with a blank error, a null items has nothing
     * to report, so the screen is only restored.
     */
    override fun callback(error: String, items: Api.PaymentResp?) {
        if (error.isBlank()) {
            if (items != null) {
                // isError marks a rejection that came back inside a normal response rather than as
                // an error string.
                if (!items.bookMeResultData.isError) {
                    // inoPayment is sent as the SWIFT field and valuePaymentDate as a string, both
                    // as given to the constructor; the inner INODetails is built before the outer
                    // request.
                    val payment = Api.PaymentReq.newBuilder()
                        .setAccountDRID(accountDrid)
                        .setAccountCRID(currencyCrid)
                        .setAmount(senderAmount)
                        .setCurrencyDR(currencyDr)
                        .setCurrencyCR(currencyCr)
                        .setDescription(description)
                        .setDescription1(description1)
                        .setDescription2(description2)
                        .setAccountCRName(accountCRName)
                        .setAccountCRAdress(accountCRAdress)
                        .setAccountCROther(accountCROther)
                        .setInoPayment(Api.INODetails.newBuilder()
                            .setPaymentPurpose(paymentFragment.paymentCode.toString())
                            .setValuePaymentDate(valuePaymentDate)
                            .setSwift(inoPayment)
                            .setInoBankExpenses(inoBankExpenses).build())
                        .build()
                    // Starting from an empty builder keeps only payment, paymentData and
                    // displayValidationData, so bookMeResultData does not travel to the details
                    // screen.
                    val response = items.newBuilderForType()
                        .setPayment(payment)
                        .setPaymentData(items.paymentData)
                        .setDisplayValidationData(items.displayValidationData)
                        .build()

                    // If the fragment has lost its activity nothing is posted, and the progress
                    // bar stays visible.
                    paymentFragment.activity?.let { _ ->
                        Handler(Looper.getMainLooper()).postDelayed({

                            // With no context the dialog is null, so no dialog appears and
                            // btnCheck is not re-enabled on this path.
                            val dialog =  paymentFragment.context?.let { Dialog(it) }
                            paymentFragment.itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                            // The first lambda is the confirm action and the second the cancel
                            // action; both dismiss the dialog and re-enable btnCheck.
                            dialog?.initDialogTwoButtonsInTwoRows(paymentFragment.getString(R.string.ino_payment_dialog_message), paymentFragment.getString(R.string.ino_payment_dialog_ok), paymentFragment.getString(R.string.cancel), {
                                // The clipboard receives the support desk email string under the
                                // label inoPayment, and this happens before the details screen
                                // opens.
                                val clipboard: ClipboardManager = paymentFragment.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                val clip = ClipData.newPlainText("inoPayment", paymentFragment.getString(R.string.support_desk_email))
                                clipboard.setPrimaryClip(clip)
                                // The toast appears only up to API level 32. Android 13 and later
                                // show their own clipboard confirmation.
                                if (Build.VERSION.SDK_INT <= 32)  Toast.makeText(paymentFragment.context, R.string.copy_content, Toast.LENGTH_SHORT).show()
                                (paymentFragment.activity as PostLoginActivity).openPaymentDetailsFragment(response, false, paymentFragment.getSpecialPaymentType())
                                dialog.dismiss()
                                // btnCheck becomes enabled only after a dialog button is pressed,
                                // so it stays untouched while the dialog is open.
                                paymentFragment.itemView.findViewById<Button>(R.id.btnCheck).isEnabled = true
                            }, {
                                dialog.dismiss()
                                paymentFragment.itemView.findViewById<Button>(R.id.btnCheck).isEnabled = true
                            })
                            dialog?.show()
                        }, 0)
                    }
                } else {
                    // A rejection shows friendlyMessage in an alert with no title and a single OK
                    // button, after the controls are restored.
                    paymentFragment.activity?.let { _ ->
                        Handler(Looper.getMainLooper()).postDelayed({
                            paymentFragment.itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                            paymentFragment.itemView.findViewById<Button>(R.id.btnCheck).isEnabled = true
                            // The alert takes its context from itemView rather than from the
                            // fragment's nullable context.
                            val context: Context = paymentFragment.itemView.context
                            val errorDialogBuilder = AlertDialog.Builder(context)
                            errorDialogBuilder.initAlertDialog(null, items.bookMeResultData.friendlyMessage, paymentFragment.getString(R.string.button_ok))
                            errorDialogBuilder.show()
                        }, 0)
                    }
                }
            } else {
                // No items and no error: progress bar and button are restored, and no message is
                // shown.
                paymentFragment.activity?.let { _ ->
                    Handler(Looper.getMainLooper()).postDelayed({
                        paymentFragment.itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                        paymentFragment.itemView.findViewById<Button>(R.id.btnCheck).isEnabled = true
                    }, 0)
                }
            }
        } else {
            // The transport error string is shown unchanged, after the controls are restored.
            paymentFragment.activity?.let { _ ->
                Handler(Looper.getMainLooper()).postDelayed({
                    paymentFragment.itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    paymentFragment.itemView.findViewById<Button>(R.id.btnCheck).isEnabled = true

                    val context: Context = paymentFragment.itemView.context
                    val errorDialogBuilder = AlertDialog.Builder(context)
                    errorDialogBuilder.initAlertDialog(null, error, paymentFragment.getString(R.string.button_ok))
                    errorDialogBuilder.show()

                }, 0)
            }
        }
    }
}
