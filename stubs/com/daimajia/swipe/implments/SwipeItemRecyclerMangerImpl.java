// Stand-in for AndroidSwipeLayout (com.daimajia.swipe:library), which Maven Central does not serve:
// keeps the SwipeLayouts of a list's rows, so that one can be left open and the others closed.
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.LinkedHashSet;
import java.util.Set;

public class SwipeItemRecyclerMangerImpl {

    private final RecyclerSwipeAdapter<?> adapter;
    private final Set<SwipeLayout> layouts = new LinkedHashSet<>();

    public SwipeItemRecyclerMangerImpl(RecyclerSwipeAdapter<?> adapter) {
        this.adapter = adapter;
    }

    /** Takes the row's SwipeLayout into care; a recycled row starts closed. */
    public void bindView(View view, int position) {
        SwipeLayout layout = view.findViewById(adapter.getSwipeLayoutResourceId(position));
        if (layout == null) return;
        layouts.add(layout);
        layout.close();
    }

    public void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout l : layouts) if (l != layout) l.close();
    }

    public void closeAllItems() {
        closeAllExcept(null);
    }
}
