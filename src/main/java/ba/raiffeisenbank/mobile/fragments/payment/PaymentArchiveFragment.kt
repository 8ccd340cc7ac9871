/*
 * Shows a paged, pull-to-refresh list of archived payments and lets the user repeat a payment,
 * open its details or export its warrant as a PDF. On every start it resets paging, applies a
 * filter posted as a sticky event (or keeps the current one), clears the adapter and requests the
 * first page. Later pages are requested when the scroll listener calls onLoadMore. Each repository
 * result arrives in callback, which is posted to the main looper, appends rows and switches
 * between the list and the empty layout. pageIndex, filter and filterManual are the state that
 * every reload path reads.
 */
package ba.raiffeisenbank.mobile.fragments.payment

import android.app.AlertDialog
import android.content.Intent
import android.media.MediaScannerConnection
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
import ba.raiffeisenbank.mobile.adapters.payment.PaymentArchiveAdapter
import ba.raiffeisenbank.mobile.adapters.payment.events.PaymentArchiveClickListener
import ba.raiffeisenbank.mobile.components.DividerItemDecorator
import ba.raiffeisenbank.mobile.eventBus.OnPaymentFilterChangeValue
import ba.raiffeisenbank.mobile.eventBus.OnTransactionFetch
import ba.raiffeisenbank.mobile.extensions.initAlertDialog
import ba.raiffeisenbank.mobile.extensions.load
import ba.raiffeisenbank.mobile.models.ArchiveViewItem
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import ba.raiffeisenbank.mobile.network.payment.PaymentArchiveRepository
import ba.raiffeisenbank.mobile.network.transaction.TransactionRepository

import kotlinx.android.synthetic.main.fragment_payment_archive.view.*

import ly.count.android.sdk.Countly

import org.greenrobot.eventbus.EventBus

/**
 * Implements its own button clicks, swipe refresh, the archive-page repository callback and the
 * adapter's row actions, so `this` is passed to all of them.
 */
