/*
 * Collects a one-time code for a P2P setup action and confirms it with the server. A caller builds
 * the fragment through newInstance, which stores an action type and user info in the arguments.
 * onCreate reads them back, and onCreateView inflates the layout, wires the back and continue
 * buttons and registers a receiver for SMS User Consent broadcasts. When a matching SMS arrives,
 * the receiver opens the consent dialog, and the approved message fills the code field and presses
 * continue. Continue calls sendP2pOtp, which picks a confirmation endpoint by action type and
 * hands the server's message to the host activity's success or failure screen.
 */
package ba.raiffeisenbank.mobile.fragments.payment.p2p

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.activities.PreLoginActivity
import ba.raiffeisenbank.mobile.models.P2pActionType
import ba.raiffeisenbank.mobile.models.P2pUserInfo
import ba.raiffeisenbank.mobile.network.APIClient
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.NetworkCallback
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import ly.count.android.sdk.Countly

/**
 * Acts as the click listener for its own buttons, so a single onClick handles both the back and
 * the continue button.
 */
class P2pOtpFragment : Fragment(), View.OnClickListener {
    /**
     * Assigned in onCreateView; any method that reads it earlier throws because it is lateinit.
     */
    private lateinit var itemView : View

    /**
     * Stays null if the arguments lack ACTION_TYPE, and a null action makes sendP2pOtp fall into
     * its empty else branch.
     */
    private var actionType : P2pActionType? = null
    /**
     * Supplies the phone number, transaction reference and unique id sent with the code; each
     * missing field becomes an empty string.
     */
    private var userInfo : P2pUserInfo? = null

    /**
     * Built once in init, so the same instance is registered in onCreateView and unregistered in
     * onDestroyView, which needs that exact object.
     */
    private val smsVerificationReceiver : BroadcastReceiver
    /**
     * Request code that lets onActivityResult tell the consent dialog's result apart from other
     * results.
     */
    private val SMS_CONSENT_REQUEST = 2

    init {
        smsVerificationReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Ignores any broadcast whose action differs from the SMS retrieved action.
                if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                    val extras = intent.extras
                    val smsRetrieverStatus: Status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status

                    // Only SUCCESS leads anywhere; any other status code, such as a timeout,
                    // leaves the field for manual entry.
                    when (smsRetrieverStatus.statusCode) {
                        CommonStatusCodes.SUCCESS -> {
                            // Get consent intent
                            val consentIntent = extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                            // If no activity can show the consent dialog, the exception is
                            // swallowed and the user types the code by hand.
                            try {
                                // Start activity to show consent dialog to user
                                consentIntent?.let {
                                    // Starting it from the fragment routes the result to this
                                    // fragment's onActivityResult with SMS_CONSENT_REQUEST.
                                    startActivityForResult(it, SMS_CONSENT_REQUEST)
                                }
                            } catch (e: ActivityNotFoundException) {
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container : ViewGroup?,
        savedInstanceState : Bundle?
    ): View? {
        itemView = inflater.inflate(R.layout.fragment_p2p_otp, container, false)
        initListeners()
        // Accepts only the SMS retrieved action, and the registration also requires
        // SEND_PERMISSION from the sender.
        val smsRetrievedFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // From API 33 an exported flag is required; EXPORTED lets the Play services process
        // deliver the broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(smsVerificationReceiver, smsRetrievedFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED)
        } else {
            requireActivity().registerReceiver(smsVerificationReceiver, smsRetrievedFilter, SmsRetriever.SEND_PERMISSION, null)
        }
        return itemView
    }

    override fun onDestroyView() {
        // Balances the registration in onCreateView, so each view lifetime registers the receiver
        // once and unregisters it once.
        requireActivity().unregisterReceiver(smsVerificationReceiver)
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The typed getParcelable overload exists from API 33 on, so older versions use the
        // untyped one.
        actionType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable<P2pActionType>(ACTION_TYPE, P2pActionType::class.java)
        } else {
            arguments?.getParcelable<P2pActionType>(ACTION_TYPE)
        }

        userInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable<P2pUserInfo>(USER_INFO, P2pUserInfo::class.java)
        } else {
            arguments?.getParcelable<P2pUserInfo>(USER_INFO)
        }

    }

    /**
     * Both buttons point to this fragment, and onClick separates them by comparing views.
     */
    private fun initListeners() {
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        itemView.findViewById<Button>(R.id.btnContinue).setOnClickListener(this)
    }


