/*
 * Binds one PaymentDetailsAdapterItem into a row showing only its title.
 */
package ba.raiffeisenbank.mobile.adapters.payment.holder

import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.models.PaymentDetailsAdapterItem

class PaymentDetailsTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var item: PaymentDetailsAdapterItem? = null

    fun bind(item: PaymentDetailsAdapterItem) {
        this.item = item

        // Reads titleHeader on every bind; any description on the item is not shown by this
        // holder.
        itemView.findViewById<AppCompatTextView>(R.id.titleHeader).text = item.title
    }
}
