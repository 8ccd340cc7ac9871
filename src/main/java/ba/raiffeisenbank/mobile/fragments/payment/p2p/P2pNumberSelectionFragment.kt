/*
 * Lets the user enter or pick a phone number to pay a contact, checks that number with the server,
 * and sends the host activity to the next screen. onCreateView inflates the layout, wires the
 * listeners and loads recent contacts. onStart/onStop register with EventBus so a contact picked
 * in the contacts list arrives as a sticky event and fills the field. The Continue button
 * normalizes the number and calls checkP2pPayment. The response then leads to the
 * unregistered-number screen, a message dialog, the new-payment screen or a generic error, with UI
 * work posted to the main looper.
 */
package ba.raiffeisenbank.mobile.fragments.payment.p2p

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.adapters.AdapterCallback
import ba.raiffeisenbank.mobile.adapters.payment.P2pContactsAdapter
import ba.raiffeisenbank.mobile.eventBus.OnContactSelection
import ba.raiffeisenbank.mobile.extensions.afterTextChanged
import ba.raiffeisenbank.mobile.extensions.clearText
import ba.raiffeisenbank.mobile.extensions.initAlertDialog
import ba.raiffeisenbank.mobile.models.ContactsItem
import ba.raiffeisenbank.mobile.network.APIClient
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.NetworkCallback
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import ba.raiffeisenbank.mobile.network.p2p.P2pRepository
import kotlinx.android.synthetic.main.fragment_p2p_number_selection.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import androidx.fragment.app.Fragment

