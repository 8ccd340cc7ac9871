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
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import ba.raiffeisenbank.mobile.Phone
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.common.PinActivity
import ba.raiffeisenbank.mobile.activities.common.RBBank
import ba.raiffeisenbank.mobile.activities.registration.RegistrationActivity
import ba.raiffeisenbank.mobile.eventBus.OnTransactionOtpSuccess
import ba.raiffeisenbank.mobile.fragments.navigation.AccountFragment
import ba.raiffeisenbank.mobile.fragments.intro.IntroFragment
import ba.raiffeisenbank.mobile.fragments.row
import ba.raiffeisenbank.mobile.fragments.navigation.MenuFragment
import ba.raiffeisenbank.mobile.fragments.navigation.ProfileFragment
import ba.raiffeisenbank.mobile.models.PinMode
import ba.raiffeisenbank.mobile.network.menu.MenuRepository
import ba.raiffeisenbank.mobile.utils.ActivityUtil
import ba.raiffeisenbank.mobile.utils.AuthStatePrefs
import ba.raiffeisenbank.mobile.utils.Prefs
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import java.time.Duration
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
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import standin.keystore.AndroidKeyStore

/**
 * The app driven from its pre-login screen: activation with the SMS code, PIN login and the PIN
 * screen's keys, against the native core's stand-in and its demo customer (stubs/bank-seed.txtpb).
 * The job tests of the signed-in app extend it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RBBank::class)
abstract class AppFlowTest {
    protected val dir = File("target/syrorix-test").absoluteFile
    protected val app get() = RuntimeEnvironment.getApplication()
    private val pinKeys = mapOf(
        '0' to R.id.btnZero, '1' to R.id.btnOne, '2' to R.id.btnTwo, '3' to R.id.btnThree, '4' to R.id.btnFour,
        '5' to R.id.btnFive, '6' to R.id.btnSix, '7' to R.id.btnSeven, '8' to R.id.btnEight, '9' to R.id.btnNine
    )

    /** APIClient keeps its first Client, so every test's app uses the same data directory. */
    @Before
    fun setUp() {
        RBBank.dbPath = dir.path
        AndroidKeyStore.install() // the device's keystore, where the app keeps the PIN for biometric login
        Phone.chooser(app)
        Prefs(app).setShowIntro(false)
        AuthStatePrefs.logout()
        // A new app: the screens of earlier tests, still registered on the old bus, hear none of its events
        // (else they book their payments again when this test's transaction PIN is confirmed).
        ReflectionHelpers.setStaticField(EventBus::class.java, "defaultInstance", null)
    }

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Answers arrive off the main thread; waits for them while running the main looper. */
    protected fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
            idle()
        }
    }

    protected fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /** The PDF viewer that the app opens through the device's chooser: the file's name. */
    protected fun pdfOpened(): String {
        waitFor("the viewer") { shadowOf(app).peekNextStartedActivity() != null }
        @Suppress("DEPRECATION") val view = nextStarted()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW to "application/pdf", view.action to view.type)
        assertTrue(File(view.data!!.path!!).readText().startsWith("%PDF"))
        return view.data!!.lastPathSegment!!
    }

    protected fun latestAlert(): AlertDialog {
        waitFor("a dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        return ShadowAlertDialog.getLatestAlertDialog()!!
    }

    protected fun <T : Activity> follow(cls: Class<T>): T {
        val intent = nextStarted()
        assertEquals(cls.name, intent?.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    protected fun preLogin(): PreLoginActivity = Robolectric.buildActivity(PreLoginActivity::class.java).setup().get()

    protected fun typePin(pin: Activity, digits: String) = digits.forEach {
        pin.findViewById<View>(pinKeys.getValue(it)).performClick()
        idle()
    }

    protected fun alertShowing(message: Int): AlertDialog? = ShadowAlertDialog.getLatestAlertDialog()
        ?.takeIf { it.isShowing && shadowOf(it).message == app.getString(message) }

    protected fun answer(message: Int, button: Int) {
        waitFor(app.getString(message)) { alertShowing(message) != null }
        alertShowing(message)!!.getButton(button).performClick()
        idle()
    }

    /** From the pre-login login button, user and password: the activation's code screen, the code sent by SMS. */
    protected fun activationCodeScreen(user: String = "demo", password: String = "Demo2026!"): RegistrationActivity {
        preLogin().findViewById<Button>(R.id.btnRegister).performClick()
        val registration = follow(RegistrationActivity::class.java)
        registration.findViewById<EditText>(R.id.etUserName).setText(user)
        registration.findViewById<EditText>(R.id.etPassword).setText(password)
        registration.findViewById<Button>(R.id.btnActive).performClick()
        waitFor("the activation code screen") { registration.findViewById<EditText>(R.id.etOTP) != null }
        return registration
    }

    /** The bank's SMS arrives and Play services' consent screen asks for it: the person allows [from] to read it. */
    protected fun allowTheSms(from: Activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // the SMS arrives
        val consent = nextStarted()!!
        assertEquals(SmsRetrieverClient.ACTION_USER_CONSENT, consent.action)
        shadowOf(from).receiveResult(consent, Activity.RESULT_OK, consent) // "Allow"
    }

    /** User and password, the code sent by SMS, the new PIN twice: back on pre-login. */
    protected fun activate(user: String = "demo", password: String = "Demo2026!", pin: String = PIN, biometrics: Boolean = false) {
        val registration = activationCodeScreen(user, password)
        val code = File(dir, "syrorix-sms.txt").readLines().last().substringAfterLast(": ")
        registration.findViewById<EditText>(R.id.etOTP).setText(code)
        registration.findViewById<Button>(R.id.btnSetPin).performClick()
        val pinScreen = follow(PinActivity::class.java)
        typePin(pinScreen, pin)
        typePin(pinScreen, pin)
        // The device has biometrics: the app offers them (declined unless [biometrics]), then confirms.
        answer(R.string.registration_biometric_dialog, if (biometrics) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE)
        answer(if (biometrics) R.string.registration_biometric_success else R.string.registration_biometric_canceled, DialogInterface.BUTTON_POSITIVE)
        answer(R.string.activation_success_message, DialogInterface.BUTTON_POSITIVE)
    }

    /** From the pre-login login button through the PIN screen; returns the PIN screen. */
    protected fun enterPin(pin: String, preLogin: PreLoginActivity = follow(PreLoginActivity::class.java)): PinActivity {
        preLogin.findViewById<Button>(R.id.btnRegister).performClick()
        val pinScreen = follow(PinActivity::class.java)
        typePin(pinScreen, pin)
        return pinScreen
    }

    protected fun nextStartedAfterLogin(pin: String = PIN, preLogin: PreLoginActivity = follow(PreLoginActivity::class.java)): Intent {
        val pinScreen = enterPin(pin, preLogin)
        waitFor("the signed-in user") { AuthStatePrefs.user != null && pinScreen.isFinishing }
        return nextStarted()!!.also { assertEquals(PostLoginActivity::class.java.name, it.component?.className) }
    }

    /** From the pre-login login button, a fingerprint instead of the PIN: the post-login shell's start. */
    protected fun fingerprintLogin(): Intent {
        shadowOf(app).clearNextStartedActivities()
        preLogin().findViewById<Button>(R.id.btnRegister).performClick()
        val pinScreen = follow(PinActivity::class.java)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        waitFor("the signed-in user") { AuthStatePrefs.user != null && pinScreen.isFinishing }
        return nextStarted()!!.also { assertEquals(PostLoginActivity::class.java.name, it.component?.className) }
    }

    protected fun login(pin: String = PIN, preLogin: PreLoginActivity = follow(PreLoginActivity::class.java)): PostLoginActivity =
        Robolectric.buildActivity(PostLoginActivity::class.java, nextStartedAfterLogin(pin, preLogin)).setup().get()

    /** Profile row [id]. */
    protected fun profileRow(postLogin: PostLoginActivity, id: Int): View {
        postLogin.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_profile
        idle()
        return postLogin.findViewById<RecyclerView>(R.id.rvContainer)
            .row(MenuRepository.getData(postLogin, 7).listItems.indexOfFirst { it.id == id })
    }

    protected fun profileItem(postLogin: PostLoginActivity, id: Int) {
        profileRow(postLogin, id).performClick()
        idle()
    }

    /** Activated and logged in, past WhatsNew: the post-login shell. */
    protected fun signedIn(): PostLoginActivity {
        activate()
        return login().also { nextStarted() } // WhatsNew
    }

    /** Signed in: the post-login shell and its home tab with the accounts loaded. */
    protected fun home(): Pair<PostLoginActivity, View> {
        val postLogin = signedIn()
        val home = (shownTab(postLogin) as AccountFragment).requireView()
        waitFor("the accounts") { home.findViewById<View>(R.id.progressBar).visibility != View.VISIBLE }
        return postLogin to home
    }

    /** The button of the intro page that [activity]'s pager shows. */
    protected fun introButton(activity: FragmentActivity): TextView = activity.supportFragmentManager.fragments
        .first { it is IntroFragment && it.isResumed }.requireView().findViewById(R.id.tvSkip)

    protected fun shownTab(postLogin: PostLoginActivity) =
        postLogin.supportFragmentManager.findFragmentById(R.id.fragment_container)


    companion object {
        const val PIN = "274913"
        const val NEW_PIN = "529173"
    }
}
