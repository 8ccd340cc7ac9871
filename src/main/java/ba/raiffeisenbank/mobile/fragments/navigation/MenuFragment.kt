/*
 * Shows a scrollable menu whose title and rows come from MenuRepository for the integer menu type
 * passed in the fragment arguments. onCreate reads the arguments, then onCreateView inflates the
 * layout, runs initValues to build the list, and runs initListeners to wire row taps.
 * initListeners must follow initValues because it uses the adapter that initValues creates. Text
 * rows call a navigation method on the host activity, picked by the row id. Switch rows store a
 * language or theme choice in Prefs and reload the activity so the same menu reopens.
 */
package ba.raiffeisenbank.mobile.fragments.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.activities.PreLoginActivity
import ba.raiffeisenbank.mobile.adapters.menu.MenuAdapter
import ba.raiffeisenbank.mobile.adapters.menu.decorator.HeaderItemDecoration
import ba.raiffeisenbank.mobile.adapters.menu.decorator.StickyHeaderInterface
import ba.raiffeisenbank.mobile.adapters.menu.events.OnSwitchItemClickListener
import ba.raiffeisenbank.mobile.adapters.menu.events.OnTextItemClickListener
import ba.raiffeisenbank.mobile.models.MenuAdapterItem
import ba.raiffeisenbank.mobile.network.APIClient
import ba.raiffeisenbank.mobile.network.menu.MenuRepository
import ba.raiffeisenbank.mobile.utils.ActivityUtil
import ba.raiffeisenbank.mobile.utils.Prefs
import ba.raiffeisenbank.mobile.utils.recordCountlyEvent
import kotlinx.android.synthetic.main.fragment_menu.view.*

class MenuFragment : Fragment(), View.OnClickListener {

    // Assigned only in initValues; any use before onCreateView has run throws
    // UninitializedPropertyAccessException.
    private lateinit var adapter: MenuAdapter
    private lateinit var itemView: View
    // Stays -1 when the fragment has no arguments. It is passed unchanged to MenuRepository and to
    // ActivityUtil.reload, so the reloaded screen gets the same menu type.
    private var typeOfMenu: Int? = -1
    // Set from the arguments; when true, initValues shows the back image.
    private var showBack: Boolean = false

