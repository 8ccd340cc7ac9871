/*
 * Collects a username and password, checks them locally, and starts account activation through
 * APIClient.beginActivation. newInstance stores a RegistrationTypeForm under the "type" key, and
 * onCreateView reads it back, inflates the layout and wires the listeners. While the user types,
 * the submit button stays enabled only when both fields hold non-blank text. On submit, the
 * fragment shows a progress bar and, when Google services are present, starts SMS user consent. A
 * blank error from the callback asks the hosting RegistrationActivity to show the OTP step; any
 * other error clears both fields and shows a retry dialog. itemView is set in onCreateView, and
 * every other method reads it.
 */
package ba.raiffeisenbank.mobile.fragments.registration

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.net.toUri
import androidx.fragment.app.Fragment

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.common.RBBank
import ba.raiffeisenbank.mobile.activities.registration.RegistrationActivity
import ba.raiffeisenbank.mobile.extensions.afterTextChanged
import ba.raiffeisenbank.mobile.extensions.clearText
import ba.raiffeisenbank.mobile.extensions.initAlertDialog
import ba.raiffeisenbank.mobile.models.RegistrationTypeForm
import ba.raiffeisenbank.mobile.network.APIClient
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.NetworkCallback

import com.google.android.gms.auth.api.phone.SmsRetriever

import ly.count.android.sdk.Countly

