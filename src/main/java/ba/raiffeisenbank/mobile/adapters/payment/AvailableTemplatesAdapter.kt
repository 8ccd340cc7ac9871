/*
 * Lists Api.PaymentReq templates by templateName and templateType and passes the tapped request to
 * an OnAvailableTemplateClickEventListener. setData replaces the list and redraws every row. Taps
 * do nothing until setOnAccountClickListener sets the listener.
 */
package ba.raiffeisenbank.mobile.adapters.payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.payment.events.OnAvailableTemplateClickEventListener
import ba.raiffeisenbank.mobile.network.Api

class AvailableTemplatesAdapter(private var items: ArrayList<Api.PaymentReq>) :
    RecyclerView.Adapter<AvailableTemplatesAdapter.ViewHolder>() {

    /**
     * Stays null until setOnAccountClickListener runs; the safe call in the click handler makes
     * taps before that a no-op.
     */
    private var listener: OnAvailableTemplateClickEventListener? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int) =
        ViewHolder(
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.adapter_available_template_item, viewGroup, false)
        )

    override fun getItemCount(): Int = items.size

    fun setData(items: ArrayList<Api.PaymentReq>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvTitle.text = items[position].templateName
        holder.tvSubtitle.text = items[position].templateType
        // The whole row is the tap target, and the listener gets the same PaymentReq whose name
        // the row shows.
        holder.itemView.setOnClickListener { listener?.onAvailableTemplateClickEventListener(items[position]) }
    }

    class ViewHolder(viewItem: View) : RecyclerView.ViewHolder(viewItem) {
        val tvTitle: AppCompatTextView = viewItem.findViewById(R.id.txtTemplateTitle)
        val tvSubtitle: AppCompatTextView = viewItem.findViewById(R.id.txtTemplateSubtitle)
    }

    fun setOnAccountClickListener(listener: OnAvailableTemplateClickEventListener) {
        this.listener = listener
    }
}
