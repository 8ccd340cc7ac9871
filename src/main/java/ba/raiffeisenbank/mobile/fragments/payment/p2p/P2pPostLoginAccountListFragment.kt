/*
 * Shows the signed-in user's P2P accounts in a list and routes update, delete and add actions to
 * other screens of PostLoginActivity. onResume starts a fetch through P2pRepository with the
 * fragment as the callback, and the result comes back through callback(Any?) into the typed
 * callback. That callback picks one of three screen states: a filled list, the empty "not
 * registered" message, or an error toast followed by leaving the screen. Every UI change from a
 * result is posted to the main looper, so it runs on the UI thread whichever thread delivered the
 * result. The isActivated and mandatoryPhoneNumber fields carry the outcome of the last fetch to
 * the add button.
 */
package ba.raiffeisenbank.mobile.fragments.payment.p2p

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.adapters.AdapterCallback
import ba.raiffeisenbank.mobile.adapters.payment.PostLoginP2pAccountAdapter
import ba.raiffeisenbank.mobile.extensions.initAlertDialog
import ba.raiffeisenbank.mobile.models.P2pAccountActionMode
import ba.raiffeisenbank.mobile.models.P2pActionType
import ba.raiffeisenbank.mobile.models.P2pAdapterCallbackItem
import ba.raiffeisenbank.mobile.models.P2pUserInfo
import ba.raiffeisenbank.mobile.network.APIClient
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.NetworkCallback
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import ba.raiffeisenbank.mobile.network.p2p.P2pRepository

class P2pPostLoginAccountListFragment : Fragment(), View.OnClickListener, RepositoryCallback<Any> {

    /**
     * Root view inflated in onCreateView; every lookup below relies on it being set before the
     * first fetch or click.
     */
    lateinit var itemView: View
    /**
     * Set true by a list result and false by an unregistered result; picks ACTION_CREATE or
     * ACTION_CREATE_INITIAL when the add button is tapped.
     */
    private var isActivated: Boolean = false
    /**
     * Filled only in the unregistered branch, from the first item's phone number, and passed to
     * registration as its phone number.
     */
    private var mandatoryPhoneNumber: String? = null

    companion object {

        /**
         * The first returned item's statusCode is compared with this; a match means the user has
         * no P2P registration yet.
         */
        private const val P2P_CHECK_UNREGISTERED_ERROR = "404"

        fun newInstance() =
            P2pPostLoginAccountListFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        itemView = inflater.inflate(R.layout.fragment_p2p_post_login_account_list, container, false)
        initListeners()
        return itemView
    }

    override fun onResume() {
        super.onResume()
        // Fetches again on every resume, so the list is rebuilt when any screen opened on top of
        // this one closes.
        getAccountsList()
    }

    private fun initListeners() {
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        itemView.findViewById<ImageView>(R.id.ivAddP2pAccount).setOnClickListener(this)
    }

