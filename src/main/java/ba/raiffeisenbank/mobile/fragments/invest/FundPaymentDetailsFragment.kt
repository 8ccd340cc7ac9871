/*
 * Shows the confirmation screen for a fund payment and books the payment once the user passes the
 * transaction PIN. onCreateView reads the amount and fund code from the arguments, then fills the
 * header, the amount and, for three recognised codes, the fund title and account number. Confirm
 * opens the PIN activity. While this fragment is resumed it is registered on EventBus, so the
 * sticky OnTransactionOtpSuccess event from that PIN flow runs confirmPayment. confirmPayment
 * sends the host activity's paymentDetails through APIClient.bookMeFinal and then opens the
 * success fragment or shows the error.
 */
package ba.raiffeisenbank.mobile.fragments.invest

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
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.eventBus.OnTransactionOtpSuccess
import ba.raiffeisenbank.mobile.extensions.initAlertDialog
import ba.raiffeisenbank.mobile.models.PinMode
import ba.raiffeisenbank.mobile.network.APIClient
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.NetworkCallback
import ba.raiffeisenbank.mobile.utils.ActivityUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FundPaymentDetailsFragment : Fragment(), View.OnClickListener {

    private lateinit var itemView: View
    private lateinit var amountPaid: String
    private lateinit var fundType: String
    private var isBiometricAuth: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        itemView = inflater.inflate(R.layout.fragment_payment_details_fund, container, false)

        // A missing argument does not throw here: the nullable toString turns null into the
        // literal text "null", which is then shown as the amount.
        amountPaid = arguments?.getString(AMOUNT_PAID).toString()
        fundType = arguments?.getString(FUND_TYPE).toString()

        initContent()
        initListeners()

        return itemView
    }

    private fun initContent() {
        itemView.findViewById<TextView>(R.id.tvHeader).text = getString(R.string.invest_payment_details)

        val amountTextView = itemView.findViewById<AppCompatTextView>(R.id.tvAmount)
        amountTextView.text = amountPaid

        // Any other code, including "null", matches no branch, so the title and account number
        // views keep whatever the layout defines.
        when (fundType) {
            "RIEB" -> {
                euroBondFund()
            }

            "RICA" -> {
                cashFund()
            }

            "RIBL" -> {
                balanceFund()
            }
        }
    }

    private fun cashFund() {
        itemView.findViewById<TextView>(R.id.tvFundTitle).text = getText(R.string.invest_raiffeisen_cash)
        itemView.findViewById<TextView>(R.id.tvFundAccountNo).text =
            getString(R.string.invest_raiffeisen_cash_account_no)
    }

    private fun euroBondFund() {
        itemView.findViewById<TextView>(R.id.tvFundTitle).text =
            getText(R.string.invest_raiffeisen_euro_bond)
        itemView.findViewById<TextView>(R.id.tvFundAccountNo).text =
            getString(R.string.invest_raiffeisen_euro_bond_account_no)
    }

    private fun balanceFund() {
        itemView.findViewById<TextView>(R.id.tvFundTitle).text =
            getText(R.string.invest_raiffeisen_balance_esg)
        itemView.findViewById<TextView>(R.id.tvFundAccountNo).text =
            getString(R.string.invest_raiffeisen_balance_esg_account_no)
    }

    override fun onResume() {
        super.onResume()
        // Registration happens on every resume and is undone in onPause, so it is never doubled. A
        // sticky event posted while the PIN activity covered this screen is delivered when this
        // fragment resumes.
        EventBus.getDefault().register(this)
        (activity as PostLoginActivity).changeNavVisibility(false)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The navigation hidden in onResume is shown again only on stop, not on pause, so it stays
     * hidden while a dialog or pause briefly interrupts the screen.
     */
    override fun onStop() {
        super.onStop()
        (activity as PostLoginActivity).changeNavVisibility(true)
    }

    private fun initListeners() {
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        itemView.findViewById<Button>(R.id.btnConfirmPayment).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The clicked view is matched by identity against the same views looked up from itemView,
        // which are the instances registered in initListeners.
        when (v) {
            itemView.findViewById<ImageView>(R.id.imgBack) -> {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            itemView.findViewById<Button>(R.id.btnConfirmPayment) -> {
                ActivityUtil.openPinActivity(activity, PinMode.TRANSACTION_PIN)
            }
        }
    }

    /**
     * Sticky delivery on the main thread lets an event posted before register reach this method as
     * soon as register runs, and lets it touch views directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Throws(Exception::class)
    fun onTransactionOtpSuccessEvent(event: OnTransactionOtpSuccess) {
        // Removing the sticky event first keeps a later resume and register from delivering it
        // again and booking the same payment twice.
        EventBus.getDefault().removeStickyEvent(event)

        isBiometricAuth = event.isBiometricAuth

        confirmPayment()
    }

    @Throws(Exception::class)
    private fun confirmPayment() {
        itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        itemView.findViewById<Button>(R.id.btnConfirmPayment).isEnabled = false

        // The cast throws ClassCastException unless the host is PostLoginActivity. The payment
        // sent is whatever that activity holds in paymentDetails at this moment.
        val host = activity as PostLoginActivity
        val payment = host.paymentDetails

        APIClient.bookMeFinal(
            payment,
            object : NetworkCallback<Api.BookMeFinalResp> {
                override fun callback(error: String, items: Api.BookMeFinalResp?) {
                    // Success depends only on a blank error string, and the response items are
                    // ignored. For example, "" or "  " counts as success.
                    val success = error.isBlank()

                    // The outcome is logged through the host captured before the request, even if
                    // this fragment has since detached.
                    host.recordActivityPostLogin(
                        "Payment",
                        success,
                        isBiometricAuth,
                        error
                    )

                    if (success) {
                        // The UI work runs only while the fragment is still attached. postDelayed
                        // with 0 queues it on the main looper, whichever thread delivered the
                        // callback.
                        if (activity != null) {
                            Handler(Looper.getMainLooper()).postDelayed({
                                itemView.findViewById<ProgressBar>(R.id.progressBar).visibility =
                                    View.GONE

                                (activity as PostLoginActivity).openSuccessfulPaymentFragment()
                            }, 0)
                        }
                    } else {
                        if (activity != null) {
                            Handler(Looper.getMainLooper()).postDelayed({
                                itemView.findViewById<ProgressBar>(R.id.progressBar).visibility =
                                    View.GONE
                                // Re-enabling the button lets the user retry, which goes through
                                // the PIN activity and the sticky event again.
                                itemView.findViewById<Button>(R.id.btnConfirmPayment).isEnabled = true

                                val dialogBuilder: AlertDialog.Builder =
                                    AlertDialog.Builder(itemView.context)

                                dialogBuilder.initAlertDialog(
                                    null,
                                    error,
                                    getString(R.string.button_ok),
                                    null,
                                    null,
                                    null
                                )

                                dialogBuilder.show()
                            }, 0)
                        }
                    }
                }
            }
        )
    }

    companion object {
        const val AMOUNT_PAID = "amount"
        private const val FUND_TYPE = "fund"

        /**
         * Both values go into the arguments bundle, so they survive fragment recreation and are
         * read back in onCreateView.
         */
        fun newInstance(amountPaid: String, type: String): FundPaymentDetailsFragment {
            val fragment = FundPaymentDetailsFragment()
            val args = Bundle()
            args.putString(AMOUNT_PAID, amountPaid)
            args.putString(FUND_TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }
}
