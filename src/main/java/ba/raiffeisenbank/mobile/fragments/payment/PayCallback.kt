/*
 * Receives the response to a payment request and hands it to one of four runnables on the main
 * thread: success, a rejection reported inside the response, an empty response, or a transport
 * error. On success it rebuilds the payment request from the values captured in the constructor
 * and joins it with the server's payment and validation data. Every branch first checks that the
 * fragment still has an activity, so a detached fragment gets no UI update at all.
 */
package ba.raiffeisenbank.mobile.fragments.payment

import android.os.Handler
import android.os.Looper
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.NetworkCallback

/**
 * Holds the payment values captured when the callback was created; they are read only on success,
 * to rebuild the request shown to the user.
 */
class PayCallback(
    private val accountDrid: Api.AccountDetails?,
    private val cbsAccountCrid: String,
    private val amount: Double,
    private val currencyCr: String,
    private val nonEmptyDescription: String,
    private val isInverseConversion: Boolean,
    private val valueDate: Long,
    private val urgency: Boolean,
    private val description1: String,
    private val description2: String,
    private val accountCRName: String,
    private val accountCRAdress: String,
    private val accountCROther: String,
    private val templateName: String,
    private val revenueDetails: Api.RevenueDetails?,
    private val paymentFragment: NewPaymentFragment,
    private val isConversion: Boolean,
    private val fromTemplate: Boolean
) : NetworkCallback<Api.PaymentResp> {
    /**
     * Branch order matters: a non-blank error wins even when items is present; only with a blank
     * error is items inspected, and a null items then leads to the reset runnable without any
     * message.
     */
    override fun callback(error: String, items: Api.PaymentResp?) {
        if (error.isBlank()) {
            if (items != null) {
                // isError marks a rejection that still arrived as a normal response; in that case
                // items goes unchanged to the result-dialog runnable.
                if (!items.bookMeResultData.isError) {
                    // With no debit account, the debit account ID is sent as an empty string.
                    val payment = Api.PaymentReq.newBuilder()
                        .setAccountDRID(accountDrid?.cbsAccount ?: "")
                        .setAccountCRID(cbsAccountCrid)
                        .setAmount(amount)
                        .setCurrencyDR(accountDrid?.balancesList?.first()?.currencyCode.toString())
                        .setCurrencyCR(currencyCr)
                        .setDescription(nonEmptyDescription)
                        .setInversConv(isInverseConversion)
                        .setValueDate(valueDate)
                        .setUrgency(urgency)
                        .setDescription1(description1)
                        .setDescription2(description2)
                        .setAccountCRName(accountCRName)
                        .setAccountCRAdress(accountCRAdress)
                        .setAccountCROther(accountCROther)
                        .setTemplateName(templateName)

                    // Revenue details are optional; when they are null the revenue field stays
                    // unset on the request.
                    revenueDetails?.let {
                        payment.setRevenue(it)
                    }
                    // newBuilderForType starts from an empty builder, so only payment, paymentData
                    // and displayValidationData reach the success screen; bookMeResultData and any
                    // other field of items are dropped.
                    val response = items.newBuilderForType()
                        .setPayment(payment.build())
                        .setPaymentData(items.paymentData)
                        .setDisplayValidationData(items.displayValidationData)
                        .build()
                    // A zero-delay post moves the UI work onto the main thread, whichever thread
                    // runs this callback; the activity is only checked, never used.
                    paymentFragment.activity?.let { _ ->
                        Handler(Looper.getMainLooper()).postDelayed(
                            NewPaymentFragmentPaySuccessRunnable(
                                paymentFragment,
                                response,
                                isConversion,
                                fromTemplate
                            ),
                            0
                        )
                    }
                } else {
                    paymentFragment.activity?.let {
                        Handler(Looper.getMainLooper()).postDelayed(
                            NewPaymentFragmentPayResultDialogRunnable(paymentFragment, items),
                            0
                        )
                    }
                }
            } else {
                paymentFragment.activity?.let {
                    Handler(Looper.getMainLooper()).postDelayed(
                        NewPaymentFragmentPayResetRunnable(paymentFragment),
                        0
                    )
                }
            }
        } else {
            // The error text is passed to the error runnable exactly as received.
            paymentFragment.activity?.let {
                Handler(Looper.getMainLooper()).postDelayed(
                    NewPaymentFragmentPayErrorRunnable(paymentFragment, error),
                    0
                )
            }
        }
    }
}
