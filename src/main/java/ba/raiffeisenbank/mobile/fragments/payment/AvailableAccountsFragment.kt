/*
 * Shows a list of accounts to pick the sender (debit) or receiver (credit) account for a payment,
 * then reports the choice through a sticky EventBus event and navigates back. The arguments set in
 * newInstance decide which repository request initValues starts. The repository answers through
 * callback, which splits the results into own and authorized accounts and posts all view changes
 * to the main looper. Two toggles, made visible when authorized accounts exist, switch which list
 * the adapter shows, and onCheckedChanged keeps one of them checked.
 */
package ba.raiffeisenbank.mobile.fragments.payment

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ToggleButton

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.payment.AvailableAccountsAdapter
import ba.raiffeisenbank.mobile.adapters.payment.events.OnAvailableAccountClickEventListener
import ba.raiffeisenbank.mobile.eventBus.OnAccountSelection
import ba.raiffeisenbank.mobile.models.AccountType
import ba.raiffeisenbank.mobile.network.Api.AccountDetails
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import ba.raiffeisenbank.mobile.network.transaction.TransactionRepository

import org.greenrobot.eventbus.EventBus

class AvailableAccountsFragment : Fragment(), OnAvailableAccountClickEventListener, View.OnClickListener, RepositoryCallback<ArrayList<AccountDetails>>,
    CompoundButton.OnCheckedChangeListener {

    companion object {
        /**
         * Packs the arguments read back in onCreateView. cbsAccount is only used for the credit
         * (receiver) request and paymentType only for the debit (sender) request, so callers can
         * leave out whichever one their type does not use.
         */
        fun newInstance(type: AccountType, cbsAccount: String = "", paymentType: String? = null): AvailableAccountsFragment {
            val availableAccountsFragment = AvailableAccountsFragment()
            val bundlePayment = Bundle()
            bundlePayment.putSerializable(ACCOUNT_TYPE, type)
            bundlePayment.putString(CBS_ACCOUNT, cbsAccount)
            bundlePayment.putString(PAYMENT_TYPE, paymentType)
            availableAccountsFragment.arguments = bundlePayment
            return availableAccountsFragment
        }

        const val ACCOUNT_TYPE = "accountType"
        const val CBS_ACCOUNT = "cbsAccount"
        const val PAYMENT_TYPE = "paymentType"
    }

    /**
     * Starts as sender but is always replaced by the ACCOUNT_TYPE argument in onCreateView, which
     * casts it to a non-null AccountType.
     */
    private var type = AccountType.TYPE_SENDER
    private lateinit var cbsAccount: String
    /**
     * The list currently given to the adapter. It is reassigned to refer to mMyAccounts or
     * mAuthorizedAccounts rather than filled with copies of their entries.
     */
    private var mAccounts: ArrayList<AccountDetails> = arrayListOf()
    private var mMyAccounts: ArrayList<AccountDetails> = arrayListOf()
    private var mAuthorizedAccounts: ArrayList<AccountDetails> = arrayListOf()

    private lateinit var adapter : AvailableAccountsAdapter
    private lateinit var itemView: View
    private var paymentType: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        itemView = inflater.inflate(R.layout.fragment_available_accounts, container, false)
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        // From API 33 the typed getSerializable overload is used; older versions fall back to the
        // untyped call and a cast.
        type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            arguments?.getSerializable(ACCOUNT_TYPE, AccountType::class.java) as AccountType
        else
            arguments?.getSerializable(ACCOUNT_TYPE) as AccountType
        // Calling toString on a missing argument yields the text "null", not an empty string.
        cbsAccount = arguments?.getString(CBS_ACCOUNT).toString()
        paymentType = arguments?.getString(PAYMENT_TYPE)
        initValues()
        return itemView
    }

    override fun onClick(view: View?) {
        if (view == itemView.findViewById<ImageView>(R.id.imgBack))
            requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun onAvailableAccountClickEventListener(account: AccountDetails) {
        // Posted as sticky so a subscriber that registers after this fragment is popped still
        // receives the chosen account. The type tells the subscriber whether it is the sender or
        // the receiver.
        EventBus.getDefault().postSticky(OnAccountSelection(account, type))
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun initValues() {
        itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        // The toggle is checked before initListeners runs, so this initial state does not trigger
        // onCheckedChanged.
        itemView.findViewById<ToggleButton>(R.id.toggleAccounts).isChecked = true
        initListeners()
        // The adapter must exist before the request starts, because callback calls adapter.setData
        // when it runs.
        adapter = AvailableAccountsAdapter(arrayListOf(), type)
        if (type == AccountType.TYPE_SENDER)
            TransactionRepository.getAllowedTransactionsDebit(this, paymentType)
        else
            TransactionRepository.getAllowedTransactionsCredit(cbsAccount, this)
        adapter.setOnAccountClickListener(this)
        itemView.findViewById<RecyclerView>(R.id.rvContainer).layoutManager = LinearLayoutManager(context)
        itemView.findViewById<RecyclerView>(R.id.rvContainer).adapter = adapter
    }

    private fun initListeners() {
        itemView.findViewById<ToggleButton>(R.id.toggleAccounts).setOnCheckedChangeListener(this)
        itemView.findViewById<ToggleButton>(R.id.toggleAuthorized).setOnCheckedChangeListener(this)
    }

    /**
     * Each view change is posted to the main looper with no delay, so it runs on the main thread
     * whatever thread delivers the result. These runnables run in the order they are posted, so in
     * the authorized case mAccounts is chosen before the later runnable hands it to the adapter.
     */
    override fun callback(items: ArrayList<AccountDetails>?) {
        mAccounts.clear()
        mMyAccounts.clear()
        mAuthorizedAccounts.clear()
        activity?.let { Handler(Looper.getMainLooper()).postDelayed({
            itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            itemView.findViewById<AppCompatTextView>(R.id.tvNoSender).visibility = View.GONE
        }, 0) }
        // A null or empty result skips the split and only shows the no-accounts text.
        if (items != null && items.size > 0) {
            for (acc in items) {
                // baseOrSupp 2 marks an account the user is authorized on
                if (acc.baseOrSupp.toInt() == 2)
                    mAuthorizedAccounts.add(acc)
                else
                    mMyAccounts.add(acc)
            }
            // With no authorized accounts the toggle row stays hidden and the user's own accounts
            // are shown directly. For example, two own accounts and one with baseOrSupp 2 show the
            // toggles and initially list the two own ones.
            if (mAuthorizedAccounts.size > 0) {
                activity?.let { Handler(Looper.getMainLooper()).postDelayed({
                    itemView.findViewById<LinearLayout>(R.id.accountsToggle).visibility = View.VISIBLE
                    if (itemView.findViewById<ToggleButton>(R.id.toggleAccounts).isChecked)
                        mAccounts = mMyAccounts
                    else if (itemView.findViewById<ToggleButton>(R.id.toggleAuthorized).isChecked)
                        mAccounts = mAuthorizedAccounts
                }, 0) }
            } else  {
                mAccounts = mMyAccounts
            }
            activity?.let { Handler(Looper.getMainLooper()).postDelayed({
                adapter.setData(mAccounts)
                itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                checkIfListOfCardsEmpty()
            }, 0) }
        } else {
            activity?.let { Handler(Looper.getMainLooper()).postDelayed({
                itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                itemView.findViewById<AppCompatTextView>(R.id.tvNoSender).visibility = View.VISIBLE
            }, 0) }
        }
    }

    /**
     * Keeps exactly one toggle checked. Checking one unchecks the other, whose listener then sees
     * false while this one is checked and does nothing. Unchecking the only checked toggle turns
     * it back on at once, so the user cannot clear both.
     */
    override fun onCheckedChanged(view: CompoundButton, toggleValue: Boolean) {
        when(view.id) {
            ba.raiffeisenbank.mobile.prod.R.id.toggleAccounts -> {
                if (!toggleValue) {
                    if (!itemView.findViewById<ToggleButton>(R.id.toggleAuthorized).isChecked)
                        itemView.findViewById<ToggleButton>(R.id.toggleAccounts).isChecked = true
                } else {
                    // This is set before mAccounts changes, so the callback it triggers for the
                    // other toggle finds this one already checked and leaves it alone.
                    itemView.findViewById<ToggleButton>(R.id.toggleAuthorized).isChecked = false
                    mAccounts = mMyAccounts
                    activity?.let { Handler(Looper.getMainLooper()).postDelayed({
                        adapter.setData(mAccounts)
                        checkIfListOfCardsEmpty()
                    }, 0) }
                }
            }
            ba.raiffeisenbank.mobile.prod.R.id.toggleAuthorized -> {
                if (!toggleValue) {
                    if (!itemView.findViewById<ToggleButton>(R.id.toggleAccounts).isChecked)
                        itemView.findViewById<ToggleButton>(R.id.toggleAuthorized).isChecked = true
                } else {
                    itemView.findViewById<ToggleButton>(R.id.toggleAccounts).isChecked = false
                    mAccounts = mAuthorizedAccounts
                    activity?.let { Handler(Looper.getMainLooper()).postDelayed({
                        adapter.setData(mAccounts)
                        checkIfListOfCardsEmpty()
                    }, 0) }
                }
            }
        }
    }

    /**
     * Shows the no-accounts text only when the list is empty and loading has finished. In callback
     * the progress bar is hidden before this runs, so an empty result after loading counts as
     * empty.
     */
    private fun checkIfListOfCardsEmpty() {
        if (mAccounts.isEmpty() && itemView.findViewById<ProgressBar>(R.id.progressBar).visibility != View.VISIBLE) {
            itemView.findViewById<RecyclerView>(R.id.rvContainer).visibility = View.INVISIBLE
            itemView.findViewById<AppCompatTextView>(R.id.tvNoSender).visibility = View.VISIBLE
        } else {
            itemView.findViewById<RecyclerView>(R.id.rvContainer).visibility = View.VISIBLE
            itemView.findViewById<AppCompatTextView>(R.id.tvNoSender).visibility = View.INVISIBLE
        }
    }
}
