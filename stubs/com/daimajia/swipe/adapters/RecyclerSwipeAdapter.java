// Stand-in for AndroidSwipeLayout (com.daimajia.swipe:library), which Maven Central does not serve:
// a list adapter whose rows are SwipeLayouts, kept by mItemManger.
package com.daimajia.swipe.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected SwipeItemRecyclerMangerImpl mItemManger = new SwipeItemRecyclerMangerImpl(this);

    /** Id of the SwipeLayout in the row at position. */
    public abstract int getSwipeLayoutResourceId(int position);
}