    /**
     * Every branch reads the typed code and calls its own endpoint. It then treats a non-null
     * response with a null or empty errorCode as success and any set errorCode as failure, passing
     * the server message along. A null response opens the failure screen with an empty message.
     * The callback never reads its error string. Pre-login branches act only when the host is
     * PreLoginActivity and post-login branches only when it is PostLoginActivity, so a detached
     * fragment, whose activity is null, does nothing.
     */
    private fun sendP2pOtp() {
        when (actionType) {
            P2pActionType.PRE_LOGIN_ACTION_UPDATE -> {
                val otp : String = itemView.findViewById<EditText>(R.id.etOTP).text.toString()
                val uniqueId : String = userInfo?.uniqueId ?: ""
                val mobileNumber: String = userInfo?.number ?: ""
                val trn: String = userInfo?.trn ?: ""

                // Only the pre-login update sends uniqueId, in the order code, uniqueId, number,
                // trn.
                APIClient.confirmEditP2pChargeAccountPreLogin(otp, uniqueId, mobileNumber, trn, object : NetworkCallback<Api.ConfirmP2PEditChargeAccountPreLoginResp?> {
                    override fun callback(error: String, items: Api.ConfirmP2PEditChargeAccountPreLoginResp?) {
                        if(items != null) {
                            if (items.errorCode.isNullOrEmpty()) {
                                if (activity is PreLoginActivity) {
                                    (activity as PreLoginActivity).openP2pSetupSuccessFragment(items.message, actionType)
                                }
                            } else {
                                if (activity is PreLoginActivity) {
                                    (activity as PreLoginActivity).openP2pSetupFailedFragment(items.message, actionType)
                                }
                            }
                        } else {
                            if (activity is PreLoginActivity) {
                                (activity as PreLoginActivity).openP2pSetupFailedFragment("", actionType)
                            }
                        }
                    }
                })
            }

            P2pActionType.PRE_LOGIN_ACTION_DELETE -> {
                val otp : String = itemView.findViewById<EditText>(R.id.etOTP).text.toString()
                val phoneNumber : String = userInfo?.number ?: ""
                // The pre-login delete sends only the code and the phone number.
                APIClient.confirmDeleteP2pUserPreLogin(otp, phoneNumber, object : NetworkCallback<Api.ConfirmationDeleteServicePreLoginResp?> {
                    override fun callback(error: String, items: Api.ConfirmationDeleteServicePreLoginResp?) {
                        if(items != null) {
                            if (items.errorCode.isNullOrEmpty()) {
                                if (activity is PreLoginActivity) {
                                    (activity as PreLoginActivity).openP2pSetupSuccessFragment(items.message, actionType)
                                }
                            } else {
                                if (activity is PreLoginActivity) {
                                    (activity as PreLoginActivity).openP2pSetupFailedFragment(items.message, actionType)
                                }
                            }
                        } else {
                            if (activity is PreLoginActivity) {
                                (activity as PreLoginActivity).openP2pSetupFailedFragment("", actionType)
                            }
                        }
                    }
                })
            }

            P2pActionType.PRE_LOGIN_ACTION_REGISTER -> {
                val otp : String = itemView.findViewById<EditText>(R.id.etOTP).text.toString()
                val phoneNumber: String = userInfo?.number ?: ""

                APIClient.confirmP2pRegistrationPreLogin(otp, phoneNumber, object : NetworkCallback<Api.ConfirmP2PRegistrationPreLoginResp?> {
                    override fun callback(error: String, items: Api.ConfirmP2PRegistrationPreLoginResp?) {
                        if(items != null) {
                            if (items.errorCode.isNullOrEmpty()) {
                                if (activity is PreLoginActivity) {
                                    // Both registration branches record the P2PRegistered
                                    // analytics event, and they do so only on success, before
                                    // navigating; update and delete record nothing.
                                    Countly.sharedInstance().events()!!.recordEvent("P2PRegistered")
                                    (activity as PreLoginActivity).openP2pSetupSuccessFragment(items.message, actionType)
                                }
                            } else {
                                if (activity is PreLoginActivity) {
                                    (activity as PreLoginActivity).openP2pSetupFailedFragment(items.message, actionType)
                                }
                            }
                        } else {
                            if (activity is PreLoginActivity) {
                                (activity as PreLoginActivity).openP2pSetupFailedFragment("", actionType)
                            }
                        }
                    }
                })
            }

            P2pActionType.POST_LOGIN_ACTION_REGISTER -> {
                val otp : String = itemView.findViewById<EditText>(R.id.etOTP).text.toString()
                val phoneNumber: String = userInfo?.number ?: ""

                // Matches the pre-login registration, but with the post-login endpoint and
                // PostLoginActivity as host.
                APIClient.confirmP2pRegistrationPostLogin(otp, phoneNumber, object : NetworkCallback<Api.ConfirmP2PRegistrationResp?> {
                    override fun callback(error: String, items: Api.ConfirmP2PRegistrationResp?) {
                        if(items != null) {
                            if (items.errorCode.isNullOrEmpty()) {
                                if (activity is PostLoginActivity) {
                                    Countly.sharedInstance().events()!!.recordEvent("P2PRegistered")
                                    (activity as PostLoginActivity).openP2pSetupSuccessFragment(items.message, actionType)
                                }
                            } else {
                                if (activity is PostLoginActivity) {
                                    (activity as PostLoginActivity).openP2pSetupFailedFragment(items.message, actionType)
                                }
                            }
                        } else {
                            if (activity is PostLoginActivity) {
                                (activity as PostLoginActivity).openP2pSetupFailedFragment("", actionType)
                            }
                        }
                    }
                })
            }

            P2pActionType.POST_LOGIN_ACTION_UPDATE -> {
                val otp : String = itemView.findViewById<EditText>(R.id.etOTP).text.toString()
                val phoneNumber: String = userInfo?.number ?: ""
                val trn: String = userInfo?.trn ?: ""

                // Unlike the pre-login update, this call sends no uniqueId, only the code, number
                // and trn.
                APIClient.confirmEditP2pChargeAccountPostLogin(otp, phoneNumber, trn, object : NetworkCallback<Api.ConfirmP2PEditChargeAccountResp?> {
                    override fun callback(error: String, items: Api.ConfirmP2PEditChargeAccountResp?) {
                        if(items != null) {
                            if (items.errorCode.isNullOrEmpty()) {
                                if (activity is PostLoginActivity) {
                                    (activity as PostLoginActivity).openP2pSetupSuccessFragment(items.message, actionType)
                                }
                            } else {
                                if (activity is PostLoginActivity) {
                                    (activity as PostLoginActivity).openP2pSetupFailedFragment(items.message, actionType)
                                }
                            }
                        } else {
                            if (activity is PostLoginActivity) {
                                (activity as PostLoginActivity).openP2pSetupFailedFragment("", actionType)
                            }
                        }
                    }
                })
            }

            P2pActionType.POST_LOGIN_ACTION_DELETE -> {
                val otp : String = itemView.findViewById<EditText>(R.id.etOTP).text.toString()
                val phoneNumber : String = userInfo?.number ?: ""
                // A post-login delete uses the deactivate-service endpoint rather than a delete
                // endpoint.
                APIClient.confirmDeactivateP2pService(otp, phoneNumber, object : NetworkCallback<Api.ConfirmDeactivateP2PServiceResp?> {
                    override fun callback(error: String, items: Api.ConfirmDeactivateP2PServiceResp?) {
                        if(items != null) {
                            if (items.errorCode.isNullOrEmpty()) {
                                if (activity is PostLoginActivity) {
                                    (activity as PostLoginActivity).openP2pSetupSuccessFragment(items.message, actionType)
                                }
                            } else {
                                if (activity is PostLoginActivity) {
                                    (activity as PostLoginActivity).openP2pSetupFailedFragment(items.message, actionType)
                                }
                            }
                        } else {
                            if (activity is PostLoginActivity) {
                                (activity as PostLoginActivity).openP2pSetupFailedFragment("", actionType)
                            }
                        }
                    }
                })
            }

            else -> {}
        }
    }