    // Built on first use and null if the fragment had no context at that moment. Every access
    // below is a safe call, so a null here skips the write.
    private val prefs: Prefs? by lazy {
        context?.let { Prefs(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments are present only when the fragment was created through newInstance; otherwise
        // both fields keep their defaults.
        arguments?.let {
            typeOfMenu = arguments?.getInt(menuType)
            showBack = arguments?.getBoolean(backEnabled) ?: false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false for attachToRoot leaves attaching the view to the fragment manager.
        itemView = inflater.inflate(R.layout.fragment_menu, container, false)
        initValues()
        initListeners()

        return itemView
    }

    private fun initValues() {

        // The same menu type selects both the data here and, further down, whether sticky headers
        // are used.
        val data = MenuRepository.getData(itemView.context, typeOfMenu)
        itemView.tvHeader.text = data.title
        // The back image's visibility is changed only when showBack is true; otherwise it keeps
        // the layout's own setting. This fragment is its click listener, and onClick checks which
        // view was tapped.
        if (showBack) {
            itemView.imgBack.visibility = View.VISIBLE
            itemView.imgBack.setOnClickListener(this)
        }

        adapter = MenuAdapter(data.listItems)
        itemView.rvContainer.layoutManager = LinearLayoutManager(context)
        itemView.rvContainer.adapter = adapter

        // The cast requires MenuAdapter to implement StickyHeaderInterface, so the decoration can
        // ask the adapter which rows are headers.
        if (MenuRepository.isStickyListHeaderEnabled(typeOfMenu)) {
            itemView.rvContainer.addItemDecoration(
                HeaderItemDecoration(
                    itemView.rvContainer,
                    adapter as StickyHeaderInterface
                )
            )
        }
    }

    private fun initListeners() {
        // Each branch casts the host activity to the type for its group: PreLoginActivity for the
        // first group and PostLoginActivity for the second. A menu must therefore be shown inside
        // the activity that matches its ids. An id with no branch does nothing.
        adapter.setTextItemListener(object : OnTextItemClickListener {
            override fun onItemClickListener(item: MenuAdapterItem) {
                when (item.id) {

                    //PreLogin
                    10 -> (activity as PreLoginActivity).openProductInfo(ProductInfoFragment.ProductType.LOANS, false)
                    // In the pre-login group the second argument to openProductInfo is always
                    // false. The post-login branches for the same product types pass true.
                    11 -> (activity as PreLoginActivity).openProductInfo(ProductInfoFragment.ProductType.CREDIT_CARDS, false)
                    12 -> (activity as PreLoginActivity).openProductInfo(ProductInfoFragment.ProductType.DIGITAL_SERVICES, false)
                    96 -> (activity as PreLoginActivity).openProductInfo(
                        ProductInfoFragment.ProductType.DEBIT_ACCOUNT,
                        false
                    )
                    97 -> (activity as PreLoginActivity).openProductInfo(ProductInfoFragment.ProductType.PACKAGES, false)
                    98 -> (activity as PreLoginActivity).openProductInfo(ProductInfoFragment.ProductType.SAVINGS, false)
                    99 -> (activity as PreLoginActivity).openProductInfo(ProductInfoFragment.ProductType.INSURANCE, false)
                    100 -> (activity as PreLoginActivity).openProductInfo(ProductInfoFragment.ProductType.LEASING, false)
                    101 -> {
                        // The analytics event is recorded before the screen opens. Pre-login and
                        // post-login versions of the same action use separate event names, for
                        // example ViewCalculatorsPreLogin here and ViewCalculatorsPostLogin for id
                        // 34.
                        recordCountlyEvent("ViewCalculatorsPreLogin")
                        (activity as PreLoginActivity).openCalculatorsFragment()
                    }
                    102 -> {
                        recordCountlyEvent("ViewCurrencyCalculatorPreLogin")
                        (activity as PreLoginActivity).openCurrencyConverterFragment()
                    }
                    103 -> {
                        recordCountlyEvent("ViewExchangeRatesPreLogin")
                        (activity as PreLoginActivity).openExchangeRateFragment()
                    }
                    119 -> (activity as PreLoginActivity).openContactInfo()
                    120 -> (activity as PreLoginActivity).openSocialNetworkInfo()
                    126 -> (activity as PreLoginActivity).openFAQ()
                    128 -> (activity as PreLoginActivity).openP2pMenuFragment()
                    113 -> (activity as PreLoginActivity).openBasicInfo()
                    // Both onboarding ids, 109 here and 90 after login, pass true.
                    109 -> (activity as PreLoginActivity).openOnboarding(true)
                    93 -> (activity as PreLoginActivity).openProductInfo(
                        ProductInfoFragment.ProductType.IKES,
                        false
                    )

                    //PostLogin
                    115 -> (activity as PostLoginActivity).openNewPublicRevenuePayment()
                    63 -> (activity as PostLoginActivity).openNewInoPayment()
                    72 -> (activity as PostLoginActivity).openPaymentTemplates()
                    71 -> (activity as PostLoginActivity).openPaymentArchive()
                    131 -> (activity as PostLoginActivity).openInoPaymentArchive()
                    62 -> (activity as PostLoginActivity).openNewPaymentFragment()
                    130 -> (activity as PostLoginActivity).openNewStandingOrder()
                    90 -> (activity as PostLoginActivity).openOnboarding(true)
                    // Post-login branches pass true to openProductInfo, unlike the matching
                    // pre-login ids. For example, LOANS is opened with id 10 and false before
                    // login, and with id 135 and true after.
                    124 -> (activity as PostLoginActivity).openProductInfo(
                        ProductInfoFragment.ProductType.IKES,
                        true
                    )
                    123 -> (activity as PostLoginActivity).openSocialNetworkInfo()
                    95 -> (activity as PostLoginActivity).openBasicInfo()
                    125 -> (activity as PostLoginActivity).openStandingOrderList()
                    133 -> (activity as PostLoginActivity).openProductInfo(
                        ProductInfoFragment.ProductType.DEBIT_ACCOUNT,
                        true
                    )
                    134 -> (activity as PostLoginActivity).openProductInfo(
                        ProductInfoFragment.ProductType.CREDIT_CARDS,
                        true
                    )
                    135 -> (activity as PostLoginActivity).openProductInfo(
                        ProductInfoFragment.ProductType.LOANS,
                        true
                    )
                    136 -> (activity as PostLoginActivity).openProductInfo(
                        ProductInfoFragment.ProductType.PACKAGES,
                        true
                    )
                    137 -> (activity as PostLoginActivity).openProductInfo(
                        ProductInfoFragment.ProductType.DIGITAL_SERVICES,
                        true
                    )
                    138 -> (activity as PostLoginActivity).openProductInfo(
                        ProductInfoFragment.ProductType.SAVINGS,
                        true
                    )
                    139 -> (activity as PostLoginActivity).openProductInfo(
                        ProductInfoFragment.ProductType.INSURANCE,
                        true
                    )
                    140 -> (activity as PostLoginActivity).openProductInfo(
                        ProductInfoFragment.ProductType.LEASING,
                        true
                    )
                    122 -> (activity as PostLoginActivity).openContactInfo()
                    121 -> (activity as PostLoginActivity).openFAQ()
                    // The post-login analytics branches follow the same order as the pre-login
                    // ones: record the named event, then open the screen.
                    32 -> {
                        recordCountlyEvent("GeoLocationsPostLogin")
                        (activity as PostLoginActivity).openMapsFragment()
                    }
                    38 -> {
                        recordCountlyEvent("ViewExchangeRatesPostLogin")
                        (activity as PostLoginActivity).openExchangeRateFragment()
                    }
                    37 -> {
                        recordCountlyEvent("ViewCurrencyCalculatorPostLogin")
                        (activity as PostLoginActivity).openCurrencyConverterFragment()
                    }
                    34 -> {
                        recordCountlyEvent("ViewCalculatorsPostLogin")
                        (activity as PostLoginActivity).openCalculatorsFragment()
                    }
                    84 -> {
                        // Choosing the P2P label logs P2PLabelChosen before the number selection
                        // screen opens.
                        recordCountlyEvent("P2PLabelChosen")
                        (activity as PostLoginActivity).openP2pNumberSelection()
                    }
                }
            }
        })

        adapter.setSwitchItemListener(object : OnSwitchItemClickListener {
            // Switch rows report the new switch state through item.switchButton. Only ids 23 and
            // 24 react.
            override fun onSwitchItemClickListener(item: MenuAdapterItem) {
                when (item.id) {
                    // For language, 23
                    23 -> {
                        // A switch turned on stores "en" and a switch turned off stores "bs". The
                        // stored value is read back to choose the API code: "en" sends "eng", and
                        // anything else sends "ba".
                        prefs?.language = if (item.switchButton) "en" else "bs"
                        if (prefs?.language == "en") {
                            APIClient.setLanguage("eng")
                        } else {
                            APIClient.setLanguage("ba")
                        }
                        // Reloading with typeOfMenu rebuilds the activity so the new language
                        // strings show, with the same menu type.
                        ActivityUtil.reload(activity, typeOfMenu)
                    }
                    24 -> {
                        // The style resource id is stored rather than applied here, so the
                        // activity is reloaded below to pick up the new theme.
                        prefs?.colorTheme =
                            if (item.switchButton) R.style.AppThemeBlack else R.style.AppTheme
                        ActivityUtil.reload(activity, typeOfMenu)
                    }
                }
            }
        })
    }

    // This fragment is set as click listener only on imgBack, but the view check keeps other views
    // from triggering a back navigation.
    override fun onClick(view: View) {
        if (view == itemView.imgBack) {
            // Going through the back-press dispatcher lets any registered back callbacks run
            // before the default back behavior.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    companion object {

        /**
         * The argument keys are private, so newInstance is the only code here that writes them and
         * onCreate is the only code that reads them.
         */
        private const val menuType = "menuType"
        private const val backEnabled = "backEnabled"

        /**
         * showBack defaults to false, so callers that pass only a menu type get no back image.
         */
        fun newInstance(typeOfMenu: Int, showBack: Boolean = false): MenuFragment {
            val fragmentMenu = MenuFragment()
            val args = Bundle()
            args.putInt(menuType, typeOfMenu)
            args.putBoolean(backEnabled, showBack)

            fragmentMenu.arguments = args
            return fragmentMenu
        }
    }
}
