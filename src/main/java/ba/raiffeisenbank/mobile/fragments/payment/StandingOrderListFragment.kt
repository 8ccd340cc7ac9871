/*
 * Shows the user's standing orders in a pull-to-refresh list, or an empty-state layout when there
 * are none. The list is fetched through PaymentTemplateRepository on every resume and on each
 * refresh, and the results come back through callback, which posts its UI work to the main looper.
 * Swipe actions on a row either open the edit screen or ask for confirmation before deleting. A
 * successful delete closes the open swipe rows and fetches the list again, while a failed one
 * shows an error dialog.
 */
package ba.raiffeisenbank.mobile.fragments.payment

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.adapters.payment.StandingOrdersAdapter
import ba.raiffeisenbank.mobile.adapters.payment.events.StandingOrderSwipeItemClickListener
import ba.raiffeisenbank.mobile.components.DividerItemDecorator
import ba.raiffeisenbank.mobile.extensions.initAlertDialog
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import ba.raiffeisenbank.mobile.network.payment.PaymentTemplateRepository

import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl

import java.util.ArrayList

class StandingOrderListFragment : Fragment(), View.OnClickListener, StandingOrderSwipeItemClickListener,
    SwipeRefreshLayout.OnRefreshListener, RepositoryCallback<ArrayList<Api.PaymentReq>> {

    /**
     * Root view inflated in onCreateView; every later view lookup goes through it, so it must be
     * set before initValues and initListeners run.
     */
    private lateinit var itemView: View
    private lateinit var adapter: StandingOrdersAdapter
    /**
     * Swipe manager handed over with the latest delete request, kept so the delete result can
     * close open rows; only assigned in delete.
     */
    private lateinit var mItemManger: SwipeItemRecyclerMangerImpl

    companion object {
        fun newInstance() = StandingOrderListFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        itemView = inflater.inflate(R.layout.fragment_standing_order_list, container, false)
        initValues()
        initListeners()
        return itemView
    }

    override fun onResume() {
        super.onResume()
        // Fetching on each resume keeps the list current after returning from the new or edit
        // standing order screens.
        PaymentTemplateRepository.getStandingOrders(this)
    }

    override fun onRefresh() {
        PaymentTemplateRepository.getStandingOrders(this)
    }

    private fun initValues() {
        // The spinner starts on before the first fetch and is turned off only in callback.
        itemView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = true
        context?.let {
            itemView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
                .setColorSchemeColors(ContextCompat.getColor(it, R.color.brightYellow))
        }

        // Starts with an empty list; rows appear once callback passes fetched items to setData.
        adapter = StandingOrdersAdapter(arrayListOf(), this)

        itemView.findViewById<RecyclerView>(R.id.rvStandingOrders).apply {
            layoutManager = LinearLayoutManager(this@StandingOrderListFragment.context)
            addItemDecoration(DividerItemDecorator(this@StandingOrderListFragment.context?.let {
                ContextCompat.getDrawable(it, R.drawable.recycler_view_divider)
            }))
            adapter = this@StandingOrderListFragment.adapter
        }

    }

    private fun initListeners() {
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        itemView.findViewById<ImageView>(R.id.ivAddStandingOrder)
            .setOnClickListener(this)
        itemView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener(this)
    }

    /**
     * Matches the clicked view by identity against the same views looked up from itemView.
     */
    override fun onClick(v: View?) {
        when (v) {
            itemView.findViewById<ImageView>(R.id.imgBack) -> {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            itemView.findViewById<ImageView>(R.id.ivAddStandingOrder) -> {
                (activity as PostLoginActivity).openNewStandingOrder()
            }
        }
    }

    /**
     * Runs the result handling on the main looper with zero delay, and skips it when the fragment
     * has no activity. A null or empty list shows the empty layout, and so does a list of one
     * entry with empty bytes. Any other list is shown. The refresh spinner is cleared in every
     * case.
     */
    override fun callback(items: ArrayList<Api.PaymentReq>?) {
        activity?.let {
            Handler(Looper.getMainLooper()).postDelayed({
                if (items != null && items.size > 0) {
                    // A single empty entry means there are no standing orders
                    if (items.size == 1 && items[0].toByteString().isEmpty) {
                        standingOrderListVisibility(false)
                    } else {
                        adapter.setData(items)
                        standingOrderListVisibility()
                    }
                } else {
                    standingOrderListVisibility(false)
                }
                itemView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            }, 0)
        }
    }

    /**
     * With the default of true the list is shown and the empty layout hidden; false swaps the two.
     */
    internal fun standingOrderListVisibility(
            isListVisible: Boolean = true
    ){
        if (isListVisible){
            itemView.findViewById<ConstraintLayout>(R.id.rvParent).visibility = View.VISIBLE
            itemView.findViewById<ConstraintLayout>(R.id.noStandingOrdersLayout).visibility = View.GONE
        }else{
            itemView.findViewById<ConstraintLayout>(R.id.noStandingOrdersLayout).visibility = View.VISIBLE
            itemView.findViewById<ConstraintLayout>(R.id.rvParent).visibility = View.GONE
        }
    }

    override fun edit(item: Api.PaymentReq) {
        (activity as PostLoginActivity).openEditStandingOrder(item)
    }

    /**
     * The swiped row stays open while the confirmation dialog is up; the manager is saved so it
     * can be closed after a successful delete.
     */
    override fun delete(item: Api.PaymentReq, mItemManger: SwipeItemRecyclerMangerImpl) {
        this.mItemManger = mItemManger
        openDialog(item)
    }

    /**
     * Confirm deletes by templateId. A null or empty response string counts as success: the open
     * rows are closed and the list is fetched again. Any other string shows the error dialog.
     * Cancel calls notifyDataSetChanged so the adapter redraws its rows.
     */
    private fun openDialog(item: Api.PaymentReq) {
        context?.let {
            val builder = AlertDialog.Builder(it)
            builder.initAlertDialog(
                subtitle = getString(R.string.delete_standing_order_text),
                confirmTitle = getString(R.string.yes),
                cancelTitle = getString(R.string.cancel),
                confirm = {
                    PaymentTemplateRepository.deleteTemplate(item.templateId, object :
                        RepositoryCallback<String> {
                        override fun callback(items: String?) {
                            activity?.let {
                                // The response may arrive off the main thread, so the view and
                                // dialog work is posted to the main looper.
                                Handler(Looper.getMainLooper()).postDelayed({
                                    if (items.isNullOrEmpty()) {
                                        mItemManger.closeAllItems()
                                        PaymentTemplateRepository.getStandingOrders(this@StandingOrderListFragment)
                                    } else {
                                        openDeleteErrorDialog()
                                    }
                                }, 0)
                            }
                        }
                    })
                },
                cancel = {
                    adapter.notifyDataSetChanged()
                }
            )

            builder.show()
        }
    }

    /**
     * Offers only a confirm button, so the user can only dismiss it and the list stays unchanged.
     */
    internal fun openDeleteErrorDialog() {
        context?.let {
            val builder = AlertDialog.Builder(it)
            builder.initAlertDialog(
                subtitle = getString(R.string.delete_standing_order_error),
                confirmTitle = getString(R.string.button_ok)
            )
            builder.show()
        }
    }
}
