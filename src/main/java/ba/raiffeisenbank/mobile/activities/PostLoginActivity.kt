/*
 * Hosts the signed-in part of the app as one activity with a bottom navigation bar, a single
 * fragment container, and many open methods that fragments call to move between screens. Tab
 * selection replaces the container's root fragment. Most other screens are added on top through
 * the addFragment extensions, and the finish methods pop a fixed number of back-stack entries to
 * leave multi-step flows. Filters, the last payment response and the last P2P details are kept in
 * fields here, and the opened fragment fetches them later by tag lookup or getter. onResume and
 * onStop drive the session check in AuthStatePrefs, and the selected tab index is carried across
 * recreation in the saved-state bundle.
 */
package ba.raiffeisenbank.mobile.activities

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.fragment.app.Fragment

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.messaging.center.common.BaseAppCompatActivity
import ba.raiffeisenbank.mobile.activities.common.RBBank
import ba.raiffeisenbank.mobile.extensions.addFragment
import ba.raiffeisenbank.mobile.extensions.addFragmentForResult
import ba.raiffeisenbank.mobile.extensions.addFragmentWithTag
import ba.raiffeisenbank.mobile.extensions.addFragmentWithTagForResult
import ba.raiffeisenbank.mobile.extensions.replaceFragmentRoot
import ba.raiffeisenbank.mobile.extensions.initRateUsDialog
import ba.raiffeisenbank.mobile.extensions.toCurrency
import ba.raiffeisenbank.mobile.fragments.cards.BlockAllCardsFragment
import ba.raiffeisenbank.mobile.fragments.cards.BlockSelectedCardFragment
import ba.raiffeisenbank.mobile.fragments.cards.CardManagerFragment
import ba.raiffeisenbank.mobile.fragments.help.FAQFragment
import ba.raiffeisenbank.mobile.fragments.invest.BecomeClientHelpFragment
import ba.raiffeisenbank.mobile.fragments.invest.FundDetailsFragment
import ba.raiffeisenbank.mobile.fragments.invest.FundNewPaymentFragment
import ba.raiffeisenbank.mobile.fragments.invest.FundPaymentDetailsFragment
import ba.raiffeisenbank.mobile.fragments.invest.FundSuccessfulPaymentFragment
import ba.raiffeisenbank.mobile.fragments.invest.FundTransactionListFragment
import ba.raiffeisenbank.mobile.fragments.more.BasicInfoFragment
import ba.raiffeisenbank.mobile.fragments.more.CRMOfferFragment
import ba.raiffeisenbank.mobile.fragments.more.CalculatorsFragment
import ba.raiffeisenbank.mobile.fragments.more.ContactFragment
import ba.raiffeisenbank.mobile.fragments.more.CurrencyConverterFragment
import ba.raiffeisenbank.mobile.fragments.more.ExchangeRatesFragment
import ba.raiffeisenbank.mobile.fragments.more.SocialNetworkFragment
import ba.raiffeisenbank.mobile.fragments.navigation.AccountFragment
import ba.raiffeisenbank.mobile.fragments.navigation.MapDetailsFragment
import ba.raiffeisenbank.mobile.fragments.navigation.MapFilterFragment
import ba.raiffeisenbank.mobile.fragments.navigation.MapsFragment
import ba.raiffeisenbank.mobile.fragments.navigation.MenuFragment
import ba.raiffeisenbank.mobile.fragments.navigation.ProductInfoFragment
import ba.raiffeisenbank.mobile.fragments.navigation.ProductInfoWebViewFragment
import ba.raiffeisenbank.mobile.fragments.navigation.ProfileFragment
import ba.raiffeisenbank.mobile.fragments.navigation.RegisterFragment
import ba.raiffeisenbank.mobile.fragments.navigation.WidgetManagerFragment
import ba.raiffeisenbank.mobile.fragments.payment.AvailableAccountsAndTemplatesFragment
import ba.raiffeisenbank.mobile.fragments.payment.AvailableAccountsFragment
import ba.raiffeisenbank.mobile.fragments.payment.NewPaymentFragment
import ba.raiffeisenbank.mobile.fragments.payment.NewPaymentFragment.TemplateMode.CREATE_INO_PAYMENT
import ba.raiffeisenbank.mobile.fragments.payment.NewPaymentFragment.TemplateMode.CREATE_PUBLIC_REVENUE
import ba.raiffeisenbank.mobile.fragments.payment.NewPaymentFragment.TemplateMode.CREATE_PUBLIC_REVENUE_TEMPLATE
import ba.raiffeisenbank.mobile.fragments.payment.NewPaymentFragment.TemplateMode.CREATE_STANDING_ORDER
import ba.raiffeisenbank.mobile.fragments.payment.NewPaymentFragment.TemplateMode.CREATE_TEMPLATE
import ba.raiffeisenbank.mobile.fragments.payment.NewPaymentFragment.TemplateMode.EDIT_PUBLIC_REVENUE
import ba.raiffeisenbank.mobile.fragments.payment.NewPaymentFragment.TemplateMode.EDIT_STANDING_ORDER
import ba.raiffeisenbank.mobile.fragments.payment.NewPaymentFragment.TemplateMode.EDIT_TEMPLATE
import ba.raiffeisenbank.mobile.fragments.payment.NewPaymentFragment.TemplateMode.PAY_FROM_PUBLIC_REVENUE
import ba.raiffeisenbank.mobile.fragments.payment.NewPaymentFragment.TemplateMode.REPEAT_INO_PAYMENT
import ba.raiffeisenbank.mobile.fragments.payment.PaymentArchiveFragment
import ba.raiffeisenbank.mobile.fragments.payment.PaymentArchivesDetailsListFragment
import ba.raiffeisenbank.mobile.fragments.payment.PaymentDetailsFragment
import ba.raiffeisenbank.mobile.fragments.payment.PaymentFilterFragment
import ba.raiffeisenbank.mobile.fragments.payment.StandingOrderDetailsFragment
import ba.raiffeisenbank.mobile.fragments.payment.StandingOrderListFragment
import ba.raiffeisenbank.mobile.fragments.payment.TemplatePaymentFragment
import ba.raiffeisenbank.mobile.fragments.payment.ino.InoArchivesListFragment
import ba.raiffeisenbank.mobile.fragments.payment.ino.InoPaymentArchivesDetailsListFragment
import ba.raiffeisenbank.mobile.fragments.payment.ino.InoPaymentCodeListFragment
import ba.raiffeisenbank.mobile.fragments.payment.ino.InoPaymentFilterFragment
import ba.raiffeisenbank.mobile.fragments.payment.p2p.P2pContactsListFragment
import ba.raiffeisenbank.mobile.fragments.payment.p2p.P2pNewPaymentFragment
import ba.raiffeisenbank.mobile.fragments.payment.p2p.P2pNumberSelectionFragment
import ba.raiffeisenbank.mobile.fragments.payment.p2p.P2pOtpFragment
import ba.raiffeisenbank.mobile.fragments.payment.p2p.P2pPaymentDetailsFragment
import ba.raiffeisenbank.mobile.fragments.payment.p2p.P2pPostLoginAccountListFragment
import ba.raiffeisenbank.mobile.fragments.payment.p2p.P2pPostLoginAccountRegistrationFragment
import ba.raiffeisenbank.mobile.fragments.payment.p2p.P2pSetupResultFragment
import ba.raiffeisenbank.mobile.fragments.transaction.AccountDetailsFragment
import ba.raiffeisenbank.mobile.fragments.transaction.FilterFragment
import ba.raiffeisenbank.mobile.fragments.transaction.TransactionDetailsListFragment
import ba.raiffeisenbank.mobile.fragments.transaction.TransactionListFragment
import ba.raiffeisenbank.mobile.models.AccountDashBoardItem
import ba.raiffeisenbank.mobile.models.AccountTransactionAdapterItem
import ba.raiffeisenbank.mobile.models.AccountType
import ba.raiffeisenbank.mobile.models.ArchiveViewItem
import ba.raiffeisenbank.mobile.models.CardInfoItem
import ba.raiffeisenbank.mobile.models.InoArchiveViewItem
import ba.raiffeisenbank.mobile.models.P2pAccountActionMode
import ba.raiffeisenbank.mobile.models.P2pActionType
import ba.raiffeisenbank.mobile.models.P2pPaymentDetailsItem
import ba.raiffeisenbank.mobile.models.P2pUserInfo
import ba.raiffeisenbank.mobile.models.PinMode
import ba.raiffeisenbank.mobile.models.StandingOrderDetailsItem
import ba.raiffeisenbank.mobile.models.TransactionViewItem
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.more.CRMRepository
import ba.raiffeisenbank.mobile.network.payment.PaymentDetailsRepository
import ba.raiffeisenbank.mobile.utils.ActivityUtil
import ba.raiffeisenbank.mobile.utils.isThisAppUpdate
import ba.raiffeisenbank.mobile.utils.AuthStatePrefs
import ba.raiffeisenbank.mobile.utils.Prefs
import ba.raiffeisenbank.mobile.utils.recordActivity
import ba.raiffeisenbank.mobile.widget.ui.WebViewFragment

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import ly.count.android.sdk.Countly

