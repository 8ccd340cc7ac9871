/*
 * Pairs a widget view type with its list of account dashboard items.
 */
package ba.raiffeisenbank.mobile.models

import ba.raiffeisenbank.mobile.adapters.widget.WidgetAdapterType

class WidgetAdapterItem(
    var viewType: WidgetAdapterType,
    var itemListViewPager: ArrayList<AccountDashBoardItem>
)