class PaymentArchiveFragment : Fragment(), View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener,
    RepositoryCallback<ArchiveViewItem>, PaymentArchiveClickListener {
    lateinit var itemView: View
    private lateinit var adapter: PaymentArchiveAdapter
    /**
     * Zero-based index of the next page to request; loadData post-increments it, and onStart and
     * onRefresh reset it to 0.
     */
    private var pageIndex = 0L
    private var pageSize = 10L
    private lateinit var filter: Api.Filter
    /**
     * True only after a filter arrived through the sticky event; it controls what the filter
     * button passes on and which empty-list message is shown.
     */
    private var filterManual = false
    /**
     * Last response received; its archiveList is replaced with every loaded row, and openArchive
     * does nothing while it is null.
     */
    private var archiveItem: ArchiveViewItem? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        itemView = inflater.inflate(R.layout.fragment_payment_archive, container, false)
        initValues()
        // The filter is a fragment field, so it survives view recreation; the repository default
        // is fetched only the first time.
        if (!::filter.isInitialized) {
            initFilter()
        }
        initListeners()
        return itemView
    }

    private fun initValues() {
        context?.let {
            itemView.swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(
                    it,
                    R.color.brightYellow
                )
            )
        }
        // Starts empty; callback appends each page through setData.
        adapter = PaymentArchiveAdapter(ArrayList(), this)
        itemView.rvArchives.layoutManager = LinearLayoutManager(this.context)
        itemView.rvArchives.addItemDecoration(
            DividerItemDecorator(
                context?.let { content ->
                    ContextCompat.getDrawable(
                        content,
                        R.drawable.recycler_view_divider
                    )
                }
            )
        )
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
        // Old listeners are removed first, so repeated reloads leave only one listener calling
        // loadData.
        itemView.rvArchives.clearOnScrollListeners()
        itemView.rvArchives.addOnScrollListener(object : ArchiveRecyclerOnScrollListener() {
            override fun onLoadMore() {
                loadData()
            }
        })
    }

    fun loadData() {
        itemView.swipeRefresh.isRefreshing = true

        // The index advances when the request is sent, not when it succeeds: the first call sends
        // 0 and leaves 1, the next sends 1 and leaves 2.
        PaymentArchiveRepository.getArchives(
            pageIndex++,
            pageSize,
            filter,
            this
        )
    }

    override fun onClick(v: View?) {
        when (v) {
            itemView.imgBack -> requireActivity().onBackPressedDispatcher.onBackPressed()
            // The filter screen gets null while the repository default is in use, and the applied
            // filter only after one was chosen.
            itemView.imgFilter -> (activity as PostLoginActivity).openPaymentFilterFragment(if (filterManual) filter else null)
        }
    }

    override fun callback(items: ArchiveViewItem?) {
        activity?.let {
            // Runs on the main looper so view and adapter changes happen on the UI thread,
            // whichever thread the repository calls back on.
            Handler(Looper.getMainLooper()).postDelayed({
                archiveItem = items
                if (items?.archiveList != null && items.archiveList.size > 0) {
                    adapter.setData(items.archiveList)
                    templateListVisibility()
                } else {
                    // An empty or null page only shows the empty layout when no rows are loaded
                    // yet; at the end of a longer list the existing rows stay.
                    if (adapter.itemCount == 0) {
                        if (filterManual) {
                            itemView.noArchivesSubtitle.text =
                                getString(R.string.filter_error_no_archives)
                        }
                        templateListVisibility(false)
                    }
                }
                itemView.swipeRefresh.isRefreshing = false
                // The details screen receives every row loaded so far, not just the last page.
                archiveItem?.archiveList = adapter.items
            }, 0)
        }

        // Posted for every response, including null ones, even when the fragment has no activity.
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

    override fun onStart() {
        super.onStart()
        // Reset before checkForFilter, so the reload it schedules requests page 0.
        pageIndex = 0
        checkForFilter()
    }

    private fun checkForFilter() {
        // The sticky event is removed once read, so a filter is applied one time; later starts
        // without a new event keep the stored filter and filterManual.
        val event = EventBus.getDefault().getStickyEvent(
            OnPaymentFilterChangeValue::class.java
        )
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event)
            filter = event.filter
            filterManual = true
            activity?.let {
                // A zero delay still defers the reload until the current main-thread message, such
                // as the lifecycle callback, has finished.
                Handler(Looper.getMainLooper()).postDelayed({
                    itemView.imgFilter.load(R.drawable.ic_filter_on)
                    adapter.removeAllItems()
                    loadData()
                    // A new listener instance replaces the old one after each reload.
                    initScrollListener()
                }, 0)
            }
        } else {
            activity?.let {
                Handler(Looper.getMainLooper()).postDelayed({
                    adapter.removeAllItems()
                    loadData()
                    initScrollListener()
                }, 0)
            }
        }
    }

    /**
     * Reloads from page 0 with the current filter unchanged.
     */
    override fun onRefresh() {
        pageIndex = 0
        activity?.let {
            Handler(Looper.getMainLooper()).postDelayed({
                adapter.removeAllItems()
                loadData()
                initScrollListener()
            }, 0)
        }
    }

    /**
     * Records the analytics event before the activity opens a new payment prefilled from the
     * chosen row.
     */
    override fun pay(item: Api.PaymentReq) {
        Countly.sharedInstance().events()
            .recordEvent("RepeatPaymentLabelChosen")
        (activity as PostLoginActivity).openNewPaymentFromTemplate(item)
    }

    override fun openArchive(item: Api.PaymentReq) {
        archiveItem?.let { (activity as PostLoginActivity).openPaymentArchiveDetails(item, it) }
    }

    private fun disablePaymentForPublicArrivalsDialog() {

    }

    /**
     * Shows the progress bar and requests the warrant PDF by the row's template id and value date.
     */
    override fun exportPDF(item: Api.PaymentReq) {
        itemView.progressBar.visibility = View.VISIBLE
        PaymentArchiveRepository.getWarrantPDF(
            item.templateId.toString(),
            item.valueDate,
            object : RepositoryCallback<Api.GetWarrantPDFResp> {
                override fun callback(items: Api.GetWarrantPDFResp?) {
                    // The progress bar is hidden on every response, whether it succeeded or
                    // failed.
                    activity?.let {
                        Handler(Looper.getMainLooper()).postDelayed({
                            itemView.progressBar.visibility = View.GONE
                        }, 0)
                    }
                    if (items != null && !items.isError) {
                        // Scanning the returned path yields a uri for the view intent; if the
                        // context is already gone the callback returns before scanning.
                        MediaScannerConnection.scanFile(
                            context ?: return,
                            arrayOf(items.documentUrl), null

                        ) { _, uri ->
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.setDataAndType(uri, "application/pdf")
                            // NO_HISTORY keeps the PDF viewer out of the back stack once the user
                            // leaves it.
                            intent.flags =
                                Intent.FLAG_ACTIVITY_NO_HISTORY
                            val chooser = Intent.createChooser(intent, itemView.context.getString(R.string.open_pdf))

                            // When no app can open PDFs, a dialog is shown instead of starting the
                            // chooser.
                            if (chooser.resolveActivity(itemView.context.packageManager) != null) {
                                context?.startActivity(chooser)
                            } else {
                                activity?.let {
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        val alertDialog = AlertDialog.Builder(itemView.context)
                                        // Pressing OK in the dialog also navigates back from this
                                        // screen.
                                        alertDialog.initAlertDialog(
                                            null,
                                            getString(R.string.no_pdf_reader_error),
                                            getString(R.string.button_ok),
                                            null,
                                            { requireActivity().onBackPressedDispatcher.onBackPressed() },
                                            null
                                        )
                                        alertDialog.show()
                                    }, 0)
                                }
                            }
                        }
                    } else {
                        // A null response or one flagged isError shows the generic PDF error
                        // dialog, and pressing OK navigates back.
                        activity?.let {
                            Handler(Looper.getMainLooper()).postDelayed({
                                val alertDialog = AlertDialog.Builder(itemView.context)
                                alertDialog.initAlertDialog(
                                    null,
                                    getString(R.string.pdf_error),
                                    getString(R.string.button_ok),
                                    null,
                                    { requireActivity().onBackPressedDispatcher.onBackPressed() },
                                    null
                                )
                                alertDialog.show()
                            }, 0)
                        }
                    }
                }
            })
    }

    companion object {
        /**
         * Takes no arguments; the filter and paging state are set up in onCreateView and onStart.
         */
        fun newInstance(): PaymentArchiveFragment {
            return PaymentArchiveFragment()
        }
    }
}
