/*
 * Draws the current section's header on top of a RecyclerView each time it is drawn. onDrawOver
 * takes the topmost visible row's adapter position and asks the StickyHeaderInterface for that
 * row's header position. It inflates and binds a new header view and sizes it to the list. If the
 * next header row overlaps the header's bottom edge, the header is shifted up so the incoming one
 * pushes it off; otherwise it is drawn at the top. No header view is kept from one draw to the
 * next.
 */
package ba.raiffeisenbank.mobile.adapters.menu.decorator

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the header of the section at the top of the list drawn over it, until the next section's
 * header pushes it up.
 */
class HeaderItemDecoration(
    @Suppress("UNUSED_PARAMETER") recyclerView: RecyclerView,
    private val listener: StickyHeaderInterface
) : RecyclerView.ItemDecoration() {

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        val topChild = parent.getChildAt(0) ?: return
        val topChildPosition = parent.getChildAdapterPosition(topChild)
        // A child with no adapter position cannot be mapped to a header, so nothing is drawn this
        // time.
        if (topChildPosition == RecyclerView.NO_POSITION) return
        val headerPosition = listener.getHeaderPositionForItem(topChildPosition)
        // A negative position means the top row has no header above it.
        if (headerPosition < 0) return

        val header = getHeaderViewForItem(headerPosition, parent)
        // This must run before header.bottom is read, because a freshly inflated view has not been
        // measured and would report 0.
        fixLayoutSize(parent, header)
        val contactPoint = header.bottom
        // The header is laid out at 0,0, so its bottom is also a y coordinate in the list: a 48 px
        // header meets whichever row spans y=48.
        val childInContact = getChildInContact(parent, contactPoint, headerPosition)
        // Only a header row pushes; an ordinary row under the pinned header is simply drawn over.
        if (childInContact != null &&
            listener.isHeader(parent.getChildAdapterPosition(childInContact))
        ) {
            moveHeader(canvas, header, childInContact)
            return
        }
        drawHeader(canvas, header)
    }

    private fun getHeaderViewForItem(headerPosition: Int, parent: RecyclerView): View {
        val header = LayoutInflater.from(parent.context)
            .inflate(listener.getHeaderLayout(headerPosition), parent, false)
        listener.bindHeaderData(header, headerPosition)
        return header
    }

    private fun drawHeader(canvas: Canvas, header: View) {
        header.draw(canvas)
    }

    private fun moveHeader(canvas: Canvas, currentHeader: View, nextHeader: View) {
        canvas.save()
        // Example: if the next header's top is at 30 and this header is 48 high, the shift is -18,
        // so this header's bottom lands exactly on the next one's top.
        canvas.translate(0f, (nextHeader.top - currentHeader.height).toFloat())
        currentHeader.draw(canvas)
        canvas.restore()
    }

    private fun getChildInContact(parent: RecyclerView, contactPoint: Int, currentHeaderPos: Int): View? {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // The current header's own row is not a contact
            if (position == currentHeaderPos) continue
            // The first child in child order whose span holds the contact point (top <= point <
            // bottom) is returned.
            if (child.bottom > contactPoint && child.top <= contactPoint) return child
        }
        return null
    }

    private fun fixLayoutSize(parent: ViewGroup, view: View) {
        // The width is fixed to the list's and the height is left unconstrained;
        // getChildMeasureSpec then subtracts padding and applies the header layout's own params.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        val childWidthSpec = ViewGroup.getChildMeasureSpec(
            widthSpec, parent.paddingLeft + parent.paddingRight, view.layoutParams.width
        )
        val childHeightSpec = ViewGroup.getChildMeasureSpec(
            heightSpec, parent.paddingTop + parent.paddingBottom, view.layoutParams.height
        )
        view.measure(childWidthSpec, childHeightSpec)
        // The header is laid out at 0,0, so the canvas draws it at the list's top unless
        // moveHeader translates it.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }
}
