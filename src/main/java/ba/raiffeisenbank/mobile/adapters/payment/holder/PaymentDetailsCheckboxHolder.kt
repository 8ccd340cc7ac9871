/*
 * Binds one PaymentDetailsAdapterItem into a row with a title and a checkbox set from isUrgent.
 */
package ba.raiffeisenbank.mobile.adapters.payment.holder

import android.view.View
import android.widget.CheckBox

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.models.PaymentDetailsAdapterItem

class PaymentDetailsCheckboxHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var item: PaymentDetailsAdapterItem? = null

    fun bind(item: PaymentDetailsAdapterItem) {
        this.item = item

        // findViewById runs on every bind, so the layout must contain titleHeader and cbUrgent or
        // the property access fails.
        itemView.findViewById<AppCompatTextView>(R.id.titleHeader).text = item.title

        // The checkbox only mirrors item.isUrgent; no change listener is attached here, so toggles
        // are not written back to the item.
        itemView.findViewById<CheckBox>(R.id.cbUrgent).isChecked = item.isUrgent
    }

}
