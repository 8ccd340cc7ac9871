/*
 * Shows saved payment templates as swipeable rows, with action panels that can be pulled out from
 * both the left and the right edge to offer pay, edit and delete. Each inflated row gets a
 * ViewHolder that holds the shared listener and the library's item manager. On every bind the row
 * is filled, registered with the manager and subscribed to the adapter's swipe callbacks. Taps
 * reach the listener directly from the ViewHolder. Swipe starts return to the adapter, which
 * closes all other open rows.
 */
package ba.raiffeisenbank.mobile.adapters.payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.payment.events.SwipeItemClickListener
import ba.raiffeisenbank.mobile.extensions.setTextViewDrawableColor
import ba.raiffeisenbank.mobile.network.Api

import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl

/**
 * The list is kept by reference, so whatever the caller passes in, here or through setData, is
 * read directly for the count and for binding.
 */
class TemplatePaymentAdapter(private var items: ArrayList<Api.PaymentReq>, private var listenerItem: SwipeItemClickListener?): RecyclerSwipeAdapter<TemplatePaymentAdapter.ViewHolder>(), SwipeLayout.SwipeListener {

    /**
     * The item manager looks up each row's SwipeLayout by this id, and the id is the same for
     * every position.
     */
    override fun getSwipeLayoutResourceId(position: Int): Int {
        return ba.raiffeisenbank.mobile.prod.R.id.swipeParent
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.adapter_template_item, viewGroup, false)
        return ViewHolder(itemView, listenerItem, mItemManger)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Replaces the list reference without copying it and asks every visible row to rebind.
     */
    fun setData(items: ArrayList<Api.PaymentReq>){
        this.items = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(view: ViewHolder, position: Int) {
        view.bind(items.get(position))
        mItemManger.bindView(view.view, position)
        // Unsubscribing first means a recycled row never carries this adapter as a swipe listener
        // twice, so each event is handled once.
        view.view.findViewById<SwipeLayout>(R.id.swipeParent).removeSwipeListener(this)
        view.view.findViewById<SwipeLayout>(R.id.swipeParent).addSwipeListener(this)
    }

    /**
     * init runs once per inflated view, but bind runs on each reuse, so listeners and drag edges
     * are attached a single time per view.
     */
    class ViewHolder(val view: View, private val listenerItem: SwipeItemClickListener?, private val mItemManger: SwipeItemRecyclerMangerImpl) : RecyclerView.ViewHolder(view), View.OnClickListener {

        init {
            view.findViewById<SwipeLayout>(R.id.swipeParent).setShowMode(SwipeLayout.ShowMode.PullOut)

            // Registering both edges lets the row be dragged either way, and each direction pulls
            // out its own wrapper of actions.
            view.findViewById<SwipeLayout>(R.id.swipeParent).addDrag(SwipeLayout.DragEdge.Left, view.findViewById<LinearLayout>(R.id.leftWrapper))
            view.findViewById<SwipeLayout>(R.id.swipeParent).addDrag(SwipeLayout.DragEdge.Right, view.findViewById<LinearLayout>(R.id.rightWrapper))
            view.findViewById<TextView>(R.id.pay).setTextViewDrawableColor(R.color.colorButtonWhite)
            view.findViewById<TextView>(R.id.edit).setTextViewDrawableColor(R.color.colorButtonWhite)
            view.findViewById<TextView>(R.id.delete).setTextViewDrawableColor(R.color.colorButtonWhite)
            view.findViewById<LinearLayout>(R.id.llParent).setOnClickListener(this)
            view.findViewById<TextView>(R.id.pay).setOnClickListener(this)
            view.findViewById<TextView>(R.id.edit).setOnClickListener(this)
            view.findViewById<TextView>(R.id.delete).setOnClickListener(this)
        }

        /**
         * Assigned in bind; onClick reads it, so a click before the first bind would throw.
         */
        private lateinit var item: Api.PaymentReq

        /**
         * The match is exact and case-sensitive: "TRN druga banka" shows the trn_different_bank
         * string, but "trn rbbh" matches neither branch and is displayed unchanged.
         */
        fun bind(item: Api.PaymentReq) {
            this.item = item
            view.findViewById<TextView>(R.id.tvTemplateName).text = item.templateName

            // Known template types get a localized label, others are shown as they are
            if (item.templateType == "TRN RBBH")
                view.findViewById<TextView>(R.id.tvTemplateType).setText(R.string.trn_rbbh)
            else if (item.templateType == "TRN druga banka")
                view.findViewById<TextView>(R.id.tvTemplateType).setText(R.string.trn_different_bank)
            else
                view.findViewById<TextView>(R.id.tvTemplateType).text = item.templateType
        }

        /**
         * The row body and the pay button both start a payment with the bound template. Edit
         * passes only the item, while delete also hands over the item manager for the listener's
         * use.
         */
        override fun onClick(v: View?) {
            when {
                v == view.findViewById<LinearLayout>(R.id.llParent) -> {
                    listenerItem?.pay(item)
                }
                v == view.findViewById<TextView>(R.id.pay) -> {
                    listenerItem?.pay(item)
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
     * Closing every other open row when one begins to open leaves at most one row showing its
     * actions.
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
