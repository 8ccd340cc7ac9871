/*
 * Shows the result screen of a P2P registration, update, deletion, payment or phone number check,
 * driven entirely by the bundle that newInstance builds. onCreateView reads that bundle into
 * fields, then initValues picks the icon and title and initListeners wires the close button. While
 * the fragment is started, the host activity's navigation is hidden, and it is shown again in
 * onStop. On close, onClick picks a finishing method on the host activity from the
 * number-validation flag, the success flag and the action type.
 */
package ba.raiffeisenbank.mobile.fragments.payment.p2p

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.activities.PreLoginActivity
import ba.raiffeisenbank.mobile.extensions.load
import ba.raiffeisenbank.mobile.models.P2pActionType

class P2pSetupResultFragment : Fragment(), View.OnClickListener {

    /**
     * These defaults stay in force when arguments are absent, which gives the error screen with an
     * empty description.
     */
    private var message = ""
    private lateinit var itemView: View
    private var isSuccess = false
    /**
     * Stays null if the bundle has no action type, which sends a successful result to the when's
     * else branch and leaves the layout's own title.
     */
    private var actionType: P2pActionType? = null
    private var isNumberValidation = false

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        itemView = inflater.inflate(R.layout.fragment_p2p_setup_result, container, false)
        arguments?.let {
            message = it.getString(MESSAGE) ?: ""
            isSuccess = it.getBoolean(IS_SUCCESSFUL)
            // On API 33 and later the typed getParcelable overload is used; older versions fall
            // back to the untyped one.
            actionType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(ACTION_TYPE, P2pActionType::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable(ACTION_TYPE)
            }
            isNumberValidation = it.getBoolean(IS_NUMBER_VALIDATION)
        }

        // Must run after the arguments are read, because initValues only looks at the fields
        // filled above.
        initValues()
        initListeners()
        return itemView
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so navigation is hidden exactly while the fragment is started; hosts
        // of other activity types are left untouched.
        if (activity is PreLoginActivity)
            (activity as PreLoginActivity).changeNavVisibility(false)
        else if (activity is PostLoginActivity)
            (activity as PostLoginActivity).changeNavVisibility(false)
    }

    override fun onStop() {
        if (activity is PreLoginActivity)
            (activity as PreLoginActivity).changeNavVisibility(true)
        else if (activity is PostLoginActivity)
            (activity as PostLoginActivity).changeNavVisibility(true)
        super.onStop()
    }

    private fun initValues() {
        // Number validation is checked first and overrides success: with isNumberValidation true
        // and isSuccess true, the wrong-number icon and title are still shown.
        if (isNumberValidation) {
            itemView.findViewById<ImageView>(R.id.ivLogo).load(R.drawable.ic_p2p_wrong_number)
            itemView.findViewById<TextView>(R.id.tvTitle).text = itemView.context.getString(R.string.p2p_number_not_registered_title)
        } else if (isSuccess) {
            itemView.findViewById<ImageView>(R.id.ivLogo).load(R.drawable.ic_p2p_success)

            // The pre-login and post-login variants of each action share one title.
            when (actionType) {
                P2pActionType.PRE_LOGIN_ACTION_UPDATE,
                P2pActionType.POST_LOGIN_ACTION_UPDATE
                -> {
                    itemView.findViewById<TextView>(R.id.tvTitle).text = itemView.context.getString(R.string.successful_update_title)
                }

                P2pActionType.PRE_LOGIN_ACTION_DELETE,
                P2pActionType.POST_LOGIN_ACTION_DELETE
                -> {
                    itemView.findViewById<TextView>(R.id.tvTitle).text = itemView.context.getString(R.string.successful_delete_title)
                }

                P2pActionType.PRE_LOGIN_ACTION_REGISTER,
                P2pActionType.POST_LOGIN_ACTION_REGISTER
                -> {
                    itemView.findViewById<TextView>(R.id.tvTitle).text = itemView.context.getString(R.string.successful_registration_title)
                }
                P2pActionType.ACTION_PAYMENT -> {
                    itemView.findViewById<TextView>(R.id.tvTitle).text = itemView.context.getString(R.string.p2p_payment_success)
                }
                else -> {
                    // ignore
                }
            }
        } else {
            // Every failure gets the same generic title whatever the action type, so only the
            // message argument tells failures apart.
            itemView.findViewById<ImageView>(R.id.ivLogo).load(R.drawable.ic_p2p_error)
            itemView.findViewById<TextView>(R.id.tvTitle).text = itemView.context.getString(R.string.default_error)
        }
        // The description is set from message in every branch, including the wrong-number and
        // error cases.
        itemView.findViewById<TextView>(R.id.tvDescription).text = message
    }

    private fun initListeners() {
        itemView.findViewById<Button>(R.id.btnClose).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view) {
            // Matches by view identity against the close button looked up again from itemView.
            itemView.findViewById<Button>(R.id.btnClose) -> {
                // A number check just pops back and skips every finishing callback.
                if (isNumberValidation) {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                    return
                }
                // In the pre-login host the action type is ignored and only success decides the
                // callback.
                if (activity is PreLoginActivity) {
                    if (isSuccess) (activity as PreLoginActivity).finishP2pSuccessSetup()
                    else (activity as PreLoginActivity).finishP2pFailedSetup()
                } else if (activity is PostLoginActivity) {
                    // Example: a post-login host with success and POST_LOGIN_ACTION_DELETE calls
                    // finishP2pDeleteSuccessSetup, but PRE_LOGIN_ACTION_DELETE in the same host
                    // falls to finishP2pSuccessSetup.
                    if (isSuccess) {
                        if (actionType == P2pActionType.ACTION_PAYMENT) {
                            (activity as PostLoginActivity).finishP2pPaymentSuccess()
                        } else {
                            if (actionType == P2pActionType.POST_LOGIN_ACTION_DELETE) (activity as PostLoginActivity).finishP2pDeleteSuccessSetup()
                            else (activity as PostLoginActivity).finishP2pSuccessSetup()
                        }

                    } else (activity as PostLoginActivity).finishP2pFailedSetup()
                }

            }
        }
    }

    companion object {
        const val MESSAGE = "message"
        const val IS_SUCCESSFUL = "isSuccessful"
        const val ACTION_TYPE = "action_type"
        const val IS_NUMBER_VALIDATION = "isNumberValidation"

        /**
         * Stores each value under the companion keys that onCreateView reads back;
         * isNumberValidation defaults to false when omitted.
         */
        fun newInstance(
                message: String,
                isSuccessful: Boolean,
                actionType: P2pActionType,
                isNumberValidation : Boolean = false
        ) =
                P2pSetupResultFragment().apply {
                    arguments = Bundle().apply {
                        putString(MESSAGE, message)
                        putBoolean(IS_SUCCESSFUL, isSuccessful)
                        putParcelable(ACTION_TYPE, actionType)
                        putBoolean(IS_NUMBER_VALIDATION, isNumberValidation)
                    }
                }
    }
}
