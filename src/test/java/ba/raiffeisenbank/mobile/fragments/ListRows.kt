package ba.raiffeisenbank.mobile.fragments

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The row at [position] of a list, scrolled into view and laid out as on a tall screen. */
fun RecyclerView.row(position: Int): View {
    scrollToPosition(position)
    measure(0, 0); layout(0, 0, 1080, 20000)
    return findViewHolderForAdapterPosition(position)!!.itemView
}
