/*
 * Shows payment details as a mixed list in which each item's detailsType picks a row layout and
 * holder. getItemViewType turns that type into its enum ordinal, and onCreateViewHolder inflates
 * the matching layout for that number. onBindViewHolder then casts the holder back to the same
 * class before binding the item.
 */
package ba.raiffeisenbank.mobile.adapters.payment

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.payment.holder.PaymentDetailsCheckboxHolder
import ba.raiffeisenbank.mobile.adapters.payment.holder.PaymentDetailsTextHolder
import ba.raiffeisenbank.mobile.adapters.payment.holder.PaymentDetailsTitleHolder
import ba.raiffeisenbank.mobile.adapters.payment.holder.PaymentDetailsType
import ba.raiffeisenbank.mobile.models.PaymentDetailsAdapterItem

class PaymentDetailsAdapter(
    private val items: ArrayList<PaymentDetailsAdapterItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only text, checkbox and title have their own branches. Any other ordinal, such as
     * DETAILS_TEXT_NO_DIVIDER, falls through to a text holder with the regular details layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == PaymentDetailsType.DETAILS_TEXT.ordinal)
            return PaymentDetailsTextHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_payment_details_item, viewGroup, false))
        else if(viewType == PaymentDetailsType.DETAILS_CHECKBOX.ordinal)
            return PaymentDetailsCheckboxHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_payment_details_checkbox_item, viewGroup, false))
        else if(viewType == PaymentDetailsType.DETAILS_TITLE.ordinal)
            return PaymentDetailsTitleHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_payment_details_title_item, viewGroup, false))
        return PaymentDetailsTextHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_payment_details_item, viewGroup, false))
    }

    override fun getItemCount(): Int = items.size

    /**
     * Creation and binding both use the ordinal, so reordering constants in PaymentDetailsType
     * needs no change here as long as each used type keeps its branch.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].detailsType.ordinal
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val type = getItemViewType(position)
        when (type) {
            // Each cast matches the holder made for that type in onCreateViewHolder.
            // DETAILS_TEXT_NO_DIVIDER binds as text because it was created as a text holder, and a
            // type with no branch is left unbound.
            PaymentDetailsType.DETAILS_TEXT.ordinal -> (holder as PaymentDetailsTextHolder).bind(item)
            PaymentDetailsType.DETAILS_TEXT_NO_DIVIDER.ordinal -> (holder as PaymentDetailsTextHolder).bind(item)
            PaymentDetailsType.DETAILS_CHECKBOX.ordinal -> (holder as PaymentDetailsCheckboxHolder).bind(item)
            PaymentDetailsType.DETAILS_TITLE.ordinal -> (holder as PaymentDetailsTitleHolder).bind(item)
        }
    }


}
