/*
 * Shows standing-order details as plain title and description pairs. It reuses
 * PaymentDetailsAdapterItem but never reads its detailsType, so every row uses the one
 * standing-order layout.
 */
package ba.raiffeisenbank.mobile.adapters.payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.models.PaymentDetailsAdapterItem

class StandingOrderDetailsAdapter(
    private val items: ArrayList<PaymentDetailsAdapterItem>
) : RecyclerView.Adapter<StandingOrderDetailsAdapter.ViewHolder>() {
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_standing_order_details_item, viewGroup, false))
    }

    override fun getItemCount(): Int = items.size

    /**
     * Only title and description are read. Both are set on each bind, so a recycled row never
     * keeps text from its previous item.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.title.text = items[position].title
        holder.description.text = items[position].description
    }

    /**
     * Both views are typed as TextView though found as AppCompatTextView, which subclasses it.
     */
    class ViewHolder(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<AppCompatTextView>(R.id.titleHeader)
        val description: TextView = view.findViewById<AppCompatTextView>(R.id.tvDescription)
    }
}
