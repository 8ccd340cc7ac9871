/*
 * Runs a six-digit PIN keypad for several flows, chosen by a PinMode from the launching intent:
 * first-time PIN setup with activation, login, transaction approval, enabling biometrics and
 * changing the PIN. Each digit press goes into pinReader and refreshes six checkbox indicators.
 * When six digits are in, addNewNumber acts on the current pinMode. Setup compares two entries and
 * calls finishActivation. The other flows trade the PIN for an OTP in getOTP, and login then
 * routes the result by pinMode. Fields such as originalPin, confirmPin, oldPin and pinMode carry
 * values between steps, and pinMode moves ENTER_NEW_PIN to CONFIRM_PIN or CHANGE_PIN through
 * CHANGE_PIN_CONFIRM to CHANGE_PIN_CONFIRM_2. EventBus registration between onStart and onStop
 * lets a sticky OnBiometricSuccess replace typing, and outcomes go back to other screens as sticky
 * events.
 */
package ba.raiffeisenbank.mobile.activities.common

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.os.VibratorManager
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.activities.PreLoginActivity
import ba.raiffeisenbank.mobile.crypto.PreferenceUtil
import ba.raiffeisenbank.mobile.eventBus.OnBiometricSuccess
import ba.raiffeisenbank.mobile.eventBus.OnProfileBiometricEnabled
import ba.raiffeisenbank.mobile.eventBus.OnTransactionOtpSuccess
import ba.raiffeisenbank.mobile.extensions.initAlertDialog
import ba.raiffeisenbank.mobile.extensions.initBlockedLoginDialog
import ba.raiffeisenbank.mobile.models.PinMode
import ba.raiffeisenbank.mobile.messaging.center.common.BaseAppCompatActivity
import ba.raiffeisenbank.mobile.network.APIClient
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.NetworkCallback
import ba.raiffeisenbank.mobile.utils.AuthStatePrefs
import ba.raiffeisenbank.mobile.utils.AuthorizationBiometricPrompt
import ba.raiffeisenbank.mobile.utils.Prefs
import ba.raiffeisenbank.mobile.utils.recordActivity
import ba.raiffeisenbank.mobile.utils.recordCountlyEvent

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.salesforce.marketingcloud.MarketingCloudSdk

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import syrorix.Syrorix
import syrorix.PinReader

import ly.count.android.sdk.Countly

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * One instance runs one flow, and it is its own click listener for the keypad buttons.
 */
class PinActivity : BaseAppCompatActivity(), View.OnClickListener {

    /**
     * Lazy, so Prefs is built on first access after the activity exists rather than during
     * construction.
     */
    private val prefs: Prefs by lazy { Prefs(this) }
    /**
     * A single reader serves every step, so clearText must run before a step that expects an empty
     * entry.
     */
    private val pinReader: PinReader by lazy { Syrorix.newPinReader() }

    /**
     * Filled in display order by initValues. The checkbox at index i is checked while more than i
     * digits are entered.
     */
    private val listOfPinNumbers: ArrayList<CheckBox> = arrayListOf()

    /**
     * Holds the first setup entry, or in the change flow the first entry of the new PIN.
     */
    private var originalPin = ""
    /**
     * Holds the second entry, which is compared with originalPin through pinEquals.
     */
    private var confirmPin = ""
    /**
     * Holds the current PIN, captured only after a successful login in CHANGE_PIN mode, and later
     * sent to changePin.
     */
    private var oldPin = ""
    /**
     * validatePin calls finishActivation only when this is non-null and non-empty.
     */
    private var activationCode:String? = null
    private var pinMode: PinMode = PinMode.ENTER_NEW_PIN

    /**
     * True when login was started by onBiometricSuccessEvent and false when six digits were typed.
     * It picks the login type recorded in analytics and the flag sent in OnTransactionOtpSuccess.
     */
    private var isBiometricAuth = false

