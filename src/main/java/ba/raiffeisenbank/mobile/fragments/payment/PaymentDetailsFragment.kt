/*
 * Shows a summary of a pending payment and books it only after a transaction PIN step reports
 * success. newInstance packs a PaymentDetailsItem, a template flag and a payment-kind string into
 * the arguments, and onCreateView reads them back to fill the sender, receiver and purpose fields
 * and a RecyclerView of detail rows. The confirm button opens the PIN activity. A sticky
 * OnTransactionOtpSuccess event, handled on the main thread only while the fragment is resumed,
 * then calls confirmPayment. confirmPayment sends the host activity's payment to
 * APIClient.bookMeFinal and shows a result dialog.
 */
package ba.raiffeisenbank.mobile.fragments.payment

import android.app.AlertDialog
import android.os.Build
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.adapters.payment.PaymentDetailsAdapter
import ba.raiffeisenbank.mobile.eventBus.OnTransactionOtpSuccess
import ba.raiffeisenbank.mobile.extensions.initAlertDialog
import ba.raiffeisenbank.mobile.models.PaymentDetailsItem
import ba.raiffeisenbank.mobile.models.PinMode
import ba.raiffeisenbank.mobile.network.APIClient
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.NetworkCallback
import ba.raiffeisenbank.mobile.utils.ActivityUtil

