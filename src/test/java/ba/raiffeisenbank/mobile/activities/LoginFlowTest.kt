/*
 * Each test drives the app through the screens a person would use, with the helpers inherited from
 * AppFlowTest, and checks prefs, the signed-in user and the intents the app starts. The helper
 * follow() takes the next started intent and builds that activity, so each test has to take the
 * intents in the order the app starts them. Answers from the bank arrive off the main thread, so
 * every check of one goes through waitFor() or answer(). Bank settings that a test changes, such
 * as maintenance, are reset inside the test, and setUp gives each test a new event bus and a
 * logged-out user.
 */
package ba.raiffeisenbank.mobile.activities

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ba.raiffeisenbank.mobile.Phone
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.common.PinActivity
import ba.raiffeisenbank.mobile.activities.common.RBBank
import ba.raiffeisenbank.mobile.activities.registration.RegistrationActivity
import ba.raiffeisenbank.mobile.eventBus.OnTransactionOtpSuccess
import ba.raiffeisenbank.mobile.fragments.navigation.AccountFragment
import ba.raiffeisenbank.mobile.fragments.navigation.MaintenanceFragment
import ba.raiffeisenbank.mobile.fragments.navigation.MenuFragment
import ba.raiffeisenbank.mobile.fragments.navigation.ProfileFragment
import ba.raiffeisenbank.mobile.models.PinMode
import ba.raiffeisenbank.mobile.network.menu.MenuRepository
import ba.raiffeisenbank.mobile.utils.ActivityUtil
import ba.raiffeisenbank.mobile.utils.AuthStatePrefs
import ba.raiffeisenbank.mobile.utils.Prefs
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import standin.syrorix.Bank

