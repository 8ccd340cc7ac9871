// Stand-in for ExpandableLayout (net.cachapa.expandablelayout:expandablelayout), which Maven
// Central does not serve: a layout that shows (expanded) or hides (collapsed) its content. It
// starts expanded unless the layout file makes it gone; it switches at once, without animation.
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return getVisibility() == VISIBLE;
    }

    public void expand() {
        setVisibility(VISIBLE);
    }

    public void collapse() {
        setVisibility(GONE);
    }

    public void collapse(boolean animate) {
        collapse();
    }

    public void toggle() {
        if (isExpanded()) collapse();
        else expand();
    }
}
