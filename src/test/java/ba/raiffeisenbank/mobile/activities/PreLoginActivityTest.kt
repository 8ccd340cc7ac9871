/*
 * These tests build PreLoginActivity on their own, without the AppFlowTest base, and keep private
 * copies of its idle, waitFor and follow helpers. setUp sets the data directory, logs out, turns
 * the intro off, picks English and snapshots the bank's settings. A test may change those settings
 * through bankConf, and tearDown writes the snapshot back and clears maintenance. Menu rows are
 * found by looking up an item id's position in the MenuRepository data for a menu type, then
 * laying out the list so that row's view exists.
 */
package ba.raiffeisenbank.mobile.activities

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.common.ForceUpdateActivity
import ba.raiffeisenbank.mobile.activities.common.RBBank
import ba.raiffeisenbank.mobile.fragments.help.HelpFragment
import ba.raiffeisenbank.mobile.fragments.navigation.MaintenanceFragment
import ba.raiffeisenbank.mobile.fragments.navigation.MenuFragment
import ba.raiffeisenbank.mobile.fragments.navigation.RegisterFragment
import ba.raiffeisenbank.mobile.fragments.row
import ba.raiffeisenbank.mobile.network.menu.MenuRepository
import ba.raiffeisenbank.mobile.utils.AuthStatePrefs
import ba.raiffeisenbank.mobile.utils.Prefs
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import java.util.Properties
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.syrorix.Bank

