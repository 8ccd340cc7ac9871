/*
 * Builds the post-login dashboard: a swipeable carousel of accounts, a preview of the selected
 * account's recent transactions, a list of offers, an optional web widget and a quick-payments
 * menu. initView shows both spinners. onStart registers for EventBus events and starts the
 * accounts and offers requests, whose results reach the two callback overloads and are posted to
 * the main thread before touching views. Swiping updates currentAccountDashBoardItem from data and
 * redraws the preview. Switches stored in Prefs are reapplied in onResume and when sticky EventBus
 * events report a change, and navigation goes through the host, which must be a PostLoginActivity.
 */
package ba.raiffeisenbank.mobile.fragments.navigation

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.adapters.AccountInfiniteAdapter
import ba.raiffeisenbank.mobile.adapters.OnAccountClickEventListener
import ba.raiffeisenbank.mobile.adapters.accountTransaction.events.OnItemClickEventListener
import ba.raiffeisenbank.mobile.adapters.widget.CRMOffersAdapter
import ba.raiffeisenbank.mobile.adapters.widget.WidgetListAdapter
import ba.raiffeisenbank.mobile.adapters.widget.events.OnCRMOfferClickEventListener
import ba.raiffeisenbank.mobile.eventBus.OnQuickPaymentsChangeValue
import ba.raiffeisenbank.mobile.eventBus.OnTransactionChangeValue
import ba.raiffeisenbank.mobile.eventBus.OnWidgetsChangeValue
import ba.raiffeisenbank.mobile.extensions.initDialogSpannableText
import ba.raiffeisenbank.mobile.extensions.load
import ba.raiffeisenbank.mobile.extensions.toCurrency
import ba.raiffeisenbank.mobile.models.AccountDashBoardItem
import ba.raiffeisenbank.mobile.models.AccountTransactionAdapterItem
import ba.raiffeisenbank.mobile.models.WidgetListAdapterItem
import ba.raiffeisenbank.mobile.network.APIClient
import ba.raiffeisenbank.mobile.network.Api.LoginResponse
import ba.raiffeisenbank.mobile.network.Api.OCRMDetails
import ba.raiffeisenbank.mobile.network.Api.OCRMResp
import ba.raiffeisenbank.mobile.network.NetworkCallback
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import ba.raiffeisenbank.mobile.network.transaction.DashboardRepository
import ba.raiffeisenbank.mobile.utils.AuthStatePrefs
import ba.raiffeisenbank.mobile.utils.Prefs
import ba.raiffeisenbank.mobile.widget.data.repository.WidgetRepositoryImpl
import ba.raiffeisenbank.mobile.widget.domain.interactor.GetWidget
import ba.raiffeisenbank.mobile.widget.domain.model.WidgetParams
import ba.raiffeisenbank.mobile.widget.domain.model.WidgetUrls
import ba.raiffeisenbank.mobile.widget.model.Response

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson

import ly.count.android.sdk.Countly

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

private const val GET_ACCOUNTS_LIST_UNKNOWN_ERROR = "503"

