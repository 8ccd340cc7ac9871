/*
 * Shows a paged, pull-to-refresh list of ino payment archives, loaded page by page from
 * InoPaymentRepository with the current Api.Filter. Each onStart resets paging and checks for a
 * sticky OnInoPaymentFilterChangeValue event. If one is present, its filter replaces the current
 * one and is marked manual. The adapter is then cleared and page zero requested. Results come back
 * through callback, which updates the adapter and the empty state on the main looper. Scrolling to
 * the end requests further pages. Row actions and the filter button hand off to PostLoginActivity.
 */
package ba.raiffeisenbank.mobile.fragments.payment.ino

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.adapters.ArchiveRecyclerOnScrollListener
import ba.raiffeisenbank.mobile.adapters.payment.InoPaymentArchiveAdapter
import ba.raiffeisenbank.mobile.adapters.payment.InoPaymentArchiveClickListener
import ba.raiffeisenbank.mobile.components.DividerItemDecorator
import ba.raiffeisenbank.mobile.eventBus.OnInoPaymentFilterChangeValue
import ba.raiffeisenbank.mobile.eventBus.OnTransactionFetch
import ba.raiffeisenbank.mobile.extensions.load
import ba.raiffeisenbank.mobile.models.InoArchiveViewItem
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import ba.raiffeisenbank.mobile.network.payment.InoPaymentRepository
import ba.raiffeisenbank.mobile.network.transaction.TransactionRepository

import kotlinx.android.synthetic.main.fragment_ino_archives_list.view.*

import org.greenrobot.eventbus.EventBus

