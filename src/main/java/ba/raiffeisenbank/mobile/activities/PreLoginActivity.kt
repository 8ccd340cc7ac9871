/*
 * Hosts the screens a user reaches before signing in: a bottom navigation whose tabs swap the root
 * fragment in fragment_container, and public methods that put help, calculator, map, maintenance
 * and P2P screens on top of it. onCreate picks one of two layouts from the activation flag in
 * Prefs, wires that layout's tab listener, then selects a starting tab, which runs the listener.
 * currentIndex records the chosen tab and is saved, so a recreated activity reselects the same
 * tab. At creation, a maintenance request fills maintenanceStatus and maintenanceInfo, which
 * decide whether the location tab opens, and a version check may open a force-update screen.
 * onResume either hands over to the intro page or makes the main container visible.
 */
package ba.raiffeisenbank.mobile.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.messaging.center.common.BaseAppCompatActivity
import ba.raiffeisenbank.mobile.activities.common.RBBank
import ba.raiffeisenbank.mobile.extensions.addFragment
import ba.raiffeisenbank.mobile.extensions.addFragmentForResult
import ba.raiffeisenbank.mobile.extensions.replaceFragmentRoot
import ba.raiffeisenbank.mobile.fragments.help.AppLimitationsFragment
import ba.raiffeisenbank.mobile.fragments.help.FAQFragment
import ba.raiffeisenbank.mobile.fragments.help.HelpFragment
import ba.raiffeisenbank.mobile.fragments.help.HelpFragmentInfo
import ba.raiffeisenbank.mobile.fragments.help.LanguageInfoFragment
import ba.raiffeisenbank.mobile.fragments.help.LoginInfoFragment
import ba.raiffeisenbank.mobile.fragments.help.SecurityInfoFragment
import ba.raiffeisenbank.mobile.fragments.help.SettingsFragment
import ba.raiffeisenbank.mobile.fragments.help.TechnicalDetailsFragment
import ba.raiffeisenbank.mobile.fragments.more.BasicInfoFragment
import ba.raiffeisenbank.mobile.fragments.more.CalculatorsFragment
import ba.raiffeisenbank.mobile.fragments.more.ContactFragment
import ba.raiffeisenbank.mobile.fragments.more.CurrencyConverterFragment
import ba.raiffeisenbank.mobile.fragments.more.ExchangeRatesFragment
import ba.raiffeisenbank.mobile.fragments.more.SocialNetworkFragment
import ba.raiffeisenbank.mobile.fragments.navigation.MaintenanceFragment
import ba.raiffeisenbank.mobile.fragments.navigation.MapDetailsFragment
import ba.raiffeisenbank.mobile.fragments.navigation.MapFilterFragment
import ba.raiffeisenbank.mobile.fragments.navigation.MapsFragment
import ba.raiffeisenbank.mobile.fragments.navigation.MenuFragment
import ba.raiffeisenbank.mobile.fragments.navigation.ProductInfoFragment
import ba.raiffeisenbank.mobile.fragments.navigation.ProductInfoWebViewFragment
import ba.raiffeisenbank.mobile.fragments.navigation.RegisterFragment
import ba.raiffeisenbank.mobile.fragments.payment.p2p.P2pMenuPreloginFragment
import ba.raiffeisenbank.mobile.fragments.payment.p2p.P2pOtpFragment
import ba.raiffeisenbank.mobile.fragments.payment.p2p.P2pPreLoginDeleteFragment
import ba.raiffeisenbank.mobile.fragments.payment.p2p.P2pPreLoginEditFragment
import ba.raiffeisenbank.mobile.fragments.payment.p2p.P2pPreLoginRegistrationFragment
import ba.raiffeisenbank.mobile.fragments.payment.p2p.P2pSetupResultFragment
import ba.raiffeisenbank.mobile.models.AppVersionCheckItem
import ba.raiffeisenbank.mobile.models.MaintenanceInfoItem
import ba.raiffeisenbank.mobile.models.MaintenanceStatus
import ba.raiffeisenbank.mobile.models.MenuAdapterItem
import ba.raiffeisenbank.mobile.models.P2pActionType
import ba.raiffeisenbank.mobile.models.P2pUserInfo
import ba.raiffeisenbank.mobile.models.UpdateUrgency
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import ba.raiffeisenbank.mobile.network.more.MaintenanceInfoRepository
import ba.raiffeisenbank.mobile.utils.ActivityUtil
import ba.raiffeisenbank.mobile.utils.Prefs
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.material.bottomnavigation.BottomNavigationView
import ly.count.android.sdk.Countly
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * Only the two bottom-navigation setups use replaceFragmentRoot. Every public open method puts its
 * screen into the same fragment_container through addFragment or addFragmentForResult.
 */
