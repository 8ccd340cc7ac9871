/*
 * Collects the registration one-time password and hands the trimmed code to
 * RegistrationActivity.finishOTPInput, recording an analytics event on submit. The submit button
 * is enabled only while the trimmed input is exactly MIN_OTP_LENGTH characters long. When Play
 * services are available, a receiver for the SMS Retriever consent flow lives from onCreateView to
 * onDestroyView. On a successful retrieval it launches the consent dialog, and onActivityResult
 * writes the returned SMS text into the field and triggers the submit click itself.
 */
package ba.raiffeisenbank.mobile.fragments.registration

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.common.RBBank
import ba.raiffeisenbank.mobile.activities.registration.RegistrationActivity
import ba.raiffeisenbank.mobile.extensions.afterTextChanged
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import ly.count.android.sdk.Countly

/**
 * Used as an exact length, not a minimum: a trimmed input of 7 or 9 characters disables the
 * button, and " 12345678 " enables it.
 */
private const val MIN_OTP_LENGTH = 8

class RegisterStepOTPFragment : Fragment(), View.OnClickListener {

    lateinit var itemView: View

    /**
     * Lets onActivityResult tell the consent dialog's result apart from other results.
     */
    private val SMS_CONSENT_REQUEST = 2  // Request code for the SMS user consent dialog

    companion object {
        fun newInstance(): RegisterStepOTPFragment {
            return RegisterStepOTPFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        itemView = inflater.inflate(R.layout.fragment_register_otp, container, false)

        initListener()
        // Registration here and unregistering in onDestroyView use the same availability check, so
        // they stay paired; unregistering a receiver that was never registered throws.
        // SEND_PERMISSION limits delivery to broadcasts from senders holding that permission.
        // The broadcast comes from Play services, another app, so the receiver is exported.
        if (RBBank.isGmsAvailable()) ContextCompat.registerReceiver(
            requireActivity(),
            smsVerificationReceiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
        return itemView
    }

    /**
     * Initialized when the fragment is constructed, so it already exists when onCreateView
     * registers it.
     */
    private val smsVerificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                val extras: Bundle? = intent.extras
                val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as Status

                // Any status other than SUCCESS is ignored, and no dialog is shown.
                when (smsRetrieverStatus.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        // Get consent intent
                        val consentIntent = extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                        // With no consent intent in the extras, nothing happens and the user types
                        // the code by hand.
                        if (consentIntent != null) {
                            try {
                                // Start activity to show consent dialog to user
                                @Suppress("DEPRECATION")
                                startActivityForResult(consentIntent, SMS_CONSENT_REQUEST)
                            } catch (e: ActivityNotFoundException) {
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // The receiver was registered on the activity context, so it is removed here, tying its
        // lifetime to this fragment's view.
        if (RBBank.isGmsAvailable()) requireActivity().unregisterReceiver(smsVerificationReceiver)
        super.onDestroyView()
    }

    private fun initListener() {
        itemView.findViewById<ImageView>(R.id.imgBack)?.setOnClickListener(this)
        itemView.findViewById<Button>(R.id.btnSetPin)?.setOnClickListener(this)
        itemView.findViewById<EditText>(R.id.etOTP).afterTextChanged {
            // The enabled state is written only when it actually changes, on every text change.
            if (it.trim().length != MIN_OTP_LENGTH) {
                if (itemView.findViewById<Button>(R.id.btnSetPin).isEnabled) itemView.findViewById<Button>(R.id.btnSetPin).isEnabled = false
            } else {
                if (!itemView.findViewById<Button>(R.id.btnSetPin).isEnabled) itemView.findViewById<Button>(R.id.btnSetPin).isEnabled = true
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.imgBack -> {
                activity?.finish()
            }
            R.id.btnSetPin -> {
                // This check still matters because onActivityResult triggers the click in code,
                // and the submitted value is whatever text the field holds.
                if (itemView.findViewById<EditText>(R.id.etOTP).text.trim().isNotEmpty()) {
                    Countly.sharedInstance().events().recordEvent("OneTimePassword")
                    (activity as RegistrationActivity).finishOTPInput(
                        itemView.findViewById<EditText>(R.id.etOTP).text.trim().toString()
                    )
                } else {
                    itemView.findViewById<EditText>(R.id.etOTP)
                        .error = getString(R.string.please_fill_this_field)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SMS_CONSENT_REQUEST) {
            // A cancelled dialog or a missing result leaves the field unchanged and submits
            // nothing.
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Get SMS message content
                val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)

                if (message != null) {
                    // The whole SMS body goes into the field as it stands, and it is submitted at
                    // once through onClick, which only checks that the trimmed text is not empty.
                    itemView.findViewById<EditText>(R.id.etOTP).setText(message)
                    itemView.findViewById<Button>(R.id.btnSetPin).callOnClick()
                }
            }
        }
    }
}
