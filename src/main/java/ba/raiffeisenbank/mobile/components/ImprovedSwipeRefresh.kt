/*
 * SwipeRefreshLayout that stops intercepting a gesture once the finger moves sideways more than
 * the system touch slop from where it went down, so horizontally scrolling children keep the drag.
 * Vertical moves within the slop go to the normal refresh handling.
 */
package ba.raiffeisenbank.mobile.components

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class ImprovedSwipeRefresh(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs) {
    /**
     * Distance in pixels below which a move is not yet treated as a drag.
     */
    private val mTouchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    private var mPrevX: Float = 0f

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                val copy = MotionEvent.obtain(event)
                mPrevX = copy.x
                copy.recycle()
            }
            MotionEvent.ACTION_MOVE -> {
                val eventX = event.x
                // Only the x distance from the ACTION_DOWN point counts. With a 16 px slop, a 20
                // px sideways move is handed to the children.
                val xDiff = Math.abs(eventX - mPrevX)

                // A mostly horizontal drag is left to the children
                if (xDiff > mTouchSlop) {
                    return false
                }
            }
        }

        // Handle other touch events normally
        return super.onInterceptTouchEvent(event)
    }
}
