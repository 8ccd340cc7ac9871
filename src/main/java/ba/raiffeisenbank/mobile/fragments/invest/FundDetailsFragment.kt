/*
 * Shows one fund's details for the signed-in client: the fund title, the latest balance and up to
 * two recent transactions. The data comes from a chain of three repository calls: identification
 * first, then balances for the found client id, then a year of transactions. Each call starts from
 * the previous one's callback. Most view updates from the callbacks are posted to the main looper,
 * and the fields clientId and fundType carry state from loading to the click handlers. The
 * transactions footer opens the full list only after the transaction request has answered.
 */
package ba.raiffeisenbank.mobile.fragments.invest

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.extensions.getDateFromLongWithDots
import ba.raiffeisenbank.mobile.extensions.getShortDateMonthYearFromLong
import ba.raiffeisenbank.mobile.extensions.load
import ba.raiffeisenbank.mobile.models.FundTransactionAdapterItem
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.NetworkCallback
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import ba.raiffeisenbank.mobile.network.fund.FundRepository

import kotlinx.android.synthetic.main.fragment_fund_details.view.*

import java.util.Date

/**
 * Handles its own clicks through onClick, and initView registers the three clickable views with
 * it.
 */
class FundDetailsFragment : Fragment(), View.OnClickListener {

    /**
     * Root of the inflated layout, set in onCreateView and read by every later method, so none of
     * them may run before onCreateView.
     */
    private lateinit var itemView: View
    /**
     * Stays null until the identification response reports found, then is passed to the
     * transactions screen from onClick.
     */
    private var clientId: Long? = null
    /**
     * Fund code read from the arguments. It picks the title in initContent and is sent through
     * toString as the fund id in the balance and transaction requests and in the screens opened
     * from onClick.
     */
    private var fundType: String? = null

    companion object {
        private const val FUND_TYPE = "fund"

        /**
         * Stores the fund code under FUND_TYPE, whose value is the same key that onCreateView
         * reads back.
         */
        fun newInstance(type: String?) =
            FundDetailsFragment().apply {
                arguments = Bundle().apply {
                    putString(FUND_TYPE, type)
                }
            }
    }

    /**
     * Inflates the layout, reads the fund code, wires the clicks and starts the loading chain, so
     * the view is returned before any response arrives.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        itemView = inflater.inflate(R.layout.fragment_fund_details, container, false)
        fundType = arguments?.getString("fund")
        initView()
        getRaiInvestClientIdentification(fundType)
        return itemView
    }

    private fun initView() {
        itemView.imgBack.setOnClickListener(this)
        itemView.btnNewPayment.setOnClickListener(this)
        itemView.lastTwoTransactionContainer.setOnClickListener(this)
    }

    /**
     * Hides the bottom navigation while this screen is showing, and onStop shows it again. Both
     * casts expect the host to be a PostLoginActivity.
     */
    override fun onResume() {
        super.onResume()
        (activity as PostLoginActivity).changeNavVisibility(false)
    }

    override fun onStop() {
        super.onStop()
        (activity as PostLoginActivity).changeNavVisibility(true)
    }

    /**
     * First step of the chain. Only a response with found set stores clientId and moves on to
     * balances, and every other outcome opens the become-client help.
     */
    private fun getRaiInvestClientIdentification(fundType: String?) {
        return FundRepository.getRaiInvestClientIdentification(object :
            NetworkCallback<Api.GetRaiInvestIdentificationResp> {
            override fun callback(error: String, items: Api.GetRaiInvestIdentificationResp?) {
                if (items != null) {
                    // A response with found set to false opens the become-client help, as does a
                    // null response.
                    if (items.found) {
                        clientId = items.clientId
                        getRaiInvestClientBalances(items.clientId, fundType)
                    } else {
                        (activity as? PostLoginActivity)?.openBecomeClientHelp()
                    }
                } else {
                    (activity as? PostLoginActivity)?.openBecomeClientHelp()
                }
            }
        })
    }

