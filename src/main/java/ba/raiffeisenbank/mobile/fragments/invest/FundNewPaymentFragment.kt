/*
 * Collects an amount and a debit account for a payment into one of three funds and submits it for
 * validation; the fund is picked by the type code passed through newInstance. onCreateView reads
 * the code, titles the screen, wires the listeners and loads the allowed debit accounts, then
 * selects the first one through addSelectedAccount. A different account can be chosen on another
 * screen and comes back as a sticky OnAccountSelection event. On click, the fund's credit account
 * number is read from string resources and pay sends the request, then either opens the details
 * screen with the validated response or shows the error in a dialog. accountDetails, fundType and
 * itemView are the state these steps share.
 */
package ba.raiffeisenbank.mobile.fragments.invest

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.eventBus.OnAccountSelection
import ba.raiffeisenbank.mobile.extensions.currencyToDouble
import ba.raiffeisenbank.mobile.extensions.initAlertDialog
import ba.raiffeisenbank.mobile.extensions.toCurrency
import ba.raiffeisenbank.mobile.models.AccountType
import ba.raiffeisenbank.mobile.network.APIClient
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.Api.AccountDetails
import ba.raiffeisenbank.mobile.network.Api.PaymentReq
import ba.raiffeisenbank.mobile.network.Api.PaymentResp
import ba.raiffeisenbank.mobile.network.Api.RevenueDetails
import ba.raiffeisenbank.mobile.network.NetworkCallback
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import ba.raiffeisenbank.mobile.network.currency.CurrencyRepository
import ba.raiffeisenbank.mobile.network.transaction.TransactionRepository
import ba.raiffeisenbank.mobile.utils.AuthStatePrefs

import java.util.Date

import kotlinx.android.synthetic.main.fragment_new_payment_fund.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also acts as the RepositoryCallback for CurrencyRepository.getCurrencyList, which delivers the
 * currency list to callback below.
 */
