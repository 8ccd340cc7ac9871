/*
 * Shows the system biometric prompt, limited to strong biometrics, and reports the result. On
 * success it posts OnBiometricSuccess on the EventBus, so the code that asked for the prompt has
 * to be subscribed to that event. On a known error code it shows an alert dialog with a message.
 * biometricsAvailable is the check to make before showing the prompt: it requires strong
 * biometrics that can be used and a device that RBBank does not report as rooted.
 */
package ba.raiffeisenbank.mobile.utils

import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.common.RBBank
import ba.raiffeisenbank.mobile.eventBus.OnBiometricSuccess
import ba.raiffeisenbank.mobile.extensions.initAlertDialog
import org.greenrobot.eventbus.EventBus

object AuthorizationBiometricPrompt {
    fun showBiometricPrompt(activity: FragmentActivity?) {
        activity?.apply {
            // The main executor makes the callbacks below run on the UI thread.
            val executor = ContextCompat.getMainExecutor(this)
            val biometricPrompt =
                BiometricPrompt(this, executor, object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        super.onAuthenticationSucceeded(result)
                        // No result is returned directly, so only EventBus subscribers to
                        // OnBiometricSuccess learn that authentication succeeded.
                        EventBus.getDefault().post(OnBiometricSuccess())
                    }

                    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                        super.onAuthenticationError(errorCode, errString)
                        // Most codes map to a localized message. The vendor and
                        // no-device-credential codes show the system's own errString. Any code not
                        // listed, such as the negative button or a cancel by the user, falls
                        // through and shows no dialog.
                        when (errorCode) {
                            BiometricPrompt.ERROR_HW_UNAVAILABLE -> showError(
                                this@apply,
                                getString(R.string.biometric_error_hw_unavailable)
                            )
                            BiometricPrompt.ERROR_UNABLE_TO_PROCESS -> showError(
                                this@apply,
                                getString(R.string.biometric_error_unable_to_process)
                            )
                            BiometricPrompt.ERROR_TIMEOUT -> showError(
                                this@apply,
                                getString(R.string.biometric_error_timeout)
                            )
                            BiometricPrompt.ERROR_NO_SPACE -> showError(
                                this@apply,
                                getString(R.string.biometric_error_no_space)
                            )
                            BiometricPrompt.ERROR_CANCELED -> showError(
                                this@apply,
                                getString(R.string.biometric_error_canceled)
                            )
                            BiometricPrompt.ERROR_LOCKOUT -> showError(
                                this@apply,
                                getString(R.string.biometric_error_lockout)
                            )
                            BiometricPrompt.ERROR_VENDOR -> showError(
                                this@apply,
                                errString.toString()
                            )
                            BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> showError(
                                this@apply,
                                getString(R.string.biometric_error_lockout_permanent)
                            )
                            BiometricPrompt.ERROR_NO_BIOMETRICS -> showError(
                                this@apply,
                                getString(R.string.registration_biometric_none_enrolled)
                            )
                            BiometricPrompt.ERROR_HW_NOT_PRESENT -> showError(
                                this@apply,
                                getString(R.string.biometric_error_hw_not_present)
                            )
                            BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL -> showError(
                                this@apply,
                                errString.toString()
                            )
                        }
                    }
                })

            // A negative button text is required here, because the allowed authenticators do not
            // include the device credential.
            val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(resources.getString(R.string.biometric_authentication))
                .setNegativeButtonText(resources.getString(R.string.cancel))
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                .build()

            biometricPrompt.authenticate(promptInfo)
        }
    }

    private fun showError(activity: FragmentActivity?, errString: String) {
        activity?.let {
            // With a zero delay, the dialog is only queued on the main looper, so it is built and
            // shown after the current callback has returned.
            Handler(Looper.getMainLooper()).postDelayed({
                val alert = AlertDialog.Builder(it)
                alert.run {
                    initAlertDialog(
                        subtitle = errString,
                        confirmTitle = it.getString(R.string.button_ok)
                    )
                }
                alert.show()
            }, 0L)
        }
    }

    fun biometricsAvailable(context: Context): Boolean {
        val biometricManager = BiometricManager.from(context)
        // Both conditions must hold: canAuthenticate must report success for strong biometrics,
        // and RBBank.isRooted must be false.
        return biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS && !RBBank.isRooted()
    }
}
