/*
 * Renders a fixed list of menu items in five row layouts, chosen by each item's viewType, and
 * answers sticky-header queries for a decorator. The ordinal of viewType serves as the
 * RecyclerView view type, so getItemViewType, onCreateViewHolder and onBindViewHolder must map the
 * same ordinals to the same holder classes. Click listeners from the two setters are handed to
 * holders at bind time, so they should be set before rows are bound.
 */
package ba.raiffeisenbank.mobile.adapters.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.menu.decorator.StickyHeaderInterface
import ba.raiffeisenbank.mobile.adapters.menu.events.OnSwitchItemClickListener
import ba.raiffeisenbank.mobile.adapters.menu.events.OnTextItemClickListener
import ba.raiffeisenbank.mobile.adapters.menu.holder.MenuAvatarHolder
import ba.raiffeisenbank.mobile.adapters.menu.holder.MenuHeaderHolder
import ba.raiffeisenbank.mobile.adapters.menu.holder.MenuSwitchHolder
import ba.raiffeisenbank.mobile.adapters.menu.holder.MenuTextHolder
import ba.raiffeisenbank.mobile.adapters.menu.holder.MenuTextWithBadgeHolder
import ba.raiffeisenbank.mobile.models.MenuAdapterItem

/**
 * Menu Adapter
 *
 * @param mItems list of menu adapter items
 */
class MenuAdapter(private val mItems: List<MenuAdapterItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderInterface {

    private var listenerSwitch: OnSwitchItemClickListener? = null
    /**
     * Shared by text, avatar and badge rows; switch rows use listenerSwitch instead.
     */
    private var listenerText: OnTextItemClickListener? = null

    /**
     * setTextItemListener method
     *
     * @param listenerText OnTextItemClickListener
     */
    fun setTextItemListener(listenerText: OnTextItemClickListener?) {
        this.listenerText = listenerText
    }

    /**
     * setSwitchItemListener method
     *
     * @param listenerSwitch OnSwitchItemClickListener
     */
    fun setSwitchItemListener(listenerSwitch: OnSwitchItemClickListener?) {
        this.listenerSwitch = listenerSwitch
    }

    override fun getItemViewType(position: Int): Int {
        // The ordinal follows the declaration order of MenuAdapterType; reordering the enum
        // changes the numbers, but the mapping stays consistent as long as every comparison here
        // also uses ordinal.
        return mItems[position].viewType.ordinal
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(viewGroup.context)

        // View types arrive as plain Ints, so each branch compares against an ordinal rather than
        // the enum value.
        if (viewType == MenuAdapterType.VIEW_HEADER.ordinal) {
            val itemViewHeader: View =
                inflater.inflate(R.layout.adapter_menu_header_item, viewGroup, false)
            return MenuHeaderHolder(itemViewHeader)
        } else if (viewType == MenuAdapterType.VIEW_TEXT.ordinal) {
            val itemViewText: View =
                inflater.inflate(R.layout.adapter_menu_item_text, viewGroup, false)
            return MenuTextHolder(itemViewText)
        } else if (viewType == MenuAdapterType.VIEW_SWITCH.ordinal) {
            val itemViewSwitch: View =
                inflater.inflate(R.layout.adapter_menu_item_switch, viewGroup, false)
            return MenuSwitchHolder(itemViewSwitch)
        } else if (viewType == MenuAdapterType.VIEW_AVATAR.ordinal) {
            val itemViewSwitch: View =
                inflater.inflate(R.layout.adapter_menu_item_avatar, viewGroup, false)
            return MenuAvatarHolder(itemViewSwitch)
        } else if (viewType == MenuAdapterType.VIEW_TEXT_WITH_BADGE.ordinal) {
            val itemViewSwitch: View =
                inflater.inflate(R.layout.adapter_menu_item_text_with_badge, viewGroup, false)
            return MenuTextWithBadgeHolder(itemViewSwitch)
        }

        // create default value:
        val itemViewHeader: View =
            inflater.inflate(R.layout.adapter_menu_header_item, viewGroup, false)
        // A view type that matches no branch falls back to a header holder, which onBindViewHolder
        // then leaves unbound because its when also matches nothing.
        return MenuHeaderHolder(itemViewHeader)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val data: MenuAdapterItem = mItems[position]

        // The type is derived again from the position rather than from the holder, so the casts
        // rely on onCreateViewHolder having built the matching holder for that same ordinal.
        when (getItemViewType(position)) {
            MenuAdapterType.VIEW_HEADER.ordinal -> {
                (viewHolder as MenuHeaderHolder).bind(data)
            }
            MenuAdapterType.VIEW_TEXT.ordinal -> {
                (viewHolder as MenuTextHolder).bind(data, listenerText)
            }
            MenuAdapterType.VIEW_SWITCH.ordinal -> {
                (viewHolder as MenuSwitchHolder).bind(data, listenerSwitch)
            }
            MenuAdapterType.VIEW_AVATAR.ordinal -> {
                (viewHolder as MenuAvatarHolder).bind(data, listenerText!!)
            }
            MenuAdapterType.VIEW_TEXT_WITH_BADGE.ordinal -> {
                (viewHolder as MenuTextWithBadgeHolder).bind(data, listenerText)
            }
        }
    }

    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        // Defaults to 0, so with no header at or before itemPosition the result is 0 even when row
        // 0 is not a header.
        var headerPosition = 0
        // last header at or before itemPosition
        for (i in 0..itemPosition) {
            if (mItems[i].viewType == MenuAdapterType.VIEW_HEADER) {
                headerPosition = i
            }
        }
        return headerPosition
    }

    override fun bindHeaderData(header: View, headerPosition: Int) {
        val tv = header.findViewById<TextView>(ba.raiffeisenbank.mobile.prod.R.id.titleHeader)
        // The safe call leaves the header unchanged if the inflated layout has no view with that
        // id.
        tv?.text = mItems[headerPosition].title
    }

    override fun isHeader(itemPosition: Int): Boolean {
        return mItems[itemPosition].component1() == MenuAdapterType.VIEW_HEADER.ordinal
    }

    /**
     * Every header uses the same layout, whatever the headerPosition.
     */
    override fun getHeaderLayout(headerPosition: Int): Int {
        return R.layout.adapter_menu_header_item
    }
}
