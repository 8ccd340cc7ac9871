/*
 * Shows a P2P payment summary taken from the hosting PostLoginActivity and books the payment only
 * after the PIN step succeeds. Confirm opens the PIN activity in transaction mode. Success comes
 * back as a sticky OnTransactionOtpSuccess event, which this fragment receives only while
 * registered between onResume and onPause. The handler clears the event, stores the biometric flag
 * and calls confirmPayment. That method sends bookMeFinal, then uses the callback to restore the
 * controls, record the attempt and show either a dialog or the success screen.
 */
package ba.raiffeisenbank.mobile.fragments.payment.p2p

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.eventBus.OnTransactionOtpSuccess
import ba.raiffeisenbank.mobile.extensions.initAlertDialog
import ba.raiffeisenbank.mobile.extensions.toCurrency
import ba.raiffeisenbank.mobile.models.P2pPaymentDetailsItem
import ba.raiffeisenbank.mobile.models.PinMode
import ba.raiffeisenbank.mobile.network.APIClient
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.NetworkCallback
import ba.raiffeisenbank.mobile.utils.ActivityUtil
import ly.count.android.sdk.Countly
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class P2pPaymentDetailsFragment : Fragment(), View.OnClickListener {

    lateinit var itemView: View

    private var isBiometricAuth: Boolean = false
    private var paymentDetailsItem: P2pPaymentDetailsItem? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        itemView = inflater.inflate(R.layout.fragment_p2p_payment_details, container, false)

        // Read once per view creation; when it is null, initView fills nothing and confirmPayment
        // sends no request.
        paymentDetailsItem = (activity as PostLoginActivity).getP2pPaymentDetails()

        initView()
        initListeners()

        return itemView
    }

    override fun onResume() {
        super.onResume()
        // Registering here delivers any sticky OTP event posted while the PIN activity covered
        // this fragment, since the fragment was paused and unregistered then.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    private fun initView() {
        paymentDetailsItem?.let {
            itemView.findViewById<TextView>(R.id.tvSenderName).text = it.paymentDetails.displayValidationData.accountDRName
            itemView.findViewById<TextView>(R.id.tvSenderNumber).text = it.paymentDetails.displayValidationData.debitAccount
            itemView.findViewById<TextView>(R.id.tvReceiverName).text = it.paymentDetails.displayValidationData.creditAccFullNAme
            itemView.findViewById<TextView>(R.id.tvReceiverNumber).text = it.phoneNumber
            // Amount and fee are formatted through toCurrency rather than shown raw.
            itemView.findViewById<TextView>(R.id.tvAmount).text = it.paymentDetails.displayValidationData.amount.toCurrency()
            itemView.findViewById<TextView>(R.id.tvFee).text = it.paymentDetails.displayValidationData.feeForPay.toCurrency()
            itemView.findViewById<TextView>(R.id.tvDescription).text = it.message
        }
    }

    private fun initListeners() {
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        itemView.findViewById<Button>(R.id.btnBack).setOnClickListener(this)
        itemView.findViewById<Button>(R.id.btnConfirm).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgBack -> requireActivity().onBackPressedDispatcher.onBackPressed()
            R.id.btnBack -> requireActivity().onBackPressedDispatcher.onBackPressed()
            R.id.btnConfirm -> {
                // Does not book the payment; booking waits for the OnTransactionOtpSuccess event
                // handled below.
                ActivityUtil.openPinActivity(activity, PinMode.TRANSACTION_PIN)
            }
        }
    }

    private fun confirmPayment() {
        // Disables Confirm and shows progress for the duration of the request; the callback
        // reverses both.
        itemView.findViewById<Button>(R.id.btnConfirm).isEnabled = false
        itemView.findViewById<ProgressBar>(R.id.progressBarP2pPayment).visibility = View.VISIBLE
        // Cast before the request starts, so the callback can record activity and navigate through
        // this reference.
        val host = activity as PostLoginActivity

        paymentDetailsItem?.paymentDetails?.let {

            APIClient.bookMeFinal(it, object : NetworkCallback<Api.BookMeFinalResp> {
                override fun callback(error: String, items: Api.BookMeFinalResp?) {
                    // Skips UI work when the fragment is no longer attached; posting to the main
                    // looper with zero delay moves the view changes onto the UI thread whatever
                    // thread the callback runs on.
                    activity?.let {
                        Handler(Looper.getMainLooper()).postDelayed({
                            itemView.findViewById<Button>(R.id.btnConfirm).isEnabled = true
                            itemView.findViewById<ProgressBar>(R.id.progressBarP2pPayment).visibility = View.GONE
                        }, 0)
                    }

                    // Recorded on both outcomes; a blank error string counts as success.
                    host.recordActivityPostLogin(
                        "Payment",
                        error.isBlank(),
                        isBiometricAuth,
                        error
                    )

                    // Success needs both a blank error and a response body; any other combination
                    // takes the error-dialog branch.
                    if (error.isBlank() && items != null) {
                        activity?.let {
                            Handler(Looper.getMainLooper()).postDelayed({

                                // A response without brDokum is shown as a dialog with the
                                // server's message, and pressing OK navigates back instead of
                                // opening the success screen.
                                if (items.brDokum.isNullOrEmpty()) {
                                    val builder = AlertDialog.Builder(itemView.context)
                                    builder.initAlertDialog(
                                        null,
                                        items.frendlyMessage,
                                        getString(R.string.button_ok),
                                        null,
                                        {
                                            requireActivity().onBackPressedDispatcher.onBackPressed()
                                        },
                                        null
                                    )
                                    builder.show()
                                } else {
                                    // Analytics event fires only when a brDokum value came back.
                                    Countly.sharedInstance().events().recordEvent("P2PPaymentExecuted");
                                    host.openP2pPaymentSuccessFragment()
                                }
                            }, 0)
                        }
                    } else {
                        // Shows the error text in a dialog with a single OK button and no further
                        // action.
                        activity?.let {
                            Handler(Looper.getMainLooper()).postDelayed({
                                val builder = AlertDialog.Builder(itemView.context)
                                builder.initAlertDialog(
                                    null,
                                    error,
                                    getString(R.string.button_ok),
                                    null,
                                    null,
                                    null
                                )
                                builder.show()
                            }, 0)
                        }
                    }
                }
            })
        }
    }

    /**
     * Sticky and main-thread delivery means the event reaches this handler on registration even if
     * it was posted earlier, and the UI work in confirmPayment runs on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onTransactionOtpSuccessEvent(event: OnTransactionOtpSuccess) {
        // Removing the sticky event keeps the next onResume registration from delivering it again
        // and booking the same payment twice.
        EventBus.getDefault().removeStickyEvent(event)

        // Kept for recordActivityPostLogin in the booking callback.
        isBiometricAuth = event.isBiometricAuth

        confirmPayment()
    }

    companion object {
        fun newInstance(): P2pPaymentDetailsFragment {
            return P2pPaymentDetailsFragment()
        }
    }
}