class FundNewPaymentFragment : Fragment(), View.OnClickListener,
    RepositoryCallback<ArrayList<Api.Currency>> {
    /**
     * Selected debit account. It is null until loadInitData or an OnAccountSelection event fills
     * it through addSelectedAccount, and while it is null the amount watcher keeps the pay button
     * disabled.
     */
    var accountDetails: Api.AccountDetails? = null

    /**
     * Set from the arguments in onCreateView. If the argument is missing, toString on null yields
     * the text "null", which matches no branch in initContent or onClick.
     */
    internal lateinit var fundType: String

    internal lateinit var itemView: View
    /**
     * Currency code of the selected account's first balance, compared with currID in
     * addSelectedAccount to decide whether to fetch the currency list again.
     */
    private var senderCurrencyID: String? = null
    /**
     * Read lazily in pay, where its jmbg is sent as the payment description; a null user produces
     * the text "null".
     */
    private val user by lazy { AuthStatePrefs.getUser() }

    /**
     * Last currency list delivered to callback, replaced whole on each delivery.
     */
    private var items: ArrayList<Api.Currency>? = ArrayList()
    /**
     * Sender currency name: replaced by the first balance's valuta when an account is selected,
     * and left out of currencies.
     */
    private var senderCurrency = "BAM"
    private var currencies = ArrayList<String>()
    /**
     * Fixed when the fragment is constructed; pay sends it as whole seconds.
     */
    private var paymentDate: Date = Date()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        itemView = inflater.inflate(R.layout.fragment_new_payment_fund, container, false)

        itemView.tvHeader.text = getString(R.string.invest_new_payment)

        fundType = arguments?.getString(FUND_TYPE).toString()

        // itemView must be inflated and fundType read before these run, and loadInitData later
        // calls addSelectedAccount, which writes into the same views.
        initContent()
        initListeners()
        loadInitData()

        return itemView
    }

    override fun onResume() {
        super.onResume()
        // Registering here lets a sticky OnAccountSelection posted while another screen covered
        // this one arrive at once; unregistering in onPause keeps register and unregister paired
        // across resume cycles.
        EventBus.getDefault().register(this)
        (activity as PostLoginActivity).changeNavVisibility(false)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    override fun onStop() {
        // Navigation is hidden in onResume and restored here, so it stays hidden while the
        // fragment is only paused.
        super.onStop()
        (activity as PostLoginActivity).changeNavVisibility(true)
    }

    private fun initContent() {
        // The label set here is also sent by pay as a text field of the request; an unknown code
        // leaves the layout's default text.
        when (fundType) {
            "RIEB" -> {
                itemView.tvFundType.text = getString(R.string.invest_raiffeisen_euro_bond)
            }
            "RICA" -> {
                itemView.tvFundType.text = getString(R.string.invest_raiffeisen_cash)
            }
            "RIBL" -> {
                itemView.tvFundType.text = getString(R.string.invest_raiffeisen_balance_esg)
            }
        }
    }

    private fun initListeners() {
        itemView.imgBack.setOnClickListener(this)
        itemView.btnPaymentDetails.setOnClickListener(this)
        itemView.ivAddSender.setOnClickListener(this)
        itemView.etSenderAmount.requestFocus()

        itemView.etSenderAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Shows the warning for amounts under 100, e.g. a value parsed as 99.99 shows it and
            // 100 hides it. The mark becomes GONE but the text only INVISIBLE, so the text keeps
            // its space in the layout.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (itemView.etSenderAmount.text.toString().currencyToDouble() < 100) {
                    itemView.exclamation_mark.visibility = View.VISIBLE
                    itemView.tv_warnning.visibility = View.VISIBLE
                } else {
                    itemView.exclamation_mark.visibility = View.GONE
                    itemView.tv_warnning.visibility = View.INVISIBLE
                }
            }

            override fun afterTextChanged(s: Editable) {
                // Needs both a parsed amount of at least 100 and a selected account, so 150 with
                // no account still leaves the button disabled.
                itemView.btnPaymentDetails.isEnabled = itemView.etSenderAmount.text.toString().currencyToDouble() >= 100 && accountDetails != null
            }
        })
    }

    /**
     * Called from onClick with the fund's credit account number. The button stays disabled while
     * the request runs; each callback branch hides the progress bar and enables it again, but only
     * while the fragment is attached to an activity.
     */
    fun pay(accountCRid: String) {
        (activity as PostLoginActivity).hideOnScreenKeyboard()
        itemView.progressBar2.visibility = View.VISIBLE
        itemView.btnPaymentDetails.isEnabled = false

        val accountDetails: AccountDetails? = this.accountDetails

        val amount = itemView.etSenderAmount.text.toString().currencyToDouble()
        val jmbg = user?.jmbg.toString()
        // Milliseconds become whole seconds by integer division, e.g. 12_999 becomes 12.
        val valueDate = paymentDate.time / 1000
        val revenueDetails: RevenueDetails? = null
        // Debit account and currency come from the selected account (an empty account string when
        // there is none). The credit currency is the fixed code "977", and the fund label goes in
        // as one of the text fields.
        APIClient.validatedPayment(
            accountDetails?.cbsAccount ?: "",
            accountCRid,
            amount,
            accountDetails?.balancesList?.first()?.currencyCode.toString(),
            "977",
            jmbg,
            "",
            "",
            itemView.tvFundType.text.toString(),
            "",
            "",
            false,
            false,
            valueDate,
            "",
            null,
            object : NetworkCallback<PaymentResp> {
                override fun callback(error: String, items: PaymentResp?) {
                    // A non-blank error string means the request failed, and its text is shown in
                    // a dialog.
                    if (!error.isBlank()) {
                        val activity: Activity? = this@FundNewPaymentFragment.activity
                        if (activity != null) {
                            val context: Context = activity as Context
                            // A zero-delay post moves the UI work onto the main thread's queue,
                            // whatever thread delivered the callback.
                            Handler(Looper.getMainLooper()).postDelayed({
                                this@FundNewPaymentFragment.itemView.progressBar2.visibility = View.GONE
                                this@FundNewPaymentFragment.itemView.btnPaymentDetails.isEnabled = true
                                val dialogBuilder = AlertDialog.Builder(itemView.context)
                                dialogBuilder.initAlertDialog(null, error, getString(R.string.button_ok))
                                dialogBuilder.show()
                            }, 0L)
                        }
                    } else {
                        if (items != null) {
                            // A response with no transport error can still flag the booking as
                            // failed in bookMeResultData; that case shows friendlyMessage instead
                            // of going on.
                            if (!items.bookMeResultData.isError) {
                                // Rebuilds the payment locally from the same inputs, so the
                                // details screen gets it together with the server's paymentData
                                // and displayValidationData.
                                val builder = PaymentReq.newBuilder().setAccountDRID(accountDetails?.cbsAccount?:"")
                                        .setAccountCRID("")
                                        .setAmount(amount)
                                        .setCurrencyDR(accountDetails?.balancesList?.first()?.currencyCode.toString())
                                        .setCurrencyCR("977")
                                        .setDescription(jmbg)
                                        .setInversConv(false)
                                        .setValueDate(valueDate)
                                        .setUrgency(false)
                                        .setDescription1("")
                                        .setDescription2("")
                                        .setAccountCRName("")
                                        .setAccountCRAdress("")
                                        .setAccountCROther("")
                                        .setTemplateName("")
                                if (revenueDetails != null) {
                                    builder.setRevenue(revenueDetails)
                                }
                                // resp comes from a fresh builder of the response type holding the
                                // local payment plus the two fields copied from items.
                                val resp: PaymentResp = items.newBuilderForType().setPayment(builder.build())
                                    .setPaymentData(items.paymentData)
                                    .setDisplayValidationData(items.displayValidationData).build()
                                val activity: Activity? = this@FundNewPaymentFragment.activity
                                if (activity != null) {
                                    val context: Context = activity as Context
                                    // Hands the combined response and the fund code to the details
                                    // screen.
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        this@FundNewPaymentFragment.itemView.progressBar2.visibility = View.GONE
                                        this@FundNewPaymentFragment.itemView.btnPaymentDetails.isEnabled = true
                                        (this@FundNewPaymentFragment.activity as PostLoginActivity).openFundPaymentDetailsFragment(resp, fundType)
                                    }, 0L)
                                }
                            } else {
                                val activity: Activity? = this@FundNewPaymentFragment.activity
                                if (activity != null) {
                                    val context: Context = activity as Context
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        this@FundNewPaymentFragment.itemView.progressBar2.visibility = View.GONE
                                        this@FundNewPaymentFragment.itemView.btnPaymentDetails.isEnabled = true
                                        val dialogBuilder = AlertDialog.Builder(itemView.context)
                                        dialogBuilder.initAlertDialog(
                                            null,
                                            items.bookMeResultData.friendlyMessage,
                                            getString(R.string.button_ok)
                                        )
                                        dialogBuilder.show()
                                    }, 0L)
                                }
                            }
                        } else {
                            // A response with neither an error string nor a body only restores the
                            // progress bar and button, with no message.
                            val activity: Activity? = this@FundNewPaymentFragment.activity
                            if (activity != null) {
                                val context: Context = activity as Context
                                Handler(Looper.getMainLooper()).postDelayed({
                                    this@FundNewPaymentFragment.itemView.progressBar2.visibility = View.GONE
                                    this@FundNewPaymentFragment.itemView.btnPaymentDetails.isEnabled = true
                                }, 0L)
                            }
                        }
                    }
                }
            })
    }

    override fun onClick(v: View) {
        // Matches the clicked view against the known views; clicks from other views do nothing.
        when (v) {
            itemView.imgBack -> {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            itemView.btnPaymentDetails -> {
                // Each fund code maps to its own credit account number string resource; an
                // unrecognized code sends nothing.
                when (fundType) {
                    "RIBL" -> {
                        val accountNumber = getString(R.string.invest_raiffeisen_balance_esg_account_no)
                        pay(accountNumber)
                    }
                    "RICA" -> {
                        val accountNumber = getString(R.string.invest_raiffeisen_cash_account_no)
                        pay(accountNumber)
                    }
                    "RIEB" -> {
                        val accountNumber = getString(R.string.invest_raiffeisen_euro_bond_account_no)
                        pay(accountNumber)
                    }
                }
            }
            // Opens the account picker in the sender role; the chosen account returns through
            // onMessageEvent.
            itemView.ivAddSender -> {
                (activity as PostLoginActivity).openAvailableAccountsFragment(AccountType.TYPE_SENDER, "", getSpecialPaymentType())
            }
        }
    }

    /**
     * Returns "UJP" when the selected account's cbsAccount starts with "07", and null otherwise,
     * including when no account is selected yet. The result is passed to the debit account request
     * and to the picker.
     */
    private fun getSpecialPaymentType(): String? {
        var accountCBS = false
        if (accountDetails != null) {
            val cbsAccount: String? = accountDetails?.cbsAccount
            if (cbsAccount != null) {
                accountCBS = cbsAccount.startsWith("07")
            }
        }
        return if (accountCBS) "UJP" else null
    }

    /**
     * Runs before any account is chosen, so getSpecialPaymentType normally yields null here. A
     * null or empty list leaves the account section as laid out and the button disabled; otherwise
     * the first account is selected on the main thread if the fragment is still attached.
     */
    private fun loadInitData() {
        itemView.progressBar.visibility = View.VISIBLE
        TransactionRepository.getAllowedTransactionsDebit(object : RepositoryCallback<ArrayList<AccountDetails>> {
            override fun callback(items: ArrayList<AccountDetails>?) {
                itemView.progressBar.visibility = View.INVISIBLE
                if (!items.isNullOrEmpty()) {
                    val activity: Activity? = this@FundNewPaymentFragment.activity
                    if (activity != null) {
                        val context: Context = activity as Context
                        Handler(Looper.getMainLooper()).postDelayed({
                            addSelectedAccount(items.first())
                        }, 0L)
                    }
                }
            }
        }, getSpecialPaymentType())
    }

    /**
     * Called for the first loaded account and for picker results. It expects at least one balance,
     * because first() throws on an empty balancesList. The button check here leaves out the null
     * test the watcher makes, since accountDetails was just set.
     */
    fun addSelectedAccount(accountDetails: AccountDetails) {
        this.accountDetails = accountDetails
        senderCurrencyID = accountDetails.balancesList.first().currencyCode
        changeAccountValue(accountDetails)
        itemView.btnPaymentDetails.isEnabled = itemView.etSenderAmount.text.toString().currencyToDouble() >= 100
        senderCurrency = accountDetails.balancesList.first().valuta
        itemView.tvSenderCurrency.text = senderCurrency

        // Don't get items, if it's a same currency
        if (accountDetails.currID == senderCurrencyID && currencies.isNotEmpty()) {
            // The list is fetched when currID differs from the first balance's code or no
            // currencies are held yet, as on the first selection.
            itemView.progressBar.visibility = View.GONE
        } else {
            CurrencyRepository.getCurrencyList(this)
        }
    }

    private fun changeAccountValue(account: AccountDetails) {
        itemView.accountLayout.visibility = View.VISIBLE
        itemView.tvAccountTitle.text = account.proizvod
        itemView.tvAccountNumber.text = account.accountDisplayNumber
        // firstOrNull leaves the balance and currency text null when there are no balances.
        val balance = account.balancesList.firstOrNull()
        itemView.tvAccountBalance.text = balance?.saldoWithoutOVD?.toCurrency()
        itemView.tvAccountCurrency.text = balance?.valuta
    }

    /**
     * Rebuilds currencies from the delivered list minus the sender currency. With BAM, EUR and USD
     * and senderCurrency "BAM", it becomes EUR and USD; a null list leaves it empty.
     */
    override fun callback(items: ArrayList<Api.Currency>?) {
        this.items = items

        currencies = ArrayList()
        if (items != null) {
            for (currency in items) {
                if (currency.name != senderCurrency) {
                    currencies.add(currency.name)
                }
            }
        }
    }

    companion object {
        /**
         * Argument key shared by newInstance and onCreateView.
         */
        private const val FUND_TYPE = "fund"

        fun newInstance(type: String): FundNewPaymentFragment {
            val fragment = FundNewPaymentFragment()
            val args = Bundle()
            args.putString(FUND_TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Sticky delivery passes on an event posted before registration, and removing it stops the
     * same selection from being applied again on a later resume. Events for other account types
     * are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OnAccountSelection) {
        EventBus.getDefault().removeStickyEvent(event)
        if (event.type == AccountType.TYPE_SENDER) {
            this.addSelectedAccount(event.account)
        }
    }
}