import ly.count.android.sdk.Countly

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PaymentDetailsFragment : Fragment(), View.OnClickListener {

    lateinit var itemView: View

    private lateinit var paymentDetails: PaymentDetailsItem
    /**
     * Read from PAYMENT_INO. confirmPayment compares it with INO to decide whether to record the
     * foreign-payment analytics event.
     */
    private var paymentIno: String? = null
    private var fromTemplate: Boolean = false
    /**
     * Copied from the OTP event before booking and passed on to recordActivityPostLogin.
     */
    private var isBiometricAuth: Boolean = false

    private var adapter: PaymentDetailsAdapter? = null

    companion object {
        const val PAYMENT_DETAILS = "paymentDetails"
        const val PAYMENT_FROM_TEMPLATE = "paymentFromTemplate"
        const val PAYMENT_INO = "paymentIno"

        /**
         * With the defaults, the fragment is treated as a non-template payment, and the kind
         * string is stored as null.
         */
        fun newInstance(
            item: PaymentDetailsItem,
            paymentTemplate: Boolean = false,
            paymentIno: String? = null
        ): PaymentDetailsFragment {
            val fragment = PaymentDetailsFragment()
            val args = Bundle()
            args.putParcelable(PAYMENT_DETAILS, item)
            args.putBoolean(PAYMENT_FROM_TEMPLATE, paymentTemplate)
            args.putString(PAYMENT_INO, paymentIno)

            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        itemView = inflater.inflate(R.layout.fragment_payment_details, container, false)

        // On API 33 and later the typed getParcelable overload is used, and older releases use the
        // untyped one. Both fall back to an empty PaymentDetailsItem when the arguments or the key
        // are missing.
        paymentDetails = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable(
                PAYMENT_DETAILS, PaymentDetailsItem::class.java
            ) ?: PaymentDetailsItem()
        } else {
            arguments?.getParcelable(PAYMENT_DETAILS) ?: PaymentDetailsItem()
        }

        fromTemplate =
            arguments?.getBoolean(PAYMENT_FROM_TEMPLATE) as Boolean

        // toString turns a missing argument into the text null, so the field is never null
        // afterwards and the later INO comparison is simply false.
        paymentIno = arguments?.getString(PAYMENT_INO).toString()

        initValues()
        initListeners()

        return itemView
    }

    override fun onResume() {
        super.onResume()
        // Registration is paired with onPause so the subscriber is only live while resumed. A
        // sticky event posted in between is delivered on the next registration.
        EventBus.getDefault().register(this);
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this);
    }

    private fun initValues() {
        itemView.findViewById<TextView>(R.id.tvSenderName).text = paymentDetails.senderName
        itemView.findViewById<TextView>(R.id.tvSenderNumber).text = paymentDetails.senderAccount
        itemView.findViewById<TextView>(R.id.tvReceiverName).text = paymentDetails.receiverName
        itemView.findViewById<TextView>(R.id.tvReceiverNumber).text = paymentDetails.receiverAccount
        itemView.findViewById<TextView>(R.id.tvPurpose).text = paymentDetails.purpose

        val innerContainer = paymentDetails.paymentDetails
        adapter = PaymentDetailsAdapter(innerContainer)
        itemView.findViewById<RecyclerView>(R.id.rvContainer).layoutManager =
            LinearLayoutManager(activity)
        itemView.findViewById<RecyclerView>(R.id.rvContainer).adapter = adapter

        // For INO payments the purpose row and its divider are hidden and the info icon and text
        // are shown in their place.
        if(paymentDetails.paymentType == "INO") {
            itemView.findViewById<TextView>(R.id.tvPurpose).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tvPurposeHeader).visibility = View.GONE
            itemView.findViewById<View>(R.id.purposeDivider).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.ivInoInfo).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvInoInfo).visibility = View.VISIBLE
        }
    }

    private fun initListeners() {
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        itemView.findViewById<Button>(R.id.btnConfirm).setOnClickListener(this)
        itemView.findViewById<Button>(R.id.btnBack).setOnClickListener(this)
    }

    /**
     * Views are matched by identity against the same ids wired in initListeners. Both back
     * controls go through the activity's back dispatcher.
     */
    override fun onClick(view: View?) {
        when {
            view === itemView.findViewById<ImageView>(R.id.imgBack) -> {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            view === itemView.findViewById<Button>(R.id.btnConfirm) -> {
                // Booking does not start here. It waits for the OTP success event that follows the
                // PIN step.
                ActivityUtil.openPinActivity(activity, PinMode.TRANSACTION_PIN)
            }
            view === itemView.findViewById<Button>(R.id.btnBack) -> {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * Shows the progress bar and disables confirm, so a second tap cannot start another booking
     * while the request is pending.
     */
    private fun confirmPayment(fromTemplate: Boolean, paymentIno: String? = null) {
        itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        itemView.findViewById<Button>(R.id.btnConfirm).isEnabled = false

        // The host must be PostLoginActivity. The booked payload is its paymentDetails, not the
        // PaymentDetailsItem shown on screen.
        val host = activity as PostLoginActivity
        val paymentRespTemp = host.paymentDetails
        APIClient.bookMeFinal(
            paymentRespTemp,
            object : NetworkCallback<Api.BookMeFinalResp> {
                override fun callback(error: String, items: Api.BookMeFinalResp?) {
                    // A blank error string counts as success. The same rule picks the branch
                    // below.
                    host.recordActivityPostLogin(
                        "Payment",
                        error.isBlank(),
                        isBiometricAuth,
                        error
                    )

                    if (error.isBlank()) {
                        activity?.let {
                            // A zero-delay post moves the UI work onto the main looper whatever
                            // thread the callback runs on. activity?.let skips it if the fragment
                            // is already detached when the callback arrives.
                            Handler(Looper.getMainLooper()).postDelayed({
                                val payData = paymentRespTemp.payment.templateName
                                // Example: templateName "Rent" with a null templateError appends
                                // the template success message. An empty templateName leaves
                                // msgExtra empty, so finalMsg is just frendlyMessage.
                                val msgExtra =
                                    if (payData.isNotEmpty()) when {
                                        items?.templateError.isNullOrEmpty() -> getString(R.string.payment_template_success_message)
                                        else -> getString(R.string.payment_template_error_message)
                                    } else ""
                                // With an extra message, the two parts are joined with a space and
                                // a line break.
                                val finalMsg =
                                    if (msgExtra.isNotEmpty()) String.format(
                                        "%s \n%s", items?.frendlyMessage, msgExtra
                                    ) else items?.frendlyMessage

                                itemView.findViewById<ProgressBar>(R.id.progressBar).visibility =
                                    View.GONE

                                val alertDialog = AlertDialog.Builder(itemView.context)

                                // On success, confirm stays disabled and the dialog decides what
                                // happens next: confirm calls redoPayments, and cancel calls
                                // finishPayment.
                                alertDialog.initAlertDialog(
                                    null,
                                    finalMsg,
                                    confirmTitle = getString(R.string.back_to_payments),
                                    cancelTitle = getString(R.string.finish_payment),
                                    confirm = {
                                        (activity as PostLoginActivity).redoPayments()
                                    },
                                    cancel = {
                                        (activity as PostLoginActivity).finishPayment()
                                    },
                                )
                                alertDialog.show()

                                // Countly Payment from template
                                if (fromTemplate) {
                                    // Recorded only when the fragment was created with the
                                    // template flag set.
                                    Countly.sharedInstance().events()
                                        .recordEvent("PayFromTemplateExecuted")
                                }
                                // Countly foreign payment
                                if (paymentIno.toString() == "INO") {
                                    // Recorded only when the stored kind text equals INO.
                                    Countly.sharedInstance().events()
                                        .recordEvent("ForeignPaymentExecuted")
                                }
                            }, 0)
                        }
                    } else {
                        // On failure, confirm is enabled again so the user can retry after reading
                        // the error in a single-button dialog.
                        activity?.let {
                            Handler(Looper.getMainLooper()).postDelayed({
                                itemView.findViewById<ProgressBar>(R.id.progressBar).visibility =
                                    View.GONE
                                itemView.findViewById<Button>(R.id.btnConfirm).isEnabled = true

                                val alertDialog = AlertDialog.Builder(itemView.context)

                                alertDialog.initAlertDialog(
                                    null, error, getString(R.string.button_ok)
                                )
                                alertDialog.show()
                            }, 0)
                        }
                    }
                }
            }
        )
    }

    /**
     * Sticky delivery lets the event reach the fragment even if it was posted while the PIN
     * activity covered it and the subscriber was unregistered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onTransactionOtpSuccessEvent(event: OnTransactionOtpSuccess) {
        // The sticky event is removed first. Otherwise the next onResume registration would
        // deliver it again and book the payment a second time.
        EventBus.getDefault().removeStickyEvent(event)
        isBiometricAuth = event.isBiometricAuth
        // Uses the template flag and kind text captured in onCreateView.
        confirmPayment(fromTemplate, paymentIno)
    }
}
