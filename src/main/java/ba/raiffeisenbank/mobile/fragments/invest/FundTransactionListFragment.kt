/*
 * Shows a client's fund transactions from the last year as a paged list that grows as the user
 * scrolls. onCreateView reads the client id and fund type from the arguments, resets paging, wires
 * the back button and the scroll listener, and requests the first page. Each request goes through
 * FundRepository, and its callback updates the shared page counter and item list. The RecyclerView
 * is then given a new adapter that holds a copy of every item loaded so far.
 */
package ba.raiffeisenbank.mobile.fragments.invest

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.EndlessRecyclerOnScrollListener
import ba.raiffeisenbank.mobile.adapters.transaction.FundTransactionAdapter
import ba.raiffeisenbank.mobile.models.FundTransactionAdapterItem
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import ba.raiffeisenbank.mobile.network.fund.FundRepository

class FundTransactionListFragment : Fragment(), View.OnClickListener {

	/**
	 * Null only when the fragment has no arguments bundle; then loadData shows the spinner but
	 * sends no request.
	 */
	private var clientId: Long? = null
	private lateinit var fundType: String
	private var pageNumber = 1L
	private val loadedItems = ArrayList<FundTransactionAdapterItem>()
	lateinit var itemView: View
	lateinit var transactionsAdapter: FundTransactionAdapter

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// Inflate the layout for this fragment
		itemView = inflater.inflate(R.layout.fragment_fund_transaction_list, container, false)
		clientId = arguments?.getLong(CLIENT_ID)
		fundType = arguments?.getString(FUND_TYPE).toString()
		// onCreateView can run again on the same instance when its view is rebuilt, so paging
		// restarts from page 1 with an empty list and the new view does not get duplicate items.
		pageNumber = 1L
		loadedItems.clear()
		initListeners()
		loadData()
		return itemView
	}
	private fun initListeners() {
		itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
		itemView.findViewById<RecyclerView>(R.id.rvTransactionContainer)
			.addOnScrollListener(object : EndlessRecyclerOnScrollListener() {
				override fun onLoadMore() {
					loadData()
				}
			})
	}
	fun loadData(){
		// The empty-state view is hidden and the spinner shown before each request; the callback
		// hides the spinner again.
		itemView.findViewById<ConstraintLayout>(R.id.noTransactionsLayout).visibility = View.GONE
		itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
		clientId?.let {
			val clientId = it
			// Last 365 days, in epoch seconds
			val dateFrom = System.currentTimeMillis() / 1000 - 31536000
			val dateTo = System.currentTimeMillis() / 1000
			// Each call, scroll-triggered ones included, asks for the next page of 5 items. A non-empty
			// result is appended to the items already shown.
			val pageNumber = this.pageNumber
			val pageSize  = 5L
			val fundId   = fundType
			getRaiInvestClientTransactions(clientId, dateFrom, dateTo, pageNumber, pageSize, fundId)
		}
	}
	private fun getRaiInvestClientTransactions(clientId: Long,
											   dateFrom: Long,
											   dateTo: Long,
											   pageNumber: Long,
											   pageSize: Long,
											   fundId: String){
		// The callback is the only place that advances pageNumber or grows loadedItems.
		FundRepository.getRaiInvestClientTransactions(clientId, dateFrom, dateTo, pageNumber, pageSize, fundId,
			object : RepositoryCallback<ArrayList<FundTransactionAdapterItem>> {
				override fun callback(items: ArrayList<FundTransactionAdapterItem>?) {
					itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
					if (items != null && items.size > 0){
						// The page advances only on a non-empty result, so an empty or null page
						// is requested again on the next scroll; after two full pages pageNumber
						// is 3 and loadedItems holds 10.
						this@FundTransactionListFragment.pageNumber++
						loadedItems.addAll(items)
						// The adapter gets its own copy, so later appends to loadedItems do not
						// change the list it is showing.
						val shownItems = ArrayList(loadedItems)
						// The UI update is posted only if the fragment is still attached to an
						// activity when the result arrives.
						activity?.let {
							Handler(Looper.getMainLooper()).postDelayed({
							transactionsAdapter = FundTransactionAdapter(shownItems)
								val recyclerView = itemView.findViewById<RecyclerView>(R.id.rvTransactionContainer)
								// The first result sets up the layout manager and adapter, and
								// later results swap in the new adapter.
								if (recyclerView.adapter == null) {
									recyclerView.apply {
										layoutManager = LinearLayoutManager(itemView.context)
										adapter = transactionsAdapter
									}
								} else {
									recyclerView.swapAdapter(transactionsAdapter, false)
								}
							}, 0)
						}
					} else if (loadedItems.isEmpty()) {
						activity?.let {
							Handler(Looper.getMainLooper()).postDelayed({
								itemView.findViewById<ConstraintLayout>(R.id.noTransactionsLayout).visibility = View.VISIBLE
							}, 0)
						}
					}
				}

			})
	}

	override fun onClick(v: View?) {
		when (v) {
			itemView.findViewById<ImageView>(R.id.imgBack) -> {
				requireActivity().onBackPressedDispatcher.onBackPressed()
			}
		}
	}

	companion object {
		private const val CLIENT_ID = "clientId"
		private const val FUND_TYPE = "fund"
		/**
		 * With a null clientId the key is left out of the bundle, while type is stored even when
		 * null.
		 */
		fun newInstance(clientId: Long?, type: String?) = FundTransactionListFragment().apply {
			arguments = Bundle().apply {
				clientId?.let {
					putLong(CLIENT_ID, it)
				}
				putString(FUND_TYPE, type)
			}
		}
	}
}
