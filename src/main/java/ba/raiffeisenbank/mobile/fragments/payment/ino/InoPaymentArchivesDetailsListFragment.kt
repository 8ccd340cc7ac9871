/*
 * A swipeable pager of international payment archive cards, opened on the chosen payment and
 * extended when the user reaches the end. A factory packs the selected payment and the archive
 * list into arguments, and onCreateView reads them back and builds one detail card per loaded
 * entry. While the fragment is started, a page-change callback keeps the "n / total" counter
 * current. The same callback asks the activity for more archives at the last card. The loading
 * flag blocks repeat requests until an OnTransactionFetch event arrives, and that handler then
 * appends cards for any entries the adapter does not yet hold.
 */
package ba.raiffeisenbank.mobile.fragments.payment.ino

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.adapters.payment.decorator.InoCardFragmentPagerAnimationAdapter
import ba.raiffeisenbank.mobile.components.ShadowTransformer
import ba.raiffeisenbank.mobile.eventBus.OnTransactionFetch
import ba.raiffeisenbank.mobile.extensions.dpToPixels
import ba.raiffeisenbank.mobile.models.InoArchiveViewItem
import ba.raiffeisenbank.mobile.network.Api.InoPayment
import kotlinx.android.synthetic.main.fragment_ino_payment_archive_details_list.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InoPaymentArchivesDetailsListFragment : Fragment(), View.OnClickListener {

    private lateinit var selectedItem: InoPayment
    private lateinit var itemView: View
    private lateinit var fragmentCardShadowTransformer: ShadowTransformer
    private lateinit var adapter: InoCardFragmentPagerAnimationAdapter
    private lateinit var archiveViewItem: InoArchiveViewItem
    /**
     * True while a load-more request is in flight. It is cleared in onStart and when
     * OnTransactionFetch arrives.
     */
    private var isLoadingMore = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        itemView = inflater.inflate(R.layout.fragment_ino_payment_archive_details_list, container, false)
        // The selected payment is required, so the !! throws if it is missing. API 33 and later
        // use the typed getSerializable overload.
        selectedItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.
                getSerializable(
                    PAYMENT_REQUEST,
                    InoPayment::class.java
                )!!
        } else {
            arguments?.getSerializable(PAYMENT_REQUEST)!! as InoPayment
        }
        // A missing archive falls back to an empty InoArchiveViewItem, which leaves the pager with
        // no cards.
        archiveViewItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(
                PAYMENT_ARCHIVE_DATA_SET,
                InoArchiveViewItem::class.java
            ) ?: InoArchiveViewItem()
        } else {
            arguments?.getParcelable<InoArchiveViewItem>(PAYMENT_ARCHIVE_DATA_SET) ?: InoArchiveViewItem()
        }

        initValues()
        initListeners()

        return itemView
    }

    companion object {
        const val PAYMENT_REQUEST = "paymentReq"
        const val PAYMENT_ARCHIVE_DATA_SET = "paymentArchiveDataSet"

        /**
         * Both values go into the arguments bundle, which onCreateView reads back under the same
         * keys.
         */
        fun newInstance(selectedItem: InoPayment, archiveViewItem: InoArchiveViewItem): InoPaymentArchivesDetailsListFragment {
            val fragment = InoPaymentArchivesDetailsListFragment()
            val bundle = Bundle()
            bundle.putSerializable(PAYMENT_REQUEST, selectedItem)
            bundle.putParcelable(PAYMENT_ARCHIVE_DATA_SET, archiveViewItem)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun initValues() {
        adapter = InoCardFragmentPagerAnimationAdapter(
            requireActivity(),
            itemView.dpToPixels(2)
        )
        fragmentCardShadowTransformer = ShadowTransformer(itemView.viewPager, adapter)
        itemView.viewPager.adapter = adapter
        itemView.viewPager.setPageTransformer(fragmentCardShadowTransformer)
        // Keeps up to three pages on each side of the current one attached.
        itemView.viewPager.offscreenPageLimit = 3

        for (payment in archiveViewItem.archiveList) {
            adapter.addFragment(InoPaymentArchiveDetailsFragment.newInstance(payment))
        }

        // The start page is the selected payment's index in the list, found with equals. For
        // example, if it is the third entry, the pager opens on page 2 and the counter shows "3 /
        // totalItems".
        itemView.viewPager.currentItem = archiveViewItem.archiveList.indexOf(selectedItem)
        setCardCounter(archiveViewItem.archiveList.indexOf(selectedItem))
    }

    private fun initListeners() {
        itemView.imgBack.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        if (view == itemView.imgBack) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * The divisor is the server total, not the loaded count. Position 4 with totalItems 25 shows
     * "5 / 25".
     */
    private fun setCardCounter(position: Int) {
        itemView.tvPageCounter?.apply {
            text = StringBuilder().append(position + 1).append(" / ")
                .append(archiveViewItem.totalItems).toString()
        }
    }

    /**
     * Event and page-callback registration here is paired with unregistration in onStop. The
     * view!! relies on onCreateView having returned a view.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        isLoadingMore = false
        view!!.viewPager.registerOnPageChangeCallback(viewPagerChangeCallback)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        view!!.viewPager.unregisterOnPageChangeCallback(viewPagerChangeCallback)
    }

    private val viewPagerChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Reaching the last card asks the activity for the next page of archives
            if (position == archiveViewItem.archiveList.size - 1 && !isLoadingMore &&
                archiveViewItem.archiveList.size < archiveViewItem.totalItems) {
                // Setting the flag first stops the many onPageScrolled calls of one drag from
                // sending repeated requests. The size check stops requests once every item is
                // loaded.
                isLoadingMore = true
                itemView.progressBar.visibility = View.VISIBLE
                (activity as PostLoginActivity).loadMoreInoArchives()
            }

            // Runs on every scroll callback, so scaling stays off after any swipe.
            fragmentCardShadowTransformer.enableScaling(false)
        }

        override fun onPageSelected(position: Int) {
            setCardCounter(position)
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    /**
     * Delivered on the main thread because it changes views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OnTransactionFetch) {
        isLoadingMore = false
        itemView.progressBar.visibility = View.GONE

        // Starts from the number of cards already in the adapter. With 10 cards and 20 list
        // entries, entries 10 to 19 become new cards.
        var x = adapter.count
        val dataSize = archiveViewItem.archiveList.size
        while(x < dataSize) {
            adapter.addFragment(InoPaymentArchiveDetailsFragment.newInstance(archiveViewItem.archiveList[x]))
            x++
        }
    }
}