class PreLoginActivity : BaseAppCompatActivity() {

    companion object {
        /**
         * Bundle key under which onSaveInstanceState stores currentIndex and onCreate reads it
         * back.
         */
        const val CURRENT_TAB = "current_tab"
    }

    /**
     * Assigned by whichever layout method onCreate runs. Both branches set it before any use.
     */
    private lateinit var bottomNav: BottomNavigationView
    /**
     * Root fragment last given to a tab. When GMS is unavailable, the location tab leaves this
     * unchanged, so it shows this fragment again.
     */
    private lateinit var fragment: Fragment
    /**
     * Created on first access, which happens in onCreate after super.onCreate has run.
     */
    private val prefs: Prefs by lazy { Prefs(this) }
    /**
     * True during the two seconds after a first back press made while the fragment back stack is
     * empty.
     */
    private var doubleBackToExit = false
    /**
     * Tab number 1 to 4, using the same numbering as openFragmentByPosition. It stays 0 until a
     * tab listener runs, and a saved 0 selects no tab on restore.
     */
    private var currentIndex = 0
    private var maintenanceInfo: String? = null
    /**
     * Stays NO_MAINTENANCE until the maintenance request answers with a non-null item, so the
     * location tab opens normally until then.
     */
    private var maintenanceStatus = MaintenanceStatus.NO_MAINTENANCE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The splash shows over the launcher when the user starts the app, not when the process
        // starts for a push or a broadcast.
        if (savedInstanceState == null && intent.hasCategory(Intent.CATEGORY_LAUNCHER))
            ActivityUtil.openSplashScreen(this)

        // finish() only marks the activity to close. The rest of onCreate still runs, including
        // layout setup and both network requests.
        if (RBBank.isRooted())
            finish()

        // The activation flag picks both the layout and the set of tab ids the listener handles.
        if (prefs.isActivationComplete)
            loginBottomNavigation()
        else
            activationBottomNavigation()

        // Restored state takes priority over the intent extra. A fresh start without
        // "fragment_position" opens tab 1. For example, a fresh start with extra 3 selects
        // navigation_products, which records the analytics event and sets currentIndex to 3.
        val position = if (savedInstanceState != null) savedInstanceState.getInt(CURRENT_TAB)
        else intent.getIntExtra("fragment_position", 1)

        // The flag passed here must match the layout chosen above. Position 1 selects
        // navigation_login in one layout and navigation_activation in the other.
        if (prefs.isActivationComplete)
            openFragmentByPosition(true, position)
        else
            openFragmentByPosition(false, position)

