/*
 * Screen that registers a phone number for P2P payments with a chosen charge account, or changes
 * the account tied to a number, after login. newInstance puts the mode and the optional phone and
 * account into the arguments, and onCreateView reads them back and sets up header, button and
 * phone field to match the mode. The chosen account arrives as a sticky OnAccountSelection event
 * while the fragment is resumed, after a tap on the account card asks PostLoginActivity for the
 * list of sender accounts. The action button sends a create or edit request through APIClient, and
 * on success opens the OTP fragment with the same number and account. The requestInFlight flag and
 * selectedChargeAccount are shared by the click handler, the network callbacks and validateInput,
 * which together decide whether the button is enabled.
 */
package ba.raiffeisenbank.mobile.fragments.payment.p2p

import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.eventBus.OnAccountSelection
import ba.raiffeisenbank.mobile.extensions.afterTextChanged
import ba.raiffeisenbank.mobile.extensions.initAlertDialog
import ba.raiffeisenbank.mobile.extensions.toCurrency
import ba.raiffeisenbank.mobile.models.AccountType
import ba.raiffeisenbank.mobile.models.P2pAccountActionMode
import ba.raiffeisenbank.mobile.models.P2pActionType
import ba.raiffeisenbank.mobile.models.P2pUserInfo
import ba.raiffeisenbank.mobile.network.APIClient
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.NetworkCallback

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class P2pPostLoginAccountRegistrationFragment : Fragment(), View.OnClickListener {
    companion object {
        private const val MODE = "mode"

        private const val PHONE_NUMBER = "phoneNumber"

        private const val ACCOUNT_FOR_EDIT = "accountForEdit"

        /**
         * Null phone or account values are left out of the bundle, so getString in onCreateView
         * returns null for them and initView skips them.
         */
        fun newInstance(
            modeP2p: P2pAccountActionMode,
            phoneNumber: String? = null,
            accountForEdit: String? = null
        ) =
            P2pPostLoginAccountRegistrationFragment().apply {
                val args = Bundle()
                args.putParcelable(MODE, modeP2p)
                phoneNumber?.let {
                    args.putString(PHONE_NUMBER, it)
                }
                accountForEdit?.let {
                    args.putString(ACCOUNT_FOR_EDIT, it)
                }
                arguments = args
            }
    }

    private lateinit var itemView: View
    /**
     * Stays ACTION_CREATE when there are no arguments or the stored mode reads back as null.
     */
    private var actionMode: P2pAccountActionMode = P2pAccountActionMode.ACTION_CREATE
    private var phoneNumber: String? = null
    private var accountForEdit: String? = null

    /**
     * An empty string means no account has been chosen yet, which keeps the action button
     * disabled.
     */
    private var selectedChargeAccount: String = ""
    /**
     * Written from network callbacks and read in validateInput; volatile makes each write visible
     * to whichever thread reads it next.
     */
    @Volatile
    private var requestInFlight = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        itemView = inflater.inflate(R.layout.fragment_p2p_post_login_account_registration, container, false)

        arguments?.let {
            // API 33 and later use the typed getParcelable, and older versions use the deprecated
            // untyped one; both fall back to ACTION_CREATE.
            actionMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(MODE, P2pAccountActionMode::class.java) ?: P2pAccountActionMode.ACTION_CREATE
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable(MODE) ?: P2pAccountActionMode.ACTION_CREATE
            }
            phoneNumber = it.getString(PHONE_NUMBER)
            accountForEdit = it.getString(ACCOUNT_FOR_EDIT)
        }

        // initView runs before initListeners, so the setText in initView does not reach the text
        // watcher; validateInput is then called directly, and on a fresh view it leaves the button
        // disabled because no account is chosen.
        initView()
        initListeners()
        validateInput()
        return itemView
    }

    override fun onResume() {
        super.onResume()
        // Registering only while resumed still picks up a selection posted while paused, because
        // the subscriber is sticky.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    private fun initView() {
        // Any other mode keeps the texts from the layout.
        when (actionMode) {
            P2pAccountActionMode.ACTION_CREATE -> {
                itemView.findViewById<TextView>(R.id.tvHeader).text = getString(R.string.account_registration)
                itemView.findViewById<Button>(R.id.btnP2pAction).text = getString(R.string.register_account_btn)
            }

            P2pAccountActionMode.ACTION_CREATE_INITIAL -> {
                itemView.findViewById<TextView>(R.id.tvHeader).text = getString(R.string.account_registration)
                itemView.findViewById<Button>(R.id.btnP2pAction).text = getString(R.string.register_account_btn)
                // In this mode and in update mode the number comes from the arguments and cannot
                // be edited.
                itemView.findViewById<EditText>(R.id.etPhoneNumber).isEnabled = false
            }

            P2pAccountActionMode.ACTION_UPDATE -> {
                itemView.findViewById<TextView>(R.id.tvHeader).text = getString(R.string.change_account_btn)
                itemView.findViewById<Button>(R.id.btnP2pAction).text = getString(R.string.change_account_btn)
                itemView.findViewById<EditText>(R.id.etPhoneNumber).isEnabled = false
                // The current account is shown as a subtitle with a blank title until a new
                // account is chosen.
                itemView.findViewById<TextView>(R.id.tvAccountTitle).text = ""
                itemView.findViewById<TextView>(R.id.tvAccountSubtitle).text = accountForEdit
            }
            else -> {}
        }

        phoneNumber?.let { itemView.findViewById<EditText>(R.id.etPhoneNumber).setText(it) }
    }

    private fun initListeners() {
        val imgBack = itemView.findViewById<ImageView>(R.id.imgBack)
        imgBack.setOnClickListener(this)

        itemView.findViewById<Button>(R.id.btnP2pAction).setOnClickListener(this)
        itemView.findViewById<CardView>(R.id.accountContainer).setOnClickListener(this)
        itemView.findViewById<EditText>(R.id.etPhoneNumber).apply {
            // Every edit re-runs the check, so clearing the field disables the button again.
            afterTextChanged {
                validateInput()
            }
        }
    }

    private fun validateInput() {
        val btnP2pAction = itemView.findViewById<Button>(R.id.btnP2pAction)
        val etPhoneNumber = itemView.findViewById<EditText>(R.id.etPhoneNumber).text

        // The button needs both a non-empty phone field and a chosen charge account. Blank spaces
        // count as non-empty here even though the request trims them. None while a request runs.
        btnP2pAction.isEnabled = !etPhoneNumber.isNullOrEmpty() && selectedChargeAccount.isNotEmpty() && !requestInFlight
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgBack -> {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            // Opens the sender-account list; the chosen account returns through
            // onAccountSelectionEvent.
            R.id.accountContainer -> {
                (activity as PostLoginActivity).openAvailableAccountsFragment(
                    AccountType.TYPE_SENDER, "", "UJP"
                )
            }

            R.id.btnP2pAction -> {
                itemView.findViewById<ProgressBar>(R.id.progressBarP2p).visibility =
                    View.VISIBLE

                // Disabling the button and setting the flag before the request means a later edit
                // of the phone field cannot turn the button back on until a callback clears the
                // flag.
                itemView.findViewById<Button>(R.id.btnP2pAction).isEnabled = false
                requestInFlight = true

                // Built once from the trimmed number, for example "  12345 " becomes "12345", so
                // the OTP step gets the same values the request sent.
                val p2pUserInfo: P2pUserInfo = P2pUserInfo(
                    number = itemView.findViewById<EditText>(R.id.etPhoneNumber).text.toString().trim(),
                    trn = selectedChargeAccount
                )

                when (actionMode) {
                    P2pAccountActionMode.ACTION_CREATE, P2pAccountActionMode.ACTION_CREATE_INITIAL -> {
                        APIClient.sendP2pRegistrationPostLogin(
                            phoneNumber = itemView.findViewById<EditText>(R.id.etPhoneNumber).text.toString().trim(),
                            chargeAccount = selectedChargeAccount,
                            callback = object :
                                NetworkCallback<Api.SendP2PRegistrationResp> {
                                // The error string is not read: a null response shows the default
                                // error, a null or empty errorCode counts as success, and any
                                // other code shows the server's message.
                                override fun callback(error: String, items: Api.SendP2PRegistrationResp?) {
                                    // The flag is cleared first, and UI work is posted to the main
                                    // looper because this method makes no assumption about which
                                    // thread it runs on.
                                    requestInFlight = false
                                    // Skipped when the fragment has no activity, so a detached
                                    // fragment does not touch its views.
                                    activity?.let {
                                        Handler(Looper.getMainLooper()).postDelayed({
                                            itemView.findViewById<ProgressBar>(R.id.progressBarP2p).visibility =
                                                View.GONE

                                            // The button is re-enabled directly, without
                                            // validateInput, so it comes back on whatever the
                                            // field contents are.
                                            itemView.findViewById<Button>(R.id.btnP2pAction).isEnabled = true
                                        }, 0)
                                    }
                                    if (items != null) {
                                        if (items.errorCode.isNullOrEmpty()) {
                                            activity?.let {
                                                // Success moves to OTP confirmation as a
                                                // registration, passing the number and account
                                                // captured before the request.
                                                Handler(Looper.getMainLooper()).postDelayed({
                                                    (it as PostLoginActivity).openP2pOtpFragment(
                                                        actionType = P2pActionType.POST_LOGIN_ACTION_REGISTER,
                                                        userInfo = p2pUserInfo
                                                    )
                                                }, 0)
                                            }
                                        } else {
                                            activity?.let {
                                                Handler(Looper.getMainLooper()).postDelayed({
                                                    showErrorDialog(items.message)
                                                }, 0)
                                            }
                                        }
                                    } else {
                                        activity?.let {
                                            Handler(Looper.getMainLooper()).postDelayed({
                                                showErrorDialog(getString(R.string.default_error))
                                            }, 0)
                                        }
                                    }
                                }
                            })
                    }

                    // Same flow as create, but the OTP step is opened as an update.
                    P2pAccountActionMode.ACTION_UPDATE -> {
                        APIClient.editP2pChargeAccountPostLogin(
                            phoneNumber = itemView.findViewById<EditText>(R.id.etPhoneNumber).text.toString().trim(),
                            chargeAccount = selectedChargeAccount,
                            callback = object :
                                NetworkCallback<Api.EditP2PChargeAccountResp> {
                                override fun callback(error: String, items: Api.EditP2PChargeAccountResp?) {
                                    requestInFlight = false

                                    activity?.let {
                                        Handler(Looper.getMainLooper()).postDelayed({
                                            itemView.findViewById<ProgressBar>(R.id.progressBarP2p).visibility =
                                                View.GONE

                                            itemView.findViewById<Button>(R.id.btnP2pAction).isEnabled = true
                                        }, 0)
                                    }
                                    if (items != null) {
                                        if (items.errorCode.isNullOrEmpty()) {
                                            activity?.let {
                                                Handler(Looper.getMainLooper()).postDelayed({
                                                    (it as PostLoginActivity).openP2pOtpFragment(
                                                        actionType = P2pActionType.POST_LOGIN_ACTION_UPDATE,
                                                        userInfo = p2pUserInfo
                                                    )
                                                }, 0)
                                            }
                                        } else {
                                            activity?.let {
                                                Handler(Looper.getMainLooper()).postDelayed({
                                                    showErrorDialog(items.message)
                                                }, 0)
                                            }
                                        }
                                    } else {
                                        activity?.let {
                                            Handler(Looper.getMainLooper()).postDelayed({
                                                showErrorDialog(getString(R.string.default_error))
                                            }, 0)
                                        }
                                    }
                                }
                            })
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Posts to the main looper again, so a caller on any thread can use it; the callbacks already
     * post, so the dialog appears after two queue hops. The dialog has a message and a single OK
     * button, built on the fragment view's context.
     */
    fun showErrorDialog(message: String) {
        activity?.let {
            Handler(Looper.getMainLooper()).postDelayed({
                AlertDialog.Builder(itemView.context).apply {
                    initAlertDialog(
                        null,
                        message,
                        getString(R.string.button_ok),
                        null,
                        null,
                        null
                    )
                }.show()
            }, 0)
        }
    }

    /**
     * Delivered on the main thread, so the view updates below are made on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onAccountSelectionEvent(result: OnAccountSelection) {
        // Removing the sticky event stops it from being delivered again on the next onResume and
        // overwriting a later choice.
        EventBus.getDefault().removeStickyEvent(result)

        // This value is what the request sends as chargeAccount; the subtitle shows the result of
        // getAccountDisplayNumber instead.
        selectedChargeAccount = result.account.accountDisplayNumber
        itemView.findViewById<TextView>(R.id.tvAccountTitle).text = result.account.proizvod
        itemView.findViewById<TextView>(R.id.tvAccountSubtitle).text = result.account.getAccountDisplayNumber()
        // Only the first balance entry is shown; with an empty list the balance and currency texts
        // keep their previous values.
        result.account.balancesList.firstOrNull()?.let {
            itemView.findViewById<TextView>(R.id.tvAccountBalance).text = it.saldoWithoutOVD.toCurrency()
            itemView.findViewById<TextView>(R.id.tvAccountCurrency).text = it.valuta
        }
        // Re-checked because a chosen account may be the last condition needed to enable the
        // button.
        validateInput()
    }
}
