package ba.raiffeisenbank.mobile.activities

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.common.PinActivity
import ba.raiffeisenbank.mobile.activities.common.RBBank
import ba.raiffeisenbank.mobile.activities.registration.RegistrationActivity
import ba.raiffeisenbank.mobile.eventBus.OnTransactionOtpSuccess
import ba.raiffeisenbank.mobile.fragments.navigation.AccountFragment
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

/**
 * Activation, PIN login, the PIN screen's other modes, the session timeout and logout, driven from
 * the pre-login screen through the app's own activities against the native core's stand-in and its
 * demo customer (stubs/bank-seed.txtpb).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RBBank::class)
class LoginFlowTest {
    private val dir = File("target/syrorix-test").absoluteFile
    private val app get() = RuntimeEnvironment.getApplication()
    private val pinKeys = mapOf(
        '0' to R.id.btnZero, '1' to R.id.btnOne, '2' to R.id.btnTwo, '3' to R.id.btnThree, '4' to R.id.btnFour,
        '5' to R.id.btnFive, '6' to R.id.btnSix, '7' to R.id.btnSeven, '8' to R.id.btnEight, '9' to R.id.btnNine
    )

    /** APIClient keeps its first Client, so every test's app uses the same data directory. */
    @Before
    fun setUp() {
        RBBank.dbPath = dir.path
        Prefs(app).setShowIntro(false)
        AuthStatePrefs.logout()
        shadowOf(app).clearNextStartedActivities() // the splash that the app's start opens
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Answers arrive off the main thread; waits for them while running the main looper. */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
            idle()
        }
    }

    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    private fun <T : Activity> follow(cls: Class<T>): T {
        val intent = nextStarted()
        assertEquals(cls.name, intent?.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun preLogin(): PreLoginActivity = Robolectric.buildActivity(PreLoginActivity::class.java).setup().get()

    private fun typePin(pin: Activity, digits: String) = digits.forEach {
        pin.findViewById<View>(pinKeys.getValue(it)).performClick()
        idle()
    }

    private fun alertShowing(message: Int): AlertDialog? = ShadowAlertDialog.getLatestAlertDialog()
        ?.takeIf { it.isShowing && shadowOf(it).message == app.getString(message) }

    private fun answer(message: Int, button: Int) {
        waitFor(app.getString(message)) { alertShowing(message) != null }
        alertShowing(message)!!.getButton(button).performClick()
        idle()
    }

    /** User and password, the code sent by SMS, the new PIN twice: back on pre-login. */
    private fun activate(user: String = "demo", password: String = "Demo2026!", pin: String = PIN) {
        preLogin().findViewById<Button>(R.id.btnRegister).performClick()
        val registration = follow(RegistrationActivity::class.java)
        registration.findViewById<EditText>(R.id.etUserName).setText(user)
        registration.findViewById<EditText>(R.id.etPassword).setText(password)
        registration.findViewById<Button>(R.id.btnActive).performClick()
        waitFor("the activation code screen") { registration.findViewById<EditText>(R.id.etOTP) != null }
        val code = File(dir, "syrorix-sms.txt").readLines().last().substringAfterLast(": ")
        registration.findViewById<EditText>(R.id.etOTP).setText(code)
        registration.findViewById<Button>(R.id.btnSetPin).performClick()
        val pinScreen = follow(PinActivity::class.java)
        typePin(pinScreen, pin)
        typePin(pinScreen, pin)
        // The device has biometrics: the app offers them (declined here), then confirms.
        answer(R.string.registration_biometric_dialog, DialogInterface.BUTTON_NEGATIVE)
        answer(R.string.registration_biometric_canceled, DialogInterface.BUTTON_POSITIVE)
        answer(R.string.activation_success_message, DialogInterface.BUTTON_POSITIVE)
    }

    /** From the pre-login login button through the PIN screen; returns the PIN screen. */
    private fun enterPin(pin: String, preLogin: PreLoginActivity = follow(PreLoginActivity::class.java)): PinActivity {
        preLogin.findViewById<Button>(R.id.btnRegister).performClick()
        val pinScreen = follow(PinActivity::class.java)
        typePin(pinScreen, pin)
        return pinScreen
    }

    private fun nextStartedAfterLogin(pin: String = PIN, preLogin: PreLoginActivity = follow(PreLoginActivity::class.java)): Intent {
        val pinScreen = enterPin(pin, preLogin)
        waitFor("the signed-in user") { AuthStatePrefs.user != null && pinScreen.isFinishing }
        return nextStarted()!!.also { assertEquals(PostLoginActivity::class.java.name, it.component?.className) }
    }

    private fun login(pin: String = PIN, preLogin: PreLoginActivity = follow(PreLoginActivity::class.java)): PostLoginActivity =
        Robolectric.buildActivity(PostLoginActivity::class.java, nextStartedAfterLogin(pin, preLogin)).setup().get()

    private fun profileItem(postLogin: PostLoginActivity, id: Int) {
        postLogin.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_profile
        idle()
        val list = postLogin.findViewById<RecyclerView>(R.id.rvContainer)
        val position = MenuRepository.getData(postLogin, 7).listItems.indexOfFirst { it.id == id }
        list.scrollToPosition(position)
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    @Test
    fun activationEndsOnPreLoginWithTheLoginButton() {
        activate()
        assertTrue(Prefs(app).isActivationComplete)
        val preLogin = follow(PreLoginActivity::class.java)
        assertEquals(app.getString(R.string.login), preLogin.findViewById<Button>(R.id.btnRegister).text.toString())
    }

    @Test
    fun pinLoginOpensThePostLoginShellAndWhatsNew() {
        activate()
        val postLogin = login()
        assertEquals("1503985175000", AuthStatePrefs.user!!.jmbg)
        assertEquals(R.id.navigation_home, postLogin.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId)
        assertTrue(shownTab(postLogin) is AccountFragment)
        follow(WhatsNewActivity::class.java)
        val tabs = mapOf(R.id.navigation_payment to MenuFragment::class.java, R.id.navigation_profile to ProfileFragment::class.java,
            R.id.navigation_more to MenuFragment::class.java)
        tabs.forEach { (tab, fragment) ->
            postLogin.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = tab
            idle()
            assertEquals(fragment, shownTab(postLogin)?.javaClass)
        }
    }

    private fun shownTab(postLogin: PostLoginActivity) =
        postLogin.supportFragmentManager.findFragmentById(R.id.fragment_container)

    @Test
    fun wrongPinAndBlockedUserAreRefused() {
        activate()
        enterPin("135790")
        waitFor("the error") { alertShowing(R.string.server_error_other) != null }
        assertNull(AuthStatePrefs.user)
        assertNull(nextStarted())

        Prefs(app).setActivationComplete(false) // another device
        activate("blocked", "Blocked2026!")
        enterPin(PIN)
        waitFor("the blocked message") { !Prefs(app).isActivationComplete }
        assertNull(AuthStatePrefs.user)
    }

    @Test
    fun transactionPinReportsToThePaymentScreens() {
        activate()
        val postLogin = login()
        nextStarted() // WhatsNew
        ActivityUtil.openPinActivity(postLogin, PinMode.TRANSACTION_PIN)
        val pinScreen = follow(PinActivity::class.java)
        typePin(pinScreen, PIN)
        waitFor("the transaction OTP") { EventBus.getDefault().getStickyEvent(OnTransactionOtpSuccess::class.java) != null }
        EventBus.getDefault().removeAllStickyEvents()
        assertTrue(pinScreen.isFinishing)
    }

    @Test
    fun changedPinLogsIn() {
        activate()
        val postLogin = login()
        nextStarted() // WhatsNew
        profileItem(postLogin, 60)
        val change = follow(PinActivity::class.java)
        typePin(change, PIN)
        waitFor("the new PIN prompt") {
            change.findViewById<TextView>(R.id.txtMessage).text == app.getString(R.string.pin_change_title2)
        }
        typePin(change, NEW_PIN)
        typePin(change, NEW_PIN)
        waitFor("the PIN change") { alertShowing(R.string.pin_change_success_desc) != null }
        AuthStatePrefs.logout()
        login(NEW_PIN, preLogin())
        assertNotNull(AuthStatePrefs.user)
    }

    @Test
    fun aMinuteInTheBackgroundAsksForThePinAgain() {
        activate()
        val postLogin = Robolectric.buildActivity(PostLoginActivity::class.java, nextStartedAfterLogin()).setup()
        nextStarted() // WhatsNew
        postLogin.pause().stop()
        // The app was left 61 s ago.
        AuthStatePrefs::class.java.getDeclaredField("lastStopActivity").apply { isAccessible = true }
            .setLong(AuthStatePrefs, System.currentTimeMillis() - 61_000)
        postLogin.restart().resume()
        assertNull(AuthStatePrefs.user)
        val started = setOf(nextStarted()?.component?.className, nextStarted()?.component?.className)
        assertEquals(setOf(PreLoginActivity::class.java.name, PinActivity::class.java.name), started)
    }

    @Test
    fun logoutReturnsToPreLogin() {
        activate()
        val postLogin = login()
        nextStarted() // WhatsNew
        profileItem(postLogin, 116)
        val confirm = ShadowDialog.getLatestDialog() as Dialog
        confirm.findViewById<View>(R.id.btnConfirm).performClick()
        idle()
        assertNull(AuthStatePrefs.user)
        assertEquals(PreLoginActivity::class.java.name, nextStarted()?.component?.className)
    }

    private companion object {
        const val PIN = "274913"
        const val NEW_PIN = "529173"
    }
}