    private fun getAccountsList() {
        itemView.findViewById<ProgressBar>(R.id.progressBarP2p).visibility = View.VISIBLE
        // The add button stays disabled until a result arrives, so isActivated has been set by a
        // real answer before it can be tapped.
        itemView.findViewById<ImageView>(R.id.ivAddP2pAccount).isEnabled = false
        // The fragment passes itself as the RepositoryCallback, so the answer arrives in
        // callback(Any?) below.
        P2pRepository.getP2pAccountList(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgBack -> {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            R.id.ivAddP2pAccount -> {
                (this.activity as PostLoginActivity).openP2pAccountRegistration(modeP2p = if (isActivated) P2pAccountActionMode.ACTION_CREATE else P2pAccountActionMode.ACTION_CREATE_INITIAL, phoneNumber = this.mandatoryPhoneNumber, accountForEdit = null)
            }
        }
    }

    fun callback(items: List<ba.raiffeisenbank.mobile.models.P2pAccountItem>?) {
        if (!items.isNullOrEmpty()) {
            // Only the first item is checked; for example, a first item with statusCode "404"
            // selects the unregistered branch whatever the other items hold.
            if (items.first().statusCode != P2P_CHECK_UNREGISTERED_ERROR) {
                // If the fragment is no longer attached to an activity, nothing is posted and the
                // result is dropped.
                activity?.let {
                    Handler(Looper.getMainLooper()).postDelayed({
                        isActivated = true
                        itemView.findViewById<ProgressBar>(R.id.progressBarP2p).visibility = View.GONE
                        itemView.findViewById<RecyclerView>(R.id.rvContainer).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.noP2pAccountsMessage).visibility = View.GONE
                        itemView.findViewById<ImageView>(R.id.ivAddP2pAccount).isEnabled = true
                        itemView.findViewById<RecyclerView>(R.id.rvContainer).layoutManager = LinearLayoutManager(itemView.context)
                        // A new adapter is built on each successful fetch; its callback sends the
                        // item's phone number and charge account to either update or delete.
                        itemView.findViewById<RecyclerView>(R.id.rvContainer).adapter = PostLoginP2pAccountAdapter(items, object : AdapterCallback<P2pAdapterCallbackItem> {
                            override fun callback(adapterItems: P2pAdapterCallbackItem) {
                                when (adapterItems?.p2pActionType) {
                                    P2pActionType.POST_LOGIN_ACTION_UPDATE -> {
                                        (this@P2pPostLoginAccountListFragment.activity as PostLoginActivity).openP2pAccountRegistration(modeP2p = P2pAccountActionMode.ACTION_UPDATE, phoneNumber = adapterItems?.p2pAccountItem?.phoneNumber, accountForEdit = adapterItems?.p2pAccountItem?.chargeAccount)
                                    }
                                    P2pActionType.POST_LOGIN_ACTION_DELETE -> {
                                        // Deletion needs the user to confirm in this dialog before
                                        // any network call is made.
                                        AlertDialog.Builder(itemView.context).also {
                                            it.initAlertDialog(
                                                subtitle = it.context.getString(R.string.delete_account),
                                                confirmTitle = it.context.getString(R.string.deactivate_p2p_popup_btn),
                                                confirm = {
                                                    itemView.findViewById<ProgressBar>(R.id.progressBarP2p).visibility = View.VISIBLE
                                                    APIClient.deactivateP2pService(adapterItems?.p2pAccountItem?.phoneNumber.toString(), object : NetworkCallback<Api.DeactivateP2PServiceResp> {
                                                        // The error string is not read here; only whether
                                                        // the response is null and its errorCode decide what
                                                        // happens next.
                                                        override fun callback(
                                                            error: String,
                                                            items: Api.DeactivateP2PServiceResp?
                                                        ) {
                                                            // The spinner is hidden first, whichever outcome
                                                            // follows.
                                                            Handler(Looper.getMainLooper()).postDelayed({
                                                                itemView.findViewById<ProgressBar>(R.id.progressBarP2p).visibility = View.GONE
                                                            }, 0)
                                                            if (items != null) {
                                                                // An empty or null errorCode counts as success, and
                                                                // the user is sent to OTP entry with the phone
                                                                // number and the charge account as trn, so
                                                                // deactivation finishes on that screen.
                                                                if (items.errorCode.isNullOrEmpty()) {
                                                                    Handler(Looper.getMainLooper()).postDelayed({
                                                                        (this@P2pPostLoginAccountListFragment.activity as? PostLoginActivity)?.openP2pOtpFragment(P2pActionType.POST_LOGIN_ACTION_DELETE, P2pUserInfo(number = adapterItems?.p2pAccountItem?.phoneNumber, trn = adapterItems?.p2pAccountItem?.chargeAccount))
                                                                    }, 0)
                                                                } else {
                                                                    // A response with an errorCode shows the server's
                                                                    // message in a dialog, and the list is left as it
                                                                    // was.
                                                                    Handler(Looper.getMainLooper()).postDelayed({
                                                                        AlertDialog.Builder(itemView.context).also {
                                                                            it.initAlertDialog(subtitle = items.message, confirmTitle = getString(R.string.button_ok))
                                                                            it.show()
                                                                        }
                                                                    }, 0)
                                                                }
                                                            } else {
                                                                // A null response, with no body to read, falls back
                                                                // to the generic error text.
                                                                Handler(Looper.getMainLooper()).postDelayed({
                                                                    AlertDialog.Builder(itemView.context).also {
                                                                        it.initAlertDialog(
                                                                            subtitle = getString(R.string.default_error), confirmTitle = getString(R.string.button_ok))
                                                                        it.show()
                                                                    }
                                                                }, 0)
                                                            }
                                                        }
                                                    })
                                                },
                                                cancelTitle = getString(R.string.cancel))
                                        }.show()
                                    }
                                    else -> {

                                    }
                                }
                            }
                        })
                    }, 0)
                }
            } else {
                activity?.let {
                    Handler(Looper.getMainLooper()).postDelayed({
                        isActivated = false
                        // Keeps the phone number from the unregistered response so the first
                        // registration can start with it.
                        mandatoryPhoneNumber = items.first().phoneNumber
                        itemView.findViewById<ProgressBar>(R.id.progressBarP2p).visibility = View.GONE
                        itemView.findViewById<RecyclerView>(R.id.rvContainer).visibility = View.GONE
                        itemView.findViewById<TextView>(R.id.noP2pAccountsMessage).visibility = View.VISIBLE
                        // The add button is enabled here with isActivated false, so tapping it
                        // opens the initial-create mode.
                        itemView.findViewById<ImageView>(R.id.ivAddP2pAccount).isEnabled = true
                    }, 0)
                }
            }
        } else {
            // A null or empty list is treated as a failure: the screen shows a toast and navigates
            // back instead of showing an empty state.
            activity?.let {
                Handler(Looper.getMainLooper()).postDelayed({
                    itemView.findViewById<ProgressBar>(R.id.progressBarP2p).visibility = View.GONE
                    Toast.makeText(itemView.context, getString(R.string.default_error), Toast.LENGTH_LONG).show()
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }, 0)
            }
        }
    }

    override fun callback(items: Any?) {
        // Narrows the untyped repository result to the account list and passes it to the overload
        // above.
        callback(items as List<ba.raiffeisenbank.mobile.models.P2pAccountItem>?)
    }
}
