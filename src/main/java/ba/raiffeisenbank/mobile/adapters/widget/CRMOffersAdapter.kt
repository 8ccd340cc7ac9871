/*
 * Shows CRM offers as rows of product names and reports a tapped offer to one optional listener.
 * Each row's click handler reads the listener field when the click happens, so the listener can be
 * set before or after rows are bound.
 */
package ba.raiffeisenbank.mobile.adapters.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.widget.events.OnCRMOfferClickEventListener
import ba.raiffeisenbank.mobile.network.Api

class CRMOffersAdapter(private val items: List<Api.OCRMDetails>) : RecyclerView.Adapter<CRMOffersAdapter.ViewHolder>() {

    private var listener: OnCRMOfferClickEventListener? = null

    fun setOnCRMOfferClickListener(listener: OnCRMOfferClickEventListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.adapter_crm_offers_item, viewGroup, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.tvTitle.text = item.productName

        holder.itemView.setOnClickListener {
            // The position captured when the row was bound selects the offer. The adapter never
            // changes items, so that position matches the offer whose name the row shows.
            listener?.onCRMOfferClickEventListener(items[position])
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
    }
}
