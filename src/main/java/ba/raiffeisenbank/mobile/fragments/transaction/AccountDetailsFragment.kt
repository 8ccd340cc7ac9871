/*
 * Shows the detail screen for one account taken from the fragment arguments and turns its fields
 * into a header, a list of detail rows and a set of action links. onCreateView reads the item,
 * getCardType maps the item's accountType code to a CardType, and initValues uses that type to
 * choose which repository list feeds the RecyclerView and which header rows stay visible. Every
 * clickable view routes to onClick, which compares the clicked view with views looked up by id and
 * then navigates, copies text, prefills a payment or loads a payment-instruction PDF. The IBAN
 * copy action arrives from the adapter through onIBANIconClickEventListener.
 */
package ba.raiffeisenbank.mobile.fragments.transaction

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.adapters.accountTransaction.AccountDetailsAdapter
import ba.raiffeisenbank.mobile.adapters.accountTransaction.events.OnIBANIconClickEventListener
import ba.raiffeisenbank.mobile.extensions.initAlertDialog
import ba.raiffeisenbank.mobile.extensions.toCurrency
import ba.raiffeisenbank.mobile.models.AccountDashBoardItem
import ba.raiffeisenbank.mobile.network.APIClient
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.NetworkCallback
import ba.raiffeisenbank.mobile.network.transaction.AccountDetailsRepository

