/*
 * Binds one PaymentDetailsAdapterItem into a row showing its title and description text.
 */
package ba.raiffeisenbank.mobile.adapters.payment.holder

import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.models.PaymentDetailsAdapterItem

class PaymentDetailsTextHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var item: PaymentDetailsAdapterItem? = null

    fun bind(item: PaymentDetailsAdapterItem) {
        this.item = item

        // Both views are looked up on every bind, and the layout must hold titleHeader and
        // tvDescription.
        itemView.findViewById<AppCompatTextView>(R.id.titleHeader).text = item.title
        itemView.findViewById<AppCompatTextView>(R.id.tvDescription).text = item.description
    }
}
