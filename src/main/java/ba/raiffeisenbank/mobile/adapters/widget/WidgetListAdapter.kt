/*
 * Shows the user's widgets as titled rows, hides rows whose widget type is switched off in Prefs,
 * and lets drag and swipe reorder or remove rows. The adapter works directly on the ArrayList it
 * was given, so moves and removals also change the caller's list. widgetList returns that same
 * list, so the caller can read the new order after a drag.
 */
package ba.raiffeisenbank.mobile.adapters.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.transaction.decorator.ItemTouchHelperAdapter
import ba.raiffeisenbank.mobile.models.WidgetListAdapterItem
import ba.raiffeisenbank.mobile.utils.Prefs
import java.util.Collections

class WidgetListAdapter(
    private var items: ArrayList<WidgetListAdapterItem>,
    private val prefs: Prefs?
) : RecyclerView.Adapter<WidgetListAdapter.ViewHolder>(), ItemTouchHelperAdapter {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.adapter_widget_list_item, viewGroup, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = items.size

    val widgetList: ArrayList<WidgetListAdapterItem>
        get() = items

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.title.text = items[position].name
        // Rows are recycled, so each bind restores visibility and a copy of the original layout
        // params before any hiding. Without this, a row collapsed for a hidden widget would stay
        // collapsed when reused for a visible one.
        holder.itemView.visibility = View.VISIBLE
        holder.itemView.layoutParams = RecyclerView.LayoutParams(holder.defaultLayoutParams)

        // Widgets are hidden only when prefs exist and explicitly disable them
        when (items[position].type) {
            WidgetListAdapterType.FINANCIAL_CONSULTANT -> if (prefs?.showFinancialConsultant == false) {
                holder.itemView.visibility = View.GONE
                // Setting zero width and height along with GONE makes the hidden row take up no
                // space in the list.
                holder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
            }

            WidgetListAdapterType.CARD_MANAGER -> if (prefs?.showCardManager == false) {
                holder.itemView.visibility = View.GONE
                holder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
            }

            WidgetListAdapterType.LOCATION -> if (prefs?.showLocation == false) {
                holder.itemView.visibility = View.GONE
                holder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
            }

            WidgetListAdapterType.OVERHEAD_EXPENSES -> if (prefs?.showOverheadExpenses == false) {
                holder.itemView.visibility = View.GONE
                holder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
            }

            WidgetListAdapterType.DEBTS -> if (prefs?.showDebs == false) {
                holder.itemView.visibility = View.GONE
                holder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
            }

            WidgetListAdapterType.ASSETS -> if (prefs?.showAssets == false) {
                holder.itemView.visibility = View.GONE
                holder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
            }

            WidgetListAdapterType.EXCHANGE_RATE -> if (prefs?.showExchangeRate == false) {
                holder.itemView.visibility = View.GONE
                holder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
            }

            WidgetListAdapterType.GOALS -> if (prefs?.showGoals == false) {
                holder.itemView.visibility = View.GONE
                holder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
            }

            // A null type matches no switch, so the row stays visible with its default params.
            null -> {}
        }
    }

    /**
     * Moves the item one slot at a time so each item in between shifts by one. For example, from 1
     * to 3 swaps (1,2) and then (2,3), turning [A,B,C,D] into [A,C,D,B]. From 3 to 1 swaps (3,2)
     * and then (2,1), giving [A,D,B,C].
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(items, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(items, i, i - 1)
            }
        }
        // One move notification lets RecyclerView animate the dragged row without rebinding every
        // row.
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onItemDismiss(position: Int) {
        // position must be inside the list, because removeAt throws for an out-of-range index.
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val title: AppCompatTextView = view.findViewById(R.id.txtHeaderTitle)
        val container: FrameLayout = view.findViewById(R.id.widgetContainer)
        /**
         * Copies the params that the row got when it was inflated with the RecyclerView as parent,
         * so onBindViewHolder can restore them after the row was shrunk to 0x0. The cast relies on
         * that inflation having produced RecyclerView.LayoutParams.
         */
        val defaultLayoutParams: RecyclerView.LayoutParams =
            RecyclerView.LayoutParams(view.layoutParams as RecyclerView.LayoutParams)
    }
}