class InoArchivesListFragment : Fragment(),
    View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener,
    RepositoryCallback<InoArchiveViewItem>,
    InoPaymentArchiveClickListener {

    companion object {
        fun newInstance(): InoArchivesListFragment {
            return InoArchivesListFragment()
        }
    }

    private lateinit var itemView: View
    /**
     * Zero-based index of the next page to request. It is reset to 0 by onStart and onRefresh, so
     * the first load asks for page 0 and each later scroll load asks for 1, 2 and so on.
     */
    private var pageIndex: Long = 0
    private var pageSize: Long = 10
    /**
     * Must be non-null before loadData runs, since loadData dereferences it with !!.
     */
    private var filter: Api.Filter? = null
    /**
     * Set once a filter has arrived from the filter screen. After that, the filter button passes
     * the current filter back, and an empty result shows the filter-specific message.
     */
    private var filterManual: Boolean = false
    /**
     * Holds the last callback result, with its list replaced by everything the adapter holds.
     * openArchive does nothing while this is null.
     */
    private var archiveItem: InoArchiveViewItem? = null
    private lateinit var adapter: InoPaymentArchiveAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        itemView = inflater.inflate(R.layout.fragment_ino_archives_list, container, false)
        initValues()
        // Fields outlive view recreation, so a filter taken from a sticky event is not overwritten
        // by the repository default when the view is rebuilt.
        if (filter == null) {
            initFilter()
        }
        initListeners()
        return itemView
    }

    private fun initValues() {
        context?.run {
            itemView.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.brightYellow))
        }
        adapter = InoPaymentArchiveAdapter(
            ArrayList<Api.InoPayment>(),
            this
        )
        itemView.rvArchives.layoutManager = LinearLayoutManager(context)
        itemView.rvArchives.addItemDecoration(DividerItemDecorator(context?.let { ContextCompat.getDrawable(it, R.drawable.recycler_view_divider) }))
        itemView.rvArchives.adapter = adapter
        initScrollListener()
    }

    private fun initFilter() {
        filter = TransactionRepository.getFilter()
    }


    private fun initListeners() {
        itemView.imgBack.setOnClickListener(this)
        itemView.imgFilter.setOnClickListener(this)
        itemView.swipeRefresh.setOnRefreshListener(this)
    }

    private fun initScrollListener() {
        // Every reload calls this, so old listeners are cleared first; otherwise several listeners
        // would each call loadData on one scroll.
        itemView.rvArchives.clearOnScrollListeners()
        itemView.rvArchives.addOnScrollListener(object :
            ArchiveRecyclerOnScrollListener() {
            override fun onLoadMore() {
                loadData()
            }
        })
    }

    open fun loadData() {
        itemView.swipeRefresh.isRefreshing = true
        // The post-increment sends the current page and advances the counter, so page 0 is sent
        // and pageIndex becomes 1.
        InoPaymentRepository.getInoPaymentsList(
            pageIndex++,
            pageSize,
            filter!!,
            this
        )
    }

    /**
     * Casts the activity to PostLoginActivity, so this fragment only works inside that activity.
     */
    override fun onClick(v: View?) {
        if (v == itemView.imgBack) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        } else if (v == itemView.imgFilter) {
            (activity as PostLoginActivity).openInoPaymentFilterFragment(if (filterManual) filter else null)
        }
    }

    override fun callback(items: InoArchiveViewItem?) {
        if (activity != null) {
            // A zero-delay post moves the UI update onto the main thread, whichever thread the
            // repository calls back on.
            Handler(Looper.getMainLooper()).postDelayed({

                archiveItem = items

                // If a later page is empty but the adapter already has rows, the list stays
                // visible. The no-archives layout shows only when nothing has been loaded at all.
                if (items?.archiveList != null && (items.archiveList?.size ?: 0) > 0) {
                    adapter.setData(items.archiveList!!)
                    templateListVisibility()
                } else if (adapter.itemCount == 0) {
                    if (filterManual) {
                        itemView.noArchivesSubtitle.text =
                            getString(R.string.filter_error_no_archives)
                    }
                    templateListVisibility(false)
                }

                itemView.swipeRefresh.isRefreshing = false

                // Keeps archiveItem's list equal to all loaded rows, not just the last page, for
                // the details screen.
                archiveItem?.archiveList = adapter.items
            }, 0)
        }
        // This is posted even when the activity is gone and the view was not updated.
        EventBus.getDefault().post(OnTransactionFetch())
    }

    private fun templateListVisibility(isListVisible: Boolean = true) {
        if (isListVisible) {
            itemView.rvParent.visibility = View.VISIBLE
            itemView.noArchivesLayout.visibility = View.GONE
        } else {
            itemView.noArchivesLayout.visibility = View.VISIBLE
            itemView.rvParent.visibility = View.GONE
        }
    }

    open override fun onStart() {
        super.onStart()
        pageIndex = 0
        checkForFilter()
    }

    private fun checkForFilter() {
        val changeValue =
            EventBus.getDefault().getStickyEvent(OnInoPaymentFilterChangeValue::class.java)
        // Removing the sticky event makes each filter change apply once. The filter is stored even
        // if the activity is null and no reload happens.
        if (changeValue != null) {
            EventBus.getDefault().removeStickyEvent(changeValue)
            filter = changeValue.filter
            filterManual = true
            if (activity == null) return
            Handler(Looper.getMainLooper()).postDelayed({
                itemView.imgFilter.load(R.drawable.ic_filter_on)
                adapter.removeAllItems()
                loadData()
                initScrollListener()
            }, 0)
        } else {
            if (activity == null) return
            Handler(Looper.getMainLooper()).postDelayed({
                adapter.removeAllItems()
                loadData()
                initScrollListener()
            }, 0)
        }
    }

    override fun onRefresh() {
        // Paging restarts at page 0, and the queued block clears the adapter before the first page
        // is requested again.
        pageIndex = 0
        if (activity == null) return
        Handler(Looper.getMainLooper()).postDelayed({
            adapter.removeAllItems()
            loadData()
            initScrollListener()
        }, 0)
    }

    override fun openArchive(item: Api.InoPayment) {
        if (archiveItem != null) {
            (activity as PostLoginActivity).openInoPaymentArchiveDetails(item, archiveItem!!)
        }
    }

    override fun pay(item: Api.InoPayment) {
        (activity as PostLoginActivity).repeatInoPayment(item)
    }

    override fun exportPDF(item: Api.InoPayment) {

    }
}
