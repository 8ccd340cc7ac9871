/*
 * Runs the pre-login P2P registration screen, where five text fields control whether the Register
 * button is enabled. A click sets the in-flight flag, shows the progress bar and sends the fields
 * to the server. The callback clears the flag and re-enables the button. A non-null response with
 * no error code opens the OTP step in PreLoginActivity with the entered data. Any other outcome
 * shows an alert with the server message or a default error.
 */
package ba.raiffeisenbank.mobile.fragments.payment.p2p

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PreLoginActivity
import ba.raiffeisenbank.mobile.extensions.afterTextChanged
import ba.raiffeisenbank.mobile.extensions.initAlertDialog
import ba.raiffeisenbank.mobile.models.P2pActionType
import ba.raiffeisenbank.mobile.models.P2pUserInfo
import ba.raiffeisenbank.mobile.network.APIClient
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.NetworkCallback
import kotlinx.android.synthetic.main.fragment_p2p_registration.view.*

class P2pPreLoginRegistrationFragment : Fragment(), View.OnClickListener {

    private lateinit var itemView: View
    // Set on click and cleared in the network callback, whose UI work is posted to the main
    // looper. checkInput reads it so that edits made during a request cannot re-enable Register.
    @Volatile
    private var requestInFlight = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        itemView = inflater.inflate(R.layout.fragment_p2p_registration, container, false)
        // Listeners are attached right after inflation, so every field edit re-evaluates the
        // button.
        initListeners()

        return itemView
    }

    private fun initListeners() {
        itemView.imgBack.setOnClickListener(this)
        itemView.btnRegister.setOnClickListener(this)
        itemView.etUniqueId.afterTextChanged {
            checkInput()
        }
        itemView.etName.afterTextChanged {
            checkInput()
        }
        itemView.etSurname.afterTextChanged {
            checkInput()
        }
        itemView.etNumber.afterTextChanged {
            checkInput()
        }
        // checkTrn runs after checkInput, so the TRN error text always reflects the latest length.
        // With 15 characters the error shows and Register stays disabled. With 16 the error is
        // cleared and checkInput alone decides the button.
        itemView.etTrn.afterTextChanged {
            checkInput()
            checkTrn()
        }
    }

    private fun checkInput() {
        // Register is enabled only when all five fields are non-empty and the TRN is long enough,
        // and no registration is on its way.
        itemView.btnRegister.isEnabled = listOf(
            itemView.etUniqueId,
            itemView.etName,
            itemView.etSurname,
            itemView.etNumber,
            itemView.etTrn
        ).all { !it.text.isNullOrEmpty() } && itemView.etTrn.length() >= TRN_LENGTH && !requestInFlight
    }

    // The error text only appears once the TRN field has been edited, because this runs from its
    // text watcher.
    private fun checkTrn() {
        if (itemView.etTrn.length() < TRN_LENGTH) {
            itemView.etTrn.error = itemView.context.getString(R.string.trn_error)
            itemView.btnRegister.isEnabled = false
        } else {
            itemView.etTrn.error = null
        }
    }

    private fun registerP2p() {
        val p2pUserInfo = P2pUserInfo(
            uniqueId = itemView.etUniqueId.text.toString(),
            number = itemView.etNumber.text.toString(),
            name = itemView.etName.text.toString(),
            surname = itemView.etSurname.text.toString(),
            trn = itemView.etTrn.text.toString()
        )

        APIClient.sendP2pRegistrationPreLogin(
            p2pUserInfo.uniqueId ?: "",
            p2pUserInfo.name ?: "",
            p2pUserInfo.surname ?: "",
            p2pUserInfo.number ?: "",
            p2pUserInfo.trn ?: "",
            object : NetworkCallback<Api.SendP2PRegistrationPreLoginResp> {
                override fun callback(error: String, items: Api.SendP2PRegistrationPreLoginResp?) {
                    // The flag is cleared first, so a later text change can re-enable the button
                    // through checkInput.
                    requestInFlight = false
                    activity?.let {
                        // A zero-delay post moves the button and progress-bar updates onto the
                        // main thread. It is skipped when the fragment has no activity.
                        Handler(Looper.getMainLooper()).postDelayed(
                            {
                                itemView.btnRegister.isEnabled = true
                                itemView.progressBarP2p.visibility = View.GONE
                            }, 0L
                        )
                    }
                    if (items != null) {
                        // Success means a non-null response with a null or empty errorCode.
                        // Navigation passes the same P2pUserInfo that was sent.
                        if (items.errorCode.isNullOrEmpty()){
                            (activity as? PreLoginActivity)?.openP2pOtpFragment(
                                P2pActionType.PRE_LOGIN_ACTION_REGISTER
                            ,p2pUserInfo)
                        } else {
                            activity?.let {
                                Handler(Looper.getMainLooper()).postDelayed(
                                    {
                                        // Shows the server-supplied message when the response
                                        // carries an error code.
                                        AlertDialog.Builder(itemView.context).apply {
                                            initAlertDialog(subtitle = items.message,
                                            confirmTitle = getString(R.string.button_ok))
                                            show()
                                        }
                                    }, 0L
                                )
                            }
                        }
                    } else {
                        // A null response body gets the generic default_error text instead.
                        activity?.let {
                            Handler(Looper.getMainLooper()).postDelayed(
                                {
                                    AlertDialog.Builder(itemView.context).apply {
                                        initAlertDialog(subtitle = getString(R.string.default_error),
                                            confirmTitle = getString(R.string.button_ok))
                                        show()
                                    }
                                }, 0L
                            )
                        }
                    }
                }
            })
    }

    override fun onClick(view: View?) {
        // Views are matched by reference against the inflated children.
        when (view) {
            itemView.imgBack -> {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            itemView.btnRegister -> {
                // The button is disabled and the flag set before the request starts. This blocks
                // repeat taps and stops checkInput from re-enabling the button until the callback
                // runs.
                itemView.btnRegister.isEnabled = false
                requestInFlight = true
                itemView.progressBarP2p.visibility = View.VISIBLE
                registerP2p()
            }
        }
    }

    companion object {
        fun newInstance(): P2pPreLoginRegistrationFragment {
            return P2pPreLoginRegistrationFragment()
        }
        /**
         * A minimum length, not an exact one. Both checks accept 16 or more characters.
         */
        private const val TRN_LENGTH: Int = 16
    }
}