import net.cachapa.expandablelayout.ExpandableLayout

/**
 * Fragments reach these methods through their host activity, so a screen can only open screens
 * that have an open method here.
 */
class PostLoginActivity : BaseAppCompatActivity() {

    private lateinit var bottomNav: BottomNavigationView

    /**
     * filter and toggle are written by openFilterFragment and read back by isFilterAvailable. Each
     * call to openFilterFragment overwrites both, so opening without a filter clears any earlier
     * one.
     */
    private var filter: Api.Filter? = null
    private var toggle: FilterFragment.FilterToggle? = null
    private var paymentFilter: Api.Filter? = null
    private var inoPaymentFilter: Api.Filter? = null
    /**
     * Set to the fragment last installed as the container root, either the RegisterFragment
     * placeholder or a tab's fragment.
     */
    private lateinit var fragment: Fragment
    /**
     * Assigned only by openPaymentDetailsFragment and openFundPaymentDetailsFragment, and held
     * only in memory. Reading paymentDetails before either call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var paymentDetailsResponse: Api.PaymentResp
    private lateinit var p2pPaymentDetailsResponse: P2pPaymentDetailsItem
    /**
     * Holds 1 to 4 for the tab the listener last selected, or 0 if no tab has been selected yet.
     * The same numbering is used by openFragmentByPosition and by the CURRENT_TAB saved-state
     * entry.
     */
    private var currentIndex = 0
    /**
     * True only during the two-second window after a first back press on an empty back stack.
     */
    private var doubleBackToExit = false
    /**
     * Lazy, so Prefs(this) is built on first use after the activity has a context, not while the
     * object is being constructed.
     */
    private val prefs: Prefs by lazy { Prefs(this) }