/**
 * The pre-login screen as the launcher opens it: first-run intro, tabs, help, maintenance,
 * forced update and the language switch, against the native core's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RBBank::class)
class PreLoginActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A new Prefs is made on each access, and it reads the application's stored values.
     */
    private val prefs get() = Prefs(app)

    /** The stand-in's seeded bank settings (maintenance, versions); restored after each test. */
    private val bankConf: Properties
        get() = Bank::class.java.getDeclaredField("conf").apply { isAccessible = true }.get(Bank.get()) as Properties
    private lateinit var savedConf: Properties

    @Before
    fun setUp() {
        // The data directory is set before any activity is built; it is the same directory
        // AppFlowTest uses.
        RBBank.dbPath = File("target/syrorix-test").absolutePath
        AuthStatePrefs.logout()
        // With the intro on, preLogin() would finish and hand over to PreIntroActivity; only the
        // first-run test turns it on.
        prefs.setShowIntro(false)
        // The tests start in English, and the language switch test expects the other language,
        // "bs".
        prefs.language = "en"
        // A copy is kept because the live object is edited by the tests; tearDown puts its entries
        // back with putAll.
        savedConf = bankConf.clone() as Properties
    }

    @After
    fun tearDown() {
        // Maintenance is cleared even when a test fails before it turns maintenance off itself.
        Bank.get().maintenance = false
        bankConf.putAll(savedConf)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Answers arrive off the main thread; waits for them while running the main looper. */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Sleeping 10 ms and then running the main looper lets callbacks posted from worker
            // threads run; the check fails after 10 s.
            Thread.sleep(10)
            idle()
        }
    }

    private fun preLogin(): PreLoginActivity = Robolectric.buildActivity(PreLoginActivity::class.java).setup().get()

    private fun <T : Activity> follow(cls: Class<T>): T {
        // nextStartedActivity removes the intent from the queue, so each started activity can be
        // followed only once.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(cls.name, intent?.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun shown(activity: PreLoginActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun tab(activity: PreLoginActivity, id: Int): Fragment? {
        activity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = id
        idle()
        return shown(activity)
    }

    /** The row of menu item [id] in the menu list shown by [activity]. */
    private fun menuRow(activity: PreLoginActivity, type: Int, id: Int): View {
        val list = shown(activity)!!.requireView().findViewById<RecyclerView>(R.id.rvContainer)
        val position = MenuRepository.getData(activity, type).listItems.indexOfFirst { it.id == id }
        // Robolectric does not lay out the RecyclerView on its own; without this scroll, measure
        // and layout at 1080 by 20000, the view holder for a far row would be null.
        list.scrollToPosition(position)
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun firstRunShowsTheIntroOnceThenPreLogin() {
        prefs.setShowIntro(true)
        // With the intro flag on, pre-login finishes at once and starts PreIntroActivity.
        assertTrue(preLogin().isFinishing)
        val intro = follow(PreIntroActivity::class.java)
        intro.findViewById<TextView>(R.id.tvSkip).performClick()
        assertFalse(prefs.getShowIntro())
        // Skipping the intro clears the flag, so the pre-login screen it starts stays open.
        assertFalse(follow(PreLoginActivity::class.java).isFinishing) // it would hand over to the intro again
    }

    @Test
    fun tabsSwitchTheShownScreen() {
        val preLogin = preLogin()
        assertTrue(shown(preLogin) is RegisterFragment)
        // The test pairs menu type 2 with the products tab and type 4 with the more tab; each
        // header has to show that menu's title.
        for ((id, type) in listOf(R.id.navigation_products to 2, R.id.navigation_more to 4)) {
            val menu = tab(preLogin, id) as MenuFragment
            assertEquals(MenuRepository.getData(app, type).title, menu.requireView().findViewById<TextView>(R.id.tvHeader).text.toString())
        }
        assertTrue(tab(preLogin, R.id.navigation_activation) is RegisterFragment)
    }

    @Test
    fun theChosenTabIsShownAgainWhenTheScreenIsRecreated() {
        // The controller is kept so the activity can be recreated; recreate() makes a new
        // activity, and screen.get() returns it.
        val screen = Robolectric.buildActivity(PreLoginActivity::class.java).setup()
        tab(screen.get(), R.id.navigation_products)
        screen.recreate()
        idle()
        assertEquals(MenuRepository.getData(app, 2).title,
            (shown(screen.get()) as MenuFragment).requireView().findViewById<TextView>(R.id.tvHeader).text.toString())
    }

    @Test
    fun helpOpensFromThePreLoginScreenWithEachOfItsPages() {
        val preLogin = preLogin()
        // The info icon on the first shown fragment swaps HelpFragment into the same container.
        shown(preLogin)!!.requireView().findViewById<View>(R.id.imgInfo).performClick()
        idle()
        val help = shown(preLogin) as HelpFragment
        val menu = MenuRepository.getData(app, 6)
        assertEquals(menu.title, help.requireView().findViewById<TextView>(R.id.tvHeader).text.toString())
        val pages = mapOf(43 to R.string.activate_app, 45 to R.string.settings, 114 to R.string.language,
            46 to R.string.security, 47 to R.string.technical_details)
        pages.forEach { (id, header) ->
            help.requireView().findViewById<RecyclerView>(R.id.rvContainer).row(menu.listItems.indexOfFirst { it.id == id }).performClick()
            idle()
            val page = shown(preLogin)!!.requireView()
            assertEquals(app.getString(header), page.findViewById<TextView>(R.id.tvHeader).text.toString())
            // Only the page for item 47 is also checked for the version text.
            if (id == 47) assertEquals(app.getString(R.string.version_name_details, "2.3.0"), page.findViewById<TextView>(R.id.tvAppVersionInfo).text.toString())
            page.findViewById<View>(R.id.imgBack).performClick()
            idle()
            // Back returns to the very same HelpFragment instance, not a new one.
            assertEquals(help, shown(preLogin))
        }
    }

    @Test
    fun maintenanceShowsTheMaintenanceScreen() {
        // Maintenance is turned on before the screen is built, so the fetch at start reports it.
        Bank.get().maintenance = true
        val preLogin = preLogin()
        waitFor("the maintenance info") { preLogin.getMaintenanceInfo() != null }
        // The location tab shows MaintenanceFragment while maintenance info is present.
        val maintenance = tab(preLogin, R.id.navigation_location) as MaintenanceFragment
        assertEquals(bankConf.getProperty("maintenanceMessage"),
            maintenance.requireView().findViewById<TextView>(R.id.tvMaintenanceInfo).text.toString())
        Bank.get().maintenance = false // over: refreshing leaves the screen
        maintenance.requireView().findViewById<View>(R.id.btnRefresh).performClick()
        waitFor("the end of maintenance") { shown(preLogin) !is MaintenanceFragment }
        // Refreshing after maintenance ends clears the stored info.
        assertNull(preLogin.getMaintenanceInfo())
    }

    @Test
    fun mandatoryUpdateOpensForceUpdate() {
        // The required version is set above the 2.3.0 that the help page reports, so the check
        // asks for an update.
        bankConf.setProperty("requiredVersion", "9.0.0")
        preLogin()
        // The version check answers off the main thread, so the test waits for ForceUpdateActivity
        // to be started.
        waitFor("the forced update") { shadowOf(app).peekNextStartedActivity() != null }
        val update = follow(ForceUpdateActivity::class.java)
        assertEquals(bankConf.getProperty("versionMessage"), update.findViewById<TextView>(R.id.tvUpdateMessage).text.toString())
        update.findViewById<View>(R.id.btnUpdate).performClick()
        // The update button opens the market URI built from the app's own package name.
        assertEquals(Uri.parse("market://details?id=" + app.packageName), shadowOf(app).nextStartedActivity.data)
    }

    @Test
    fun languageSwitchReloadsInTheOtherLanguage() {
        val preLogin = preLogin()
        tab(preLogin, R.id.navigation_more)
        // In the menu of type 4, item 23 holds the language switch; clicking it stores "bs" and
        // restarts the screen.
        menuRow(preLogin, 4, 23).findViewById<SwitchCompat>(R.id.btnSwitch).performClick()
        idle()
        assertEquals("bs", prefs.language)
        assertTrue(preLogin.isFinishing)
        val reloaded = follow(PreLoginActivity::class.java)
        // The restarted screen opens on the tab that was selected before the switch.
        assertEquals(R.id.navigation_more, reloaded.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId)
        // The same row's title is now shown in the newly chosen language.
        assertEquals("Engleski", menuRow(reloaded, 4, 23).findViewById<TextView>(R.id.tvTitle).text.toString())
    }
}