/**
 * Activation, PIN login, the PIN screen's other modes, the session timeout and logout, driven from
 * the pre-login screen through the app's own activities against the native core's stand-in and its
 * demo customer (stubs/bank-seed.txtpb).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RBBank::class)
class LoginFlowTest : AppFlowTest() {
    @Test
    fun activationCodeIsTakenFromTheSmsWhenThePersonAllowsIt() {
        Phone.playServices(app)
        allowTheSms(activationCodeScreen())
        // The extra is compared with the whole last line of the SMS file, not with the part after
        // the last ": " that activate() types in by hand.
        assertEquals(File(dir, "syrorix-sms.txt").readLines().last(), nextStarted()!!.getStringExtra("activationCode"))
    }

    @Test
    fun activationEndsOnPreLoginWithTheLoginButton() {
        activate()
        assertTrue(Prefs(app).isActivationComplete)
        val preLogin = follow(PreLoginActivity::class.java)
        // The same btnRegister button started activation before this point; once activation is
        // complete, its label reads as the login button.
        assertEquals(app.getString(R.string.login), preLogin.findViewById<Button>(R.id.btnRegister).text.toString())
    }

    @Test
    fun pinLoginOpensThePostLoginShellAndWhatsNew() {
        activate()
        val postLogin = login()
        assertEquals("1503985175000", AuthStatePrefs.user!!.jmbg)
        assertEquals(R.id.navigation_home, postLogin.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId)
        assertTrue(shownTab(postLogin) is AccountFragment)
        // The post-login shell starts WhatsNew after login, so this intent has to be taken before
        // any later nextStarted() call.
        val whatsNew = follow(WhatsNewActivity::class.java)
        introButton(whatsNew).performClick()
        assertTrue(whatsNew.isFinishing)
        assertEquals("2.3.0", Prefs(app).whatsNewVersion) // not shown again
        // Payment and more both map to MenuFragment, so only the fragment's class is checked, not
        // which menu it shows.
        val tabs = mapOf(R.id.navigation_payment to MenuFragment::class.java, R.id.navigation_profile to ProfileFragment::class.java,
            R.id.navigation_more to MenuFragment::class.java)
        // Setting selectedItemId runs the navigation listener, and idle() commits its fragment
        // transaction before shownTab() reads the container.
        tabs.forEach { (tab, fragment) ->
            postLogin.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = tab
            idle()
            assertEquals(fragment, shownTab(postLogin)?.javaClass)
        }
    }

    @Test
    fun fingerprintChosenAtActivationLogsInWithoutThePin() {
        activate(biometrics = true)
        assertTrue(Prefs(app).showFingerprint)
        // fingerprintLogin() asserts that the post-login shell starts after a successful biometric
        // prompt, with no digits typed.
        fingerprintLogin()
    }

    @Test
    fun wrongPasswordIsRefusedAtActivation() {
        preLogin().findViewById<Button>(R.id.btnRegister).performClick()
        val registration = follow(RegistrationActivity::class.java)
        registration.findViewById<EditText>(R.id.etUserName).setText("demo")
        // This password differs from the one activate() uses by default, so the bank refuses the
        // credentials.
        registration.findViewById<EditText>(R.id.etPassword).setText("Demo2025!")
        registration.findViewById<Button>(R.id.btnActive).performClick()
        answer(R.string.username_password_error_text, DialogInterface.BUTTON_NEGATIVE)
        // After the refusal, the password field is cleared and no activation code field has been
        // added to the screen.
        assertEquals("", registration.findViewById<EditText>(R.id.etPassword).text.toString())
        assertNull(registration.findViewById<EditText>(R.id.etOTP))
    }

    @Test
    fun loginNeedsTheNetworkAndNoMaintenance() {
        activate()
        // The maintenance flag is reset in finally, so the network part below and any test that
        // fails here run without maintenance.
        Bank.get().maintenance = true
        try {
            val preLogin = follow(PreLoginActivity::class.java)
            // The maintenance info is fetched in the background, and the login button only checks
            // for maintenance once that info has arrived.
            waitFor("the maintenance info") { preLogin.getMaintenanceInfo() != null }
            preLogin.findViewById<Button>(R.id.btnRegister).performClick()
            idle()
            // With maintenance on, the login button swaps in MaintenanceFragment instead of
            // starting the PIN screen.
            assertTrue(preLogin.supportFragmentManager.findFragmentById(R.id.fragment_container) is MaintenanceFragment)
        } finally {
            Bank.get().maintenance = false
        }
        // With no active network, a new pre-login screen's login button shows the no-internet
        // dialog, and its positive button opens the system settings.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        preLogin().findViewById<Button>(R.id.btnRegister).performClick()
        answer(R.string.no_internet_message, DialogInterface.BUTTON_POSITIVE)
        assertEquals(Settings.ACTION_SETTINGS, nextStarted()!!.action)
    }

    @Test
    fun wrongPinAndBlockedUserAreRefused() {
        activate()
        // The bank refuses this PIN and answers with its 480 error; no user is stored and no
        // activity is started.
        val pinScreen = enterPin("135790")
        answer(R.string.server_error_480, DialogInterface.BUTTON_POSITIVE)
        assertNull(AuthStatePrefs.user)
        assertNull(nextStarted())
        typePin(pinScreen, PIN) // the keypad was cleared
        waitFor("the signed-in user") { AuthStatePrefs.user != null }
        AuthStatePrefs.logout()
        // Clearing the started intents makes sure the second activation's follow() calls see only
        // the intents that it starts itself.
        shadowOf(app).clearNextStartedActivities()

        Prefs(app).setActivationComplete(false) // another device
        activate("blocked", "Blocked2026!")
        enterPin(PIN)
        // The bank's answer for the blocked user resets the activation-complete flag, and that
        // answer arrives off the main thread.
        waitFor("the blocked message") { !Prefs(app).isActivationComplete }
        assertNull(AuthStatePrefs.user)
    }

    @Test
    fun transactionPinReportsToThePaymentScreens() {
        val postLogin = signedIn()
        // In TRANSACTION_PIN mode, a correct PIN posts a sticky OnTransactionOtpSuccess on the
        // default bus and closes the screen.
        ActivityUtil.openPinActivity(postLogin, PinMode.TRANSACTION_PIN)
        val pinScreen = follow(PinActivity::class.java)
        typePin(pinScreen, PIN)
        waitFor("the transaction OTP") { EventBus.getDefault().getStickyEvent(OnTransactionOtpSuccess::class.java) != null }
        // The sticky event is removed so it does not stay on this test's bus.
        EventBus.getDefault().removeAllStickyEvents()
        assertTrue(pinScreen.isFinishing)
    }

    @Test
    fun changedPinLogsIn() {
        val postLogin = signedIn()
        // This profile row opens the PIN screen in its change mode, as the follow() on the next
        // line checks.
        profileItem(postLogin, 60)
        val change = follow(PinActivity::class.java)
        typePin(change, PIN)
        // The old PIN is checked asynchronously, and the new PIN is only typed once the prompt has
        // switched to the second title.
        waitFor("the new PIN prompt") {
            change.findViewById<TextView>(R.id.txtMessage).text == app.getString(R.string.pin_change_title2)
        }
        typePin(change, NEW_PIN)
        typePin(change, NEW_PIN)
        waitFor("the PIN change") { alertShowing(R.string.pin_change_success_desc) != null }
        AuthStatePrefs.logout()
        // No PreLoginActivity intent was started after this logout, so login() gets a new
        // pre-login screen instead of its default follow().
        login(NEW_PIN, preLogin())
        assertNotNull(AuthStatePrefs.user)
    }

    @Test
    fun aMinuteInTheBackgroundAsksForThePinAgain() {
        activate()
        // This test keeps the ActivityController, not just the activity that login() returns,
        // because it needs pause, stop, restart and resume.
        val postLogin = Robolectric.buildActivity(PostLoginActivity::class.java, nextStartedAfterLogin()).setup()
        nextStarted() // WhatsNew
        postLogin.pause().stop()
        // The app was left 61 s ago.
        AuthStatePrefs::class.java.getDeclaredField("lastStopActivity").apply { isAccessible = true }
            .setLong(AuthStatePrefs, System.currentTimeMillis() - 61_000)
        // On resume, the app compares lastStopActivity with the current time; a gap of 61 s ends
        // the session.
        postLogin.restart().resume()
        assertNull(AuthStatePrefs.user)
        // Two intents are started, the pre-login screen and the PIN screen; a set compares them
        // regardless of their order.
        val started = setOf(nextStarted()?.component?.className, nextStarted()?.component?.className)
        assertEquals(setOf(PreLoginActivity::class.java.name, PinActivity::class.java.name), started)
    }

    @Test
    fun logoutReturnsToPreLoginAndAsksNoMoreOnceToldSo() {
        val postLogin = signedIn()
        profileItem(postLogin, 116)
        // This profile row shows the logout confirmation as a plain Dialog, not an AlertDialog.
        val confirm = ShadowDialog.getLatestDialog() as Dialog
        confirm.findViewById<View>(R.id.cbDoNotAskAgain).performClick()
        confirm.findViewById<View>(R.id.btnConfirm).performClick()
        idle()
        assertNull(AuthStatePrefs.user)
        assertEquals(PreLoginActivity::class.java.name, nextStarted()?.component?.className)
        val again = login(preLogin = preLogin()).also { nextStarted() } // WhatsNew
        // The reset clears the latest dialog, so the null check below proves that no confirmation
        // was shown the second time.
        ShadowDialog.reset()
        profileItem(again, 116)
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(AuthStatePrefs.user)
    }

    @Test
    fun theBanksNumberAndAccessDataPageHelpWithActivationAndLogin() {
        preLogin().findViewById<Button>(R.id.btnRegister).performClick()
        val registration = follow(RegistrationActivity::class.java)
        registration.findViewById<View>(R.id.tvInfo).performClick()
        // The info link goes through a chooser, and the dial intent with the bank's number is
        // wrapped in EXTRA_INTENT.
        val dial = nextStarted()!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("tel:${app.getString(R.string.contact2)}", dial.dataString)
        registration.findViewById<View>(R.id.tvAccessData).performClick()
        assertEquals(app.getString(R.string.access_data_link), nextStarted()!!.dataString)
        activate()
        // Forgot-password is only reached after activation, and it opens the same access data link
        // as the registration screen.
        follow(PreLoginActivity::class.java).findViewById<View>(R.id.tvForgotPassword).performClick()
        assertEquals(app.getString(R.string.access_data_link), nextStarted()!!.dataString)
    }
}
