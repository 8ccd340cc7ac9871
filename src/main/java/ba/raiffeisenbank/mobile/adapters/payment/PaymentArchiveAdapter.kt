/*
 * Lists archived payment requests in a RecyclerView whose rows can be swiped open on either edge
 * to show pay and PDF actions. The adapter owns the item list. setData fills it and removeAllItems
 * clears it. The adapter also registers itself as swipe listener on each bound row, so that
 * starting to open one row closes every other open row. Each ViewHolder wires its swipe edges and
 * click targets once when it is created. Its bind method then fills the texts and sets swipe
 * permission and a status colour from the item's templateStatus, and its clicks pass the bound
 * item to the optional listener.
 */
package ba.raiffeisenbank.mobile.adapters.payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.payment.events.PaymentArchiveClickListener
import ba.raiffeisenbank.mobile.extensions.getDateFormatFromLong
import ba.raiffeisenbank.mobile.extensions.setTextViewDrawableColor
import ba.raiffeisenbank.mobile.network.Api

import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter

import java.util.Date

/**
 * items is public and shared with callers. The default starts empty, and every count and bind
 * reads from it by position.
 */
class PaymentArchiveAdapter(val items: ArrayList<Api.PaymentReq> = ArrayList(), private val listenerItem: PaymentArchiveClickListener?) :
    RecyclerSwipeAdapter<PaymentArchiveAdapter.ViewHolder>(),
    SwipeLayout.SwipeListener {

    /**
     * Every row uses the same SwipeLayout id. The swipe item manager inherited from
     * RecyclerSwipeAdapter uses it to find the swipe layout in each row and track which positions
     * are open.
     */
    override fun getSwipeLayoutResourceId(position: Int): Int {
        return R.id.swipeParent
    }

    /**
     * Each new holder receives the same nullable listener, so all rows report to one receiver;
     * with a null listener, taps do nothing.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): PaymentArchiveAdapter.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.adapter_payment_archive_item,
                viewGroup,
                false
            ), listenerItem
        )
    }

    override fun getItemCount(): Int {

        return items.size
    }

    /**
     * Appends to the existing list rather than replacing it, so calling it twice with two pages of
     * three items shows six rows. Call removeAllItems first to start over. The full refresh
     * redraws every row.
     */
    fun setData(items: ArrayList<Api.PaymentReq>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * The always-true predicate removes every element, leaving the same list instance empty, and
     * the refresh then shows zero rows.
     */
    fun removeAllItems() {
        items.removeAll { true }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: PaymentArchiveAdapter.ViewHolder, position: Int) {
        val item = items[position]
        viewHolder.bind(item)
        // Lets the swipe item manager restore or close this row's open state for its new position,
        // because a recycled view can carry state from an earlier position. The listener is then
        // removed before it is added, so a row bound many times carries this adapter only once.
        mItemManger.bindView(viewHolder.view, position)

        (viewHolder.view.findViewById(R.id.swipeParent) as SwipeLayout).removeSwipeListener(this)
        (viewHolder.view.findViewById(R.id.swipeParent) as SwipeLayout).addSwipeListener(this)
    }

    /**
     * Starting to open any row closes every other open row, so at most one row shows its actions
     * at a time.
     */
    override fun onStartOpen(layout: SwipeLayout?) {
        mItemManger.closeAllExcept(layout)
    }

    /**
     * This and the remaining SwipeListener callbacks are required by the interface and take no
     * action.
     */
    override fun onClose(layout: SwipeLayout?) {

    }

    override fun onHandRelease(layout: SwipeLayout?, xvel: Float, yvel: Float) {
    }

    override fun onOpen(layout: SwipeLayout?) {
    }

    override fun onStartClose(layout: SwipeLayout?) {
    }

    override fun onUpdate(layout: SwipeLayout?, leftOffset: Int, topOffset: Int) {
    }

    /**
     * The holder keeps the listener and the last bound item so that onClick can report which
     * payment was tapped.
     */
    class ViewHolder(val view: View, private val listenerItem: PaymentArchiveClickListener?) : RecyclerView.ViewHolder(view),
        View.OnClickListener {

        init {
            // PullOut mode slides the hidden wrapper in beside the row content. leftWrapper is
            // tied to the left edge and rightWrapper to the right edge, and bind later decides
            // which edges may open.
            view.findViewById<SwipeLayout>(R.id.swipeParent).showMode = SwipeLayout.ShowMode.PullOut
            view.findViewById<SwipeLayout>(R.id.swipeParent).addDrag(
                SwipeLayout.DragEdge.Left,
                view.findViewById<LinearLayout>(R.id.leftWrapper)
                )
            view.findViewById<SwipeLayout>(R.id.swipeParent).addDrag(
                SwipeLayout.DragEdge.Right,
                view.findViewById<LinearLayout>(R.id.rightWrapper)
                )
            view.findViewById<TextView>(R.id.pay).setTextViewDrawableColor(R.color.colorButtonWhite)
            view.findViewById<TextView>(R.id.pdf).setTextViewDrawableColor(R.color.colorButtonWhite)
            // The row body and both action labels share this holder as their click listener;
            // onClick tells them apart by comparing the clicked view.
            view.findViewById<ConstraintLayout>(R.id.llParent).setOnClickListener(this)
            view.findViewById<TextView>(R.id.pay).setOnClickListener(this)
            view.findViewById<TextView>(R.id.pdf).setOnClickListener(this)
        }

        /**
         * Set on every bind. onClick reads it, so a click handled before the first bind would
         * throw UninitializedPropertyAccessException.
         */
        private lateinit var item: Api.PaymentReq

        /**
         * Holds template type ids as the strings "1" to "5".
         */
        enum class TemplateTypeId(val templateTypeId: String) {
            TEMPLATE_TYPE_1("1"),
            TEMPLATE_TYPE_2("2"),
            TEMPLATE_TYPE_3("3"),
            TEMPLATE_TYPE_4("4"),
            TEMPLATE_TYPE_5("5")
        }

        /**
         * Status codes as strings, matched against item.templateStatus in bind. Two different
         * codes, "2" and "4", both count as accepted, and "-1" marks pending.
         */
        enum class TemplateStatus(val templateStatus:String){
            TEMPLATE_ACCEPTED_2("2"),
            TEMPLATE_ACCEPTED_4("4"),
            TEMPLATE_PENDING("-1"),
            TEMPLATE_REJECTED("0"),
            TEMPLATE_ON_HOLD("10")
        }

        /**
         * Rebinding overwrites the item and all three texts, so a recycled holder shows nothing
         * from its previous row.
         */
        fun bind(item: Api.PaymentReq) {
            this.item = item
            view.findViewById<TextView>(R.id.tvArchiveName).text = item.purpose

            view.findViewById<TextView>(R.id.tvDate).text =
                Date().getDateFormatFromLong(item.valueDate)

            // Formats two decimals and then the currency name, e.g. amountDisplay 12.5 with
            // currencyName BAM gives "12.50 BAM". String.format uses the default locale, so the
            // decimal separator may be a comma.
            view.findViewById<TextView>(R.id.tvAmount).text =
                String.format("%.2f %s", item.amountDisplay, item.currencyName)

                // Pending rows cannot be swiped at all. Rejected rows cannot open the left edge,
                // so leftWrapper stays hidden. Rows of any other status re-enable swiping; the
                // holder is reused, so each branch sets the swipe flags and the colour again.
                when (item.templateStatus) {
                    TemplateStatus.TEMPLATE_PENDING.templateStatus -> {
                        view.findViewById<SwipeLayout>(R.id.swipeParent).isSwipeEnabled = false
                        view.findViewById<View>(R.id.statusView).setBackgroundColor(
                            ContextCompat.getColor(
                                view.context,
                                R.color.brightYellow
                            )
                        )
                    }
                    TemplateStatus.TEMPLATE_REJECTED.templateStatus -> {
                        view.findViewById<SwipeLayout>(R.id.swipeParent).isSwipeEnabled = true
                        view.findViewById<SwipeLayout>(R.id.swipeParent).isLeftSwipeEnabled = false
                        view.findViewById<View>(R.id.statusView).setBackgroundColor(
                            ContextCompat.getColor(
                                view.context,
                                R.color.materialRed
                            )
                        )
                    }
                    // Both accepted codes share one branch: swiping on both edges and the green
                    // marker.
                    TemplateStatus.TEMPLATE_ACCEPTED_2.templateStatus,
                    TemplateStatus.TEMPLATE_ACCEPTED_4.templateStatus -> {
                        view.findViewById<SwipeLayout>(R.id.swipeParent).isSwipeEnabled = true
                        view.findViewById<SwipeLayout>(R.id.swipeParent).isLeftSwipeEnabled = true
                        view.findViewById<View>(R.id.statusView).setBackgroundColor(
                            ContextCompat.getColor(
                                view.context,
                                R.color.asparagus
                            )
                        )
                    }
                    // On-hold rows swipe like accepted ones and differ only in the orange marker.
                    TemplateStatus.TEMPLATE_ON_HOLD.templateStatus -> {
                        view.findViewById<SwipeLayout>(R.id.swipeParent).isSwipeEnabled = true
                        view.findViewById<SwipeLayout>(R.id.swipeParent).isLeftSwipeEnabled = true
                        view.findViewById<View>(R.id.statusView).setBackgroundColor(
                            ContextCompat.getColor(
                                view.context,
                                R.color.materialOrange
                            )
                        )
                    }
                    else -> {
                        // Any unlisted status, including null, removes the status colour entirely
                        // instead of keeping the colour from the holder's previous row.
                        view.findViewById<SwipeLayout>(R.id.swipeParent).isSwipeEnabled = true
                        view.findViewById<SwipeLayout>(R.id.swipeParent).isLeftSwipeEnabled = true
                        view.findViewById<View>(R.id.statusView).background = null
                    }
                }
        }

        override fun onClick(v: View?) {
            // Views are compared by identity with the holder's own children, so only the three
            // registered views trigger an action. With a null listener, every tap is a no-op.
            val isClickedItem = v == view.findViewById<ConstraintLayout>(R.id.llParent)

            when {
                isClickedItem -> listenerItem?.openArchive(this.item)
                v == view.findViewById<TextView>(R.id.pay) -> listenerItem?.pay(item)
                v == view.findViewById<TextView>(R.id.pdf) -> listenerItem?.exportPDF(item)
            }

        }
    }


}
