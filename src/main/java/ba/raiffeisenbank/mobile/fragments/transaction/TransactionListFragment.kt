/*
 * Shows a paged list of one account's transactions. Pages come from TransactionRepository and are
 * appended to a TransactionAdapter. onCreateView reads the account from the arguments and takes
 * the repository's filter, then initValues wires up the RecyclerView and requests the first page,
 * and an endless scroll listener requests each later page. Every result arrives through callback,
 * which posts its view updates to the main looper and broadcasts OnTransactionFetch. While the
 * fragment is started, a filter-change event resets the page counter, clears the list, swaps in a
 * new scroll listener and reloads from the first page.
 */
package ba.raiffeisenbank.mobile.fragments.transaction

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.adapters.EndlessRecyclerOnScrollListener
import ba.raiffeisenbank.mobile.adapters.accountTransaction.AccountTransactionAdapterType
import ba.raiffeisenbank.mobile.adapters.accountTransaction.events.OnItemClickEventListener
import ba.raiffeisenbank.mobile.adapters.transaction.TransactionAdapter
import ba.raiffeisenbank.mobile.eventBus.OnTransactionFetch
import ba.raiffeisenbank.mobile.eventBus.OnTransactionFilterChangeValue
import ba.raiffeisenbank.mobile.extensions.load
import ba.raiffeisenbank.mobile.models.AccountDashBoardItem
import ba.raiffeisenbank.mobile.models.AccountTransactionAdapterItem
import ba.raiffeisenbank.mobile.models.TransactionViewItem
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import ba.raiffeisenbank.mobile.network.transaction.TransactionRepository

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TransactionListFragment :
    Fragment(),
    View.OnClickListener,
    OnItemClickEventListener,
    RepositoryCallback<TransactionViewItem> {

  private lateinit var itemView: View
  private var adapter: TransactionAdapter? = null
  private var transactionViewItem: TransactionViewItem? = null
  /**
   * Page index sent with the next request; loadData sends the current value and then increments
   * it, so requests carry 0, 1, 2 and so on until a filter change sets it back to 0.
   */
  private var counter: Long = 0L
  private lateinit var accountDashBoardItem: AccountDashBoardItem

  private lateinit var filter: Api.Filter
  private var toggle: FilterFragment.FilterToggle? = null
  /**
   * Becomes true on the first filter event and never goes back; it decides whether the filter
   * screen gets the current filter and which empty-state text is shown.
   */
  private var filterManual = false
  /**
   * Held so a filter change can detach this listener before attaching a new one, leaving a single
   * listener that calls loadData.
   */
  private var scrollListener: EndlessRecyclerOnScrollListener? = null

  companion object {
    fun newInstance(
      currentAccountDashBoardItem: AccountDashBoardItem,
    ): TransactionListFragment {
      val fragment = TransactionListFragment()
      val bundle = Bundle()
      // The key here must match the one onCreateView reads back.
      bundle.putParcelable("accountDashBoardItem", currentAccountDashBoardItem)
      fragment.arguments = bundle
      return fragment
    }
  }

  override fun onItemClickEventListener(item: AccountTransactionAdapterItem) {
    if (item.viewType == AccountTransactionAdapterType.TRANSACTION_VIEW) {
      (activity as PostLoginActivity).openTransactionDetailsListFragment(
          transactionViewItem,
          item,
      )
    }
  }

  override fun onClick(view: View?) {
    if (view == itemView.findViewById<View>(R.id.imgBack)) {
      requireActivity().onBackPressedDispatcher.onBackPressed()
    } else if (view == itemView.findViewById<View>(R.id.imgFilter)) {
      (activity as PostLoginActivity).openFilterFragment(
          accountDashBoardItem,
          if (filterManual) filter else null,
          toggle,
      )
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    itemView = inflater.inflate(R.layout.fragment_transaction_list, container, false)

    // API 33 and later use the typed getParcelable overload, older versions the deprecated one; if
    // the argument is absent, a default AccountDashBoardItem is used.
    accountDashBoardItem =
      if (Build.VERSION.SDK_INT >= 33) {
        arguments?.getParcelable("accountDashBoardItem", AccountDashBoardItem::class.java)
      } else {
        @Suppress("DEPRECATION") arguments?.getParcelable<AccountDashBoardItem>("accountDashBoardItem")
      } ?: AccountDashBoardItem()

    // Must run before initValues, because initValues calls loadData, which reads filter.
    initFilter()
    initValues()

    return itemView
  }

  private fun initFilter() {
    filter = TransactionRepository.getFilter()
  }

  fun loadData() {
    itemView.findViewById<ConstraintLayout>(R.id.noTransactionsLayout).visibility = View.GONE
    itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE

    // For example, with counter at 0 this request sends 0 and leaves counter at 1.
    TransactionRepository.getListOfAllTransaction(
        accountDashBoardItem.currID,
        accountDashBoardItem.cardAccount,
        accountDashBoardItem.cbsAccount,
        accountDashBoardItem.accountType,
        counter++,
        filter = filter,
        listener = this
    )
  }

  private fun initValues() {
    adapter = TransactionAdapter(ArrayList())
    itemView.findViewById<RecyclerView>(R.id.rvContainer).layoutManager =
        LinearLayoutManager(this.activity)
    itemView.findViewById<RecyclerView>(R.id.rvContainer).adapter = adapter

    loadData()

    adapter?.setOnItemClickEventListener(this)
    itemView.findViewById<View>(R.id.imgBack).setOnClickListener(this)
    itemView.findViewById<View>(R.id.imgFilter).setOnClickListener(this)

    itemView.findViewById<RecyclerView>(R.id.rvContainer).addOnScrollListener(
        object : EndlessRecyclerOnScrollListener() {
          override fun onLoadMore() {
            loadData()
          }
        }.also { scrollListener = it },
    )
  }

  override fun callback(items: TransactionViewItem?) {
    // Evaluated before this page is appended, so it is true only when the page is empty and the
    // adapter already held no items; a null result or list gives false. For example, an empty
    // first page shows the empty state, but an empty page after 40 loaded items does not.
    val emptyList =
      (items?.transactionList?.size == 0) &&
          (adapter?.getChildItemsCount().let { (it?.compareTo(0) == 0) } ?: false)

    activity?.let {
      val handler = Handler(Looper.getMainLooper())
      // A zero-delay post onto the main looper, so the view changes run on the main thread;
      // nothing is posted when the fragment has no activity.
      handler.postDelayed(
          {
            transactionViewItem = items
            itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
            adapter?.addMoreItems(transactionViewItem?.transactionList)

            if (emptyList) {
              if (filterManual)
                // Changes the subtitle only in the filtered case; otherwise the layout's own text
                // stays.
                itemView.findViewById<AppCompatTextView>(R.id.noTransactionsSubtitle).text =
                  getString(R.string.no_transaction_filter_message)
              itemView.findViewById<ConstraintLayout>(R.id.noTransactionsLayout).visibility =
                View.VISIBLE
            } else {
              itemView.findViewById<ConstraintLayout>(R.id.noTransactionsLayout).visibility =
                View.GONE
            }

            // Points the stored result at the adapter's list of all pages loaded so far, which is
            // what the details screen receives.
            transactionViewItem?.transactionList = adapter?.items!!
          },
          0,
      )
    }

    // Posted on every callback, whether or not the UI update was scheduled.
    EventBus.getDefault().post(OnTransactionFetch())
  }

  override fun onHideTransaction() {}

  override fun onStart() {
    super.onStart()
    // Registration is limited to onStart through onStop, so filter events only arrive while the
    // fragment is started.
    EventBus.getDefault().register(this)
  }

  override fun onStop() {
    super.onStop()
    EventBus.getDefault().unregister(this)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onMessageEvent(event: OnTransactionFilterChangeValue) {
    filter = event.filter
    toggle = event.toggle
    filterManual = true

    activity?.let {
      val handler = Handler(Looper.getMainLooper())
      handler.postDelayed(
          {
            itemView
                .findViewById<ImageView>(R.id.imgFilter)
                .load(R.drawable.ic_filter_on)
          },
          0,
      )
    }

    // Restarting at page 0 and emptying the adapter lets the next callback judge the empty state
    // against the filtered results alone.
    counter = 0L
    adapter?.removeAllItems()

    scrollListener?.let {
      itemView.findViewById<RecyclerView>(R.id.rvContainer).removeOnScrollListener(it)
    }
    itemView.findViewById<RecyclerView>(R.id.rvContainer).addOnScrollListener(
        object : EndlessRecyclerOnScrollListener() {
          override fun onLoadMore() {
            loadData()
          }
        }.also { scrollListener = it },
    )

    // Requests page 0 under the new filter.
    loadData()
  }
}
