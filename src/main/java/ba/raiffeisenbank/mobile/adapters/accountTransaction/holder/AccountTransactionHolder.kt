/*
 * Binds one transaction row: title, subtitle, currency, signed amount with its color, an optional
 * arrow image and a divider, all taken from an AccountTransactionAdapterItem. bind stores the item
 * and listener. The click handler attached once in init reads them later, so a tap always reports
 * the item bound last.
 */
package ba.raiffeisenbank.mobile.adapters.accountTransaction.holder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.accountTransaction.events.OnItemClickEventListener
import ba.raiffeisenbank.mobile.extensions.load
import ba.raiffeisenbank.mobile.extensions.toCurrency
import ba.raiffeisenbank.mobile.models.AccountTransactionAdapterItem

class AccountTransactionHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    private lateinit var adapterItem: AccountTransactionAdapterItem
    private var listener: OnItemClickEventListener? = null

    fun bind(
        item: AccountTransactionAdapterItem,
        listener: OnItemClickEventListener?
    ) {

        this.adapterItem = item
        this.listener = listener
        // Single-line truncation is applied only when the flag is true. A false flag leaves
        // ellipsize and maxLines untouched.
        if (item.isTitleSingleLine) {
            itemView.findViewById<AppCompatTextView>(R.id.txtTitle).ellipsize = TextUtils.TruncateAt.END
            itemView.findViewById<AppCompatTextView>(R.id.txtTitle).maxLines = 1
        }
        itemView.findViewById<AppCompatTextView>(R.id.txtTitle).text = adapterItem.title.trim()
        itemView.findViewById<TextView>(R.id.txtSubtitle).text = adapterItem.subtitle
        itemView.findViewById<TextView>(R.id.txtCurrency).text = adapterItem.currency

        // Only positive amounts get an explicit plus sign. For 12.5 the text is "+" followed by
        // toCurrency of 12.5, while zero and negative amounts use toCurrency as is.
        itemView.findViewById<AppCompatTextView>(R.id.txtPrice).text =
            if (adapterItem.currencyValue > 0) "+" + adapterItem.currencyValue.toCurrency() else adapterItem.currencyValue.toCurrency()

        // The warning color takes precedence over the sign-based color. Otherwise positive amounts
        // use one color, and zero and negative amounts use another.
        if (adapterItem.showWarning) {
            itemView.findViewById<AppCompatTextView>(R.id.txtPrice).setTextColor(ContextCompat.getColor(itemView.context, R.color.brightYellow))
        } else {
            if (adapterItem.currencyValue > 0) {
                itemView.findViewById<AppCompatTextView>(R.id.txtPrice).setTextColor(ContextCompat.getColor(itemView.context, R.color.asparagus))
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.txtPrice).setTextColor(ContextCompat.getColor(itemView.context, R.color.brownGrey))
            }

        }
        // imgArrow is passed to load only when positive. Zero or below hides the view with
        // INVISIBLE, which keeps its space so the row layout does not shift.
        if (adapterItem.imgArrow > 0) {
            itemView.findViewById<ImageView>(R.id.imgArrow).load(adapterItem.imgArrow)
            itemView.findViewById<ImageView>(R.id.imgArrow).visibility = View.VISIBLE
        } else
            itemView.findViewById<ImageView>(R.id.imgArrow).visibility = View.INVISIBLE

        // When separators are disabled the divider is removed from the layout entirely.
        itemView.findViewById<View>(R.id.viewDivider).visibility = if (adapterItem.isSeparatorEnabled) View.VISIBLE else View.GONE
    }

    init {
        itemView.setOnClickListener(this)
    }

    /**
     * Forwards the bound item. A null listener makes the tap a no-op.
     */
    override fun onClick(v: View?) {
        listener?.onItemClickEventListener(adapterItem)
    }

}
