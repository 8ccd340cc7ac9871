/*
 * Callbacks that a drag-and-swipe list adapter implements to reorder items or remove one at a
 * position.
 */
package ba.raiffeisenbank.mobile.adapters.transaction.decorator

interface ItemTouchHelperAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int)
    fun onItemDismiss(position: Int)
}
