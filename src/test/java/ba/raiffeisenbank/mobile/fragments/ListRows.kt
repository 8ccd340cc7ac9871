package ba.raiffeisenbank.mobile.fragments

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The row at [position] of a list, scrolled into view and laid out as on a tall screen. */
fun RecyclerView.row(position: Int): View {
    scrollToPosition(position)
    measure(0, 0); layout(0, 0, 1080, 20000)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** A person's swipe to the left across most of this row of a list, through the list's touch handling. */
fun View.swipeLeft() {
    val list = parent as View
    val y = top + height / 2f
    val down = SystemClock.uptimeMillis()
    fun touch(action: Int, x: Float) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0).let { list.dispatchTouchEvent(it); it.recycle() }
    touch(MotionEvent.ACTION_DOWN, width * 0.9f)
    (1..8).forEach { touch(MotionEvent.ACTION_MOVE, width * (0.9f - 0.1f * it)) }
    touch(MotionEvent.ACTION_UP, width * 0.1f)
}