        // Asynchronous. Until its callback arrives, getMaintenanceInfo returns null and the
        // location tab is allowed.
        getMaintenanceStatus()
        // The other start-up check: a mandatory update replaces this screen.
        checkAppVersion()
    }

    /**
     * Sets up the layout for users who have completed activation. Its listener maps the four tab
     * ids to root fragments and currentIndex values 1 to 4.
     */
    private fun loginBottomNavigation() {
        setContentView(R.layout.activity_pre_login)
        bottomNav = findViewById(R.id.navigation)
        fragment = RegisterFragment.newInstance()
        // The register fragment is shown at once, before any tab is selected, so the container is
        // never empty.
        replaceFragmentRoot(this, fragment, R.id.fragment_container)

        // Returning true marks the tapped tab as selected. Returning false leaves the previously
        // selected tab highlighted.
        bottomNav.setOnItemSelectedListener {
            when (it.itemId) {
                R.id.navigation_location -> {
                    // A null maintenance message means no maintenance, so the map may open.
                    // Otherwise the tab stays unselected and the maintenance screen is opened on
                    // top.
                    return@setOnItemSelectedListener if (getMaintenanceInfo() == null) {
                        // Without GMS, fragment keeps its previous value, and the replace call
                        // below shows that fragment again under the location tab.
                        if (RBBank.isGmsAvailable()) {
                            fragment = MapsFragment.newInstance()
                        }
                        replaceFragmentRoot(this, fragment, R.id.fragment_container)
                        currentIndex = 2
                        true
                    } else {
                        openMaintenanceFragment()
                        false
                    }
                }
                R.id.navigation_login -> {
                    fragment = RegisterFragment.newInstance()
                    replaceFragmentRoot(this, fragment, R.id.fragment_container)
                    currentIndex = 1
                    true
                }
                R.id.navigation_products -> {
                    // Recorded on every selection of this tab, including one made from code by
                    // openFragmentByPosition.
                    Countly.sharedInstance().events().recordEvent(
                        "OnlineApplicationLabelChosen",
                        mutableMapOf<String, Any>(
                            "OnlineApplicationLabelChosen" to "Prelogin"
                        )
                    )

                    // The argument to newInstance is the only difference between the products and
                    // more tabs.
                    fragment = MenuFragment.newInstance(2)
                    replaceFragmentRoot(this, fragment, R.id.fragment_container)
                    currentIndex = 3
                    true
                }
                R.id.navigation_more -> {
                    fragment = MenuFragment.newInstance(4)
                    replaceFragmentRoot(this, fragment, R.id.fragment_container)
                    currentIndex = 4
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Sets up the layout for users who have not completed activation. It mirrors
     * loginBottomNavigation, except that tab 1 is navigation_activation in the activation layout.
     */
    private fun activationBottomNavigation() {
        setContentView(R.layout.activity_activation)
        bottomNav = findViewById(R.id.navigation)
        fragment = RegisterFragment.newInstance()
        replaceFragmentRoot(this, fragment, R.id.fragment_container)

        bottomNav.setOnItemSelectedListener {
            when (it.itemId) {
                R.id.navigation_activation -> {
                    fragment = RegisterFragment.newInstance()
                    replaceFragmentRoot(this, fragment, R.id.fragment_container)
                    currentIndex = 1
                    true
                }
                R.id.navigation_location -> {
                    // Uses the same maintenance gate and GMS fallback as the location branch in
                    // loginBottomNavigation.
                    return@setOnItemSelectedListener if (getMaintenanceInfo() == null) {
                        if (RBBank.isGmsAvailable()) {
                            fragment = MapsFragment.newInstance()
                        }
                        replaceFragmentRoot(this, fragment, R.id.fragment_container)
                        currentIndex = 2
                        true
                    } else {
                        openMaintenanceFragment()
                        false
                    }
                }
                R.id.navigation_products -> {
                    Countly.sharedInstance().events().recordEvent(
                        "OnlineApplicationLabelChosen",
                        mutableMapOf<String, Any>(
                            "OnlineApplicationLabelChosen" to "Prelogin"
                        )
                    )

                    fragment = MenuFragment.newInstance(2)
                    replaceFragmentRoot(this, fragment, R.id.fragment_container)
                    currentIndex = 3
                    true
                }
                R.id.navigation_more -> {
                    fragment = MenuFragment.newInstance(4)
                    replaceFragmentRoot(this, fragment, R.id.fragment_container)
                    currentIndex = 4
                    true
                }
                else -> false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // When the intro flag is set, the pre-intro page is opened and this activity is closed
        // instead of being revealed.
        if (prefs.getShowIntro()) {
            ActivityUtil.showPreIntroPage(this)
            finish()
        } else {
            // Runs on every resume, so the container is made visible again after returning from
            // other activities.
            showPreLoginScreen()
        }
    }

    override fun onBackPressed() {
        // With fragments on the back stack, back goes straight to the dispatcher. The double-press
        // rule applies only at the root screen.
        if (supportFragmentManager.backStackEntryCount == 0) {
            // A second back press within two seconds leaves the screen
            if (doubleBackToExit) {
                onBackPressedDispatcher.onBackPressed()
            } else {
                doubleBackToExit = true
                Toast.makeText(this, getString(R.string.press_back_again), Toast.LENGTH_SHORT)
                    .show()
                // Clears the flag 2000 ms later on the main thread. Example: presses at 0 s and
                // 1.5 s leave the screen, while presses at 0 s and 2.5 s show the toast twice.
                Handler(Looper.getMainLooper()).postDelayed({ doubleBackToExit = false }, 2000)
            }
        } else
            onBackPressedDispatcher.onBackPressed()
    }

    private fun showPreLoginScreen() {
        findViewById<ConstraintLayout>(R.id.container).visibility = View.VISIBLE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written before super so the value goes into the same bundle that onCreate reads.
        outState.putInt(CURRENT_TAB, currentIndex)
        super.onSaveInstanceState(outState)
    }

    /**
     * Maps a tab number to a menu id and selects it, which runs the listener set up by the layout
     * method. Positions other than 1 to 4 leave the selection unchanged.
     */
    private fun openFragmentByPosition(login: Boolean = false, position: Int) {
        when (position) {
            1 -> {
                if (login)
                    // The safe call makes this do nothing if the layout has no navigation view.
                    findViewById<BottomNavigationView>(R.id.navigation)?.selectedItemId =
                        R.id.navigation_login
                else
                    findViewById<BottomNavigationView>(R.id.navigation)?.selectedItemId =
                        R.id.navigation_activation
            }
            2 -> {
                findViewById<BottomNavigationView>(R.id.navigation)?.selectedItemId =
                    R.id.navigation_location
            }
            3 -> {
                findViewById<BottomNavigationView>(R.id.navigation)?.selectedItemId =
                    R.id.navigation_products
            }
            4 ->
                findViewById<BottomNavigationView>(R.id.navigation)?.selectedItemId =
                    R.id.navigation_more
        }

    }

    /**
     * The url and title are passed unchanged to the web view screen, which is stacked on the
     * current tab.
     */
    fun openProductInfoWebViewFragment(url: String, title: String) {
        addFragment(this, ProductInfoWebViewFragment.start(url, title), R.id.fragment_container)
    }

    private fun getMaintenanceStatus() {
        // The result arrives through the callback, possibly after the user has already switched
        // tabs.
        MaintenanceInfoRepository.getMaintenanceInfo(
            this,
            object : RepositoryCallback<MaintenanceInfoItem> {
                override fun callback(items: MaintenanceInfoItem?) {
                    // A null answer is forwarded too. updateMaintenanceStatus ignores it and keeps
                    // the current state.
                    updateMaintenanceStatus(items)
                }
            })
    }

    private fun checkAppVersion() {
        MaintenanceInfoRepository.checkAppVersion(object : RepositoryCallback<AppVersionCheckItem> {
            override fun callback(items: AppVersionCheckItem?) {
                if (items != null) {
                    // Only the mandatory urgency opens the force-update screen. A null answer or
                    // any other urgency leaves this screen as it is.
                    if (items.updateUrgency == UpdateUrgency.URGENCY_MANDATORY)
                        ActivityUtil.openForceUpdateActivity(
                            this@PreLoginActivity,
                            items.updateMessage
                        )
                }
            }
        })
    }

    fun updateMaintenanceStatus(maintenanceInfoItem: MaintenanceInfoItem?) {
        // A null item leaves both fields unchanged, so a failed request keeps the default
        // NO_MAINTENANCE.
        if (maintenanceInfoItem != null) {
            maintenanceStatus = maintenanceInfoItem.maintenanceStatus
            maintenanceInfo = maintenanceInfoItem.maintenanceMessage
        }
    }

    /**
     * Returns null when there is no maintenance. Otherwise it returns the server message, or the
     * default string when that message is null. The location tabs use the null or non-null result
     * as their gate.
     */
    fun getMaintenanceInfo(): String? {
        return if (maintenanceStatus != MaintenanceStatus.NO_MAINTENANCE) {
            maintenanceInfo ?: getString(R.string.maintenance_info_default)
        } else
            null
    }

    fun setHelpFragment() {
        addFragment(this, HelpFragment(), R.id.fragment_container)
    }

    fun setHelpInfoFragment(item: MenuAdapterItem) {
        addFragment(this, HelpFragmentInfo.newInstance(item), R.id.fragment_container)
    }

    fun openCurrencyConverterFragment() {
        addFragment(this, CurrencyConverterFragment.newInstance(), R.id.fragment_container)
    }

    fun openExchangeRateFragment() {
        addFragment(this, ExchangeRatesFragment.newInstance(), R.id.fragment_container)
    }

    fun openCalculatorsFragment() {
        addFragment(this, CalculatorsFragment.newInstance(), R.id.fragment_container)
    }

    fun openBasicInfo() {
        addFragment(this, BasicInfoFragment.newInstance(), R.id.fragment_container)
    }

    fun openSettings() {
        addFragment(this, SettingsFragment.newInstance(), R.id.fragment_container)
    }

    fun openTechnicalDetails() {
        addFragment(this, TechnicalDetailsFragment.newInstance(), R.id.fragment_container)
    }

    fun openLanguageInfo() {
        addFragment(this, LanguageInfoFragment.newInstance(), R.id.fragment_container)
    }

    fun openLoginInfo() {
        addFragment(this, LoginInfoFragment.newInstance(), R.id.fragment_container)
    }

    fun openAppLimitationInfo() {
        addFragment(this, AppLimitationsFragment.newInstance(), R.id.fragment_container)
    }

    fun openSecurityInfo() {
        addFragment(this, SecurityInfoFragment.newInstance(), R.id.fragment_container)
    }

    fun openContactInfo() {
        addFragment(this, ContactFragment.newInstance(), R.id.fragment_container)
    }

    fun openSocialNetworkInfo() {
        addFragment(this, SocialNetworkFragment.newInstance(), R.id.fragment_container)
    }

    fun openProductInfo(type: ProductInfoFragment.ProductType, isPostLogin: Boolean) {
        addFragment(
            this,
            ProductInfoFragment.newInstance(type, isPostLogin),
            R.id.fragment_container
        )
    }

    /**
     * The branch and ATM visibility flags are passed to the filter screen, which is opened with
     * the for-result helper.
     */
    fun openMapFilterFragment(showBranch: Boolean, showAtm: Boolean) {
        addFragmentForResult(
            this,
            MapFilterFragment.newInstance(showBranch, showAtm),
            R.id.fragment_container
        )
    }

    /**
     * The raw info bytes and the optional user coordinates are passed unchanged to the details
     * screen.
     */
    fun openMapDetailsFragment(info: ByteArray, userCoordinates: DoubleArray?) {
        addFragmentForResult(
            this,
            MapDetailsFragment.newInstance(info, userCoordinates),
            R.id.fragment_container
        )
    }

    fun openMaintenanceFragment() {
        // When no maintenance is active this is null, and the fragment receives an empty string
        // instead.
        val mInfo = getMaintenanceInfo()
        addFragmentForResult(
            this,
            MaintenanceFragment.newInstance(mInfo ?: ""),
            R.id.fragment_container
        )
    }

    /**
     * The P2P pre-login screens below are each stacked with addFragment on top of the current tab.
     */
    fun openP2pMenuFragment() {
        addFragment(this, P2pMenuPreloginFragment.newInstance(), R.id.fragment_container)
    }

    fun openP2pRegistrationFragment() {
        addFragment(this, P2pPreLoginRegistrationFragment.newInstance(), R.id.fragment_container)
    }

    fun openP2pEditFragment() {
        addFragment(this, P2pPreLoginEditFragment.newInstance(), R.id.fragment_container)
    }

    fun openP2pDeleteFragment() {
        addFragment(this, P2pPreLoginDeleteFragment.newInstance(), R.id.fragment_container)
    }

    fun openP2pOtpFragment(actionType: P2pActionType, userInfo: P2pUserInfo) {
        // Starts SMS User Consent listening before the OTP screen appears. Passing a null sender
        // means messages are not filtered by sender.
        SmsRetriever.getClient(this).startSmsUserConsent(null)
        addFragment(
            this,
            P2pOtpFragment.newInstance(actionType, userInfo),
            R.id.fragment_container
        )
    }

    /**
     * A null actionType falls back to PRE_LOGIN_ACTION_REGISTER. The true argument marks the
     * result screen as a success.
     */
    fun openP2pSetupSuccessFragment(message: String, actionType: P2pActionType?) {
        addFragment(
            this,
            P2pSetupResultFragment.newInstance(
                message,
                true,
                actionType ?: P2pActionType.PRE_LOGIN_ACTION_REGISTER
            ),
            R.id.fragment_container
        )
    }

    /**
     * Uses the same fallback as the success screen, with false marking the setup as failed.
     */
    fun openP2pSetupFailedFragment(message: String, actionType: P2pActionType?) {
        addFragment(
            this,
            P2pSetupResultFragment.newInstance(
                message,
                false,
                actionType ?: P2pActionType.PRE_LOGIN_ACTION_REGISTER
            ),
            R.id.fragment_container
        )
    }

    /**
     * Pops up to three back-stack entries immediately, then sends one more back press through the
     * dispatcher. popBackStackImmediate does nothing and returns false on an empty stack, so a
     * shorter stack is simply popped fewer times.
     */
    fun finishP2pSuccessSetup() {
        supportFragmentManager.popBackStackImmediate()
        supportFragmentManager.popBackStackImmediate()
        supportFragmentManager.popBackStackImmediate()
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Pops only one entry before the extra back press, compared with three on the success path.
     */
    fun finishP2pFailedSetup() {
        supportFragmentManager.popBackStackImmediate()
        onBackPressedDispatcher.onBackPressed()
    }

    fun openFAQ() {
        addFragment(this, FAQFragment.newInstance(), R.id.fragment_container)
    }

    /**
     * The flag is passed to the intro page and defaults to false when the caller omits it.
     */
    fun openOnboarding(isFromMenu: Boolean = false) {
        ActivityUtil.showIntroPage(this, isFromMenu)
    }

    // The fragment helpers are extensions of the activity; here they are called with it first.
    private fun replaceFragmentRoot(activity: AppCompatActivity, fragment: Fragment, frameId: Int) = activity.replaceFragmentRoot(fragment, frameId)
    private fun addFragment(activity: AppCompatActivity, fragment: Fragment, frameId: Int) = activity.addFragment(fragment, frameId)
    private fun addFragmentForResult(activity: AppCompatActivity, fragment: Fragment, frameId: Int) = activity.addFragmentForResult(fragment, frameId)

    /**
     * Expands or collapses the ExpandableLayout that wraps the navigation, calling expand or
     * collapse only when the current state differs from the requested one.
     */
    fun changeNavVisibility(visible: Boolean) {
        if (visible) {

            if (!findViewById<ExpandableLayout>(R.id.navigationLayout).isExpanded) {
                findViewById<ExpandableLayout>(R.id.navigationLayout).expand()
            }
        } else {
            if (findViewById<ExpandableLayout>(R.id.navigationLayout).isExpanded) {
                findViewById<ExpandableLayout>(R.id.navigationLayout).collapse()
            }
        }
    }
}
