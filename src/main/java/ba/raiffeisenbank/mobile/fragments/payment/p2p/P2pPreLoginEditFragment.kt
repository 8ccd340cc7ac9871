/*
 * Lets a user who is not logged in edit the P2P charge account details (unique id, number and TRN)
 * and send them to the server. Text watchers on the three fields keep the update button enabled
 * only while every field is filled, the TRN is at least TRN_LENGTH characters long and no request
 * is pending. A click on update disables the button, marks a request as pending, shows the
 * progress bar and sends the edit. The callback clears the pending state, then opens the OTP step
 * with the entered data on success, or shows an alert with the server message or a default error.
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
import kotlinx.android.synthetic.main.fragment_p2p_edit.view.*

class P2pPreLoginEditFragment : Fragment(), View.OnClickListener {

    companion object {
        /**
         * Minimum TRN length used by both checkInput and checkTrn; longer values also pass, so 15
         * characters keep the button disabled and 16 or more allow it.
         */
        private const val TRN_LENGTH = 16

        fun newInstance() = P2pPreLoginEditFragment()
    }

    private lateinit var itemView: View
    // The network callback writes this and may run off the main thread, so @Volatile makes the
    // write visible to checkInput on the UI thread.
    @Volatile
    private var requestInFlight = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Every other method reads itemView, so none of them may run before this assignment.
        itemView = inflater.inflate(R.layout.fragment_p2p_edit, container, false)
        initListeners()
        return itemView
    }

    private fun initListeners() {
        itemView.imgBack.setOnClickListener(this)
        itemView.btnUpdate.setOnClickListener(this)
        itemView.etUniqueId.afterTextChanged { checkInput() }
        itemView.etNumber.afterTextChanged { checkInput() }
        // checkInput runs first and checkTrn second, so a short TRN both shows the field error and
        // leaves the button disabled.
        itemView.etTrn.afterTextChanged {
            checkInput()
            checkTrn()
        }
    }

    private fun checkInput() {
        // The button is enabled only if all three fields are non-empty, the TRN has at least
        // TRN_LENGTH characters and no request is pending.
        itemView.btnUpdate.isEnabled = itemView.etUniqueId.text.isNullOrEmpty().not() &&
                itemView.etNumber.text.isNullOrEmpty().not() &&
                itemView.etTrn.text.isNullOrEmpty().not() &&
                itemView.etTrn.length() >= TRN_LENGTH && !requestInFlight
    }

    private fun checkTrn() {
        if (itemView.etTrn.length() < TRN_LENGTH) {
            itemView.etTrn.error = itemView.context.getString(R.string.trn_error)
            itemView.btnUpdate.isEnabled = false
        } else {
            itemView.etTrn.error = null
        }
    }

    private fun updateP2p() {
        // This snapshot of the fields is what the OTP step receives on success.
        val p2pUserInfo = P2pUserInfo(
            uniqueId = itemView.etUniqueId.text.toString(),
            number = itemView.etNumber.text.toString(),
            trn = itemView.etTrn.text.toString()
        )
        APIClient.editP2pChargeAccountPreLogin(
            itemView.etUniqueId.text.toString(),
            itemView.etNumber.text.toString(),
            itemView.etTrn.text.toString(),
            object : NetworkCallback<Api.EditP2PChargeAccountPreLoginResp> {
                override fun callback(error: String, items: Api.EditP2PChargeAccountPreLoginResp?) {
                    // Cleared before any branch, so later text edits can enable the button again.
                    requestInFlight = false
                    activity?.let {
                        // View changes are posted to the main looper and skipped when the fragment
                        // has no activity.
                        Handler(Looper.getMainLooper()).postDelayed({
                            itemView.btnUpdate.isEnabled = true
                            itemView.progressBarP2p.visibility = View.GONE
                        }, 0)
                    }
                    // A null response goes to the default error; a response with an empty
                    // errorCode counts as success.
                    if (items != null) {
                        if (items.errorCode.isNullOrEmpty()) {
                            (activity as? PreLoginActivity)?.openP2pOtpFragment(
                                P2pActionType.PRE_LOGIN_ACTION_UPDATE,
                                p2pUserInfo
                            )
                        } else {
                            // A non-empty errorCode shows the server's message in an alert instead
                            // of continuing.
                            activity?.let {
                                Handler(Looper.getMainLooper()).postDelayed({
                                    val builder = AlertDialog.Builder(itemView.context)
                                    builder.initAlertDialog(
                                        subtitle = items.message,
                                        confirmTitle = getString(R.string.button_ok)
                                    )
                                    builder.show()
                                }, 0)
                            }
                        }
                    } else {
                        activity?.let {
                            Handler(Looper.getMainLooper()).postDelayed({
                                val builder = AlertDialog.Builder(itemView.context)
                                builder.initAlertDialog(
                                    subtitle = getString(R.string.default_error),
                                    confirmTitle = getString(R.string.button_ok)
                                )
                                builder.show()
                            }, 0)
                        }
                    }
                }
            }
        )
    }

    override fun onClick(v: View?) {
        when (v) {
            itemView.imgBack -> {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            itemView.btnUpdate -> {
                // The button is disabled and the flag set before the request, so repeated taps and
                // text edits cannot start a second request while one is pending.
                itemView.btnUpdate.isEnabled = false
                requestInFlight = true
                itemView.progressBarP2p.visibility = View.VISIBLE
                updateP2p()
            }
        }
    }
}
