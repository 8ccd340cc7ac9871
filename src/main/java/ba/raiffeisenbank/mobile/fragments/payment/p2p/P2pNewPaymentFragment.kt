/*
 * Shows a form for sending a payment to a contact and checks it with the server before moving on
 * to a details screen. The receiver's name, number and crId come from the fragment arguments. A
 * default debit account is loaded, and the user can replace it through a sticky OnAccountSelection
 * event that is delivered while the fragment is resumed. Each edit re-runs validateInput, which
 * gates the action button. Tapping the button sends a validation request; success opens the
 * details screen, and a failure shows a dialog.
 */
package ba.raiffeisenbank.mobile.fragments.payment.p2p

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.eventBus.OnAccountSelection
import ba.raiffeisenbank.mobile.extensions.afterTextChanged
import ba.raiffeisenbank.mobile.extensions.currencyToDouble
import ba.raiffeisenbank.mobile.extensions.initAlertDialog
import ba.raiffeisenbank.mobile.extensions.isValidEntryOfPurpose
import ba.raiffeisenbank.mobile.extensions.toCurrency
import ba.raiffeisenbank.mobile.models.AccountType
import ba.raiffeisenbank.mobile.models.P2pPaymentDetailsItem
import ba.raiffeisenbank.mobile.network.APIClient
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.NetworkCallback
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import ba.raiffeisenbank.mobile.network.transaction.TransactionRepository