class P2pNumberSelectionFragment : Fragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView before initListeners and getLatestContacts run; touching it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var itemView:View

    companion object {
        fun newInstance() = P2pNumberSelectionFragment()

        /**
         * Checked by trimPhoneNumber in the order "+", "00", "06", so only the first matching
         * prefix is rewritten.
         */
        const val NUMBER_PREFIX_PLUS = "+"
        const val NUMBER_PREFIX_ZERO = "00"
        const val NUMBER_PREFIX_06 = "06"
        /**
         * Compared as a string against the errorCode of the check response to pick the
         * unregistered-number screen.
         */
        const val UNREGISTERED_NUMBER_ERROR_CODE = "404"
    }

    /**
     * Replaced wholesale by the repository result, not appended to, so a reload drops earlier
     * entries.
     */
    private var mContacts: MutableList<ContactsItem> = ArrayList()
    var mContactsAdapter : P2pContactsAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        itemView = inflater.inflate(R.layout.fragment_p2p_number_selection, container, false)
        // Listeners are wired before contacts load, so the adapter's row taps can rely on
        // btnContinue already having its click listener.
        initListeners()
        getLatestContacts()

        return itemView
    }

    override fun onStart() {
        super.onStart()
        // Because onContactsSelect is sticky, a selection posted while the contacts list was
        // showing is delivered on the main thread right after this call.
        EventBus.getDefault().register(this)
    }

    /**
     * Hides the navigation while this screen is visible and onStop restores it; the casts assume
     * the host is PostLoginActivity and would throw ClassCastException otherwise.
     */
    override fun onResume() {
        super.onResume()
        (activity as PostLoginActivity).changeNavVisibility(false)
    }

    override fun onStop() {
        super.onStop()
        (activity as PostLoginActivity).changeNavVisibility(true)
        // Pairs with the registration in onStart, so events only reach the fragment between
        // onStart and onStop.
        EventBus.getDefault().unregister(this)
    }

    private fun initListeners(){
        itemView.imgBack.setOnClickListener(this)
        itemView.btnContinue.setOnClickListener(this)
        itemView.ivContacts.setOnClickListener(this)
        itemView.ivPaymentInfo.setOnClickListener(this)

        // Continue is enabled only while the field has text; whitespace alone also enables it even
        // though the sent value is trimmed.
        itemView.etPhoneNumber.afterTextChanged {
            itemView.btnContinue.isEnabled = it.isNotEmpty()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            R.id.ivContacts -> {
                (activity as PostLoginActivity).openP2pContactsList()
            }
            R.id.ivPaymentInfo -> {
                val builder = AlertDialog.Builder(itemView.context)
                builder.initAlertDialog(
                    null,
                    getString(R.string.pay_to_contact_info),
                    getString(R.string.button_ok)
                )
                builder.show()
            }
            R.id.btnContinue -> {
                // Disabling the button and showing progress blocks repeat taps while the request
                // is pending; every response path resets both below.
                itemView.btnContinue.isEnabled = false
                itemView.progressBarP2p.visibility = View.VISIBLE
                // Text is trimmed and then normalized, e.g. "061234567" becomes "38761234567"
                // before it is sent.
                APIClient.checkP2pPayment(trimPhoneNumber(itemView.etPhoneNumber.text.toString().trim()),
                    object : NetworkCallback<Api.CheckP2PPaymentResp> {
                        override fun callback(error: String, items: Api.CheckP2PPaymentResp?) {
                            // The callback is not assumed to be on the main thread, so UI work is
                            // posted to the main looper, and activity?.let skips it once the
                            // fragment is detached. This reset runs for every outcome and also
                            // clears the entered number.
                            activity?.let {
                                Handler(Looper.getMainLooper()).postDelayed({
                                    itemView.etPhoneNumber.clearText()
                                    itemView.btnContinue.isEnabled = false
                                    itemView.progressBarP2p.visibility = View.GONE
                                },0)
                            }
                            // A non-null response with a non-empty message is treated as a
                            // failure. A non-null response with an empty message is a successful
                            // lookup, and a null response falls to the generic error.
                            if (items != null && items.message.isNotEmpty()) {
                                // Only the "404" code opens the wrong-number screen with the
                                // server message; any other code shows that message in a dialog.
                                if (items.errorCode.equals(UNREGISTERED_NUMBER_ERROR_CODE)) {
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        (activity as? PostLoginActivity)?.openP2pWongNumberFragment(items.message)
                                    },0)
                                } else {
                                    activity?.let {
                                        Handler(Looper.getMainLooper()).postDelayed({
                                            val builder = AlertDialog.Builder(itemView.context)
                                            builder.initAlertDialog(
                                                null,
                                                items.message,
                                                getString(R.string.button_ok)
                                            )
                                            builder.show()
                                        },0)
                                    }
                                }
                            }
                            else if (items != null) {
                                // The payee name is built as first and last name joined by one
                                // space, and it is passed along with the phone number and charge
                                // account from the response.
                                Handler(Looper.getMainLooper()).postDelayed({
                                    (activity as? PostLoginActivity)?.openP2pNewPaymentFragment(
                                        String.format("%s %s", items.firstName, items.lastName),
                                        items.phoneNumber,
                                        items.chargeAccount
                                    )
                                },0)
                            }
                            else{
                                // Reached when the response body is null; the default error text
                                // is shown.
                                activity?.let {
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        val builder = AlertDialog.Builder(itemView.context)
                                        builder.initAlertDialog(
                                            null,
                                            getString(R.string.default_error),
                                            getString(R.string.button_ok)
                                        )
                                        builder.show()
                                    },0)
                                }
                            }
                        }
                    }
                )
            }
        }
    }

    // Strips "+" or "00", or turns a local "06" prefix into the "3876" country form
    private fun trimPhoneNumber(phoneNumber: String): String {
        // Examples: "+38761..." and "0038761..." both become "38761...", "061234567" becomes
        // "38761234567", and any other input is returned unchanged.
        return when {
            phoneNumber.startsWith(NUMBER_PREFIX_PLUS) -> {
                phoneNumber.removePrefix(NUMBER_PREFIX_PLUS)
            }
            phoneNumber.startsWith(NUMBER_PREFIX_ZERO) -> {
                phoneNumber.removePrefix(NUMBER_PREFIX_ZERO)
            }
            phoneNumber.startsWith(NUMBER_PREFIX_06) -> {
                phoneNumber.replaceFirst(NUMBER_PREFIX_06, "3876")
            }
            else -> {
                phoneNumber
            }
        }
    }

    /**
     * Shows the spinner and asks the repository for recent contacts. A non-empty list builds an
     * adapter whose row tap fills the field and runs the same check as Continue. A null or empty
     * list leaves the list and its heading hidden.
     */
    private fun getLatestContacts(){
        itemView.progressBarRecentContacts.visibility = View.VISIBLE
        P2pRepository.getP2pLatestContactsList(object : RepositoryCallback<MutableList<ContactsItem>> {
            override fun callback(items: MutableList<ContactsItem>?) {
                if (items != null){
                    mContacts = items
                    if (mContacts.isNotEmpty()){
                        mContactsAdapter =
                            P2pContactsAdapter(mContacts, object : AdapterCallback<ContactsItem> {
                                override fun callback(adapterItems: ContactsItem) {
                                    activity?.let {
                                        Handler(Looper.getMainLooper()).postDelayed({
                                            // Only the contact's first phone number is used, and
                                            // it is set before the click so that onClick reads it
                                            // from the field.
                                            itemView.etPhoneNumber.setText(adapterItems?.phoneNumbers?.firstOrNull())
                                            // callOnClick invokes the click listener directly, so
                                            // choosing a recent contact submits immediately
                                            // without a separate Continue tap.
                                            itemView.btnContinue.callOnClick()
                                        },0)
                                    }
                                }

                            })
                        activity?.let {
                            Handler(Looper.getMainLooper()).postDelayed({
                                // The heading, layout manager and adapter are set together on the
                                // main thread, and only when there is at least one contact.
                                itemView.tvRecentContacts.visibility =
                                    View.VISIBLE
                                itemView.rvP2PNumberSelection.layoutManager =
                                    LinearLayoutManager(itemView.context)
                                itemView.rvP2PNumberSelection.adapter =
                                    mContactsAdapter
                            },0)
                        }
                    }
                }
                // Runs for null, empty and non-empty results alike, so the spinner is always
                // hidden once the repository answers while the activity exists.
                activity?.let {
                    Handler(Looper.getMainLooper()).postDelayed({
                        itemView.progressBarRecentContacts.visibility = View.GONE
                    },0)
                }
            }
        })
    }

    /**
     * Sticky delivery lets a selection posted before registration in onStart still reach this
     * handler, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onContactsSelect(event: OnContactSelection) {
        // Removing the sticky event stops it from being redelivered on a later onStart and
        // overwriting what the user has typed since.
        EventBus.getDefault().removeStickyEvent(event)
        // Unlike a recent-contact tap, this only fills the field with the first number; the text
        // listener enables Continue but nothing is submitted.
        itemView.etPhoneNumber.setText(event.contact?.phoneNumbers?.firstOrNull())
    }
}