    /**
     * Stays null when RBBank.isGmsAvailable() is false. recordActivity then receives null.
     */
    private var gmsFusedLocationProviderClient: FusedLocationProviderClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pin)
        activationCode = intent?.getStringExtra("activationCode")

        // The mode is read from a nested "args" bundle. A missing intent, bundle or value falls
        // back to setup mode.
        pinMode = intent?.getBundleExtra("args")?.getParcelable("pinMode") ?: PinMode.ENTER_NEW_PIN

        if (RBBank.isGmsAvailable()) {
            gmsFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        }

        // Listeners are attached before initValues, which may already open the biometric prompt.
        initListener()
        initValues()
    }

    /**
     * Fills the indicator list, then sets texts, the step progress bar and an optional biometric
     * prompt, all based on pinMode.
     */
    private fun initValues() {
        listOfPinNumbers.add(findViewById(R.id.pinNumberOne))
        listOfPinNumbers.add(findViewById(R.id.pinNumberTwo))
        listOfPinNumbers.add(findViewById(R.id.pinNumberThree))
        listOfPinNumbers.add(findViewById(R.id.pinNumberFour))
        listOfPinNumbers.add(findViewById(R.id.pinNumberFive))
        listOfPinNumbers.add(findViewById(R.id.pinNumberSix))

        showMessageText()
        showProgress()
        showBiometricPrompt()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.btnOne).setOnClickListener(this)
        findViewById<TextView>(R.id.btnTwo).setOnClickListener(this)
        findViewById<TextView>(R.id.btnThree).setOnClickListener(this)
        findViewById<TextView>(R.id.btnFour).setOnClickListener(this)
        findViewById<TextView>(R.id.btnFive).setOnClickListener(this)
        findViewById<TextView>(R.id.btnSix).setOnClickListener(this)
        findViewById<TextView>(R.id.btnSeven).setOnClickListener(this)
        findViewById<TextView>(R.id.btnEight).setOnClickListener(this)
        findViewById<TextView>(R.id.btnNine).setOnClickListener(this)
        findViewById<TextView>(R.id.btnZero).setOnClickListener(this)
        findViewById<TextView>(R.id.btnCancel).setOnClickListener(this)
        findViewById<TextView>(R.id.btnClear).setOnClickListener(this)
    }

    /**
     * Each branch looks up its button and compares it with v, so only one branch runs. Each digit
     * branch checks len < 6, so presses are ignored while six digits are held, for example while
     * an OTP request is pending.
     */
    override fun onClick(v: View?) {
         when (v) {
            findViewById<TextView>(R.id.btnOne) -> {
                if (pinReader.len < 6) {
                    pinReader.press1()
                    addNewNumber()
                }
            }
            findViewById<TextView>(R.id.btnTwo) -> {
                if (pinReader.len < 6) {
                    pinReader.press2()
                    addNewNumber()
                }
            }
            findViewById<TextView>(R.id.btnThree) -> {
                if (pinReader.len < 6) {
                    pinReader.press3()
                    addNewNumber()
                }
            }
            findViewById<TextView>(R.id.btnFour) -> {
                if (pinReader.len < 6) {
                    pinReader.press4()
                    addNewNumber()
                }
            }
            findViewById<TextView>(R.id.btnFive) -> {
                if (pinReader.len < 6) {
                    pinReader.press5()
                    addNewNumber()
                }
            }
            findViewById<TextView>(R.id.btnSix) -> {
                if (pinReader.len < 6) {
                    pinReader.press6()
                    addNewNumber()
                }
            }
            findViewById<TextView>(R.id.btnSeven) -> {
                if (pinReader.len < 6) {
                    pinReader.press7()
                    addNewNumber()
                }
            }
            findViewById<TextView>(R.id.btnEight) -> {
                if (pinReader.len < 6) {
                    pinReader.press8()
                    addNewNumber()
                }
            }
            findViewById<TextView>(R.id.btnNine) -> {
                if (pinReader.len < 6) {
                    pinReader.press9()
                    addNewNumber()
                }
            }
            findViewById<TextView>(R.id.btnZero) -> {
                if (pinReader.len < 6) {
                    pinReader.press0()
                    addNewNumber()
                }
            }
            findViewById<TextView>(R.id.btnCancel) -> {
                // Reports that biometrics were not enabled before the screen closes.
                if (pinMode == PinMode.ENABLE_BIOMETRIC){
                    EventBus.getDefault().postSticky(OnProfileBiometricEnabled(false))
                }
                finish()
            }
            findViewById<TextView>(R.id.btnClear) -> {
                backOneStep()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Sticky events are delivered at registration, so an OnBiometricSuccess posted while the
        // activity was stopped arrives here when it starts again.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Does nothing on an empty entry; otherwise it removes one digit and unchecks one indicator.
     */
    private fun backOneStep() {
        if(pinReader.len == 0L) return
        pinReader.deleteLastDigit()
        showNumberOnDisplay()
    }

    /**
     * From API 31 the vibrator comes from VibratorManager; older versions use the deprecated
     * service. Both paths vibrate for 800 ms.
     */
    @Suppress("DEPRECATION")
    private fun shakeItBaby() {
        if (Build.VERSION.SDK_INT >= 31) {
            val vibratorManager = getSystemService(VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator.vibrate(800)
        } else {
            val v = getSystemService(VIBRATOR_SERVICE) as Vibrator
            v.vibrate(800)
        }
    }

    /**
     * Plays the shake animation and vibration. After 1000 ms it stops the animation and clears the
     * entered digits, so the user starts the entry again.
     */
    private fun shake() {
        val shake: Animation = AnimationUtils.loadAnimation(this, R.anim.shake)
        findViewById<LinearLayout>(R.id.frameLayout).startAnimation(shake)
        shakeItBaby()
        Handler(Looper.getMainLooper()).postDelayed({
            findViewById<LinearLayout>(R.id.frameLayout).clearAnimation()
            clearText()
        }, 1000)
    }

    private fun clearText() {
        pinReader.clearAll()
        showNumberOnDisplay()
    }

    /**
     * Indicators are refreshed on every press, but a step runs only when the length reaches
     * exactly six. len is a Long, hence 6L.
     */
    private fun addNewNumber() {
        showNumberOnDisplay()
        if (pinReader.len == 6L) {
            when (pinMode) {
                PinMode.ENTER_NEW_PIN -> {
                    Countly.sharedInstance().events().recordEvent("SetPIN")
                    setOriginalPin()
                }
                PinMode.CONFIRM_PIN -> {
                    setConfirmPin()
                }
                PinMode.LOGIN_PIN, PinMode.ENABLE_BIOMETRIC, PinMode.CHANGE_PIN, PinMode.TRANSACTION_PIN -> {
                    // The PIN was typed, so this attempt is not counted as biometric.
                    isBiometricAuth = false
                    getOTP(pinReader.pin)
                }
                // The first entry of the new PIN is kept and the reader is cleared. The next six
                // digits are handled in CHANGE_PIN_CONFIRM_2.
                PinMode.CHANGE_PIN_CONFIRM -> {
                    originalPin = pinReader.pin
                    clearText()
                    findViewById<TextView>(R.id.txtMessage).text = getString(R.string.pin_change_title3)
                    findViewById<TextView>(R.id.txtMessageSubtitle).text = getString(R.string.pin_change_confirm2_subtitle)
                    setPinMode(PinMode.CHANGE_PIN_CONFIRM_2)
                }
                // A mismatch shows the error dialog without a server call. Either dialog leaves
                // the screen through onBackPressed, so a failed change restarts from the caller.
                PinMode.CHANGE_PIN_CONFIRM_2 -> {
                    confirmPin = pinReader.pin

                    if (pinEquals(originalPin, confirmPin)) {
                        APIClient.changePin(oldPin, confirmPin, object: NetworkCallback<Api.ChangePINResp> {
                            override fun callback(error: String, items: Api.ChangePINResp?) {
                                if (error.isBlank()) {
                                    // Posting to the main looper with no delay runs the dialog
                                    // work on the main thread, whatever thread delivers the
                                    // callback.
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        // The stored PIN is replaced only while biometric login is
                                        // on, so a later onBiometricSuccessEvent reads the new
                                        // PIN.
                                        if (prefs.showFingerprint) {
                                            storePin(originalPin)
                                        }
                                        recordCountlyEvent("PINChanged")
                                        changePinDialog(getString(R.string.pin_change_success_desc))
                                    }, 0)
                                } else {
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        changePinDialog(getString(R.string.pin_change_error_desc))
                                    }, 0)
                                }
                            }
                        })
                    } else {
                        changePinDialog(getString(R.string.pin_change_error_desc))
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Pressing OK calls onBackPressed, so the screen closes after both success and failure.
     */
    private fun changePinDialog(message: String) {
        val builder = AlertDialog.Builder(this)
        builder.initAlertDialog(null, message, getString(R.string.button_ok) , null, {
            onBackPressed()
        })
        builder.show()
    }

    /**
     * Compares the two setup entries. On a match with an activation code, it sends originalPin to
     * finishActivation. Success marks activation complete and offers biometrics; failure shows the
     * generic error. On a mismatch pinMode stays CONFIRM_PIN, so the next six digits are compared
     * with the same originalPin.
     */
    private fun validatePin() {
        if (pinEquals(originalPin, confirmPin)){
            if (!activationCode.isNullOrEmpty()){
                findViewById<ProgressBar>(R.id.progressBarLogin).visibility = View.VISIBLE
                APIClient.finishActivation(activationCode ?: "", originalPin, object : NetworkCallback<Api.FinishActivationResp> {
                    override fun callback(error: String, items: Api.FinishActivationResp?) {
                        // Recorded in the background for both outcomes, with an empty error on
                        // success.
                        GlobalScope.launch {
                            recordActivity("Activation", error.isBlank(), prefs.language, "", error.ifBlank { "" }, gmsFusedLocationProviderClient)
                        }
                        if (error.isBlank()) {
                            Handler(Looper.getMainLooper()).postDelayed({
                                Countly.sharedInstance().events().recordEvent("ConfirmPIN")
                                findViewById<ProgressBar>(R.id.progressBarLogin).visibility = View.GONE
                                prefs.activationComplete = true
                                showBiometricDialog()
                            }, 0)
                        } else {
                            Handler(Looper.getMainLooper()).postDelayed({
                                findViewById<ProgressBar>(R.id.progressBarLogin).visibility = View.GONE
                                showFinishError(getString(R.string.server_error_other))
                            }, 0)
                        }
                    }

                })
            }
        } else {
            findViewById<TextView>(R.id.txtMessageSubtitle).text = getString(R.string.pin_no_match_subtitle)
            shake()
        }
    }

    /**
     * Shows the login spinner and sends the PIN. The result depends only on whether items is
     * non-null: non-null goes on to login with its otp, null shows the generic error.
     */
    private fun getOTP(pin: String){
        findViewById<ProgressBar>(R.id.progressBarLogin).visibility = View.VISIBLE
        APIClient.getOTP(pin, object: NetworkCallback<Api.GetOTPResp>{
            override fun callback(error: String, items: Api.GetOTPResp?) {
                if (items != null){
                    Handler(Looper.getMainLooper()).postDelayed({
                        login(items.otp)
                    }, 0)
                } else {
                    Handler(Looper.getMainLooper()).postDelayed({
                        showFinishError(getString(R.string.server_error_other))
                    }, 0)
                }
            }

        })
    }

    /**
     * Activity and analytics are recorded only in LOGIN_PIN mode. The other modes use login only
     * as a PIN check before their own step.
     */
    private fun login(otp: String){
        APIClient.loginWithOTP(otp, object: NetworkCallback<Api.LoginResponse> {
            override fun callback(error: String, items: Api.LoginResponse?) {
                if (pinMode == PinMode.LOGIN_PIN) {
                    GlobalScope.launch {
                        recordActivity("Login", error.isBlank(), prefs.language, if (isBiometricAuth) "Finger" else "PIN", error.ifBlank { "" }, gmsFusedLocationProviderClient)
                    }
                    if (error.isBlank()) {
                        Countly.sharedInstance().events().recordEvent("Login", mutableMapOf(Pair("LoginType", if(isBiometricAuth) "Touch" else "PIN")))
                    }
                }

                if (error.isBlank()) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        findViewById<ProgressBar>(R.id.progressBarLogin).visibility = View.GONE

                        // The login response is saved as the current user, and may be null.
                        AuthStatePrefs.user = items

                        items?.run {
                            // The contact key is the response's jmbg value with the "RBBH_"
                            // prefix.
                            MarketingCloudSdk.requestSdk { sdk ->
                                val editor = sdk.registrationManager.edit()
                                editor.setContactKey("RBBH_${items.jmbg}")
                                editor.commit()
                            }
                        }
                        // Routes the successful login by the mode that started it.
                        when (pinMode) {
                            PinMode.LOGIN_PIN -> {
                                openPostLogin()
                            }
                            PinMode.TRANSACTION_PIN -> {
                                EventBus.getDefault().postSticky(OnTransactionOtpSuccess(isBiometricAuth))
                                finish()
                            }
                            // A successful login proves the typed PIN is the current one, so it is
                            // kept as oldPin before the new PIN is entered.
                            PinMode.CHANGE_PIN -> {
                                oldPin = pinReader.pin
                                clearText()

                                setPinMode(PinMode.CHANGE_PIN_CONFIRM)
                                findViewById<TextView>(R.id.txtMessage).text = getString(R.string.pin_change_title2)
                                findViewById<TextView>(R.id.txtMessageSubtitle).text = getString(R.string.pin_change_confirm_subtitle)
                            }
                            // Stores the verified PIN so a later onBiometricSuccessEvent can log
                            // in without typing.
                            PinMode.ENABLE_BIOMETRIC ->{
                                storePin(pinReader.pin)
                                EventBus.getDefault().postSticky(OnProfileBiometricEnabled(true))
                                finish()
                            }
                            else -> {}
                        }
                    }, 0)
                } else {
                    Handler(Looper.getMainLooper()).postDelayed({
                        // Digits are cleared first, so the next attempt starts empty. Known error
                        // codes get their own dialog, and any other error gets the generic one.
                        clearText()
                        when (error) {
                            "490" -> {
                                showUserBlockedError()
                            }
                            "480" -> {
                                showFinishError(getString(R.string.server_error_480))
                            }
                            else -> {
                                showFinishError(getString(R.string.server_error_other))
                            }
                        }
                    }, 0)
                }
            }
        })
    }

    /**
     * Runs at the sixth digit in CONFIRM_PIN mode.
     */
    private fun setConfirmPin() {
        confirmPin = pinReader.pin
        validatePin()
    }

    /**
     * Accepts the PIN only when pinReader.complexity is greater than 3; for example 4 passes and 3
     * shows the weak-PIN text with a shake. The reader is cleared right away in both cases, so the
     * confirmation step starts empty.
     */
    private fun setOriginalPin() {
        if(pinReader.complexity > 3) {
            originalPin = pinReader.pin

            setPinMode(PinMode.CONFIRM_PIN)
            showMessageText()
        } else {
            findViewById<TextView>(R.id.txtMessageSubtitle).text = getString(R.string.pin_weak_subtitle)
            shake()
        }

        clearText()
    }

    /**
     * Example: with len 3, indices 0 to 2 are checked and 3 to 5 unchecked.
     */
    private fun showNumberOnDisplay() {
        val numberlen = pinReader.len
        for (i in listOfPinNumbers.indices) {
            listOfPinNumbers[i].isChecked = i < numberlen
        }
    }

    private fun setPinMode(pinMode: PinMode) {
        this.pinMode = pinMode
    }

    /**
     * Comparison goes through Syrorix.pinEqual rather than ==.
     */
    private fun pinEquals(pin1: String, pin2: String): Boolean {
        return Syrorix.pinEqual(pin1, pin2)
    }

    /**
     * Login-like modes set only the title and keep the subtitle from the layout. Texts for the
     * later change-PIN steps are set where those modes begin.
     */
    private fun showMessageText() {
        when (pinMode) {
            PinMode.ENTER_NEW_PIN -> {
                findViewById<TextView>(R.id.txtMessage).text = getString(R.string.pin_setup_title)
                findViewById<TextView>(R.id.txtMessageSubtitle).text = getString(R.string.pin_setup_subtitle)
            }
            PinMode.CONFIRM_PIN -> {
                findViewById<TextView>(R.id.txtMessage).text = getString(R.string.pin_setup_title)
                findViewById<TextView>(R.id.txtMessageSubtitle).text = getString(R.string.pin_confirm_subtitle)
            }
            PinMode.LOGIN_PIN, PinMode.ENABLE_BIOMETRIC, PinMode.TRANSACTION_PIN -> {
                findViewById<TextView>(R.id.txtMessage).text = getString(R.string.pin_login_title)
            }
            PinMode.CHANGE_PIN -> {
                findViewById<TextView>(R.id.txtMessage).text = getString(R.string.pin_change_title1)
                findViewById<TextView>(R.id.txtMessageSubtitle).text = getString(R.string.pin_login_change_subtitle)
            }
            else -> {}
        }
    }

    /**
     * progressBar is the setup step bar, separate from progressBarLogin, which marks network
     * requests. Modes not listed keep the layout's visibility.
     */
    private fun showProgress() {
        when (pinMode) {
            PinMode.ENTER_NEW_PIN -> {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            }
            PinMode.CONFIRM_PIN -> {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            }
            PinMode.LOGIN_PIN -> {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            }
            else -> {}
        }
    }

    /**
     * Offered only for login and transaction approval, and only when the user turned biometrics
     * on. The login itself continues in onBiometricSuccessEvent.
     */
    private fun showBiometricPrompt(){
        when (pinMode) {
            PinMode.LOGIN_PIN, PinMode.TRANSACTION_PIN -> {
                if (prefs.showFingerprint){
                    AuthorizationBiometricPrompt.showBiometricPrompt(this)
                }
            }
            else -> {}
        }
    }

    /**
     * Hides the request spinner. The dialog button returns to pre-login only in CONFIRM_PIN mode;
     * other modes stay here for another try. An exception from show() is printed instead of
     * thrown.
     */
    private fun showFinishError(error: String) {
        findViewById<ProgressBar>(R.id.progressBarLogin).visibility = View.GONE
        val builder = AlertDialog.Builder(this)
        builder.initAlertDialog(null, error , getString(R.string.try_again) , null, {
            if (pinMode == PinMode.CONFIRM_PIN) {
                openPreLogin()
            }
        })
        try {
            builder.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * pinReader still holds the confirmed digits here, because the CONFIRM_PIN path does not clear
     * it before activation. Both answers store the PIN and record the choice. Without biometrics
     * the activation success dialog appears directly.
     */
    private fun showBiometricDialog(){
        if (AuthorizationBiometricPrompt.biometricsAvailable(this)){
            val builder = AlertDialog.Builder(this)
            builder.initAlertDialog(null, getString(R.string.registration_biometric_dialog) , getString(R.string.yes), getString(R.string.no), {
                showBiometricSelected(getString(R.string.registration_biometric_success), true)
                storePin(pinReader.pin)
            }, {
                storePin(pinReader.pin)
                showBiometricSelected(getString(R.string.registration_biometric_canceled), false)
            })
            builder.show()
        } else {
            showActivationSuccess()
        }
    }

    /**
     * Saves the choice, which later controls showBiometricPrompt and PIN refresh on change, then
     * leads to the activation success dialog.
     */
    private fun showBiometricSelected(message: String, showFingerprint: Boolean) {
        prefs.showFingerprint = showFingerprint
        val builder = AlertDialog.Builder(this)
        builder.initAlertDialog(null, message , getString(R.string.button_ok) , null, {
            showActivationSuccess()
        })
        builder.show()
    }

    /**
     * Saved under "LOGIN_PIN", the key onBiometricSuccessEvent reads.
     */
    private fun storePin(pin: String) {
        val pinUtil = PreferenceUtil(this)
        pinUtil.setValue("LOGIN_PIN", pin)
    }

    /**
     * Clears activationComplete. Both dialog actions return to pre-login; the second also records
     * a reactivation event and opens the access_data_link address in a browser.
     */
    private fun showUserBlockedError() {
        findViewById<ProgressBar>(R.id.progressBarLogin).visibility = View.GONE
        prefs.activationComplete = false
        val builder = AlertDialog.Builder(this)
        builder.initBlockedLoginDialog({
            openPreLogin()
        }, {
            Countly.sharedInstance().events().recordEvent("Reactivation", mutableMapOf(Pair("Reactivation", "OtherScreen")))
            openPreLogin()
            val activity = this
            val browserIntent = Intent(Intent.ACTION_VIEW)
            browserIntent.data = Uri.parse(getString(R.string.access_data_link))
            activity.startActivity(browserIntent)
        })
        builder.show()
    }

    /**
     * OK returns to pre-login once activation is finished.
     */
    private fun showActivationSuccess() {
        val builder = AlertDialog.Builder(this)
        builder.initAlertDialog(null, getString(R.string.activation_success_message) , getString(R.string.button_ok) , null, {
            openPreLogin()
        })
        builder.show()
    }

    /**
     * The flags clear the task, so Back cannot return to this PIN screen after login.
     */
    private fun openPostLogin() {
        findViewById<ProgressBar>(R.id.progressBarLogin).visibility = View.GONE
        val intent = Intent(this, PostLoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    /**
     * Uses the same task-clearing flags as openPostLogin, so earlier screens are dropped.
     */
    private fun openPreLogin() {
        findViewById<ProgressBar>(R.id.progressBarLogin).visibility = View.GONE
        val intent = Intent(this, PreLoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    /**
     * changePinDialog also comes through here. In ENABLE_BIOMETRIC mode, leaving without a login
     * reports that biometrics were not enabled.
     */
    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
        if (pinMode == PinMode.ENABLE_BIOMETRIC){
            EventBus.getDefault().postSticky(OnProfileBiometricEnabled(false))
        }
    }

    /**
     * Removing the sticky event stops it from being delivered again at the next onStart. The
     * stored PIN then goes through the same getOTP and login path as a typed one, with
     * isBiometricAuth set. Example: a stored value of six characters is wrapped, saved and sent,
     * while a longer value is sent as stored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onBiometricSuccessEvent(biometricSuccess: OnBiometricSuccess) {
        EventBus.getDefault().removeStickyEvent(biometricSuccess)
        isBiometricAuth = true
        val pinUtil = PreferenceUtil(this)
        val pin = pinUtil.getValue("LOGIN_PIN")
        // A value of at most six characters is a plain PIN; store it wrapped from now on
        if (pin.length <= 6) {
            pinUtil.setValue("LOGIN_PIN", Syrorix.insecureWrap(pin))
            getOTP(Syrorix.insecureWrap(pin))
        } else
            getOTP(pin)
    }
}
