/*
 * Hosts the registration steps in one fragment container and hands off to PIN setup. The starting
 * step comes from the integer extra "fragment_position". That value is kept in a field so that
 * back handling can depend on it. The OTP step is shown later through showOTPFragment, and
 * finishOTPInput then launches PinActivity with the entered code.
 */
package ba.raiffeisenbank.mobile.activities.registration

import android.content.Intent
import android.os.Bundle
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.messaging.center.common.BaseAppCompatActivity
import ba.raiffeisenbank.mobile.activities.common.PinActivity
import ba.raiffeisenbank.mobile.extensions.replaceFragment
import ba.raiffeisenbank.mobile.fragments.registration.RegisterStepOTPFragment
import ba.raiffeisenbank.mobile.fragments.registration.RegisterStepUserAndPassFragment
import ba.raiffeisenbank.mobile.models.PinMode
import ba.raiffeisenbank.mobile.models.RegistrationTypeForm
import ba.raiffeisenbank.mobile.utils.ActivityUtil
import ly.count.android.sdk.Countly

class RegistrationActivity : BaseAppCompatActivity() {

    /**
     * -1 means the extra was absent, and it is treated like step 1.
     */
    private var fragmentPosition = -1
    private var activationCode = ""

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)

        // which fragment to show
        fragmentPosition = intent.getIntExtra("fragment_position", -1)
        // Values other than -1, 1, 2 or 3 add no fragment, which leaves the container empty.
        when(fragmentPosition) {

            1, -1 -> {
                Countly.sharedInstance().events().recordEvent("OnboardingStarted")
                replaceFragment(RegisterStepUserAndPassFragment.newInstance(), R.id.fragment_container)
            }

            2 -> {
                replaceFragment(RegisterStepOTPFragment.newInstance(), R.id.fragment_container)
            }

            // Step 3 reuses the username and password form in its expired-token login mode and
            // records the same onboarding event as step 1.
            3 -> {
                Countly.sharedInstance().events().recordEvent("OnboardingStarted")
                replaceFragment(RegisterStepUserAndPassFragment.newInstance(RegistrationTypeForm.LOGIN_AFTER_EXPIRED_TOKEN), R.id.fragment_container)
            }
        }
    }

    /**
     * Open second fragment with OTP
     */
    fun showOTPFragment() {
        replaceFragment(RegisterStepOTPFragment.newInstance(), R.id.fragment_container)
    }

    /**
     * Open PIN activity
     */
    fun finishOTPInput(activationCode: String) {
        // The code is kept in a field and also passed as the "activationCode" extra. This activity
        // is not finished, so it stays on the back stack under PinActivity.
        this.activationCode = activationCode
        val intent = Intent(this, PinActivity::class.java)
        val bundle = Bundle().apply {
            putParcelable("pinMode", PinMode.ENTER_NEW_PIN)
        }
        intent.putExtra("args", bundle)
        intent.putExtra("activationCode", activationCode)
        startActivity(intent)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if(fragmentPosition != 3)
            onBackPressedDispatcher.onBackPressed()
        else
            ActivityUtil.logout(this)
    }
}