    /**
     * Second step of the chain. A non-null response reveals the detail layout, enables new
     * payment, fills the content and then requests transactions, while a null response opens the
     * become-client help.
     */
    private fun getRaiInvestClientBalances(clientId: Long, fundType: String?) {
        return FundRepository.getRaiInvestClientBalances(
            clientId, fundType.toString(), object :
                NetworkCallback<Api.GetRaiInvestBalancesResp> {
                override fun callback(error: String, items: Api.GetRaiInvestBalancesResp?) {
                    if (items != null) {
                        activity?.let { context ->
                            Handler(Looper.getMainLooper()).postDelayed({
                                itemView.progressBar2.visibility = View.INVISIBLE
                                itemView.clFundDetail.visibility = View.VISIBLE
                                itemView.btnNewPayment.isEnabled = true
                            }, 0)
                        }
                        activity?.let { context ->
                            Handler(Looper.getMainLooper()).postDelayed({
                                initContent(items)
                            }, 0)
                        }
                        // Transactions of the last year, in epoch seconds
                        getRaiInvestClientTransactions(
                            clientId,
                            (System.currentTimeMillis() / 1000) - 365 * 24 * 60 * 60,
                            System.currentTimeMillis() / 1000,
                            1,
                            5,
                            fundType.toString()
                        )
                    } else {
                        (activity as? PostLoginActivity)?.openBecomeClientHelp()
                    }
                }
            })
    }

    /**
     * Third step of the chain, called with a window of 365 * 24 * 60 * 60 = 31,536,000 seconds
     * ending now, page 1 and page size 5. That asks for at most five transactions, of which the
     * screen shows two.
     */
    private fun getRaiInvestClientTransactions(
        clientId: Long,
        dateFrom: Long,
        dateTo: Long,
        pageNumber: Long,
        pageSize: Long,
        fundId: String,
    ) {
        // The header title is set before the request is sent, whatever the request returns.
        activity?.let { context ->
            Handler(Looper.getMainLooper()).postDelayed({
                itemView.txtHeaderTitle.text = context.getString(R.string.last_transactions)
            }, 0)
        }
        FundRepository.getRaiInvestClientTransactions(clientId, dateFrom, dateTo, pageNumber, pageSize, fundId,
            object : RepositoryCallback<ArrayList<FundTransactionAdapterItem>> {
                override fun callback(items: ArrayList<FundTransactionAdapterItem>?) {
                    // Hiding progressBar also unlocks the footer click in onClick, and a null list
                    // leaves the transaction rows as they were.
                    itemView.progressBar.visibility = View.INVISIBLE
                    items?.let { items -> initLastTwoTransactions(items) }
                }
            })
    }

    /**
     * A fund code other than the three listed leaves the title as the layout has it. Only the
     * first balance entry is shown, with its date formatted by getDateFromLongWithDots.
     */
    private fun initContent(items: Api.GetRaiInvestBalancesResp?) {
        when (fundType) {
            "RIEB" -> itemView.tvFundTitle.text = getString(R.string.invest_raiffeisen_euro_bond)
            "RICA" -> itemView.tvFundTitle.text = getString(R.string.invest_raiffeisen_cash)
            "RIBL" -> itemView.tvFundTitle.text = getString(R.string.invest_raiffeisen_balance_esg)
        }
        if (items != null) {
            itemView.tvDate.text = Date().getDateFromLongWithDots(items.getBalances(0).balanceDate)
            itemView.tvCurrencyValue.text = items.getBalances(0).balanceInFundCurrency.toString()
            itemView.tvCurrency.text = items.getBalances(0).fundCurrencyId
            itemView.tvShareNumber.text = items.getBalances(0).numberOfInvestmentUnits.toString()
        }
    }

    /**
     * With one item only the first row is shown, and with two or more the second row is shown too,
     * while later items are ignored. An empty list shows the no-transactions layout and disables
     * the footer container, so its click handler is not reached.
     */
    private fun initLastTwoTransactions(mAdapterItems: ArrayList<FundTransactionAdapterItem> = arrayListOf()) {
        if (mAdapterItems.size > 0) {
            activity?.let { activity ->
                Handler(Looper.getMainLooper()).postDelayed({
                    itemView.transactionLayout1.visibility = View.VISIBLE
                    itemView.noTransactionsLayout.visibility = View.GONE
                    initTransactionItemOne(mAdapterItems)
                    if (mAdapterItems.size > 1) {
                        itemView.transactionLayout2.visibility = View.VISIBLE
                        initTransactionItemTwo(mAdapterItems)
                    }
                    itemView.txtTitleFooter.visibility = View.VISIBLE
                }, 0)
            }
        } else {
            activity?.let { activity ->
                Handler(Looper.getMainLooper()).postDelayed({
                    itemView.transactionLayout1.visibility = View.INVISIBLE
                    itemView.transactionLayout2.visibility = View.INVISIBLE
                    itemView.noTransactionsLayout.visibility = View.VISIBLE
                    itemView.lastTwoTransactionContainer.isEnabled = false
                    itemView.txtTitleFooter.visibility = View.INVISIBLE
                }, 0)
            }
        }
    }