class RegisterStepUserAndPassFragment : Fragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var itemView: View
    /**
     * Stays REGULAR_LOGIN when the arguments are missing or carry no usable "type" value.
     */
    private var registrationType = RegistrationTypeForm.REGULAR_LOGIN

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        itemView = inflater.inflate(R.layout.fragment_register_step_two, container, false)
        // From API 33 the typed getParcelable overload is used; older versions read an untyped
        // Parcelable and safe-cast it, so a value of another type also falls back to
        // REGULAR_LOGIN.
        registrationType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("type", RegistrationTypeForm::class.java) ?: RegistrationTypeForm.REGULAR_LOGIN
        } else {
            arguments?.getParcelable<Parcelable>("type") as? RegistrationTypeForm ?: RegistrationTypeForm.REGULAR_LOGIN
        }
        initListener()
        return itemView
    }

    /**
     * imgBack, tvInfo and btnActive use safe calls and are skipped if absent, but the layout must
     * contain tvAccessData, etUserName and etPassword.
     */
    private fun initListener() {
        itemView.findViewById<ImageView>(R.id.imgBack)?.setOnClickListener(this)
        itemView.findViewById<TextView>(R.id.tvInfo)?.setOnClickListener(this)
        itemView.findViewById<TextView>(R.id.tvAccessData).setOnClickListener(this)
        itemView.findViewById<Button>(R.id.btnActive)?.setOnClickListener(this)
        // Every edit to either field re-runs the enablement check.
        itemView.findViewById<EditText>(R.id.etUserName).afterTextChanged {
            enableRegistrationButton()
        }
        itemView.findViewById<EditText>(R.id.etPassword).afterTextChanged {
            enableRegistrationButton()
        }
    }

    /**
     * Runs before each submit so an error label or field error from an earlier attempt does not
     * linger.
     */
    private fun resetValidation() {
        itemView.findViewById<TextView>(R.id.txtLoginErrorMessage).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.txtLoginErrorMessage).text = ""
        itemView.findViewById<EditText>(R.id.etUserName).error = null
        itemView.findViewById<EditText>(R.id.etPassword).error = null
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.imgBack -> {
                // Going through the dispatcher lets any registered back callbacks handle the press
                // first.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            R.id.tvInfo -> {
                // ACTION_DIAL only opens a dialer with the number filled in, so no call-phone
                // permission is needed.
                val callIntent = Intent(
                        Intent.ACTION_DIAL,
                        "tel:${getString(R.string.contact2)}".toUri()
                )
                try {
                    startActivity(
                            Intent.createChooser(
                                    callIntent,
                                    getString(R.string.call_number)
                            )
                    )
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                            getContext(),
                            getString(R.string.no_call_error),
                            Toast.LENGTH_LONG
                    ).show()
                }
            }
            R.id.tvAccessData -> {
                // The event records that reactivation was started from this screen.
                Countly.sharedInstance().events().recordEvent("Reactivation", mutableMapOf(
                        "Reactivation" to "HomeScreen"
                ))
                val accessData = Intent(Intent.ACTION_VIEW, getString(R.string.access_data_link).toUri())
                startActivity(accessData)
            }
            R.id.btnActive -> {
                Countly.sharedInstance().events().recordEvent("UsernameAndPass")
                resetValidation()

                // The button is disabled and the progress bar shown before validation; each early
                // return below restores both.
                itemView.findViewById<Button>(R.id.btnActive).isEnabled = false
                itemView.findViewById<ProgressBar>(R.id.progressBarLogin).visibility =
                        View.VISIBLE
                // Trimming means a whitespace-only entry such as "   " becomes empty and fails the
                // check below.
                val username = itemView.findViewById<EditText>(R.id.etUserName).text.trim().toString()
                val password = itemView.findViewById<EditText>(R.id.etPassword).text.trim().toString()

                // The username is checked first, so when both fields are empty only the username
                // error is shown.
                if (username.isEmpty()) {
                    itemView.findViewById<EditText>(R.id.etUserName).error =
                            context?.getString(R.string.username_error_text)
                    itemView.findViewById<Button>(R.id.btnActive).isEnabled = true
                    itemView.findViewById<ProgressBar>(R.id.progressBarLogin).visibility =
                            View.GONE
                    return
                }
                if (password.isEmpty()) {
                    itemView.findViewById<EditText>(R.id.etPassword).error =
                            context?.getString(R.string.password_error_text)
                    itemView.findViewById<ProgressBar>(R.id.progressBarLogin).visibility =
                            View.GONE
                    itemView.findViewById<Button>(R.id.btnActive).isEnabled = true
                    return
                }
                // A null sender lets the consent prompt match an SMS from any number; it is
                // started before the request so a code sent in response can be caught.
                if (RBBank.isGmsAvailable()) {
                    val client = SmsRetriever.getClient(requireActivity())
                    client.startSmsUserConsent(null)
                }

                // All view work in the callback is posted to the main looper, so it runs on the UI
                // thread.
                APIClient.beginActivation(username, password, object : NetworkCallback<Api.OTPLoginResp> {
                    override fun callback(error: String, items: Api.OTPLoginResp?) {
                        // The activity check skips the UI reset when the fragment is no longer
                        // attached.
                        activity?.let {
                            Handler(Looper.getMainLooper()).postDelayed({
                                itemView.findViewById<Button>(R.id.btnActive).isEnabled =
                                        true
                                itemView.findViewById<ProgressBar>(R.id.progressBarLogin).visibility =
                                        View.GONE
                            }, 0)
                        }
                        // Only an empty or whitespace-only error string counts as success.
                        if (error.isBlank()) {
                            // OK
                            Handler(Looper.getMainLooper()).post {
                                (activity as? RegistrationActivity)?.showOTPFragment()
                            }
                        } else {
                            // This runnable is posted after the reset above, so it runs after the
                            // button has been re-enabled.
                            activity?.let {
                                Handler(Looper.getMainLooper()).postDelayed({
                                    itemView.findViewById<ProgressBar>(R.id.progressBarLogin).visibility =
                                            View.GONE
                                    itemView.findViewById<EditText>(R.id.etUserName).clearText()
                                    itemView.findViewById<EditText>(R.id.etPassword).clearText()

                                    // The dialog uses the inflated view's context; initAlertDialog
                                    // fills in the error subtitle and the "try again" cancel
                                    // label.
                                    AlertDialog.Builder(itemView.context).apply {
                                        initAlertDialog(
                                                subtitle = context?.getString(R.string.username_password_error_text),
                                                cancelTitle = getString(R.string.try_again)
                                        )
                                    }.show()
                                }, 0)
                            }
                        }
                    }
                })

            }
        }
    }

    /**
     * Both fields must contain a non-whitespace character; for example, user "a" with password " "
     * leaves the button disabled.
     */
    private fun enableRegistrationButton() {
        itemView.findViewById<Button>(R.id.btnActive).isEnabled =
                itemView.findViewById<EditText>(R.id.etUserName).text?.isNotBlank() == true && itemView.findViewById<EditText>(
                        R.id.etPassword
                ).text?.isNotBlank() == true
    }

    companion object {
        /**
         * Writes the type under the same "type" key that onCreateView reads; without an argument
         * it defaults to REGULAR_LOGIN.
         */
        fun newInstance(
                item: RegistrationTypeForm = RegistrationTypeForm.REGULAR_LOGIN
        ): RegisterStepUserAndPassFragment {
            val fragment = RegisterStepUserAndPassFragment()
            val args = Bundle()
            args.putParcelable("type", item)
            fragment.arguments = args
            return fragment
        }
    }
}