import kotlinx.android.synthetic.main.fragment_p2p_new_payment.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class P2pNewPaymentFragment : Fragment(), View.OnClickListener {
    private lateinit var itemView: View

    /**
     * The receiver fields stay empty strings when no arguments were supplied.
     */
    private var receiverName: String = ""
    private var receiverNumber: String = ""
    private var crId: String = ""
    /**
     * Stays empty until an account is applied in addSelectedAccount, and until then validateInput
     * keeps the action button disabled.
     */
    private var selectedChargeAccount = ""
    @Volatile
    private var validationInFlight = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View {
        // The arguments are read before initView because initView shows the receiver values.
        // Listeners are attached before loadInitData so that a loaded account can enable the
        // button.
        itemView = inflater.inflate(R.layout.fragment_p2p_new_payment, container, false)
        arguments?.let {
            receiverName = it.getString(NAME, "")
            receiverNumber = it.getString(NUMBER, "")
            crId = it.getString(CRID, "")
        }
        initView()
        initListeners()
        loadInitData()
        return itemView
    }

    override fun onResume() {
        super.onResume()
        // Registering on resume delivers any sticky OnAccountSelection posted while the account
        // picker was on screen. Unregistering on pause stops UI updates while the fragment is not
        // shown.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    private fun initView() {
        itemView.tvReceiverName.text = receiverName
        itemView.tvReceiverNumber.text = receiverNumber
    }

    private fun initListeners() {
        itemView.imgBack.setOnClickListener(this)
        itemView.accountContainer.setOnClickListener(this)
        itemView.btnP2pAction.setOnClickListener(this)
        itemView.ivPaymentInfo.setOnClickListener(this)
        // Each amount edit re-evaluates the button state.
        itemView.etPaymentAmount.afterTextChanged {
            validateInput()
        }
        itemView.etDescription.afterTextChanged {
            // The error text only marks the field; validateInput then disables the button for the
            // same invalid purpose.
            if (!it.isValidEntryOfPurpose())
                itemView.etDescription.error = getString(R.string.payment_purpose_input_error)
            validateInput()
        }
    }

    /**
     * The action button is enabled only when a charge account is set, the amount parses above 0.0,
     * and the purpose is non-blank and valid, and no validation request is in flight.
     */
    internal fun validateInput() {
        // An amount that converts to 0.0 or less leaves the button disabled.
        val validAmount = if (itemView.etPaymentAmount
                .text.toString().currencyToDouble() > 0.0) true else false
        // A blank purpose fails before isValidEntryOfPurpose is checked.
        val validDescription = if (itemView.etDescription
                .text.isNullOrBlank() || !itemView.etDescription.text.toString()
                .isValidEntryOfPurpose()) false else true
        itemView.btnP2pAction.isEnabled = selectedChargeAccount.isNotEmpty() &&
                validAmount && validDescription && !validationInFlight
    }

    private fun loadInitData() {
        itemView.progressBarP2pPayment.visibility = View.VISIBLE
        // Only the first returned account is pre-selected. With a null or empty list, the progress
        // bar stays visible and no account is set.
        TransactionRepository.getAllowedTransactionsDebit(object :
            RepositoryCallback<ArrayList<Api.AccountDetails>> {
            override fun callback(items: ArrayList<Api.AccountDetails>?) {
                if (items != null && items.size > 0) {
                    activity?.let {
                        // The view updates are posted to the main looper with no delay, and
                        // activity?.let skips them once the fragment is detached.
                        Handler(Looper.getMainLooper()).postDelayed({
                            addSelectedAccount(items.first())
                            itemView.progressBarP2pPayment.visibility = View.GONE
                        }, 0L)
                    }
                }
            }
        }, "UJP")
    }

    internal fun addSelectedAccount(account: Api.AccountDetails) {
        // The display number stored here is later sent as the debit account in validatePaymentP2p.
        selectedChargeAccount = account.accountDisplayNumber
        itemView.tvAccountTitle.text = account.proizvod
        itemView.tvAccountSubtitle.text = account.accountDisplayNumber
        // With an empty balancesList, the balance and currency labels keep their previous text.
        account.balancesList.firstOrNull()?.let {
            itemView.tvAccountBalance.text = it.saldoWithoutOVD.toCurrency()
            itemView.tvAccountCurrency.text = it.valuta
        }
        validateInput()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgBack -> requireActivity().onBackPressedDispatcher.onBackPressed()
            R.id.ivPaymentInfo -> {
                AlertDialog.Builder(itemView.context).apply {
                    initAlertDialog(subtitle = getString(R.string.pay_to_contact_info),
                        confirmTitle = getString(R.string.button_ok))
                    show()
                }
            }
            // The chosen account comes back through onAccountSelectionEvent rather than a return
            // value.
            R.id.accountContainer -> {
                (activity as PostLoginActivity).openAvailableAccountsFragment(AccountType.TYPE_SENDER,
                    paymentType = "UJP")
                (activity as PostLoginActivity).hideOnScreenKeyboard()
            }
            R.id.btnP2pAction -> {
                // The button is disabled and the flag is set before the request, so neither a
                // second tap nor an edit that calls validateInput can re-enable it while the
                // request is pending.
                itemView.btnP2pAction.isEnabled = false
                validationInFlight = true
                itemView.progressBarP2pPayment.visibility = View.VISIBLE
                // These values are captured at tap time, so the success path rebuilds the request
                // from exactly what was sent, even if the fields change meanwhile.
                val amount = itemView.etPaymentAmount.text.toString().currencyToDouble()
                val description = itemView.etDescription.text.toString()
                val debitAccount = selectedChargeAccount
                APIClient.validatePaymentP2p(debitAccount, crId,
                    amount,
                    "977", "977", description,
                    receiverNumber, receiverName, object : NetworkCallback<Api.PaymentResp> {
                        override fun callback(error: String, items: Api.PaymentResp?) {
                            // The flag is cleared and the button re-enabled for every outcome,
                            // before the result is examined.
                            validationInFlight = false
                            activity?.let {
                                Handler(Looper.getMainLooper()).postDelayed({
                                    itemView.btnP2pAction.isEnabled=true
                                    itemView.progressBarP2pPayment.visibility = View.GONE

                                }, 0L)
                            }

                            // There are three outcomes. A null response shows the generic error, a
                            // response flagged isError shows its friendlyMessage, and any other
                            // response opens the details screen.
                            if (items != null) {
                                if (!items.bookMeResultData.isError) {
                                    // The request is rebuilt from the values that were sent and
                                    // combined with the server's paymentData and
                                    // displayValidationData for the details screen.
                                    val paymentReq = Api.PaymentReq.newBuilder()
                                        .setAccountDRID(debitAccount)
                                        .setAccountCRID(crId)
                                        .setAmount(amount)
                                        .setCurrencyDR("977")
                                        .setCurrencyCR("977")
                                        .setDescription(description)
                                        .setValueDate(System.currentTimeMillis()/1000).build()
                                    // newBuilderForType starts an empty PaymentResp builder. The
                                    // forwarded response therefore carries only payment,
                                    // paymentData and displayValidationData, and no
                                    // bookMeResultData.
                                    val response = items.newBuilderForType()
                                        .setPayment(paymentReq)
                                        .setPaymentData(items.paymentData)
                                        .setDisplayValidationData(items.displayValidationData)
                                        .build()
                                    (activity as? PostLoginActivity)?.openP2pPaymentDetailsFragment(
                                        P2pPaymentDetailsItem(receiverNumber, description, response))
                                    (activity as? PostLoginActivity)?.hideOnScreenKeyboard()
                                } else {
                                    // The server's friendlyMessage is shown unchanged as the
                                    // dialog subtitle.
                                    activity?.let {
                                        Handler(Looper.getMainLooper()).postDelayed({
                                            AlertDialog.Builder(itemView.context).apply {
                                                initAlertDialog(
                                                    subtitle = items.bookMeResultData.friendlyMessage,
                                                    confirmTitle = getString(R.string.button_ok))
                                                show()
                                            }
                                        }, 0L)
                                    }
                                }
                            } else {
                                // A null response shows the generic R.string.default_error
                                // message.
                                activity?.let {
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        AlertDialog.Builder(itemView.context).apply {
                                            initAlertDialog(
                                                subtitle = getString(R.string.default_error),
                                                confirmTitle = getString(R.string.button_ok))
                                            show()
                                        }
                                    }, 0L)
                                }
                            }
                        }
                    })
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAccountSelectionEvent(event: OnAccountSelection) {
        // The sticky event is removed first, so re-registering in a later onResume does not apply
        // the same selection again.
        EventBus.getDefault().removeStickyEvent(event)
        addSelectedAccount(event.account)
    }

    companion object {
        private const val NAME = "name"
        private const val NUMBER = "number"
        private const val CRID = "crId"

        /**
         * Stores the receiver values under the same keys that onCreateView reads back.
         */
        fun newInstance(name: String, number: String, crId: String): P2pNewPaymentFragment {
            return P2pNewPaymentFragment().apply {
                arguments = Bundle().apply {
                    putString(NAME, name)
                    putString(NUMBER, number)
                    putString(CRID, crId)
                }
            }
        }
    }
}