    private fun initTransactionItemOne(mAdapterItems: ArrayList<FundTransactionAdapterItem> = arrayListOf()) {
        itemView.txtTitle1.ellipsize = TextUtils.TruncateAt.END
        itemView.txtTitle1.maxLines = 1
        itemView.txtTitle1.text = mAdapterItems[0].title
        itemView.txtSubtitle1.text = Date().getShortDateMonthYearFromLong(mAdapterItems[0].subtitle)
        itemView.imgArrow1.load(R.drawable.ic_transaction_arrow_up)
        itemView.txtPrice1.text = mAdapterItems[0].txtPrice
        if (mAdapterItems[0].categoryId == "I") {
            itemView.txtPrice1.setTextColor(ContextCompat.getColor(itemView.context, R.color.brownGrey))
        } else if (mAdapterItems[0].categoryId == "U") {
            itemView.imgArrow1.load(R.drawable.ic_transaction_arrow_down)
            itemView.txtPrice1.setTextColor(ContextCompat.getColor(itemView.context, R.color.asparagus))
        }
        itemView.txtCurrency1.text = getString(R.string.currency_km)
        itemView.txtNumberOfSharesValue1.text = mAdapterItems[0].txtNumberOfSharesValue
        itemView.txtNumberOfShares1.text = getString(R.string.invest_number_of_shares)
        itemView.txtPriceOfShares1.text = getString(R.string.invest_price_of_shares)
        itemView.txtPriceOfSharesValue1.text = mAdapterItems[0].txtPriceOfSharesValue
        itemView.viewDivider1.visibility = if (mAdapterItems[0].title == "") View.INVISIBLE else View.VISIBLE
    }

    /**
     * Mirrors initTransactionItemOne for item 1, and is called only when the list holds at least
     * two items.
     */
    private fun initTransactionItemTwo(mAdapterItems: ArrayList<FundTransactionAdapterItem> = arrayListOf()) {
        itemView.txtTitle2.ellipsize = TextUtils.TruncateAt.END
        itemView.txtTitle2.maxLines = 1
        itemView.txtTitle2.text = mAdapterItems[1].title
        itemView.txtSubtitle2.text = Date().getShortDateMonthYearFromLong(mAdapterItems[1].subtitle)
        itemView.imgArrow2.load(R.drawable.ic_transaction_arrow_up)
        itemView.txtPrice2.text = mAdapterItems[1].txtPrice
        if (mAdapterItems[1].categoryId == "I") {
            itemView.txtPrice2.setTextColor(ContextCompat.getColor(itemView.context, R.color.brownGrey))
        } else if (mAdapterItems[1].categoryId == "U") {
            itemView.imgArrow2.load(R.drawable.ic_transaction_arrow_down)
            itemView.txtPrice2.setTextColor(ContextCompat.getColor(itemView.context, R.color.asparagus))
        }
        itemView.txtCurrency2.text = getString(R.string.currency_km)
        itemView.txtNumberOfSharesValue2.text = mAdapterItems[1].txtNumberOfSharesValue
        itemView.txtNumberOfShares2.text = getString(R.string.invest_number_of_shares)
        itemView.txtPriceOfShares2.text = getString(R.string.invest_price_of_shares)
        itemView.txtPriceOfSharesValue2.text = mAdapterItems[1].txtPriceOfSharesValue
        itemView.viewDivider2.visibility = if (mAdapterItems[1].title == "") View.INVISIBLE else View.VISIBLE
    }

    /**
     * Routes the three registered views. The footer opens the full list only once progressBar is
     * invisible, which happens in the transactions callback. By then clientId has been set from
     * the found identification.
     */
    override fun onClick(view: View?) {
        when (view) {
            itemView.imgBack -> requireActivity().onBackPressedDispatcher.onBackPressed()
            itemView.btnNewPayment -> (activity as PostLoginActivity).openFundNewPaymentFragment(fundType.toString())
            itemView.lastTwoTransactionContainer -> {
                if (itemView.progressBar.visibility == View.INVISIBLE) {
                    (activity as PostLoginActivity).openFundTransactionsFragment(clientId,fundType.toString())
                }
            }
        }
    }
}
