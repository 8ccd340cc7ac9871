package ba.raiffeisenbank.mobile.fragments.payment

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
import ba.raiffeisenbank.mobile.adapters.payment.decorator.CardFragmentPagerAnimationAdapter
import ba.raiffeisenbank.mobile.components.ShadowTransformer
import ba.raiffeisenbank.mobile.eventBus.OnTransactionFetch
import ba.raiffeisenbank.mobile.extensions.dpToPixels
import ba.raiffeisenbank.mobile.models.ArchiveViewItem
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.Api.PaymentReq

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *
 * Custom Fragment that provides a scrollable [ViewPager2] view for describing each fetched [Api.PaymentReq]
 *
 * @property archiveViewItem holds the selected [ArchiveViewItem] instance
 * @property selectedItem holds the selected [Api.PaymentReq] object
 * @property fragmentCardShadowTransformer handles the [ViewPager2] page transformation
 * @property adapter sets the [ViewPager2] adapter
 *
 * @constructor actual class constructor
 */
class PaymentArchivesDetailsListFragment : Fragment(), View.OnClickListener {
    /**
     * This is set in onCreateView, so the pager callback and event handler must not run before it.
     */
    private lateinit var itemView: View

    private lateinit var archiveViewItem: ArchiveViewItem
    private var isLoadingMore = false

    private lateinit var selectedItem: PaymentReq

    private lateinit var fragmentCardShadowTransformer: ShadowTransformer

    private lateinit var adapter: CardFragmentPagerAnimationAdapter

    /**
     * The listener of the [ViewPager2] view that manages the user scrolling and switching from one page to its adjacent
     */
    private val viewPagerChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        
        // This check runs on every scroll callback while the last position is shown; one request
        // at a time goes out, and none once all are loaded. With an empty list, size - 1 is -1
        // and never matches.
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            /**
             * When reaching the last item in the current page, make a request to fetch next batch of items
             */
            if (position == archiveViewItem.archiveList.size - 1 && !isLoadingMore &&
                archiveViewItem.archiveList.size < archiveViewItem.totalItems) {
                isLoadingMore = true
                /**
                 * Display a progress bar while still making the request
                 */
                itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                (activity as PostLoginActivity).loadMoreArchives()
            }

