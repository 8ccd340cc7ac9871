/*
 * Lets a user who is not logged in remove a P2P registration by entering a number. Typing in the
 * number field enables the delete button. Pressing it disables the button, shows a progress bar
 * and sends the delete request. When the reply arrives, the button and progress bar are reset. An
 * empty error code then opens the OTP step with the same number, and any other reply shows an
 * alert.
 */
package ba.raiffeisenbank.mobile.fragments.payment.p2p

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatEditText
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

/**
 * Both the back image and the delete button use this fragment as their click listener, so every
 * click goes through onClick.
 */
class P2pPreLoginDeleteFragment : Fragment(), View.OnClickListener {
    /**
     * Assigned in onCreateView, and every view lookup below reads from it, so no listener or
     * callback may run before the view is inflated.
     */
    private lateinit var itemView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        itemView = inflater.inflate(R.layout.fragment_p2p_delete, container, false)
        initListeners()
        return itemView
    }

    private fun initListeners() {
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        itemView.findViewById<Button>(R.id.btnDelete).setOnClickListener(this)

        // Runs on each edit, so the button state always matches the current text.
        itemView.findViewById<AppCompatEditText>(R.id.etNumber).afterTextChanged {
            checkInput()
        }
    }

    private fun checkInput() {
        // The button is enabled for any non-empty text, for example "" disables it while "1" or "
        // " enables it.
        itemView.findViewById<Button>(R.id.btnDelete).isEnabled =
            !itemView.findViewById<AppCompatEditText>(R.id.etNumber).text.isNullOrEmpty()
    }

    private fun deleteP2p() {
        // Holds the number to pass on to the OTP step if the server accepts the request.
        val p2pUserInfo = P2pUserInfo(
            number = itemView.findViewById<AppCompatEditText>(R.id.etNumber).text.toString()
        )

        APIClient.deleteP2pUserPreLogin(itemView.findViewById<AppCompatEditText>(R.id.etNumber).text.toString(), object : NetworkCallback<Api.DeleteP2PUserFromPreLoginResp> {
            override fun callback(error: String, items: Api.DeleteP2PUserFromPreLoginResp?) {
                // Skips UI work when the fragment is no longer attached. Posting with zero delay
                // to the main looper runs the view changes on the UI thread.
                if (activity != null) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        itemView.findViewById<Button>(R.id.btnDelete).isEnabled = true
                        itemView.findViewById<ProgressBar>(R.id.progressBarP2p).visibility =
                            ProgressBar.GONE
                    }, 0)
                }

                // A null reply shows the generic error text. A reply with an error code shows the
                // server's own message.
                if (items != null) {
                    // No error code: continue with OTP confirmation of the deletion
                    if (items.errorCode.isNullOrEmpty()) {
                        (activity as? PreLoginActivity)?.openP2pOtpFragment(P2pActionType.PRE_LOGIN_ACTION_DELETE, p2pUserInfo)
                    } else {
                        if (activity != null) {
                            Handler(Looper.getMainLooper()).postDelayed({
                                AlertDialog.Builder(itemView.context).apply {
                                    initAlertDialog(null, items.message, getString(R.string.button_ok))
                                }.show()
                            }, 0)
                        }
                    }
                } else {
                    if (activity != null) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            AlertDialog.Builder(itemView.context).apply {
                                initAlertDialog(null, getString(R.string.default_error), getString(R.string.button_ok))
                            }.show()
                        }, 0)
                    }
                }
            }
        })
    }

    override fun onClick(v: View?) {
        // Picks the branch by comparing the clicked view with the views found by id.
        when (v) {
            itemView.findViewById<ImageView>(R.id.imgBack) -> requireActivity().onBackPressedDispatcher.onBackPressed()
            itemView.findViewById<Button>(R.id.btnDelete) -> {
                // Stays disabled until the callback re-enables it, so a second press cannot send
                // another request meanwhile.
                itemView.findViewById<Button>(R.id.btnDelete).isEnabled = false
                itemView.findViewById<ProgressBar>(R.id.progressBarP2p).visibility = ProgressBar.VISIBLE
                deleteP2p()
            }
        }
    }
    companion object {
        fun newInstance() = P2pPreLoginDeleteFragment()
    }

}
