/*
 * Shows a fixed list of FaqItem entries as question rows whose answers open and close on tap. Each
 * bind fills the question and answer text and sets the tap handler. Whether a row is open is kept
 * only in its ExpandableLayout, not in the list, so every bind starts the row closed with a down
 * arrow.
 */
package ba.raiffeisenbank.mobile.adapters.more

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.extensions.setDrawableEnd
import ba.raiffeisenbank.mobile.models.FaqItem
import ba.raiffeisenbank.mobile.utils.convertFromHtml
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * mFaqs is only read by position and is never changed here, so the item count stays the same for
 * the adapter's life.
 */
class FaqAdapter(private val mFaqs: List<FaqItem>) :
    RecyclerView.Adapter<FaqAdapter.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.adapter_faq_item, viewGroup, false)
    )


    override fun getItemCount(): Int = mFaqs.size

    class ViewHolder(viewItem: View) : RecyclerView.ViewHolder(viewItem) {
        val question: TextView = viewItem.findViewById(R.id.tvQuestion)
        val answer: TextView = viewItem.findViewById(R.id.tvAnswer)
        val answerContainer: ExpandableLayout = viewItem.findViewById(R.id.answerContainer)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.question.text = mFaqs[position].question
        // When isHtml is true, the answer goes through convertFromHtml before display; otherwise
        // the raw string is shown.
        if (mFaqs[position].isHtml)
            holder.answer.text = mFaqs[position].answer.convertFromHtml()
        else
            holder.answer.text = mFaqs[position].answer

        // Closing without animation resets a recycled row that its previous item left open.
        holder.answerContainer.collapse(false)
        holder.question.setDrawableEnd(
            ContextCompat.getDrawable(
                holder.itemView.context,
                R.drawable.ic_arrow_down_yellow
            )
        )

        holder.question.setOnClickListener {
            // isExpanded is read after toggle(), so the arrow shows the new state: up once opened,
            // down once closed.
            holder.answerContainer.toggle()

            if (holder.answerContainer.isExpanded) {
                holder.question.setDrawableEnd(
                    ContextCompat.getDrawable(
                        holder.itemView.context,
                        R.drawable.ic_arrow_up_yellow
                    )
                )
            } else
                holder.question.setDrawableEnd(
                    ContextCompat.getDrawable(
                        holder.itemView.context,
                        R.drawable.ic_arrow_down_yellow
                    )
                )
        }
    }
}
