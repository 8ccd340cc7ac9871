/*
 * Shows a list of standing-order payment requests as swipeable rows, where pulling a row out from
 * the right reveals edit and delete actions. The adapter creates one ViewHolder per inflated row
 * and passes it the shared listener and the library's item manager. onBindViewHolder fills the
 * row, registers it with the manager and subscribes the adapter to that row's swipe events. Taps
 * go from the ViewHolder straight to the listener, while swipe callbacks come back to the adapter
 * so that opening one row closes the others.
 */
package ba.raiffeisenbank.mobile.adapters.payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.payment.events.StandingOrderSwipeItemClickListener
import ba.raiffeisenbank.mobile.extensions.setTextViewDrawableColor
import ba.raiffeisenbank.mobile.network.Api

import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl

/**
 * items is held by reference, so the list given here or to setData is the same object that
 * getItemCount and onBindViewHolder read.
 */
class StandingOrdersAdapter(private var items: ArrayList<Api.PaymentReq>, private var listenerItem: StandingOrderSwipeItemClickListener?): RecyclerSwipeAdapter<StandingOrdersAdapter.ViewHolder>(), SwipeLayout.SwipeListener {

    /**
     * The item manager uses this id to find the SwipeLayout inside each row; the same id is
     * returned for every position.
     */
    override fun getSwipeLayoutResourceId(position: Int): Int {
        return ba.raiffeisenbank.mobile.prod.R.id.swipeParent
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.adapter_standing_orders_item, viewGroup, false)
        return ViewHolder(itemView, listenerItem, mItemManger)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Swaps in the caller's list without copying it and redraws every row.
     */
    fun setData(items: ArrayList<Api.PaymentReq>){
        this.items = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(view: ViewHolder, position: Int) {
        view.bind(items.get(position))
        mItemManger.bindView(view.view, position)
        // Removing before adding keeps a recycled row from holding this adapter as a listener
        // twice, which would deliver each swipe event more than once.
        view.view.findViewById<SwipeLayout>(R.id.swipeParent).removeSwipeListener(this)
        view.view.findViewById<SwipeLayout>(R.id.swipeParent).addSwipeListener(this)
    }

    /**
     * Wiring happens once per inflated view in init, while bind runs on every reuse, so click and
     * drag setup is not repeated when rows are recycled.
     */
    class ViewHolder(val view: View, private val listenerItem: StandingOrderSwipeItemClickListener?, private val mItemManger: SwipeItemRecyclerMangerImpl) : RecyclerView.ViewHolder(view), View.OnClickListener {

        init {
            view.findViewById<SwipeLayout>(R.id.swipeParent).setShowMode(SwipeLayout.ShowMode.PullOut)

            view.findViewById<SwipeLayout>(R.id.swipeParent).addDrag(SwipeLayout.DragEdge.Right, view.findViewById<LinearLayout>(R.id.rightWrapper))
            view.findViewById<TextView>(R.id.edit).setTextViewDrawableColor(R.color.colorButtonWhite)
            view.findViewById<TextView>(R.id.delete).setTextViewDrawableColor(R.color.colorButtonWhite)
            view.findViewById<LinearLayout>(R.id.llParent).setOnClickListener(this)
            view.findViewById<TextView>(R.id.edit).setOnClickListener(this)
            view.findViewById<TextView>(R.id.delete).setOnClickListener(this)
        }

        /**
         * Set by bind; a click that arrives before the first bind would read this uninitialized
         * and throw.
         */
        private lateinit var item: Api.PaymentReq

        fun bind(item: Api.PaymentReq) {
            this.item = item
            view.findViewById<TextView>(R.id.tvTemplateName).text = item.templateName
            view.findViewById<TextView>(R.id.tvTemplateType).text = item.templateType
        }

        /**
         * The clicked view is matched against the row's children: the row body and the edit button
         * both lead to edit, and delete also passes the item manager so the listener can act on
         * the row's swipe state.
         */
        override fun onClick(v: View?) {
            when {
                v == view.findViewById<LinearLayout>(R.id.llParent) -> {
                    listenerItem?.edit(item)
                }
                v == view.findViewById<TextView>(R.id.edit) -> {
                    listenerItem?.edit(item)
                }
                v == view.findViewById<TextView>(R.id.delete) -> {
                    listenerItem?.delete(item, mItemManger)
                }
            }
        }
    }

    override fun onClose(layout: SwipeLayout?) {

    }

    /**
     * Closing every other open row as soon as one starts opening keeps at most one row's actions
     * visible at a time.
     */
    override fun onStartOpen(layout: SwipeLayout?) {
        mItemManger.closeAllExcept(layout)
    }

    override fun onUpdate(layout: SwipeLayout?, leftOffset: Int, topOffset: Int) {

    }

    override fun onHandRelease(layout: SwipeLayout?, xvel: Float, yvel: Float) {

    }

    override fun onOpen(layout: SwipeLayout?) {

    }

    override fun onStartClose(layout: SwipeLayout?) {

    }

}