class AccountDetailsFragment : Fragment(), View.OnClickListener,
    OnIBANIconClickEventListener {
    /**
     * Root of the inflated layout; every findViewById in this class goes through it, so it must be
     * assigned in onCreateView before initValues or onClick run.
     */
    lateinit var itemView: View
    /**
     * Defaults to CARD, so an accountType code that getCardType does not list leaves the screen
     * rendered in the CARD layout.
     */
    private var accountType = CardType.CARD
    /**
     * Set in onCreateView from the arguments, or replaced by an empty AccountDashBoardItem when
     * none was passed, so later reads never meet an uninitialized property.
     */
    private lateinit var accountItem: AccountDashBoardItem

    /**
     * Screen variants chosen from the account code; each value selects its own repository list and
     * its own set of hidden header rows in initValues.
     */
    enum class CardType {
        CARD,
        CREDIT_CARD,
        ACCOUNT,
        CREDIT,
        DEPOSIT
    }

    companion object {
        /**
         * Stores the item under the key "accountItem", the same key onCreateView reads back, so
         * the two strings must stay in sync.
         */
        fun newInstance(item: AccountDashBoardItem) = AccountDetailsFragment().apply {
            arguments = Bundle().apply { putParcelable("accountItem", item) }
        }
    }

    /**
     * Inflates the layout, restores the account item, then resolves the card type before
     * populating views, because initValues branches on accountType.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        itemView = inflater.inflate(R.layout.fragment_account_details, container, false)
        // From API 33 the class-typed getParcelable overload is used; older devices fall back to
        // the untyped call, which is deprecated on newer platforms.
        val accountDashBoardItem = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable(
                "accountItem",
                AccountDashBoardItem::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable("accountItem")
        }
        // A missing argument bundle or missing key yields an empty item instead of a crash, and
        // the screen then renders that item's default values.
        accountItem = accountDashBoardItem ?: AccountDashBoardItem()
        // Must run before initValues; otherwise accountType keeps its CARD default regardless of
        // the item.
        getCardType()
        initValues()
        return itemView
    }

    /**
     * Function called to populate the view with data.
     * Each account type shows a different set of views.
     */
    fun initValues() {
        // Each branch fills the header and detail list its own way and hides the header rows that
        // do not apply to that type; rows not hidden keep whatever visibility the layout gives
        // them.
        when (accountType) {
            CardType.CARD -> {
                // Only CARD and CREDIT_CARD make the card-manager icon visible; it opens the card
                // manager through onClick.
                itemView.findViewById<ImageView>(R.id.imgCards).visibility = View.VISIBLE
                // showIBAN is passed here and in ACCOUNT only; for CARD it is true because code
                // "07" is one of the IBAN codes.
                val list = AccountDetailsRepository.getDebitCardDetails(
                    context, accountItem, showIBAN()
                )
                val adapter = AccountDetailsAdapter(list)
                adapter.setOnIBANIconClickEventListener(this@AccountDetailsFragment)

                itemView.findViewById<RecyclerView>(R.id.rvContainer).layoutManager =
                    LinearLayoutManager(activity)
                itemView.findViewById<RecyclerView>(R.id.rvContainer).adapter = adapter
                itemView.findViewById<AppCompatTextView>(R.id.tvAccountTitle).text =
                    accountItem.title
                itemView.findViewById<TextView>(R.id.tvAccountNumber).text =
                    accountItem.accountDisplayNumber
                // Accounts flagged blockedOnMobile get their number drawn in brightYellow; the
                // text stays the same.
                if (accountItem.blockedOnMobile) {
                    itemView.findViewById<TextView>(R.id.tvAccountNumber)
                        .setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.brightYellow
                            )
                        )
                }
                // The copy icon next to the account number is shown for CARD, CREDIT_CARD and
                // ACCOUNT, and is left as the layout defines it for CREDIT and DEPOSIT.
                itemView.findViewById<ImageView>(R.id.ivCopyAccountNumber).visibility =
                    View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvCurrency).text = accountItem.currency
                itemView.findViewById<AppCompatTextView>(R.id.tvCurrencyValue).text =
                    accountItem.currencyValue?.toCurrency()
                // A secondary row needs both a non-empty currency label and a non-null value; if
                // either is missing the whole row is hidden. For example, a totalCurrency of ""
                // with a value of 100.0 still hides totalLayout.
                if (accountItem.totalCurrency.isNotEmpty() && accountItem.totalCurrencyValue != null) {
                    itemView.findViewById<TextView>(R.id.tvTotalCurrency).text =
                        accountItem.totalCurrency
                    itemView.findViewById<AppCompatTextView>(R.id.tvTotalCurrencyValue).text =
                        accountItem.totalCurrencyValue?.toCurrency()
                } else {
                    itemView.findViewById<ConstraintLayout>(R.id.totalLayout).visibility =
                        View.GONE
                }
                if (accountItem.waitingCurrency.isNotEmpty() && accountItem.waitingCurrencyValue != null) {
                    itemView.findViewById<TextView>(R.id.tvWaitingCurrency).text =
                        accountItem.waitingCurrency
                    itemView.findViewById<AppCompatTextView>(R.id.tvWaitingCurrencyValue).text =
                        accountItem.waitingCurrencyValue?.toCurrency()
                } else {
                    itemView.findViewById<ConstraintLayout>(R.id.waitingLayout).visibility =
                        View.GONE
                }
                if (accountItem.limitCurrency.isNotEmpty() && accountItem.limitCurrencyValue != null) {
                    itemView.findViewById<TextView>(R.id.tvExcessCurrency).text =
                        accountItem.limitCurrency
                    itemView.findViewById<AppCompatTextView>(R.id.tvExcessCurrencyValue).text =
                        accountItem.limitCurrencyValue?.toCurrency()
                } else {
                    itemView.findViewById<ConstraintLayout>(R.id.excessLayout).visibility =
                        View.GONE
                }
                // CARD hides the credit rows (allowed, rate), the card-details and statements
                // links, and also the debt-payment link, so payDebt cannot be reached from this
                // type.
                itemView.findViewById<ConstraintLayout>(R.id.allowedLayout).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.rateLayout).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.llCardDetails).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.llStatements).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.llDebtPayment).visibility = View.GONE
            }
            // Same header logic as CARD, but the list comes from getCreditCardDetails without the
            // IBAN flag, and llDebtPayment is not hidden here, so debt payment can be offered for
            // this type.
            CardType.CREDIT_CARD -> {
                itemView.findViewById<ImageView>(R.id.imgCards).visibility = View.VISIBLE
                val list = AccountDetailsRepository.getCreditCardDetails(context, accountItem)
                val adapter = AccountDetailsAdapter(list)
                adapter.setOnIBANIconClickEventListener(this@AccountDetailsFragment)
                itemView.findViewById<RecyclerView>(R.id.rvContainer).layoutManager =
                    LinearLayoutManager(activity)
                itemView.findViewById<RecyclerView>(R.id.rvContainer).adapter = adapter
                itemView.findViewById<AppCompatTextView>(R.id.tvAccountTitle).text =
                    accountItem.title
                itemView.findViewById<TextView>(R.id.tvAccountNumber).text =
                    accountItem.accountDisplayNumber
                if (accountItem.blockedOnMobile) {
                    itemView.findViewById<TextView>(R.id.tvAccountNumber)
                        .setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.brightYellow
                            )
                        )
                }
                itemView.findViewById<ImageView>(R.id.ivCopyAccountNumber).visibility =
                    View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvCurrency).text = accountItem.currency
                itemView.findViewById<AppCompatTextView>(R.id.tvCurrencyValue).text =
                    accountItem.currencyValue?.toCurrency()
                if (accountItem.totalCurrency.isNotEmpty() && accountItem.totalCurrencyValue != null) {
                    itemView.findViewById<TextView>(R.id.tvTotalCurrency).text =
                        accountItem.totalCurrency
                    itemView.findViewById<AppCompatTextView>(R.id.tvTotalCurrencyValue).text =
                        accountItem.totalCurrencyValue?.toCurrency()
                } else {
                    itemView.findViewById<ConstraintLayout>(R.id.totalLayout).visibility =
                        View.GONE
                }
                if (accountItem.waitingCurrency.isNotEmpty() && accountItem.waitingCurrencyValue != null) {
                    itemView.findViewById<TextView>(R.id.tvWaitingCurrency).text =
                        accountItem.waitingCurrency
                    itemView.findViewById<AppCompatTextView>(R.id.tvWaitingCurrencyValue).text =
                        accountItem.waitingCurrencyValue?.toCurrency()
                } else {
                    itemView.findViewById<ConstraintLayout>(R.id.waitingLayout).visibility =
                        View.GONE
                }
                if (accountItem.limitCurrency.isNotEmpty() && accountItem.limitCurrencyValue != null) {
                    itemView.findViewById<TextView>(R.id.tvExcessCurrency).text =
                        accountItem.limitCurrency
                    itemView.findViewById<AppCompatTextView>(R.id.tvExcessCurrencyValue).text =
                        accountItem.limitCurrencyValue?.toCurrency()
                } else {
                    itemView.findViewById<ConstraintLayout>(R.id.excessLayout).visibility =
                        View.GONE
                }
                itemView.findViewById<ConstraintLayout>(R.id.allowedLayout).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.rateLayout).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.llCardDetails).visibility = View.GONE
                // llDebtPayment is deliberately left out of the hidden set for this type.
                itemView.findViewById<LinearLayout>(R.id.llStatements).visibility = View.GONE
            }
            // Accounts have no card icon and show only the main balance line; every secondary row
            // and link below is hidden.
            CardType.ACCOUNT -> {
                // For codes "04" and "19" showIBAN returns true; the other ACCOUNT codes "09",
                // "10" and "13" return false.
                val list = AccountDetailsRepository.getAccountDetails(
                    context, accountItem, showIBAN()
                )
                val adapter = AccountDetailsAdapter(list)
                adapter.setOnIBANIconClickEventListener(this@AccountDetailsFragment)
                itemView.findViewById<RecyclerView>(R.id.rvContainer).layoutManager =
                    LinearLayoutManager(activity)
                itemView.findViewById<RecyclerView>(R.id.rvContainer).adapter = adapter
                itemView.findViewById<AppCompatTextView>(R.id.tvAccountTitle).text =
                    accountItem.title
                itemView.findViewById<TextView>(R.id.tvAccountNumber).text =
                    accountItem.accountDisplayNumber
                itemView.findViewById<ImageView>(R.id.ivCopyAccountNumber).visibility =
                    View.VISIBLE
                // Unlike the card types, the main currency line shows the total fields, not
                // currency/currencyValue.
                itemView.findViewById<TextView>(R.id.tvCurrency).text =
                    accountItem.totalCurrency
                itemView.findViewById<AppCompatTextView>(R.id.tvCurrencyValue).text =
                    accountItem.totalCurrencyValue?.toCurrency()
                itemView.findViewById<ConstraintLayout>(R.id.totalLayout).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.waitingLayout).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.excessLayout).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.allowedLayout).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.rateLayout).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.llCardDetails).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.llStatements).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.llDebtPayment).visibility = View.GONE
            }
            // No IBAN listener is attached for CREDIT, so the adapter receives no click handler
            // from this fragment.
            CardType.CREDIT -> {
                // The main line pairs the totalCurrency label with currencyValue, a different
                // pairing from ACCOUNT and DEPOSIT.
                val list = AccountDetailsRepository.getCreditDetails(context, accountItem)
                val adapter = AccountDetailsAdapter(list)
                itemView.findViewById<RecyclerView>(R.id.rvContainer).layoutManager =
                    LinearLayoutManager(activity)
                itemView.findViewById<RecyclerView>(R.id.rvContainer).adapter = adapter
                itemView.findViewById<AppCompatTextView>(R.id.tvAccountTitle).text =
                    accountItem.title
                itemView.findViewById<TextView>(R.id.tvAccountNumber).text =
                    accountItem.accountDisplayNumber
                itemView.findViewById<TextView>(R.id.tvCurrency).text =
                    accountItem.totalCurrency
                itemView.findViewById<AppCompatTextView>(R.id.tvCurrencyValue).text =
                    accountItem.currencyValue?.toCurrency()
                // The allowed row shows iznos labeled with limitCurrency; it appears only when
                // iznos is non-null and the label is non-empty.
                if (accountItem.iznos != null && accountItem.limitCurrency.isNotEmpty()) {
                    itemView.findViewById<AppCompatTextView>(R.id.tvAllowedCurrencyValue).text =
                        accountItem.iznos?.toCurrency()
                    itemView.findViewById<TextView>(R.id.tvAllowedCurrency).text =
                        accountItem.limitCurrency
                } else {
                    itemView.findViewById<ConstraintLayout>(R.id.allowedLayout).visibility =
                        View.GONE
                }
                // The rate row shows rata labeled with waitingCurrency, under the same non-null
                // and non-empty rule.
                if (accountItem.rata != null && accountItem.waitingCurrency.isNotEmpty()) {
                    itemView.findViewById<AppCompatTextView>(R.id.tvRateCurrencyValue).text =
                        accountItem.rata?.toCurrency()
                    itemView.findViewById<TextView>(R.id.tvRateCurrency).text =
                        accountItem.waitingCurrency
                } else {
                    itemView.findViewById<ConstraintLayout>(R.id.rateLayout).visibility =
                        View.GONE
                }
                // The card-type rows are hidden, while llDebtPayment stays as laid out so payDebt
                // can be reached for CREDIT.
                itemView.findViewById<ConstraintLayout>(R.id.totalLayout).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.waitingLayout).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.excessLayout).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.llCardDetails).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.llStatements).visibility = View.GONE
            }
            // Deposits follow the ACCOUNT layout, with no IBAN flag, no IBAN listener and no copy
            // icon made visible.
            CardType.DEPOSIT -> {
                val list = AccountDetailsRepository.getDepositDetails(context, accountItem)
                val adapter = AccountDetailsAdapter(list)
                itemView.findViewById<RecyclerView>(R.id.rvContainer).layoutManager =
                    LinearLayoutManager(activity)
                itemView.findViewById<RecyclerView>(R.id.rvContainer).adapter = adapter
                itemView.findViewById<AppCompatTextView>(R.id.tvAccountTitle).text =
                    accountItem.title
                itemView.findViewById<TextView>(R.id.tvAccountNumber).text =
                    accountItem.accountDisplayNumber
                itemView.findViewById<TextView>(R.id.tvCurrency).text =
                    accountItem.totalCurrency
                itemView.findViewById<AppCompatTextView>(R.id.tvCurrencyValue).text =
                    accountItem.totalCurrencyValue?.toCurrency()
                itemView.findViewById<ConstraintLayout>(R.id.totalLayout).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.waitingLayout).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.excessLayout).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.allowedLayout).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.rateLayout).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.llCardDetails).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.llStatements).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.llDebtPayment).visibility = View.GONE
            }
        }
        // Show the UPP/INO instruction links only when the account supports them.
        if (accountItem.hasUpp) {
            itemView.findViewById<LinearLayout>(R.id.llUppInstructions).let {
                it.visibility = View.VISIBLE
                it.setOnClickListener(this)
            }
        }
        if (accountItem.hasIno) {
            itemView.findViewById<LinearLayout>(R.id.llInoInstructions).let {
                it.visibility = View.VISIBLE
                it.setOnClickListener(this)
            }
        }
        // These listeners are set for every type; imgCards is still registered when hidden, which
        // has no effect because a hidden view receives no taps.
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        itemView.findViewById<ImageView>(R.id.imgCards).setOnClickListener(this)
        // Show authorization info if account authorization is 2
        val authorization = accountItem.authorization
        // A null authorization skips the icon; otherwise its integer value must equal 2 for the
        // icon and its dialog to appear.
        if (authorization?.toInt() == 2) {
            itemView.findViewById<ImageView>(R.id.imgAuthorization).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.imgAuthorization).setOnClickListener(this)
        }
        // llDebtPayment gets a listener even for types that hid it, so only its visibility decides
        // whether payDebt can be triggered.
        itemView.findViewById<ImageView>(R.id.ivCopyAccountNumber).setOnClickListener(this)
        itemView.findViewById<LinearLayout>(R.id.llTransactions).setOnClickListener(this)
        itemView.findViewById<LinearLayout>(R.id.llDebtPayment).setOnClickListener(this)
    }

    /**
     * This function just takes the account item and move user to Payments.
     * CBS Account and Amount are prefilled.
     */
    private fun payDebt() {
        // Builds a template-type "1" payment request whose source account is the item's
        // cbsAccount; the amount is chosen per type below.
        val request = Api.PaymentReq.newBuilder()
            .setTemplateTypeId("1")
            .setAccountCRID(accountItem.cbsAccount)

        // CREDIT prefills outstandingDebt and every other type prefills minIznosKredit; a null
        // value becomes 0.0, so the payment form opens with a zero amount.
        when (accountType) {
            CardType.CREDIT -> {
                request.amount = accountItem.outstandingDebt ?: 0.0
            }
            else -> {
                request.amount = accountItem.minIznosKredit ?: 0.0
            }
        }
        (activity as PostLoginActivity).openNewPaymentFromTemplate(request.build())
    }

    /**
     * On click action
     */
    override fun onClick(v: View?) {
        // Each branch looks the view up again by id and matches it against the clicked view, so a
        // view needs both a listener from initValues and a branch here to react.
        when (v) {
            itemView.findViewById<ImageView>(R.id.imgBack) -> {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            itemView.findViewById<ImageView>(R.id.imgCards) -> {
                (activity as PostLoginActivity).openCardManager()
            }
            // Shows an informational dialog with only an OK button and an empty action.
            itemView.findViewById<ImageView>(R.id.imgAuthorization) -> {
                AlertDialog.Builder(context).also {
                    it.initAlertDialog(
                        getString(R.string.authorization_dialog_title),
                        getString(R.string.authorization_dialog_message),
                        getString(R.string.button_ok),
                        null,
                        {}
                    )
                }.show()
            }
            itemView.findViewById<ImageView>(R.id.ivCopyAccountNumber) -> {
                // The copied text is read back from tvAccountNumber, so it equals
                // accountDisplayNumber as set in initValues.
                val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(
                    "accountNO", itemView.findViewById<TextView>(R.id.tvAccountNumber).text.toString()
                )
                // Android 13 and newer show their own system confirmation when the clipboard
                // changes, so the toast below only covers older versions.
                clipboard.setPrimaryClip(clip)

                // Only show a toast for Android 12 and lower.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                    Toast.makeText(context, R.string.copy_content, Toast.LENGTH_SHORT).show()
                }
            }
            itemView.findViewById<LinearLayout>(R.id.llTransactions) -> {
                (activity as PostLoginActivity).openTransactionFragment(accountItem)
            }
            itemView.findViewById<LinearLayout>(R.id.llDebtPayment) -> {
                payDebt()
            }
            itemView.findViewById<LinearLayout>(R.id.llUppInstructions) -> {
                // The spinner is shown before the request and hidden in the callback on both the
                // success path and the failure path.
                itemView.findViewById<ProgressBar>(R.id.progressBarDetails).visibility = View.VISIBLE
                APIClient.getPaymentInstructions(
                    accountItem.cbsAccount,
                    "UPP",
                    object : NetworkCallback<Api.GetPaymentInstructionsResp> {
                        // The callback treats a null response, an error flag or a missing
                        // documentUrl the same way, showing the not-available toast; the error
                        // string is not read.
                        override fun callback(error: String, items: Api.GetPaymentInstructionsResp?) {
                            // UI work is posted to the main looper so it runs on the main thread
                            // whatever thread delivers the callback, and only while the fragment
                            // still has an activity.
                            activity?.let {
                                Handler(Looper.getMainLooper()).postDelayed({
                                    itemView.findViewById<ProgressBar>(R.id.progressBarDetails).visibility = View.GONE
                                }, 0L)
                            }
                            if (items == null || items.isError || items.documentUrl == null) {
                                activity?.let {
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        Toast.makeText(it, getString(R.string.instruction_not_available), Toast.LENGTH_SHORT).show()
                                    }, 0L)
                                }
                            } else {
                                // The document path is passed through the media scanner, whose
                                // completion callback supplies the content Uri that the viewer
                                // intent is given.
                                MediaScannerConnection.scanFile(
                                    itemView.context,
                                    arrayOf(items.documentUrl),
                                    null
                                ) { _, uri ->
                                    val intent = Intent(Intent.ACTION_VIEW).apply {
                                        // The data type is fixed to PDF, so the chooser offers
                                        // only apps that declare they can view PDFs.
                                        setDataAndType(uri, "application/pdf")
                                        // NO_HISTORY keeps the viewer out of the back stack once
                                        // the user leaves it.
                                        flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                                    }

                                    // The chooser always shows a picker, titled with the open_pdf
                                    // string, instead of a remembered default app.
                                    val intentChooser = Intent.createChooser(
                                        intent, itemView.context.getString(R.string.open_pdf)
                                    )

                                    // If no installed app can handle the chooser, a no_pdf_viewer
                                    // toast replaces the launch.
                                    if (intentChooser.resolveActivity(
                                            itemView.context.packageManager
                                        ) != null
                                    ) {
                                        context?.startActivity(intentChooser)
                                    } else {
                                        activity?.let {
                                            Handler(Looper.getMainLooper()).postDelayed({
                                                Toast.makeText(it, getString(R.string.no_pdf_viewer), Toast.LENGTH_SHORT).show()
                                            }, 0L)
                                        }
                                    }
                                }
                            }
                        }
                    }
                )
            }
            itemView.findViewById<LinearLayout>(R.id.llInoInstructions) -> {
                itemView.findViewById<ProgressBar>(R.id.progressBarDetails).visibility = View.VISIBLE
                // Same flow as the UPP branch, with the instruction type "INO" sent to the server
                // instead.
                APIClient.getPaymentInstructions(
                    accountItem.cbsAccount,
                    "INO",
                    object : NetworkCallback<Api.GetPaymentInstructionsResp> {
                        override fun callback(error: String, items: Api.GetPaymentInstructionsResp?) {
                            activity?.let {
                                Handler(Looper.getMainLooper()).postDelayed({
                                    itemView.findViewById<ProgressBar>(R.id.progressBarDetails).visibility = View.GONE
                                }, 0L)
                            }
                            if (items == null || items.isError || items.documentUrl == null) {
                                activity?.let {
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        Toast.makeText(it, getString(R.string.instruction_not_available), Toast.LENGTH_SHORT).show()
                                    }, 0L)
                                }
                            } else {
                                // As in the UPP branch, the media-scanner callback supplies the
                                // Uri used for the PDF view intent.
                                MediaScannerConnection.scanFile(itemView.context, arrayOf(items.documentUrl), null) { _, uri ->
                                    val intent = Intent(Intent.ACTION_VIEW).apply {
                                        setDataAndType(uri, "application/pdf")
                                        flags =
                                            Intent.FLAG_ACTIVITY_NO_HISTORY
                                    }
                                    val intentChooser = Intent.createChooser(intent, itemView.context.getString(R.string.open_pdf))
                                    if (intentChooser.resolveActivity(
                                            itemView.context.packageManager
                                        ) != null
                                    ) {
                                        context?.startActivity(intentChooser)
                                    } else {
                                        activity?.let {
                                            Handler(Looper.getMainLooper()).postDelayed({
                                                Toast.makeText(it, getString(R.string.no_pdf_viewer), Toast.LENGTH_SHORT).show()
                                            }, 0L)
                                        }
                                    }
                                }
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * Called by the adapter for the types that registered this fragment; copies the text of the
     * tvDetailValue view looked up from the fragment root under the label IBANNo.
     */
    override fun onIBANIconClickEventListener(item: Icon?) {
        // Both this and the account-number copy cast the service result with "as", so a detached
        // fragment with a null context throws here.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(
            "IBANNo", itemView.findViewById<TextView>(R.id.tvDetailValue).text.toString()
        )
        clipboard.setPrimaryClip(clip)

        // Only show a toast for Android 12 and lower.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            Toast.makeText(context, R.string.copy_content, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Maps the item's two-character accountType string to a CardType; codes not listed leave the
     * current value unchanged. For example "26" gives CREDIT and "80" gives DEPOSIT.
     */
    private fun getCardType() {
        when (accountItem.accountType) {
            "04", "09", "10", "13", "19" -> {
                accountType = CardType.ACCOUNT
            }
            "07" -> {
                accountType = CardType.CARD
            }
            "08", "11", "15" -> {
                accountType = CardType.CREDIT_CARD
            }
            "26", "28" -> {
                accountType = CardType.CREDIT
            }
            "38", "78", "79", "80", "81", "88" -> {
                accountType = CardType.DEPOSIT
            }
        }
    }

    /**
     * Returns true only for "04", "07" and "19", and the result is read only by the CARD and
     * ACCOUNT list builders.
     */
    private fun showIBAN(): Boolean {
        return when (accountItem.accountType) {
            "04", "07", "19" -> {
                true
            }
            else -> {
                false
            }
        }
    }
}