    /**
     * Created on first access, which happens only when recordActivityPostLogin runs with Google
     * Play services available.
     */
    internal val gmsFusedLocationProviderClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(this)
    }

    /**
     * setBottomNavigation must run first, because it sets the layout and registers the tab
     * listener that openFragmentByPosition triggers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBottomNavigation()
        // The saved bundle wins over the intent. For example, a restore after tab 3 reopens tab 3,
        // while a fresh start without a "fragment_position" extra opens tab 1, home.
        openFragmentByPosition(
                savedInstanceState?.getInt(CURRENT_TAB) ?: intent.getIntExtra("fragment_position", 1)
        )
        // Runs after the first tab is set up, so a launched what's-new screen opens over a ready
        // dashboard.
        checkWhatsNew()
    }

    /**
     * Installs RegisterFragment as the initial root only as a placeholder. The tab chosen in
     * onCreate replaces it, but a position outside 1 to 4 selects no tab, so the placeholder stays
     * and currentIndex stays 0.
     */
    private fun setBottomNavigation() {
        setContentView(R.layout.activity_post_login)
        bottomNav = findViewById(R.id.navigation)
        // Each known tab replaces the root fragment, which clears added screens, and records its
        // tab number for saved state. Returning false for any other id tells the navigation view
        // not to select that item.
        val navListener = NavigationBarView.OnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.navigation_home -> {
                    fragment = AccountFragment.newInstance()
                    replaceFragmentRoot(fragment, R.id.fragment_container)
                    currentIndex = 1
                }
                R.id.navigation_payment -> {
                    fragment = MenuFragment.newInstance(8)
                    replaceFragmentRoot(fragment, R.id.fragment_container)
                    currentIndex = 2
                }
                R.id.navigation_profile -> {
                    fragment = ProfileFragment.newInstance()
                    replaceFragmentRoot(fragment, R.id.fragment_container)
                    currentIndex = 3
                }
                R.id.navigation_more -> {
                    fragment = MenuFragment.newInstance(5)
                    replaceFragmentRoot(fragment, R.id.fragment_container)
                    currentIndex = 4
                }
                else -> return@OnItemSelectedListener false
            }
            true
        }
        bottomNav.setOnItemSelectedListener(navListener)
        fragment = RegisterFragment.newInstance()
        replaceFragmentRoot(fragment, R.id.fragment_container)
    }

    /**
     * resetActivity runs on both paths. When the passcode is needed, the method returns right
     * after logout and the PIN screen, so the missing-user check is skipped.
     */
    override fun onResume() {
        super.onResume()
        // More than a minute away ends the session: back to prelogin, with the PIN asked again.
        if (AuthStatePrefs.isPasscodeNecessary()) {
            AuthStatePrefs.resetActivity()
            ActivityUtil.logout(this)
            ActivityUtil.openPinActivity(this, PinMode.LOGIN_PIN)
            return
        }
        AuthStatePrefs.resetActivity()
        // Reached only when no passcode is needed. Without a stored user, the prelogin screen is
        // opened, but this activity is not finished here.
        if (AuthStatePrefs.user == null) {
            ActivityUtil.openPrelogin(this)
        }
    }

    /**
     * Reports the stop to AuthStatePrefs, whose state the isPasscodeNecessary check reads on the
     * next onResume.
     */
    override fun onStop() {
        super.onStop()
        AuthStatePrefs.stopActivity()
    }

    /**
     * With pushed screens on the stack, back simply pops one. On the root screen it takes two
     * presses within 2000 ms to leave. For example, presses at 0 s and 1.5 s exit, while presses
     * at 0 s and 2.5 s show the toast twice.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 0) {
            if (doubleBackToExit) {
                onBackPressedDispatcher.onBackPressed()
                return
            } else {
                doubleBackToExit = true
                Toast.makeText(this, getString(R.string.press_back_again), Toast.LENGTH_SHORT).show()
                // Clears the flag after the window, so a second press after two seconds counts as
                // a new first press.
                Handler(Looper.getMainLooper()).postDelayed({ doubleBackToExit = false }, 2000)
            }
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Setting selectedItemId runs the listener from setBottomNavigation, which replaces the root
     * and updates currentIndex. Any position other than 1 to 4 does nothing.
     */
    private fun openFragmentByPosition(position: Int) {
        when (position) {
            1 -> findViewById<BottomNavigationView>(R.id.navigation)?.selectedItemId = R.id.navigation_home
            2 -> findViewById<BottomNavigationView>(R.id.navigation)?.selectedItemId = R.id.navigation_payment
            3 -> findViewById<BottomNavigationView>(R.id.navigation)?.selectedItemId = R.id.navigation_profile
            4 -> findViewById<BottomNavigationView>(R.id.navigation)?.selectedItemId = R.id.navigation_more
        }
    }

    /**
     * Stored before super, so the tab number is part of the bundle that onCreate later reads under
     * CURRENT_TAB.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(CURRENT_TAB, currentIndex)
        super.onSaveInstanceState(outState)
    }

    /**
     * This method compares the stored value with a fixed string but never updates it, so the
     * what's-new screen opens on every onCreate until another screen stores the matching value.
     */
    private fun checkWhatsNew() {
        if (prefs.whatsNewVersion != "2.3.0") {
            ActivityUtil.openWhatsNewActivity(this)
        }
    }

    private fun doWhenUpdate() {
        if (isThisAppUpdate()) {
            prefs.showBalance = true
        }
    }

    fun openWidgetFragment() {
        addFragment(WidgetManagerFragment.newInstance(), R.id.fragment_container)
    }

    fun openWebViewFragment(url: String, title: String) {
        addFragment(WebViewFragment.start(url, title), R.id.fragment_container)
    }

    fun openProductInfoWebViewFragment(url: String, title: String) {
        addFragment(ProductInfoWebViewFragment.start(url, title), R.id.fragment_container)
    }

    fun openTransactionFragment(currentAccountDashBoardItem: AccountDashBoardItem) {
        // The tag "transactionListFragment" is what loadMoreData looks up, so the two strings must
        // stay equal.
        addFragmentWithTagForResult(TransactionListFragment.newInstance(currentAccountDashBoardItem), R.id.fragment_container, "transactionListFragment")
    }

    /**
     * The cast has no null check, so this may only be called while the transaction list opened by
     * openTransactionFragment is still attached.
     */
    fun loadMoreData() {
        (supportFragmentManager.findFragmentByTag("transactionListFragment") as TransactionListFragment)
                .loadData()
    }

    fun openTransactionDetailsListFragment(transactionViewItem: TransactionViewItem?, item: AccountTransactionAdapterItem) {
        addFragmentForResult(
                TransactionDetailsListFragment.newInstance(transactionViewItem, item),
                R.id.fragment_container
        )
    }

    /**
     * The fragment is added first and the fields are assigned after it. FilterFragment gets the
     * filter only when it later calls isFilterAvailable, not through its arguments.
     */
    fun openFilterFragment(currentAccountDashBoardItem: AccountDashBoardItem, filter: Api.Filter? = null, toggle: FilterFragment.FilterToggle? = null) {
        addFragmentWithTagForResult(FilterFragment.newInstance(currentAccountDashBoardItem), R.id.fragment_container, "filterFragment")
        this.filter = filter
        this.toggle = toggle
    }

    /**
     * With no stored filter nothing happens. Otherwise the filter and toggle go to the fragment
     * found under "filterFragment", which must be attached, or the cast fails.
     */
    fun isFilterAvailable() {
        filter?.let {
            (supportFragmentManager.findFragmentByTag("filterFragment") as FilterFragment).addFilter(it, toggle)
        }
    }

    /**
     * Same hand-off as openFilterFragment, but the screen is added with a plain tag rather than
     * for a result, and the stored filter is read by isPaymentFilterAvailable.
     */
    fun openPaymentFilterFragment(filter: Api.Filter? = null) {
        addFragmentWithTag(PaymentFilterFragment.newInstance(), R.id.fragment_container, PAYMENT_FILTER_FRAGMENT)
        paymentFilter = filter
    }

    fun openInoPaymentFilterFragment(filter: Api.Filter? = null) {
        addFragmentWithTag(InoPaymentFilterFragment.newInstance(), R.id.fragment_container, INO_PAYMENT_FILTER_FRAGMENT)
        inoPaymentFilter = filter
    }

    /**
     * Looks up the fragment by PAYMENT_FILTER_FRAGMENT. It must be called only while the screen
     * opened by openPaymentFilterFragment is attached.
     */
    fun isPaymentFilterAvailable() {
        paymentFilter?.let {
            (supportFragmentManager.findFragmentByTag(PAYMENT_FILTER_FRAGMENT) as PaymentFilterFragment).addFilter(it)
        }
    }

    /**
     * Same as isPaymentFilterAvailable, but for the foreign-payment filter and its
     * INO_PAYMENT_FILTER_FRAGMENT tag.
     */
    fun isInoPaymentFilterAvailable() {
        inoPaymentFilter?.let {
            (supportFragmentManager.findFragmentByTag(INO_PAYMENT_FILTER_FRAGMENT) as InoPaymentFilterFragment).addFilter(it)
        }
    }

    fun openAccountDetailsFragment(item: AccountDashBoardItem) {
        addFragmentForResult(AccountDetailsFragment.newInstance(item), R.id.fragment_container)
    }

    /**
     * Records the Countly event before the screen is added. The other Countly-tagged open methods
     * below follow the same pattern.
     */
    fun openNewPaymentFragment() {
        Countly.sharedInstance().events().recordEvent("DomesticPaymentsLabelChosen")
        addFragment(NewPaymentFragment.newInstance(), R.id.fragment_container)
    }

    /**
     * The template is passed in its byte form. A templateTypeId of "5" opens the public-revenue
     * payment mode, and any other id, including null, uses newInstance's default mode.
     */
    fun openNewPaymentFromTemplate(item: Api.PaymentReq) {
        val req = item.toByteArray()
        if (item.templateTypeId == "5") {
            addFragment(NewPaymentFragment.newInstance(req, PAY_FROM_PUBLIC_REVENUE), R.id.fragment_container)
        } else {
            addFragment(NewPaymentFragment.newInstance(req), R.id.fragment_container)
        }
    }

    fun openNewTemplate() {
        addFragment(NewPaymentFragment.newInstance(templateMode = CREATE_TEMPLATE), R.id.fragment_container)
    }

    /**
     * Same templateTypeId switch as openNewPaymentFromTemplate, choosing between the
     * public-revenue edit mode and the plain template edit mode.
     */
    fun openEditTemplate(item: Api.PaymentReq) {
        val req = item.toByteArray()
        if (item.templateTypeId == "5") {
            addFragment(NewPaymentFragment.newInstance(req, EDIT_PUBLIC_REVENUE), R.id.fragment_container)
        } else {
            addFragment(NewPaymentFragment.newInstance(req, EDIT_TEMPLATE), R.id.fragment_container)
        }
    }

    fun openNewStandingOrder() {
        Countly.sharedInstance().events().recordEvent("StandingOrderLabelChosen")
        addFragment(NewPaymentFragment.newInstance(templateMode = CREATE_STANDING_ORDER), R.id.fragment_container)
    }

    /**
     * Unlike the template methods, standing orders always open in EDIT_STANDING_ORDER, whatever
     * their type id.
     */
    fun openEditStandingOrder(item: Api.PaymentReq) {
        val req = item.toByteArray()
        addFragment(NewPaymentFragment.newInstance(req, EDIT_STANDING_ORDER), R.id.fragment_container)
    }

    fun openNewPublicRevenuePayment() {
        Countly.sharedInstance().events().recordEvent("PublicRevenuePaymentsLabelChosen")
        addFragment(NewPaymentFragment.newInstance(templateMode = CREATE_PUBLIC_REVENUE), R.id.fragment_container)
    }

    fun openNewPublicRevenueTemplate() {
        addFragment(NewPaymentFragment.newInstance(templateMode = CREATE_PUBLIC_REVENUE_TEMPLATE), R.id.fragment_container)
    }

    fun openStandingOrderDetails(item: StandingOrderDetailsItem) {
        addFragmentForResult(StandingOrderDetailsFragment.newInstance(item), R.id.fragment_container)
    }

    fun openNewInoPayment() {
        Countly.sharedInstance().events().recordEvent("ForeignPaymentsLabelChosen")
        addFragment(NewPaymentFragment.newInstance(templateMode = CREATE_INO_PAYMENT), R.id.fragment_container)
    }

    /**
     * Reuses the earlier foreign payment, in its byte form, as the starting data for a new one.
     */
    fun repeatInoPayment(inoPayment: Api.InoPayment) {
        addFragment(NewPaymentFragment.newInstance(inoPayment.toByteArray(), REPEAT_INO_PAYMENT), R.id.fragment_container)
    }

    fun openInoPaymentCodesList() {
        addFragmentForResult(InoPaymentCodeListFragment.newInstance(), R.id.fragment_container)
    }

    fun openInoPaymentArchive() {
        addFragmentWithTag(InoArchivesListFragment.newInstance(), R.id.fragment_container, INO_PAYMENT_ARCHIVE)
    }

    fun openInoPaymentArchiveDetails(item: Api.InoPayment, archiveViewItem: InoArchiveViewItem) {
        addFragmentForResult(InoPaymentArchivesDetailsListFragment.newInstance(item, archiveViewItem), R.id.fragment_container)
    }

    fun openAvailableAccountsFragment(type: AccountType, cbsAccount: String = "", paymentType: String? = null) {
        addFragmentForResult(AvailableAccountsFragment.newInstance(type, cbsAccount, paymentType), R.id.fragment_container)
    }

    fun openAvailableTemplatesFragment(cbsAccount: String, currencyDr: String, paymentType: String? = null) {
        addFragmentForResult(AvailableAccountsAndTemplatesFragment.newInstance(cbsAccount, currencyDr, paymentType), R.id.fragment_container)
    }

    /**
     * Stores the raw response for later reads through paymentDetails, then builds the display list
     * via PaymentDetailsRepository. Only the list and the two flags go into the fragment's
     * arguments.
     */
    fun openPaymentDetailsFragment(item: Api.PaymentResp, isConversion: Boolean, paymentType: String? = null, fromTemplate: Boolean = false) {
        paymentDetailsResponse = item
        addFragmentForResult(
            PaymentDetailsFragment.newInstance(PaymentDetailsRepository.getPaymentDetailsListFromResponse(this, item, isConversion, paymentType), fromTemplate, paymentType),
                R.id.fragment_container
        )
    }

    fun openCurrencyConverterFragment() {
        addFragment(CurrencyConverterFragment.newInstance(), R.id.fragment_container)
    }

    fun openExchangeRateFragment() {
        addFragment(ExchangeRatesFragment.newInstance(), R.id.fragment_container)
    }

    fun openCalculatorsFragment() {
        addFragment(CalculatorsFragment.newInstance(), R.id.fragment_container)
    }

    /**
     * Without Google Play services the call does nothing, and no message is shown.
     */
    fun openMapsFragment() {
        if (RBBank.isGmsAvailable()) {
            addFragment(MapsFragment.newInstance(true), R.id.fragment_container)
        }
    }

    fun openMapFilterFragment(showBranch: Boolean, showAtm: Boolean) {
        addFragmentForResult(MapFilterFragment.newInstance(showBranch, showAtm), R.id.fragment_container)
    }

    fun openMapDetailsFragment(info: ByteArray, userCoordinates: DoubleArray?) {
        addFragmentForResult(MapDetailsFragment.newInstance(info, userCoordinates), R.id.fragment_container)
    }

    fun openBasicInfo() {
        addFragment(BasicInfoFragment.newInstance(), R.id.fragment_container)
    }

    fun openContactInfo() {
        addFragment(ContactFragment.newInstance(), R.id.fragment_container)
    }

    fun openPaymentTemplates() {
        addFragment(TemplatePaymentFragment.newInstance(), R.id.fragment_container)
    }

    fun openStandingOrderList() {
        addFragment(StandingOrderListFragment.newInstance(), R.id.fragment_container)
    }

    /**
     * Both pops are synchronous, so the fresh standing-order list is added on top of whatever is
     * left. Each pop on an empty stack just returns false.
     */
    fun finishStandingOrder() {
        supportFragmentManager.popBackStackImmediate()
        supportFragmentManager.popBackStackImmediate()
        openStandingOrderList()
    }

    fun openFAQ() {
        addFragment(FAQFragment.newInstance(), R.id.fragment_container)
    }

    fun openPaymentArchive() {
        addFragmentWithTag(PaymentArchiveFragment.newInstance(), R.id.fragment_container, "paymentArchive")
    }

    fun openPaymentArchiveDetails(item: Api.PaymentReq, archiveViewItem: ArchiveViewItem) {
        addFragmentForResult(PaymentArchivesDetailsListFragment.newInstance(item, archiveViewItem), R.id.fragment_container)
    }

    /**
     * Same two-pop pattern as finishStandingOrder, ending with a new payment archive under the
     * "paymentArchive" tag that loadMoreArchives expects.
     */
    fun finishArchiveCancellation() {
        supportFragmentManager.popBackStackImmediate()
        supportFragmentManager.popBackStackImmediate()
        openPaymentArchive()
    }

    /**
     * The cast needs the archive from openPaymentArchive to be attached. finishArchiveCancellation
     * re-adds it under the same tag.
     */
    fun loadMoreArchives() {
        (supportFragmentManager.findFragmentByTag("paymentArchive") as PaymentArchiveFragment).loadData()
    }

    /**
     * Relies on the INO_PAYMENT_ARCHIVE tag given in openInoPaymentArchive.
     */
    fun loadMoreInoArchives() {
        (supportFragmentManager.findFragmentByTag(INO_PAYMENT_ARCHIVE) as InoArchivesListFragment).loadData()
    }

    /**
     * Returns whichever response was stored last, by either the domestic or the fund
     * payment-details opener.
     */
    val paymentDetails: Api.PaymentResp
        get() = paymentDetailsResponse

    /**
     * P2pPaymentDetailsFragment takes no arguments, so it reads its data here. This throws if
     * openP2pPaymentDetailsFragment has not run first.
     */
    fun getP2pPaymentDetails(): P2pPaymentDetailsItem {
        return p2pPaymentDetailsResponse
    }
    
    /**
     * Selecting the home tab replaces the root fragment, which discards the pushed payment screens
     * before the rate-us check runs.
     */
    fun finishPayment() {
        openFragmentByPosition(1)
        showRateUsDialog()
    }

    fun goToDashboard() {
        openFragmentByPosition(1)
    }

    fun openSocialNetworkInfo() {
        addFragment(SocialNetworkFragment.newInstance(), R.id.fragment_container)
    }

    fun openOnboarding(isFromMenu: Boolean = false) {
        ActivityUtil.showIntroPage(this, isFromMenu)
    }

    /**
     * Only the exact value "UJP" opens a public-revenue payment. Any other value, including null,
     * opens a domestic one, and both paths then try the rate-us dialog.
     */
    fun redoPayment(paymentType: String? = null) {
        if (paymentType == "UJP") {
            openNewPublicRevenuePayment()
        } else {
            openNewPaymentFragment()
        }
        showRateUsDialog()
    }

    /**
     * Returns to the payments tab root, then tries the rate-us dialog.
     */
    fun redoPayments() {
        openFragmentByPosition(2)
        showRateUsDialog()
    }

    /**
     * Unlike the payment variants, returning to the profile tab does not offer the rate-us dialog.
     */
    fun redoProfile() {
        openFragmentByPosition(3)
    }

    fun openCRMDetails(item: Api.OCRMDetails) {
        addFragment(CRMOfferFragment.newInstance(CRMRepository.getCRMDetailsItem(item)), R.id.fragment_container)
    }

    fun openProductOffers() {
        // The event carries one segmentation entry, and MenuFragment is added on top rather than
        // as a tab root.
        Countly.sharedInstance().events().recordEvent("OnlineApplicationLabelChosen", mutableMapOf("OnlineApplicationLabelChosen" to "Postlogin"))
        addFragment(MenuFragment.newInstance(10, true), R.id.fragment_container)
    }

    fun openMessagesList() {
        ActivityUtil.openMobrixActivity(this)
    }

    fun openRAIA(name: String, surname: String, email: String) {
        ActivityUtil.openChatBrarotroActivity(this, name, surname, email)
    }

    fun openP2pAccountList() {
        addFragment(P2pPostLoginAccountListFragment.newInstance(), R.id.fragment_container)
    }

    fun openBecomeClientHelp() {
        addFragment(BecomeClientHelpFragment.newInstance(), R.id.fragment_container)
    }

    fun openFundDetails(fundType: String) {
        addFragment(FundDetailsFragment.newInstance(fundType), R.id.fragment_container)        
    }

    fun openFundTransactionsFragment(clientId: Long?, fundType: String) {
        addFragmentWithTagForResult(FundTransactionListFragment.newInstance(clientId, fundType), R.id.fragment_container, "fundTransactionListFragment")
    }

    fun openFundNewPaymentFragment(fundType: String) {
        addFragment(FundNewPaymentFragment.newInstance(fundType), R.id.fragment_container)
    }

    /**
     * Shares the paymentDetailsResponse field with the domestic flow, so paymentDetails returns
     * this fund response until the next payment-details open.
     */
    fun openFundPaymentDetailsFragment(item: Api.PaymentResp, paymentType: String) {
        paymentDetailsResponse = item
        addFragment(FundPaymentDetailsFragment.newInstance(item.payment.amount.toCurrency(), paymentType), R.id.fragment_container)
    }

    fun openSuccessfulPaymentFragment() {
        addFragment(FundSuccessfulPaymentFragment.newInstance(), R.id.fragment_container)
    }
    
    fun openP2pAccountRegistration(modeP2p: P2pAccountActionMode, phoneNumber: String?, accountForEdit: String?) {
        addFragment(P2pPostLoginAccountRegistrationFragment.newInstance(modeP2p, phoneNumber, accountForEdit), R.id.fragment_container)
    }

    fun openP2pOtpFragment(actionType: P2pActionType, userInfo: P2pUserInfo) {
        // A null sender asks Google Play services to offer SMS messages from any sender for user
        // consent. It is started before the OTP screen appears.
        SmsRetriever.getClient(this).startSmsUserConsent(null)
        addFragment(P2pOtpFragment.newInstance(actionType, userInfo), R.id.fragment_container)
    }

    fun openP2pSetupSuccessFragment(message: String, actionType: P2pActionType?) {
        // A null action type falls back to POST_LOGIN_ACTION_REGISTER, and the same fallback is
        // used by openP2pSetupFailedFragment.
        addFragment(P2pSetupResultFragment.newInstance(message, true, actionType ?: P2pActionType.POST_LOGIN_ACTION_REGISTER), R.id.fragment_container)
    }

    fun openP2pSetupFailedFragment(message: String, actionType: P2pActionType?) {
        addFragment(P2pSetupResultFragment.newInstance(message, false, actionType ?: P2pActionType.POST_LOGIN_ACTION_REGISTER), R.id.fragment_container)
    }

    /**
     * Two synchronous pops followed by onBackPressed remove three screens in all when the stack is
     * deep enough. If the pops empty the stack, onBackPressed instead starts the double-back toast
     * window.
     */
    fun finishP2pSuccessSetup() {
        supportFragmentManager.popBackStackImmediate()
        supportFragmentManager.popBackStackImmediate()
        onBackPressed()
    }

    /**
     * One pop plus onBackPressed removes two screens. The same caveat applies when the stack
     * becomes empty.
     */
    fun finishP2pDeleteSuccessSetup() {
        supportFragmentManager.popBackStackImmediate()
        onBackPressed()
    }

    fun finishP2pFailedSetup() {
        supportFragmentManager.popBackStackImmediate()
        onBackPressed()
    }

    fun openP2pNumberSelection() {
        addFragment(P2pNumberSelectionFragment.newInstance(), R.id.fragment_container)
    }

    fun openP2pWongNumberFragment(message: String) {
        addFragment(P2pSetupResultFragment.newInstance(message, false, P2pActionType.POST_LOGIN_ACTION_REGISTER, true), R.id.fragment_container)
    }

    fun openP2pNewPaymentFragment(name: String, number: String, crId: String) {
        addFragmentForResult(P2pNewPaymentFragment.newInstance(name, number, crId), R.id.fragment_container)
    }

    fun openP2pPaymentDetailsFragment(details: P2pPaymentDetailsItem) {
        // Stored before the fragment is added, so getP2pPaymentDetails has data by the time the
        // fragment reads it.
        p2pPaymentDetailsResponse = details
        addFragmentForResult(P2pPaymentDetailsFragment.newInstance(), R.id.fragment_container)
    }

    fun openP2pPaymentSuccessFragment() {
        addFragment(P2pSetupResultFragment.newInstance("", true, P2pActionType.ACTION_PAYMENT), R.id.fragment_container)
    }

    /**
     * Three pops and then onBackPressed unwind four screens from the success result. On a
     * shallower stack the final back press falls into the double-back exit logic.
     */
    fun finishP2pPaymentSuccess() {
        supportFragmentManager.popBackStackImmediate()
        supportFragmentManager.popBackStackImmediate()
        supportFragmentManager.popBackStackImmediate()
        onBackPressed()
    }

    fun openP2pContactsList() {
        addFragmentForResult(P2pContactsListFragment.newInstance(), R.id.fragment_container)
    }

    fun openProductInfo(type: ProductInfoFragment.ProductType, isPostLogin: Boolean) {
        addFragment(ProductInfoFragment.newInstance(type, isPostLogin), R.id.fragment_container)
    }

    fun openBlockAllCards(allBlocked: Boolean, clientId: String) {
        addFragment(BlockAllCardsFragment.newInstances(allBlocked, clientId), R.id.fragment_container)
    }

    fun openCardManager() {
        addFragment(CardManagerFragment.newInstance(), R.id.fragment_container)
    }

    fun openSelectedCard(selectedCard: CardInfoItem) {
        addFragment(BlockSelectedCardFragment.newInstances(selectedCard), R.id.fragment_container)
    }

    /**
     * The work runs in GlobalScope, which is not tied to this activity's lifecycle, so the call
     * returns at once and recording continues even after the activity finishes.
     */
    fun recordActivityPostLogin(activity: String, isError: Boolean, isBiometricAuth: Boolean, error: String = "") {
        GlobalScope.launch {
            val language = Prefs(this@PostLoginActivity).language
            // The biometric flag is reported as the label "Finger" or "PIN".
            val isFingerUsed = if (isBiometricAuth) "Finger" else "PIN"
            val valueError = if (isError) "" else error
            // The location client is passed only when Google Play services are available, and null
            // otherwise.
            val location = if (RBBank.isGmsAvailable()) gmsFusedLocationProviderClient else null
            recordActivity(activity, isError, language, isFingerUsed, valueError, location)
        }
    }

    /**
     * Shows the dialog at most once per stored value. The fixed string is saved before the dialog
     * appears, so any later call skips it, even if the dialog is dismissed.
     */
    private fun showRateUsDialog() {
        if (prefs.rateUsVersion != "2.3.0") {
            prefs.rateUsVersion = "2.3.0"
            val rateUSDialog = AlertDialog.Builder(this)
            rateUSDialog.initRateUsDialog({
                val i = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                try {
                    startActivity(i)
                } catch (e: Exception) {
                    Toast.makeText(this, getString(R.string.no_store_app), Toast.LENGTH_LONG).show()
                }
            })
            rateUSDialog.show()
        }
    }

    fun hideOnScreenKeyboard() {
        // When nothing has focus, currentFocus is null and a null window token is passed.
        val inputManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(this.currentFocus?.windowToken, 0)
    }

    /**
     * Reads the layout's current state first, so only an actual change of state calls expand or
     * collapse.
     */
    fun changeNavVisibility(visible: Boolean) {
        if (visible) {
            if(!findViewById<ExpandableLayout>(R.id.navigationLayout).isExpanded) findViewById<ExpandableLayout>(R.id.navigationLayout).expand()
        } else {
            if(findViewById<ExpandableLayout>(R.id.navigationLayout).isExpanded) findViewById<ExpandableLayout>(R.id.navigationLayout).collapse()
        }
    }

    /**
     * The tags must match between the add calls and the findFragmentByTag lookups, or the casts in
     * the filter and archive helpers fail.
     */
    companion object {
        const val CURRENT_TAB = "current_tab"
        const val PAYMENT_FILTER_FRAGMENT = "paymentFilterFragment"
        const val INO_PAYMENT_FILTER_FRAGMENT = "inoPaymentFilterFragment"
        const val INO_PAYMENT_ARCHIVE = "inoPaymentArchive"
    }

}
