/*
 * Renders a list of InoPayment records as swipeable rows, each with a status color strip and a pay
 * action that pulls out from the left edge. The adapter holds the list and binds each row through
 * its ViewHolder. It also registers itself as each row's swipe listener, so that opening one row
 * closes all the others through the base adapter's item manager. The ViewHolder keeps the item it
 * last bound, so taps on the row body or the pay button pass that item to the optional click
 * listener. setData appends to the list, so replacing the content takes removeAllItems first.
 */
package ba.raiffeisenbank.mobile.adapters.payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.extensions.getDateFormatFromLong
import ba.raiffeisenbank.mobile.extensions.setTextViewDrawableColor
import ba.raiffeisenbank.mobile.network.Api.InoPayment

import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter

import kotlinx.android.synthetic.main.adapter_ino_payment_archive_item.view.*

import java.util.Date

/**
 * items is public and changed in place by setData and removeAllItems, so outside code sees the
 * same list the rows are drawn from.
 */
class InoPaymentArchiveAdapter(
    val items: ArrayList<InoPayment> = ArrayList(),
    private val listenerItem: InoPaymentArchiveClickListener?
) : RecyclerSwipeAdapter<InoPaymentArchiveAdapter.ViewHolder>(), SwipeLayout.SwipeListener {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(viewGroup.context)
            .inflate(
                R.layout.adapter_ino_payment_archive_item,
                viewGroup, false
            )
        return ViewHolder(v, listenerItem)
    }

    override fun getItemCount() = items.size

    /**
     * Appends instead of replacing: with 3 rows shown, passing 2 more gives 5 rows.
     */
    fun setData(items: ArrayList<InoPayment>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun removeAllItems() {
        // The predicate is true for every element, so the existing list instance is emptied.
        items.removeAll { true }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = items[position]
        viewHolder.bind(item)

        // Lets the base adapter's item manager track this row's open or closed state by position.
        mItemManger.bindView(viewHolder.view, position)
        // Removing before adding keeps a recycled row from holding this adapter as a listener more
        // than once, which would fire onStartOpen several times.
        viewHolder.view.swipeParent.removeSwipeListener(this)
        viewHolder.view.swipeParent.addSwipeListener(this)
    }

    /**
     * Closes every other row as soon as one starts opening, so at most one row shows its action.
     */
    override fun onStartOpen(layout: SwipeLayout) {
        mItemManger.closeAllExcept(layout)
    }

    override fun getSwipeLayoutResourceId(position: Int): Int {
        return ba.raiffeisenbank.mobile.prod.R.id.swipeParent
    }

    /**
     * The remaining SwipeListener callbacks are required by the interface and do nothing here.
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


    class ViewHolder(val view: View, private val listenerItem: InoPaymentArchiveClickListener?) :
        RecyclerView.ViewHolder(view), View.OnClickListener {
        /**
         * Set only in bind; if onClick ran before any bind, reading it would throw
         * UninitializedPropertyAccessException.
         */
        private lateinit var item: InoPayment

        /**
         * A status string outside these three matches no branch in bind, so the swipe flags and
         * color from the view's previous bind stay in place.
         */
        enum class TemplateStatus(val templateStatus: String) {
            TEMPLATE_ACCEPTED("4"),
            TEMPLATE_PENDING("-4"),
            TEMPLATE_REJECTED("0")
        }

        init {
            // In PullOut mode leftWrapper, which holds the pay button, slides in beside the row
            // content when dragged from the left edge.
            view.swipeParent.showMode = SwipeLayout.ShowMode.PullOut
            view.swipeParent.addDrag(SwipeLayout.DragEdge.Left, view.leftWrapper)

            view.pay.setTextViewDrawableColor(R.color.colorButtonWhite)

            // Both clicks go to onClick, which decides the action by comparing the clicked view.
            view.llParent.setOnClickListener(this)
            view.pay.setOnClickListener(this)

        }

        fun bind(item: InoPayment) {
            this.item = item
            view.tvArchiveName.text = item.description
            view.tvDate.text = Date().getDateFormatFromLong(item.datumNal)
            // For example, amount 1234.5 with currencyName "EUR" shows "1234.50 EUR", with the
            // decimal separator taken from the default locale.
            view.tvAmount.text = String.format("%.2f %s", item.amount, item.currencyName)
            when (item.status) {
                // Pending rows cannot swipe, so the pay action stays hidden.
                TemplateStatus.TEMPLATE_PENDING.templateStatus -> {
                    view.swipeParent.isSwipeEnabled = false
                    view.swipeParent.isRightSwipeEnabled = false
                    view.statusView.setBackgroundColor(
                        ContextCompat.getColor(
                            view.context,
                            R.color.brightYellow
                        )
                    )
                }

                TemplateStatus.TEMPLATE_REJECTED.templateStatus -> {
                    view.swipeParent.isSwipeEnabled = false
                    view.statusView.setBackgroundColor(
                        ContextCompat.getColor(
                            view.context,
                            R.color.materialRed
                        )
                    )
                }

                // Only accepted rows can swipe, and only from the left, which makes pay reachable.
                TemplateStatus.TEMPLATE_ACCEPTED.templateStatus -> {
                    view.swipeParent.isSwipeEnabled = true
                    view.swipeParent.isRightSwipeEnabled = false
                    view.statusView.setBackgroundColor(
                        ContextCompat.getColor(
                            view.context,
                            R.color.asparagus
                        )
                    )
                }
            }
        }

        override fun onClick(v: View?) {
            when (v) {
                // With no listener set, taps are ignored.
                view.llParent -> listenerItem?.openArchive(item)
                view.pay -> listenerItem?.pay(item)
            }
        }

    }


}
