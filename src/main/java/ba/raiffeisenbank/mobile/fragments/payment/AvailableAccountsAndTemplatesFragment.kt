/*
 * Lets the user pick either a receiver account or a payment template, and hands the choice back as
 * a sticky EventBus event before navigating back. newInstance stores the arguments, and
 * onCreateView reads them to choose a mode. With payment type "UJP" only templates are loaded.
 * Otherwise two toggles switch one shared RecyclerView between the account adapter and the
 * template adapter. Repository results are posted to the main looper. Each result is applied only
 * if its adapter is still attached, so a response to a list the user has left is dropped.
 */
package ba.raiffeisenbank.mobile.fragments.payment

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
import android.widget.TextView
import android.widget.ToggleButton

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.payment.AvailableAccountsAdapter
import ba.raiffeisenbank.mobile.adapters.payment.AvailableTemplatesAdapter
import ba.raiffeisenbank.mobile.adapters.payment.events.OnAvailableAccountClickEventListener
import ba.raiffeisenbank.mobile.adapters.payment.events.OnAvailableTemplateClickEventListener
import ba.raiffeisenbank.mobile.eventBus.OnAccountSelection
import ba.raiffeisenbank.mobile.eventBus.OnTemplateSelection
import ba.raiffeisenbank.mobile.models.AccountType
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import ba.raiffeisenbank.mobile.network.payment.PaymentTemplateRepository
import ba.raiffeisenbank.mobile.network.transaction.TransactionRepository

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

/**
 * Receives the account list through its own callback method. The template list arrives through an
 * anonymous RepositoryCallback inside initTemplates.
 */