    /**
     * Each branch looks the view up again and matches it against the clicked view.
     */
    override fun onClick(view: View) {
        when(view) {
            itemView.findViewById<ImageView>(R.id.imgBack) -> {
                // Sends back through the dispatcher, so any registered back callbacks run before
                // the default pop.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            itemView.findViewById<Button>(R.id.btnContinue) -> {

                // Showing progress and disabling continue before the request blocks a second
                // submission while one is running. It also makes the auto-submit in
                // onActivityResult skip its click.
                itemView.findViewById<ProgressBar>(R.id.progressBarP2p).visibility = View.VISIBLE
                itemView.findViewById<Button>(R.id.btnContinue).isEnabled = false
                sendP2pOtp()
            }
        }
    }

    /**
     * Receives the outcome of the consent dialog started by the receiver; a user who denies
     * consent returns a non-OK result and nothing changes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SMS_CONSENT_REQUEST) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Get SMS message content
                val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                // Extract one-time code from the message and complete verification
                if(message != null) {
                    // Takes the text after the last space, so "Your code is 482913" yields
                    // "482913". A message with no space yields the whole message.
                    val extractedOtp = message.substringAfterLast(" ")
                    itemView.findViewById<EditText>(R.id.etOTP).setText(extractedOtp)
                    // Auto-submits only while continue is still enabled; callOnClick runs onClick
                    // just as a tap would, so a request already in progress is not repeated.
                    itemView.findViewById<Button>(R.id.btnContinue).takeIf { it.isEnabled }?.callOnClick()
                }
            }
        }
    }


    companion object {
        /**
         * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them.
         */
        const val ACTION_TYPE = "action_type"
        const val USER_INFO = "user_info"


        /**
         * Putting the values in the arguments rather than fields lets them survive fragment
         * recreation, because onCreate reads them back from there.
         */
        fun newInstance(action : P2pActionType, userInfo : P2pUserInfo): P2pOtpFragment {
            val fragment = P2pOtpFragment()
            val args = Bundle()
            args.putParcelable(ACTION_TYPE, action)
            args.putParcelable(USER_INFO, userInfo)
            fragment.arguments = args
            return fragment
        }
    }
}