            // Scaling is switched off on any scroll, so later page transforms run without it.
            fragmentCardShadowTransformer.enableScaling(false)
        }

        /**
         * Sets the pager counter at the top each time the user scrolls to another archive item
         */
        override fun onPageSelected(position: Int) {
            setCardCounter(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            /*
            NO ACTION REQUIRED
             */
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        /***************************************************************************
         * Fragment initialisation
         ***************************************************************************/
        itemView = inflater.inflate(R.layout.fragment_payment_archive_details_list, container, false)

        /***************************************************************************
         * Get the passed arguments
         ***************************************************************************/
        @Suppress("DEPRECATION")
        selectedItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            // A missing "paymentReq" argument throws here, and the older branch throws too when it
            // casts null to the non-null type. Only the data set has a fallback.
            arguments?.getSerializable("paymentReq", PaymentReq::class.java)!!
        else
            arguments?.getSerializable("paymentReq") as PaymentReq

        @Suppress("DEPRECATION")
        archiveViewItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            // A missing data set gives an empty ArchiveViewItem. Then indexOf(selectedItem)
            // returns -1 and the counter shows "0 / totalItems".
            arguments?.getParcelable("paymentArchiveDataSet", ArchiveViewItem::class.java)
                ?: ArchiveViewItem()
        else
            arguments?.getParcelable<ArchiveViewItem>("paymentArchiveDataSet") ?: ArchiveViewItem()

        /***************************************************************************
         * Init the rest of the fragment view
         ***************************************************************************/
        initValues()

        /***************************************************************************
         * Init the fragment view listeners
         ***************************************************************************/
        initListeners()

        return itemView
    }

    /**
     * Initiates all properties required for the fragment view to function, such as:
     *
     * - [ShadowTransformer] that handles page transformation and scaling
     * - [CardFragmentPagerAnimationAdapter] used as an adapter for the [ViewPager2] view
     *
     * Provides the initial [ArchiveViewItem] details for archive fragment in a scrollable [ViewPager2]
     * Navigates to selected archive index [selectedItem] from entire [ArchiveViewItem.archiveList] dataset
     */
    private fun initValues() {
        /** Initialise [CardFragmentPagerAnimationAdapter] properties and add all fetched items as new fragments to [ViewPager2]*/
        adapter = CardFragmentPagerAnimationAdapter(
            requireActivity(),
            itemView.dpToPixels(2)
        )

        /** Initialise the [ShadowTransformer] property, and pass in the required params*/
        fragmentCardShadowTransformer = ShadowTransformer(itemView.findViewById(R.id.viewPager), adapter)

        /** Set the adapter for the [ViewPager2] view*/
        itemView.findViewById<ViewPager2>(R.id.viewPager).adapter = adapter

        /** Set the [ViewPager2] view page transformer*/
        itemView.findViewById<ViewPager2>(R.id.viewPager).setPageTransformer(fragmentCardShadowTransformer)
        // This keeps three pages on each side of the current one alive, so nearby details
        // fragments are not recreated on every swipe.
        itemView.findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = 3

        archiveViewItem.archiveList.forEach{
            /** Provide this archive [PaymentReq] details to the [PaymentArchiveDetailsFragment] constructor*/
            adapter.addFragment(PaymentArchiveDetailsFragment.newInstance(it))
        }

        // indexOf matches by equals() and returns -1 when no element equals selectedItem. The
        // pager is filled in the loop above, so the position is set only after the adapter holds
        // the pages.
        itemView.findViewById<ViewPager2>(R.id.viewPager).currentItem = archiveViewItem.archiveList.indexOf(selectedItem)

        setCardCounter(archiveViewItem.archiveList.indexOf(selectedItem))
    }

    /**
     * Set all initial click listeners for the layout
     */
    private fun initListeners() {
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == itemView.findViewById<ImageView>(R.id.imgBack))
            requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Sets the ViewPager counter which updates the user with his current position and total items fetched
     */
    private fun setCardCounter(position: Int) {
        // totalItems is shown instead of the list size, so the total may exceed the pages loaded
        // so far. For example, position 0 with totalItems 25 reads "1 / 25".
        itemView.findViewById<TextView>(R.id.tvPageCounter)?.text =
            "${position + 1} / ${archiveViewItem.totalItems}"
    }

    override fun onStart() {
        super.onStart()

        // Registering here and unregistering in onStop means OnTransactionFetch is handled only
        // while the fragment is started.
        EventBus.getDefault().register(this)
        isLoadingMore = false

        requireView().findViewById<ViewPager2>(R.id.viewPager).apply {
            // This is paired with the unregister in onStop so the callback is not added twice when
            // the fragment restarts. requireView() is non-null here because onCreateView has
            // already returned the view.
            registerOnPageChangeCallback(viewPagerChangeCallback)
        }
    }

    override fun onStop() {
        super.onStop()

        EventBus.getDefault().unregister(this)

        requireView().findViewById<ViewPager2>(R.id.viewPager).apply {
            unregisterOnPageChangeCallback(viewPagerChangeCallback)
        }
    }

    /**
     * This method is invoked by EventBus through reflection, so it has no direct callers. It runs
     * on the main thread because it touches views and the adapter.
     */
    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OnTransactionFetch) {
        isLoadingMore = false
        /**
         * Hide the progress bar once this event is emitted
         */
        itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE

        /**
         * Load the next set of payments to fill the current viewPager payments list
         */
        for (i in adapter.count until archiveViewItem.archiveList.size)
            // The loop starts at the current page count, so only items added to archiveList since
            // the last fill become pages. For example, with 10 pages and 20 items it adds indices
            // 10 to 19. If the list has not grown, the loop does nothing.
            adapter.addFragment(
                PaymentArchiveDetailsFragment.newInstance(archiveViewItem.archiveList[i])
            )
    }

    /**
     * A companion class that handles creating a new instance of the fragment
     */
    companion object {
        /**
         * Manages the passing of arguments to the new instance of this fragment
         * @param selectedItem - the user selected item from the archive list
         * @param archiveViewItem - full data set of received archives from server
         */
        fun newInstance(selectedItem: PaymentReq, archiveViewItem: ArchiveViewItem): PaymentArchivesDetailsListFragment {
            // These argument keys must match the ones read in onCreateView.
            return PaymentArchivesDetailsListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("paymentReq", selectedItem)
                    putParcelable("paymentArchiveDataSet", archiveViewItem)
                }
            }
        }
    }

}