class AvailableAccountsAndTemplatesFragment : Fragment(),
    OnAvailableAccountClickEventListener,
    OnAvailableTemplateClickEventListener,
    View.OnClickListener,
    RepositoryCallback<ArrayList<Api.AccountDetails>>,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Created in both modes, so code run in the UJP mode may compare against it safely.
     */
    lateinit var templatesAdapter: AvailableTemplatesAdapter
    /**
     * Only initValues assigns this. The UJP mode never calls initAccounts, so the account callback
     * that reads it is never triggered there.
     */
    private lateinit var accountsAdapter: AvailableAccountsAdapter
    /**
     * Root view from onCreateView. Every widget lookup goes through findViewById on it, so it must
     * be assigned before any init method runs.
     */
    lateinit var itemView: View

    private lateinit var cbsAccount: String
    private lateinit var currencyDr: String
    private var paymentType: String? = null

    companion object {
        const val CBS_ACCOUNT = "cbsAccount"
        const val CURRENCY_DR = "currencyDr"
        const val PAYMENT_TYPE = "paymentType"

        /**
         * paymentType defaults to null; the Bundle then holds null for that key, which
         * onCreateView reads back as null.
         */
        fun newInstance(
            cbsAccount: String,
            currencyDr: String,
            paymentType: String? = null
        ): AvailableAccountsAndTemplatesFragment {
            val fragment = AvailableAccountsAndTemplatesFragment()
            val args = Bundle()
            args.putString(CBS_ACCOUNT, cbsAccount)
            args.putString(CURRENCY_DR, currencyDr)
            args.putString(PAYMENT_TYPE, paymentType)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        itemView = inflater.inflate(
            R.layout.fragment_available_accounts_and_templates,
            container,
            false
        )
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)

        // The arguments are read before the mode is chosen, because both init paths pass
        // cbsAccount to the repositories.
        cbsAccount = arguments?.getString(CBS_ACCOUNT).toString()
        currencyDr = arguments?.getString(CURRENCY_DR).toString()
        paymentType = arguments?.getString(PAYMENT_TYPE)

        // The literal "UJP" selects the templates-only screen; any other value, including null,
        // shows the account/template toggle.
        if (paymentType == "UJP")
            initJpValues()
        else
            initValues()

        return itemView
    }

    override fun onClick(v: View?) {

        // Matches the clicked view against the back image looked up again from itemView; other
        // views fall through and do nothing.
        when (v) {
            itemView.findViewById<ImageView>(R.id.imgBack) -> requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onAvailableAccountClickEventListener(account: Api.AccountDetails) {

        // Posted sticky so that a subscriber registering after the back navigation still receives
        // the last selection, tagged as a receiver account.
        EventBus.getDefault()
            .postSticky(OnAccountSelection(account, AccountType.TYPE_RECEIVER))
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun onAvailableTemplateClickEventListener(account: Api.PaymentReq) {

        EventBus.getDefault()
            .postSticky(OnTemplateSelection(account))
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * toggleAccounts is checked before initListeners attaches the listener, so this setup does not
     * fire onCheckedChanged and start a second account load.
     */
    private fun initValues() {
        itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        itemView.findViewById<ToggleButton>(R.id.toggleAccounts).isChecked = true
        initListeners()
        accountsAdapter = AvailableAccountsAdapter(ArrayList(), AccountType.TYPE_RECEIVER)
        accountsAdapter.setOnAccountClickListener(this)
        templatesAdapter = AvailableTemplatesAdapter(ArrayList())
        templatesAdapter.setOnAccountClickListener(this)
        itemView.findViewById<RecyclerView>(R.id.rvContainer).layoutManager =
            LinearLayoutManager(context)
        initAccounts()
    }

    /**
     * Hides the toggle row and renames the header. Neither toggle gets a listener here, and
     * accountsAdapter stays uninitialised.
     */
    private fun initJpValues() {
        itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        itemView.findViewById<LinearLayout>(R.id.accountsToggle).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.tvHeader).text = getString(R.string.templates)
        templatesAdapter = AvailableTemplatesAdapter(ArrayList())
        templatesAdapter.setOnAccountClickListener(this)
        itemView.findViewById<RecyclerView>(R.id.rvContainer).layoutManager =
            LinearLayoutManager(context)
        initTemplates()
    }

    private fun initListeners() {
        itemView.findViewById<ToggleButton>(R.id.toggleAccounts).setOnCheckedChangeListener(this)
        itemView.findViewById<ToggleButton>(R.id.toggleTemplates).setOnCheckedChangeListener(this)
    }

    private fun initAccounts() {
        itemView.findViewById<RecyclerView>(R.id.rvContainer).adapter = accountsAdapter
        // Passes this fragment as the callback, so the result arrives in callback further down.
        TransactionRepository.getAllowedTransactionsCredit(cbsAccount, this)
    }

    private fun initTemplates() {
        itemView.findViewById<RecyclerView>(R.id.rvContainer).adapter = templatesAdapter
        // The request is filtered by the debit account, its currency and the payment type taken
        // from the arguments.
        PaymentTemplateRepository.getTemplatesFiltered(cbsAccount, currencyDr, paymentType,
            object : RepositoryCallback<ArrayList<Api.PaymentReq>> {

                override fun callback(items: ArrayList<Api.PaymentReq>?) {

                    // A null or empty list goes to the outer else branch and shows the same
                    // no-template message as the single-empty-item case.
                    if (items != null && items.size > 0) {

                        // a single empty item means there are no templates
                        if (items.size == 1 && items.get(0).toByteString().isEmpty) {

                            activity?.let {
                                // Posting with zero delay to the main looper moves the UI updates
                                // onto the main thread. activity?.let skips them when the fragment
                                // is no longer attached.
                                Handler(Looper.getMainLooper()).postDelayed({
                                    // If the user switched to accounts while this request was
                                    // pending, rvContainer now holds accountsAdapter. The stale
                                    // template result is then ignored instead of hiding the
                                    // progress bar of the new load.
                                    if (itemView.findViewById<RecyclerView>(R.id.rvContainer).adapter !== templatesAdapter) return@postDelayed
                                    itemView.findViewById<ProgressBar>(R.id.progressBar).visibility =
                                        View.GONE
                                    itemView.findViewById<AppCompatTextView>(R.id.tvNoSender)
                                        .text = getString(R.string.no_template_text)
                                    itemView.findViewById<AppCompatTextView>(R.id.tvNoSender).visibility =
                                        View.VISIBLE
                                }, 0)
                            }
                        } else {
                            activity?.let {

                                Handler(Looper.getMainLooper()).postDelayed({
                                    if (itemView.findViewById<RecyclerView>(R.id.rvContainer).adapter !== templatesAdapter) return@postDelayed
                                    // setData receives the list as returned, including the case of
                                    // one real template.
                                    templatesAdapter.setData(items)
                                    itemView.findViewById<ProgressBar>(R.id.progressBar).visibility =
                                        View.GONE
                                    itemView.findViewById<AppCompatTextView>(R.id.tvNoSender).visibility =
                                        View.GONE
                                }, 0)
                            }
                        }
                    } else {

                        activity?.let {

                            Handler(Looper.getMainLooper()).postDelayed({
                                if (itemView.findViewById<RecyclerView>(R.id.rvContainer).adapter !== templatesAdapter) return@postDelayed
                                itemView.findViewById<ProgressBar>(R.id.progressBar).visibility =
                                    View.GONE
                                itemView.findViewById<AppCompatTextView>(R.id.tvNoSender).text =
                                    getString(R.string.no_template_text)
                                itemView.findViewById<AppCompatTextView>(R.id.tvNoSender).visibility =
                                    View.VISIBLE
                            }, 0)
                        }
                    }
                }
            })
    }

    /**
     * Result of getAllowedTransactionsCredit. A non-empty list fills the account adapter; null or
     * empty shows the no-accounts message.
     */
    override fun callback(items: ArrayList<Api.AccountDetails>?) {

        if (items != null && items.size > 0) {

            activity?.let {

                Handler(Looper.getMainLooper()).postDelayed({
                    // Same stale-result guard as for templates: the update is dropped if the
                    // templates list was selected before this response arrived.
                    if (itemView.findViewById<RecyclerView>(R.id.rvContainer).adapter !== accountsAdapter) return@postDelayed
                    accountsAdapter.setData(items)
                    itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    itemView.findViewById<AppCompatTextView>(R.id.tvNoSender).visibility = View.GONE
                }, 0)
            }
        } else {

            activity?.let {

                Handler(Looper.getMainLooper()).postDelayed({
                    if (itemView.findViewById<RecyclerView>(R.id.rvContainer).adapter !== accountsAdapter) return@postDelayed
                    itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    itemView.findViewById<AppCompatTextView>(R.id.tvNoSender).text =
                        getString(R.string.no_sender_accounts_message)
                    itemView.findViewById<AppCompatTextView>(R.id.tvNoSender).visibility =
                        View.VISIBLE
                }, 0)
            }
        }
    }

    /**
     * The two toggles behave as a radio pair: one of them is always checked. Trace: accounts is
     * checked and the user taps templates. Templates becomes true, so accounts is set to false.
     * That re-enters with accounts false while templates is checked, so nothing more happens. Then
     * initTemplates runs.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, toggleValue: Boolean) {

        when (buttonView.id) {

            ba.raiffeisenbank.mobile.prod.R.id.toggleAccounts -> {

                if (!toggleValue) {

                    // Tapping the already-checked accounts toggle unchecks it. Since templates is
                    // off, it is set back to true, and that fires this listener again. The else
                    // branch then runs and reloads the accounts.
                    if (!itemView.findViewById<ToggleButton>(R.id.toggleTemplates).isChecked) {
                        itemView.findViewById<ToggleButton>(R.id.toggleAccounts).isChecked = true
                    }
                } else {

                    itemView.findViewById<ToggleButton>(R.id.toggleTemplates).isChecked = false
                    itemView.findViewById<AppCompatTextView>(R.id.tvNoSender).visibility =
                        View.GONE
                    // The progress bar is shown again because each switch issues a fresh request;
                    // earlier requests are not cancelled, only filtered by the adapter guard.
                    itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                    initAccounts()
                }
            }
            ba.raiffeisenbank.mobile.prod.R.id.toggleTemplates -> {

                if (!toggleValue) {

                    // Mirror of the accounts case: templates cannot end up unchecked while
                    // accounts is also unchecked.
                    if (!itemView.findViewById<ToggleButton>(R.id.toggleAccounts).isChecked) {
                        itemView.findViewById<ToggleButton>(R.id.toggleTemplates).isChecked = true
                    }
                } else {

                    itemView.findViewById<ToggleButton>(R.id.toggleAccounts).isChecked = false
                    itemView.findViewById<AppCompatTextView>(R.id.tvNoSender).visibility =
                        View.GONE
                    itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                    // Swaps the adapter before requesting, so the guard in the template callback
                    // sees templatesAdapter attached.
                    initTemplates()
                }
            }
        }
    }
}
