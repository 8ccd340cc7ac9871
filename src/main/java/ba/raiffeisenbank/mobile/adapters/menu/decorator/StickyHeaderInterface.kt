package ba.raiffeisenbank.mobile.adapters.menu.decorator

import android.view.View

/*
    Interface to set sticky header
*/
interface StickyHeaderInterface {

    /** This defines the header position for a given item position.  */
    fun getHeaderPositionForItem(itemPosition: Int): Int

    /** This defines the layout resource of the header for a given adapter position.  */
    fun getHeaderLayout(headerPosition: Int): Int

    /** Use this method to bind the header view to the data on this position.  */
    fun bindHeaderData(header: View, headerPosition: Int)

    /** Return true if an item in this position is a header.  */
    fun isHeader(itemPosition: Int): Boolean
}
