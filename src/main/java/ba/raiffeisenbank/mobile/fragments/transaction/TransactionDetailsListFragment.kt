/*
 * Shows a swipeable pager with one detail page per transaction-type entry, and appends more pages
 * as more transactions load. onCreateView reads the bundle built by newInstance, fills the pager
 * and moves to the selected transaction. onStart and onStop pair the page-callback and event-bus
 * registrations. Scrolling on the last page asks PostLoginActivity for more data and shows the
 * progress bar. The OnTransactionFetch event then hides the bar and appends the new entries from
 * the re-read argument item.
 */
package ba.raiffeisenbank.mobile.fragments.transaction

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.adapters.accountTransaction.AccountTransactionAdapterType
import ba.raiffeisenbank.mobile.adapters.transaction.decorator.CardFragmentPagerAnimationAdapter
import ba.raiffeisenbank.mobile.components.ShadowTransformer
import ba.raiffeisenbank.mobile.eventBus.OnTransactionFetch
import ba.raiffeisenbank.mobile.extensions.dpToPixels
import ba.raiffeisenbank.mobile.models.AccountTransactionAdapterItem
import ba.raiffeisenbank.mobile.models.TransactionViewItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TransactionDetailsListFragment : Fragment(), View.OnClickListener {

    private lateinit var itemView: View
    private lateinit var adapter: CardFragmentPagerAnimationAdapter
    private lateinit var transactionViewItem: TransactionViewItem
    /**
     * Null when newInstance gets no selection; its position in the filtered list picks the
     * starting page and counter value.
     */
    private var selectedAccountTransactionAdapterItem: AccountTransactionAdapterItem? = null

    private lateinit var fragmentCardShadowTransformer: ShadowTransformer

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        itemView = inflater.inflate(R.layout.fragment_transaction_details_list, container, false)

        //Initial transaction and account data
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 and later use the typed overload. A missing argument falls back to an
            // empty TransactionViewItem, which yields no pages.
            transactionViewItem = arguments?.getParcelable("transactionViewItem", TransactionViewItem::class.java) ?: TransactionViewItem()
        } else {
            @Suppress("DEPRECATION")
            transactionViewItem = arguments?.getParcelable<TransactionViewItem>("transactionViewItem") ?: TransactionViewItem()
        }

        selectedAccountTransactionAdapterItem =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getSerializable(
                    "selectedAccountTransactionAdapterItem",
                    AccountTransactionAdapterItem::class.java
                )
            } else {
                @Suppress("DEPRECATION") (arguments?.getSerializable(
                    "selectedAccountTransactionAdapterItem"
                ) as AccountTransactionAdapterItem?)
            }

        //Fill view with list of transactions as accountTransactionAdapterItem
        fillListAccountTransactionAdapterItem()

        val imgBack = itemView.findViewById<ImageView>(R.id.imgBack)
        imgBack?.setOnClickListener(this)

        return itemView
    }

    override fun onStart() {
        super.onStart()

        // This is undone in onStop, so page callbacks and fetch events arrive only while the
        // fragment is started. Both rely on itemView and the transformer, which onCreateView sets
        // up first.
        view!!.findViewById<ViewPager2>(R.id.viewPager)
            .registerOnPageChangeCallback(viewPagerChangeCallback)
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()

        view!!.findViewById<ViewPager2>(R.id.viewPager)
            .unregisterOnPageChangeCallback(viewPagerChangeCallback)
        EventBus.getDefault().unregister(this)
    }

    private fun fillListAccountTransactionAdapterItem() {

        //Set fragment shadow transformer in use
        adapter = CardFragmentPagerAnimationAdapter(
            requireActivity(),
            itemView.dpToPixels(2)
        )
        // The transformer is bound to the same pager and adapter that the next lines connect.
        fragmentCardShadowTransformer = ShadowTransformer(itemView.findViewById(R.id.viewPager), adapter)

        //Set adapter, shadow effect and page limit
        itemView.findViewById<ViewPager2>(R.id.viewPager).adapter = adapter
        itemView.findViewById<ViewPager2>(R.id.viewPager).setPageTransformer(fragmentCardShadowTransformer)
        // Up to three pages on each side of the current one stay created.
        itemView.findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = 3

        //Filter list only for transaction view and add each fragment to adapter
        listAccountTransactionAdapterItem.clear()
        // Each group's list mixes entries of several view types. Only TRANSACTION_VIEW entries
        // become pages, so a pager position is also an index into
        // listAccountTransactionAdapterItem.
        transactionViewItem.transactionList.forEach {
            for (i in it.transactionList) {
                if (i.viewType == AccountTransactionAdapterType.TRANSACTION_VIEW) {
                    listAccountTransactionAdapterItem.add(i)
                    adapter.addFragment(
                        TransactionDetailsFragment.newInstance(i)
                    )
                }
            }
        }

        //Set current fragment
        itemView.findViewById<ViewPager2>(R.id.viewPager).currentItem =
            listAccountTransactionAdapterItem.indexOf(selectedAccountTransactionAdapterItem)

        //Update card counter
        setCardCounter(listAccountTransactionAdapterItem.indexOf(selectedAccountTransactionAdapterItem))
    }

    override fun onClick(v: View?) {
        when (v) {
            // The back image is looked up again and matched by identity. A click on it goes
            // through the activity's back dispatcher.
            itemView.findViewById<ImageView>(R.id.imgBack) -> {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * MAIN delivery runs this on the UI thread, which it needs to change the progress bar's
     * visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OnTransactionFetch) {
        itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // New entries are read from the group lists of this re-read item, not from the copy
            // loaded in onCreateView.
            transactionViewItem = arguments?.getParcelable("transactionViewItem", TransactionViewItem::class.java) ?: TransactionViewItem()
        } else {
            @Suppress("DEPRECATION")
            transactionViewItem = arguments?.getParcelable<TransactionViewItem>("transactionViewItem") ?: TransactionViewItem()
        }

        // Example: one group has a header at index 0 and five transactions at 1..5, and the list
        // holds 5 items (lastIndex 4). After the fetch the group has 8 entries (lastIndex 7).
        // Since 7 ≠ 5, offsetSize stays 0.
        var offsetSize = 0
        transactionViewItem.transactionList.forEach { tt ->
            if (tt.transactionList.lastIndex == listAccountTransactionAdapterItem.lastIndex + 1)
                offsetSize++

            //Calculate correct offset
            for (i in listAccountTransactionAdapterItem.lastIndex + 2 - offsetSize..tt
                .transactionList.lastIndex) {
                if (tt.transactionList[i].viewType == AccountTransactionAdapterType.TRANSACTION_VIEW) {
                    listAccountTransactionAdapterItem.add(tt.transactionList[i])
                    adapter.addFragment(
                        TransactionDetailsFragment.newInstance(tt.transactionList[i])
                    )
                }
            }

            //Fill missing items into the new list (except first, due to it is already included)
            offsetSize += tt.transactionList.lastIndex
        }
    }

    private val viewPagerChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // Reaching the last filtered page requests more data; the fetch event later hides the
            // progress bar again.
            if (position == listAccountTransactionAdapterItem.lastIndex) {
                (activity as PostLoginActivity).loadMoreData()
                itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            }

            // Any scroll switches scaling off on the transformer.
            fragmentCardShadowTransformer.enableScaling(false)
        }

        override fun onPageSelected(position: Int) {
            // The counter follows the selected page, not the scroll offset.
            setCardCounter(position)
        }
    }

    /**
     * This holds the filtered transaction entries in the same order as the adapter's fragments.
     * Its lastIndex drives both the load trigger and the offset arithmetic in onMessageEvent.
     */
    private var listAccountTransactionAdapterItem = ArrayList<AccountTransactionAdapterItem>()

    fun setCardCounter(position: Int) {
        // Returns without change if the inflated layout has no counter view.
        val tvPageCounter = itemView.findViewById<TextView>(R.id.tvPageCounter) ?: return
        // Position 0 with totalItems 40 shows "1 / 40". The total comes from the item, not from
        // the number of loaded pages.
        tvPageCounter.text = "${position + 1} / ${transactionViewItem.totalItems}"
    }

    companion object {

        fun newInstance(
            transactionViewItem: TransactionViewItem?,
            selectedAccountTransactionAdapterItem: AccountTransactionAdapterItem? = null
        ): TransactionDetailsListFragment {
            val fragmentInstance =
                TransactionDetailsListFragment()
            val args = Bundle()
            // These keys must match the ones read in onCreateView and onMessageEvent; a null item
            // or selection is stored as null and handled by the readers' fallbacks.
            args.putParcelable(
                "transactionViewItem",
                transactionViewItem
            )
            args.putSerializable(
                "selectedAccountTransactionAdapterItem",
                selectedAccountTransactionAdapterItem
            )
            fragmentInstance.arguments = args
            return fragmentInstance
        }
    }
}