class AccountFragment : Fragment(), View.OnClickListener,
    RepositoryCallback<Pair<String, ArrayList<AccountDashBoardItem>>>,
    NetworkCallback<OCRMResp>,
    OnCRMOfferClickEventListener,
    OnItemClickEventListener,
    OnAccountClickEventListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Read only after an isInitialized check or inside a try that catches
     * UninitializedPropertyAccessException, both in onClick.
     */
    private lateinit var widgetListAdapter: WidgetListAdapter
    private val gson = Gson()
    /**
     * Holds the widget order that is serialized to JSON when the plus button is pressed; it starts
     * empty.
     */
    private var widgetList = arrayListOf<WidgetListAdapterItem>()
    /**
     * Read once from AuthStatePrefs on first access and then cached; when no user is stored it is
     * null, the welcome name is blank and no web widget is requested.
     */
    private val user: LoginResponse? by lazy { AuthStatePrefs.getUser() }
    /**
     * Created on first access; if that first access happens while the fragment has no context, the
     * lazy value stays null and every prefs?. use below falls back to its default.
     */
    private val prefs: Prefs? by lazy { context?.let { Prefs(it) } }

    /**
     * Transaction auxiliary fields
     */
    lateinit var currentAccountDashBoardItem: AccountDashBoardItem

    /**
     * Accounts result from the last successful callback. onPageSelected indexes into its second
     * list, so it must be set before any page is selected; this holds because the pager adapter is
     * attached only in the same branch that sets it.
     */
    lateinit var data : Pair<String, ArrayList<AccountDashBoardItem>>

    /**
     * Host activity, handed to AccountInfiniteAdapter as its owner when the carousel is built.
     */
    lateinit var fragmentManagerInstance: FragmentActivity

    /**
     * View item reference
     */
    lateinit var itemView: View

    /**
     * {@inheritDoc}
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        itemView = inflater.inflate(R.layout.fragment_account, container, false)

        // Captured here so setupViewPager, which runs later from a posted callback, receives the
        // activity without another lookup.
        fragmentManagerInstance = requireActivity()

        initView()

        return itemView
    }

    /*
    ⇒ Fields initializer
    */
    /**
     * Initialize view fields
     */
    private fun initView() {

        // The widget area stays hidden until loadWebWidgets succeeds and its page finishes
        // loading, or until initWidgetList turns it on.
        itemView.findViewById<ConstraintLayout>(R.id.widgetWebViewCLWidget).visibility = View.GONE

        itemView.findViewById<ImageView>(R.id.btnPlus).setOnClickListener(this)

        itemView.findViewById<FloatingActionButton>(R.id.fabQuickPayments).setOnClickListener(this)

        itemView.findViewById<TextView>(R.id.txtWelcome).text = getString(
            R.string.welcome_format,
            user?.getGivenName() ?: ""
        )

        // Both spinners start visible with their content containers hidden; callback(data) and
        // callback(error, resp) switch them back.
        progressBarVisible(true)
        progressBarCRMVisible(true)

        // The widget request needs both a stored user and prefs; if either is null, nothing is
        // requested.
        user?.let { storedUser -> prefs?.let { storedPrefs -> loadWebWidgets(storedUser, storedPrefs) } }

    }

    /*
    ⇒ Override functions
    */
    override fun onStart() {
        super.onStart()

        // Registering here delivers any sticky change events posted while the fragment was
        // stopped, and the handlers below apply them at once.
        EventBus.getDefault().register(this@AccountFragment)

        /**
         * Set dynamic view pager change callback
         */
        itemView.findViewById<ViewPager2>(R.id.viewPager)
            .registerOnPageChangeCallback(viewPagerChangeCallback)

        // Both requests repeat on every start, so returning to the screen reloads accounts and
        // offers.
        DashboardRepository.getData(itemView.context, this@AccountFragment)

        APIClient.getUserOCRM(this@AccountFragment)
    }

    override fun onStop() {
        super.onStop()

        // Paired with the registration in onStart; events posted as sticky while the fragment is
        // stopped wait for the next start.
        EventBus.getDefault().unregister(this@AccountFragment)
    }

    override fun onResume() {
        super.onResume()

        // Re-reads the stored switches each time the screen returns to the foreground, in case
        // another screen changed them.
        showTransaction()

        showQuickPayments()
    }

    /**
     * {@inheritDoc}
     */
    override fun onDestroyView() {


        // The WebView is destroyed before super.onDestroyView, while it can still be reached
        // through view.
        if (view?.findViewById<WebView>(R.id.widgetWebViewWVOne) != null)
            view?.findViewById<WebView>(R.id.widgetWebViewWVOne)?.destroy()

        super.onDestroyView()

        // itemView still holds the inflated layout after super, so the pager can be found to
        // remove the callback registered in onStart.
        itemView.findViewById<ViewPager2>(R.id.viewPager)
            .unregisterOnPageChangeCallback(viewPagerChangeCallback)
    }

    /*
    ⇒ Class functions
    */
    fun progressBarVisible(isVisible: Boolean) {
        // The spinner and the account pager are mutually exclusive: true shows the spinner and
        // hides viewPagerContainer, false does the reverse.
        itemView.findViewById<ProgressBar>(R.id.progressBar)?.visibility =
            if (isVisible) View.VISIBLE else View.GONE
        itemView.findViewById<LinearLayout>(R.id.viewPagerContainer).visibility =
            if (isVisible) View.GONE else View.VISIBLE
    }

    /**
     * Set CRM offers progressBar visibility
     */
    fun progressBarCRMVisible(isVisible: Boolean) {
        // The same switch for the offers area: the spinner versus crmOffersContainer.
        itemView.findViewById<ProgressBar>(R.id.progressBarCRM).visibility =
            if (isVisible) View.VISIBLE else View.GONE
        itemView.findViewById<CardView>(R.id.crmOffersContainer).visibility =
            if (isVisible) View.GONE else View.VISIBLE
    }

    /**
     * Load the associated accounts response data into fragment ui
     */
    override fun callback(data: Pair<String, ArrayList<AccountDashBoardItem>>?) {
        // activity?.let drops results that arrive after detachment, and the zero-delay post moves
        // the view work onto the main looper.
        activity?.let {
            Handler(Looper.getMainLooper()).postDelayed({

                data?.let {
                    // A first element containing "503" selects the error branch. It shows a dialog
                    // whose link opens the phone dialer with a fixed number and whose confirm
                    // button only dismisses it, and it hides the accounts list.
                    if (data.first.contains("503")) {
                        // The dialog is null when the context is already gone, and then nothing is
                        // shown.
                        val errorDialog = context?.let { ctx -> Dialog(ctx) }
                        activity?.let {
                            Handler(Looper.getMainLooper()).postDelayed({
                                if (errorDialog != null) {
                                    errorDialog.initDialogSpannableText(
                                        getString(R.string.get_accounts_list_error_503),
                                        getString(R.string.spannable_text_here),
                                        clickHere = {
                                            val callIntent = Intent()
                                            callIntent.action = Intent.ACTION_DIAL
                                            callIntent.data = Uri.parse("tel:+000 00 000 000")
                                            startActivity(callIntent)
                                            errorDialog.dismiss()
                                        },
                                        confirm = { errorDialog.dismiss() }
                                    )
                                }
                                errorDialog?.show()
                            }, 0)
                        }
                        itemView.findViewById<ScrollView>(R.id.accountsContainer)!!.visibility =
                            View.GONE
                    } else if (data.second.isEmpty()) {
                        // An empty account list hides the carousel and shows noAccountsMessage in
                        // its place.
                        itemView.findViewById<ScrollView>(R.id.accountsContainer)!!.visibility =
                            View.GONE
                        itemView.findViewById<AppCompatTextView>(R.id.noAccountsMessage)!!.visibility =
                            View.VISIBLE
                    } else {
                        // Stored so onPageSelected can map pager positions back to accounts.
                        this.data = data
                        // The first account is current until the user swipes, and its transactions
                        // fill the preview right away.
                        currentAccountDashBoardItem = this.data.second[0]
                        initLastThreeTransactions(
                            data.second[0].transactions,
                            data.second[0].showLastTransactionMessage
                        )
                        initWidgetList()

                        setupViewPager(
                            fragmentManagerInstance,
                            this.data.second
                        )
                    }

                }

                // Runs for every outcome, including null data, so the spinner does not stay up
                // after a response.
                progressBarVisible(false)

            }, 0)
        }
    }

    /**
     * Retrieve the CRM offers reference
     * @param error
     * @param resp
     */
    override fun callback(error: String, resp: OCRMResp?) {
        activity?.let {
            Handler(Looper.getMainLooper()).postDelayed({
                // Offers are shown only when the response has at least one; a null response or a
                // zero count hides the whole crmContainer instead.
                if (resp != null && resp.listCount > 0) {
                    // Taps on an offer come back through onCRMOfferClickEventListener.
                    val adapter = CRMOffersAdapter(resp.listList)
                    adapter.setOnCRMOfferClickListener(this)
                    itemView.findViewById<RecyclerView>(R.id.rvOffers)
                        .layoutManager =
                        LinearLayoutManager(activity)
                    itemView.findViewById<RecyclerView>(R.id.rvOffers).adapter = adapter

                    progressBarCRMVisible(false)
                } else {
                    itemView.findViewById<ConstraintLayout>(R.id.crmContainer).visibility =
                        View.GONE
                }
            }, 0)
        }
    }

    /**
     * Let the user navigate to the selected crm offer details
     * @param item
     */
    override fun onCRMOfferClickEventListener(item: OCRMDetails) {
        // The analytics event tags an offer whose caOfferTypeId is 1 as "Invitations" and any
        // other type, for example 2, as "Preapproved"; the host activity then opens the details.
        Countly.sharedInstance().events().recordEvent("Offers", mutableMapOf( "offerType" to if(item.caOfferTypeId == 1L) "Invitations" else "Preapproved" ))
        (activity as PostLoginActivity).openCRMDetails(item)
    }

    /**
     * Method for setup a viewPager with an infinite adapter to load the associated accounts
     *
     * @param itemList represent a list of accounts
     */
    fun setupViewPager(
        itemManager: FragmentActivity,
        itemList: ArrayList<AccountDashBoardItem>
    ) {

        // The adapter reports account taps back through onAccountClickEventListener.
        val infiniteAdapter = AccountInfiniteAdapter(itemManager, itemList)
        infiniteAdapter.setListener(this)

        itemView
            .findViewById<ViewPager2>(R.id.viewPager)
            ?.adapter = infiniteAdapter

        // The pager returns to its first item on each setup.
        itemView
            .findViewById<ViewPager2>(R.id.viewPager)
            ?.setCurrentItem(0)
        // Dots appear only for more than one account, with one dot per account. They are added
        // only while the TabLayout is empty, so a repeated setup after a later onStart does not
        // duplicate them; with three accounts exactly three tabs exist. A single account hides the
        // dots.
        if (itemList.size > 1) {
            if (itemView.findViewById<TabLayout>(R.id.tabDots).tabCount <= 0) {
                itemView.findViewById<TabLayout>(R.id.tabDots).visibility = View.VISIBLE
                val tabLayout = itemView.findViewById<TabLayout>(R.id.tabDots)
                repeat(itemList.size) {
                    val tab = tabLayout.newTab()
                    tabLayout.addTab(tab)
                }
            }
        } else {
            itemView.findViewById<TabLayout>(R.id.tabDots).visibility = View.GONE
        }

    }

    /*
    ⇒ Data initializer
    */
    /**
     * Initialize transactions
     *
     * @param transactions A global instance of transactions
     */
    fun initLastThreeTransactions(
        transactions: List<AccountTransactionAdapterItem>,
        noTransactions: Boolean
    ) {

        // The preview needs five slots: index 0 is the header, 1 to 3 are the three rows and 4 is
        // the footer. With fewer than five items the method returns and leaves whatever preview
        // was on screen.
        if (transactions.size < 5) return

        // When the flag is set, the header and footer are still filled, but the three rows are
        // swapped for noTransactionsLayout.
        if (noTransactions) {
            initHeaderTransaction(transactions[0])

            itemView.findViewById<ConstraintLayout>(R.id.transactionLayout1).visibility =
                View.GONE
            itemView.findViewById<ConstraintLayout>(R.id.transactionLayout2).visibility =
                View.GONE
            itemView.findViewById<ConstraintLayout>(R.id.transactionLayout3).visibility =
                View.GONE
            itemView.findViewById<ConstraintLayout>(R.id.noTransactionsLayout).visibility =
                View.VISIBLE

            initFooterTransaction(transactions[4])
        } else {
            itemView.findViewById<ConstraintLayout>(R.id.transactionLayout1).visibility =
                View.VISIBLE
            itemView.findViewById<ConstraintLayout>(R.id.transactionLayout2).visibility =
                View.VISIBLE
            itemView.findViewById<ConstraintLayout>(R.id.transactionLayout3).visibility =
                View.VISIBLE
            itemView.findViewById<ConstraintLayout>(R.id.noTransactionsLayout).visibility =
                View.GONE

            initHeaderTransaction(transactions[0])
            initTransactionItemOne(transactions[1])
            initTransactionItemTwo(transactions[2])
            initTransactionItemThree(transactions[3])
            initFooterTransaction(transactions[4])
        }
    }

    /**
     * Visibility follows the stored showFinancialConsultant switch, which counts as off when prefs
     * is null. This can hide the widget after loadWebWidgets has shown it.
     */
    fun initWidgetList() {

        val showFinancialConsultant = prefs?.showFinancialConsultant ?: false

        if (showFinancialConsultant) {

            itemView.findViewById<ConstraintLayout>(R.id.widgetWebViewCLWidget).visibility = View.VISIBLE

        } else {
            itemView.findViewById<ConstraintLayout>(R.id.widgetWebViewCLWidget).visibility = View.GONE
        }
    }

    /**
     * Method for initializing header of the account transaction view
     *
     * @param item A global instance of transactions
     */
    private fun initHeaderTransaction(item: AccountTransactionAdapterItem) {
        itemView.findViewById<AppCompatTextView>(R.id.txtHeaderTitle).text = item.title
        // Tapping the clear icon hides the preview through onHideTransaction.
        itemView.findViewById<ImageView>(R.id.imgClearHeader).setOnClickListener(this)
    }

    /**
     * Method for initializing first transaction of the account transaction view
     *
     * @param item A global instance of transactions
     */
    private fun initTransactionItemOne(item: AccountTransactionAdapterItem) {
        itemView.findViewById<AppCompatTextView>(R.id.txtTitle1).ellipsize =
            TextUtils.TruncateAt.END
        itemView.findViewById<AppCompatTextView>(R.id.txtTitle1).maxLines = 1
        itemView.findViewById<AppCompatTextView>(R.id.txtTitle1).text = item.title.trim()
        itemView.findViewById<TextView>(R.id.txtSubtitle1).text = item.subtitle.trim()
        // A positive amount gets a leading "+" and the asparagus colour; zero and negative amounts
        // are shown as toCurrency returns them, in brownGrey. For 25.0 the text is "+" followed by
        // the formatted 25.0; for -25.0 no sign is added here.
        itemView.findViewById<AppCompatTextView>(R.id.txtPrice1).text =
            if (item.currencyValue > 0) "+${item.currencyValue.toCurrency()}" else item.currencyValue.toCurrency()
        itemView.findViewById<TextView>(R.id.txtCurrency1).text = item.currency.trim()
        if (item.currencyValue > 0)
            itemView.findViewById<AppCompatTextView>(R.id.txtPrice1)
                .setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.asparagus
                    )
                )
        else
            itemView.findViewById<AppCompatTextView>(R.id.txtPrice1)
                .setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.brownGrey
                    )
                )
        // The arrow is loaded only while a context exists. An imgArrow of 0 or less hides it with
        // INVISIBLE, which keeps its space in the row.
        context?.let {
            if (item.imgArrow > 0) {
                itemView.findViewById<ImageView>(R.id.imgArrow1)
                    .load(requireContext(), item.imgArrow)
                itemView.findViewById<ImageView>(R.id.imgArrow1).visibility = View.VISIBLE
            } else
                itemView.findViewById<ImageView>(R.id.imgArrow1).visibility = View.INVISIBLE
        }
        // A blank title hides the divider, amount and currency with INVISIBLE, so an empty row
        // keeps its height and shows only the trimmed subtitle.
        itemView.findViewById<View>(R.id.viewDivider1).visibility =
            if (item.title.trim().isBlank()) View.INVISIBLE else View.VISIBLE
        itemView.findViewById<AppCompatTextView>(R.id.txtPrice1).visibility =
            if (item.title.trim().isBlank()) View.INVISIBLE else View.VISIBLE
        itemView.findViewById<TextView>(R.id.txtCurrency1).visibility =
            if (item.title.trim().isBlank()) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Method for initializing second transaction of the account transaction view
     *
     * @param item A global instance of transactions
     */
    private fun initTransactionItemTwo(item: AccountTransactionAdapterItem) {
        // Follows the same layout rules as initTransactionItemOne, applied to the second row's
        // views.
        itemView.findViewById<AppCompatTextView>(R.id.txtTitle2).ellipsize =
            TextUtils.TruncateAt.END
        itemView.findViewById<AppCompatTextView>(R.id.txtTitle2).maxLines = 1
        itemView.findViewById<AppCompatTextView>(R.id.txtTitle2).text = item.title.trim()
        itemView.findViewById<TextView>(R.id.txtSubtitle2).text = item.subtitle.trim()
        itemView.findViewById<AppCompatTextView>(R.id.txtPrice2).text =
            if (item.currencyValue > 0) "+${item.currencyValue.toCurrency()}" else item.currencyValue.toCurrency()
        itemView.findViewById<TextView>(R.id.txtCurrency2).text = item.currency.trim()
        if (item.currencyValue > 0)
            itemView.findViewById<AppCompatTextView>(R.id.txtPrice2)
                .setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.asparagus
                    )
                )
        else
            itemView.findViewById<AppCompatTextView>(R.id.txtPrice2)
                .setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.brownGrey
                    )
                )
        context?.let {
            if (item.imgArrow > 0) {
                itemView.findViewById<ImageView>(R.id.imgArrow2)
                    .load(requireContext(), item.imgArrow)
                itemView.findViewById<ImageView>(R.id.imgArrow2).visibility = View.VISIBLE
            } else
                itemView.findViewById<ImageView>(R.id.imgArrow2).visibility = View.INVISIBLE
        }
        itemView.findViewById<View>(R.id.viewDivider2).visibility =
            if (item.title.trim().isBlank()) View.INVISIBLE else View.VISIBLE
        itemView.findViewById<AppCompatTextView>(R.id.txtPrice2).visibility =
            if (item.title.trim().isBlank()) View.INVISIBLE else View.VISIBLE
        itemView.findViewById<TextView>(R.id.txtCurrency2).visibility =
            if (item.title.trim().isBlank()) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Method for initializing third transaction of the account transaction view
     *
     * @param item A global instance of transactions
     */
    private fun initTransactionItemThree(item: AccountTransactionAdapterItem) {
        // Follows the same rules again for the third row.
        itemView.findViewById<AppCompatTextView>(R.id.txtTitle3).ellipsize =
            TextUtils.TruncateAt.END
        itemView.findViewById<AppCompatTextView>(R.id.txtTitle3).maxLines = 1
        itemView.findViewById<AppCompatTextView>(R.id.txtTitle3).text = item.title.trim()
        itemView.findViewById<TextView>(R.id.txtSubtitle3).text = item.subtitle.trim()
        itemView.findViewById<AppCompatTextView>(R.id.txtPrice3).text =
            if (item.currencyValue > 0) "+${item.currencyValue.toCurrency()}" else item.currencyValue.toCurrency()
        itemView.findViewById<TextView>(R.id.txtCurrency3).text = item.currency.trim()
        if (item.currencyValue > 0)
            itemView.findViewById<AppCompatTextView>(R.id.txtPrice3)
                .setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.asparagus
                    )
                )
        else
            itemView.findViewById<AppCompatTextView>(R.id.txtPrice3)
                .setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.brownGrey
                    )
                )
        context?.let {
            if (item.imgArrow > 0) {
                itemView.findViewById<ImageView>(R.id.imgArrow3)
                    .load(requireContext(), item.imgArrow)
                itemView.findViewById<ImageView>(R.id.imgArrow3).visibility = View.VISIBLE
            } else
                itemView.findViewById<ImageView>(R.id.imgArrow3).visibility = View.INVISIBLE
        }
        itemView.findViewById<View>(R.id.viewDivider3).visibility =
            if (item.title.trim().isBlank()) View.INVISIBLE else View.VISIBLE
        itemView.findViewById<AppCompatTextView>(R.id.txtPrice3).visibility =
            if (item.title.trim().isBlank()) View.INVISIBLE else View.VISIBLE
        itemView.findViewById<TextView>(R.id.txtCurrency3).visibility =
            if (item.title.trim().isBlank()) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Method for initializing footer of the account transaction view
     *
     * @param item A global instance of transactions
     */
    private fun initFooterTransaction(item: AccountTransactionAdapterItem) {
        itemView.findViewById<TextView>(R.id.txtTitleFooter).text = item.title
        // Tapping the whole preview card opens the transaction list for
        // currentAccountDashBoardItem.
        itemView.findViewById<CardView>(R.id.lastThreeTransactionContainer)
            .setOnClickListener(this)
    }

    /*
    ⇒ Click listeners
    */
    /**
     * Setup click listener for view
     *
     * @param v A global instance of view
     */
    override fun onClick(v: View?) {
        // Views are matched by identity against fresh lookups, and taps on any other view fall
        // through.
        when (v) {
            itemView.findViewById<ImageView>(R.id.btnPlus) -> {
                // If widgetListAdapter was never assigned, the exception is caught and the earlier
                // widgetList is kept.
                try {
                    widgetList = widgetListAdapter.widgetList
                } catch (e: UninitializedPropertyAccessException) {
                    e.printStackTrace()
                }

                val json = gson.toJson(widgetList)

                // The order is saved only when the adapter exists, so a widgetList that was not
                // read from the adapter is not written to prefs.
                if (::widgetListAdapter.isInitialized) prefs?.widgetOrder = json

                (activity as PostLoginActivity).openWidgetFragment()
            }

            itemView.findViewById<ImageView>(R.id.imgClearHeader) -> {
                onHideTransaction()
            }

            itemView.findViewById<CardView>(R.id.lastThreeTransactionContainer) -> {
                (activity as PostLoginActivity).openTransactionFragment(
                    currentAccountDashBoardItem
                )
            }

            // Builds a bottom-anchored dialog with three choices: new payment, person-to-person
            // number selection and the payment archive. Each choice navigates through the host
            // activity and then dismisses the dialog, and touching outside cancels it.
            itemView.findViewById<FloatingActionButton>(R.id.fabQuickPayments) -> {
                val alertDialog =
                    AlertDialog.Builder(activity, R.style.QuickPaymentDialogStyle)
                        .create()
                val quickDialogView =
                    layoutInflater.inflate(R.layout.dialog_quick_payment, null)
                val newPaymentContainer =
                    quickDialogView.findViewById<LinearLayout>(R.id.llNewPayment)
                val p2pContainer = quickDialogView.findViewById<LinearLayout>(R.id.llP2p)
                val archiveContainer =
                    quickDialogView.findViewById<LinearLayout>(R.id.llPaymentArchive)

                alertDialog.window!!.setGravity(Gravity.BOTTOM)
                alertDialog.setView(quickDialogView)
                newPaymentContainer.setOnClickListener {
                    (activity as PostLoginActivity).openNewPaymentFragment()
                    alertDialog.dismiss()
                }
                p2pContainer.setOnClickListener {
                    (activity as PostLoginActivity).openP2pNumberSelection()
                    alertDialog.dismiss()
                }
                archiveContainer.setOnClickListener {
                    (activity as PostLoginActivity).openPaymentArchive()
                    alertDialog.dismiss()
                }
                alertDialog.setCanceledOnTouchOutside(true)
                alertDialog.show()
            }
        }
    }

    /**
     * The last three transactions are shown while prefs.showTransaction is on (default) and
     * hidden once the user hides them.
     */
    private fun showTransaction() {
        // A null prefs also counts as on, because only an explicit false hides the card.
        itemView.findViewById<CardView>(R.id.lastThreeTransactionContainer).visibility =
            if (prefs?.showTransaction != false) View.VISIBLE else View.GONE
    }

    /**
     * The quick-payments button is shown while prefs.showQuickPayments is on.
     */
    private fun showQuickPayments() {
        // As in showTransaction, only an explicit false hides the button.
        itemView.findViewById<FloatingActionButton>(R.id.fabQuickPayments).visibility =
            if (prefs?.showQuickPayments != false) View.VISIBLE else View.GONE
    }

    /**
     * Hide transactions from header
     */
    override fun onHideTransaction() {
        // showTransaction reads this stored flag, so the card stays hidden on later visits until
        // the flag changes.
        prefs?.showTransaction = false

        // The card is hidden through an EventBus round trip: onMessageEvent receives this sticky
        // event and calls showTransaction.
        EventBus.getDefault().postSticky(OnTransactionChangeValue())
    }

    /**
     * Transaction taps are not handled on this screen.
     */
    override fun onItemClickEventListener(item: AccountTransactionAdapterItem) {}

    override fun onAccountClickEventListener(item: AccountDashBoardItem) {
        (activity as PostLoginActivity).openAccountDetailsFragment(item)
    }

    /*
    ⇒ Class listeners
    */
    private val viewPagerChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // Pager positions can exceed the account count, so both the dot and the account are chosen
        // modulo the count. With 3 accounts, position 7 selects dot 1 and data.second[1], the
        // second account.
        override fun onPageSelected(position: Int) {
            val tabLayout = itemView.findViewById<TabLayout>(R.id.tabDots)
            if (tabLayout.tabCount > 0) {
                tabLayout.setScrollPosition(position % tabLayout.tabCount, 0f, true)
            }

            currentAccountDashBoardItem = data.second[position % data.second.size]

            // Redraws the preview and the widget visibility for the newly selected account.
            initLastThreeTransactions(
                currentAccountDashBoardItem.transactions,
                currentAccountDashBoardItem.showLastTransactionMessage
            )
            initWidgetList()
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    /*
    ⇒ EventBus subscribers
    */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OnTransactionChangeValue) {
        // Removing the sticky event means each change is handled once rather than redelivered at
        // every later registration.
        EventBus.getDefault().removeStickyEvent(event)

        Log.v(TAG, event.toString())

        showTransaction()
    }

    /**
     * Reapplies the stored widget switch when another screen reports a change.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onWidgetsEvent(event: OnWidgetsChangeValue) {
        EventBus.getDefault().removeStickyEvent(event)

        Log.v(TAG, event.toString())

        initWidgetList()
    }

    /**
     * Reapplies the stored quick-payments switch when another screen reports a change.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onQuickPaymentsEvent(event: OnQuickPaymentsChangeValue) {
        EventBus.getDefault().removeStickyEvent(event)

        Log.v(TAG, event.toString())

        showQuickPayments()
    }

    override fun onRefresh() {

    }

    fun loadWebWidgets(user: LoginResponse, prefs: Prefs) {
        val accessToken = user.getAccessToken()
        // prefs.language passes through when it is "ba", "bs", "hr" or "sr"; any other value, such
        // as "de", is sent as "en".
        val language = when (prefs.language) {
            "ba" -> "ba"
            "bs" -> "bs"
            "hr" -> "hr"
            "sr" -> "sr"
            else -> "en"
        }
        val jmbg = user.getJMBG()
        // The widget gets "light" only when the stored theme is exactly R.style.AppTheme; any
        // other theme gives "dark".
        val mode = if (prefs.colorTheme == R.style.AppTheme) "light" else "dark"
        var show = prefs.showFinancialConsultant

        // Nothing is requested while the financial-consultant switch is off.
        if (show) {
            val getWidget = GetWidget(
                WidgetRepositoryImpl()
            )

            // The result lambda acts only on success, showing the widget area and loading the
            // returned URLs; failures and other results leave the screen unchanged.
            getWidget(WidgetParams(accessToken, language, jmbg, "2.3.0", mode)) {
                when (it) {
                    is Response.Success -> {
                        itemView.findViewById<ConstraintLayout>(R.id.widgetWebViewCLWidget).visibility = View.VISIBLE
                        setupWidgetWebView(it.data)
                    }
                    is Response.Failure -> {
                    }
                    else -> {}
                }
            }
        }
    }

    private fun setupWidgetWebView(widgetUrls: WidgetUrls) {
        // The area is hidden again right after loadWebWidgets showed it, so the user sees it only
        // once onProgressChanged reports 100.
        itemView.findViewById<ConstraintLayout>(R.id.widgetWebViewCLWidget).visibility = View.GONE

        itemView.findViewById<WebView>(R.id.widgetWebViewWVOne).settings.cacheMode = WebSettings.LOAD_DEFAULT
        itemView.findViewById<WebView>(R.id.widgetWebViewWVOne).settings.javaScriptEnabled =  true
        itemView.findViewById<WebView>(R.id.widgetWebViewWVOne).loadUrl(widgetUrls.oneWidgetUrl)

        itemView.findViewById<WebView>(R.id.widgetWebViewWVOne).webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    if (newProgress == 100) {
                        itemView.findViewById<ConstraintLayout>(R.id.widgetWebViewCLWidget).visibility = View.VISIBLE
                    }
                }
            }

        // The "more" link records an analytics event and opens allWidgetsUrl in the host's
        // web-view screen, titled with the financial consultant string.
        itemView.findViewById<TextView>(R.id.widgetWebViewTvMore).setOnClickListener {
            Countly.sharedInstance().events().recordEvent("WUPSeeMore")
            (activity as PostLoginActivity).openWebViewFragment(widgetUrls.allWidgetsUrl, requireContext().getString(R.string.financial_consultant_widget) )
        }

    }

    /*
    ⇒ Factory
    */
    companion object {
        /**
         * Tag for the verbose log lines written by the EventBus handlers.
         */
        const val TAG = "AccountFragment"

        /**
         * Returns a new instance of this fragment
         */
        fun newInstance() = AccountFragment()
    }
}
