// Stand-in for AndroidSwipeLayout (com.daimajia.swipe:library), which Maven Central does not serve:
// a row whose hidden actions (the views added with addDrag) show when it is opened. It opens and
// closes when told to (open/close, or by its item manager) and when a person swipes it: a sideways
// swipe past a quarter of its width uncovers the actions of the edge it pulls from (a swipe to the
// left those of the right edge), and any sideways swipe closes an open row. It does not follow the
// finger.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class SwipeLayout extends FrameLayout {

    public enum DragEdge { Left, Top, Right, Bottom }

    public enum ShowMode { LayDown, PullOut }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final Map<DragEdge, View> dragViews = new EnumMap<>(DragEdge.class);
    private final List<SwipeListener> listeners = new ArrayList<>();
    private ShowMode showMode = ShowMode.PullOut;
    private boolean swipeEnabled = true;
    private boolean leftSwipeEnabled = true;
    private boolean rightSwipeEnabled = true;
    private boolean open;
    private float downX, downY;
    private boolean dragging;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addDrag(DragEdge edge, View child) {
        dragViews.put(edge, child);
        child.setVisibility(open ? VISIBLE : GONE);
    }

    public ShowMode getShowMode() {
        return showMode;
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
    }

    public void addSwipeListener(SwipeListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        listeners.remove(listener);
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public boolean isLeftSwipeEnabled() {
        return leftSwipeEnabled;
    }

    public void setLeftSwipeEnabled(boolean enabled) {
        leftSwipeEnabled = enabled;
    }

    public boolean isRightSwipeEnabled() {
        return rightSwipeEnabled;
    }

    public void setRightSwipeEnabled(boolean enabled) {
        rightSwipeEnabled = enabled;
    }

    /** Shows the actions; nothing while swiping is off. */
    public void open() {
        open(null);
    }

    /** Shows the actions of that edge (of every enabled edge when null). */
    private void open(DragEdge edge) {
        if (open || !swipeEnabled) return;
        for (SwipeListener l : new ArrayList<>(listeners)) l.onStartOpen(this);
        open = true;
        for (Map.Entry<DragEdge, View> e : dragViews.entrySet())
            if ((edge == null || e.getKey() == edge) && enabled(e.getKey())) e.getValue().setVisibility(VISIBLE);
        for (SwipeListener l : new ArrayList<>(listeners)) l.onOpen(this);
    }

    private boolean enabled(DragEdge edge) {
        return edge == DragEdge.Right ? rightSwipeEnabled : edge != DragEdge.Left || leftSwipeEnabled;
    }

    /** A sideways drag is the row's: it takes the touch from the row's views once the finger moves sideways. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return drag(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        drag(event);
        return swipeEnabled;
    }

    /** Follows a touch; a sideways swipe past a quarter of the row's width opens or closes the row on release. */
    private boolean drag(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                if (!dragging && swipeEnabled && dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() && dx > Math.abs(event.getY() - downY)) {
                    dragging = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
                if (dragging && Math.abs(event.getX() - downX) > getWidth() / 4f) {
                    DragEdge edge = event.getX() < downX ? DragEdge.Right : DragEdge.Left;
                    if (open) close();
                    else if (dragViews.containsKey(edge) && enabled(edge)) open(edge);
                }
                // fall through
            default:
                boolean swiped = dragging;
                dragging = false;
                return swiped;
        }
    }

    public void close() {
        if (!open) return;
        for (SwipeListener l : new ArrayList<>(listeners)) l.onStartClose(this);
        open = false;
        for (View v : dragViews.values()) v.setVisibility(GONE);
        for (SwipeListener l : new ArrayList<>(listeners)) l.onClose(this);
    }

    public boolean isOpen() {
        return open;
    }
}
