/*
 * Lists Api.Currency entries with code, conversion value, a demand label and a flag image loaded
 * from base64 data. setData replaces the list only when it gets a non-null list. Each bind fills
 * all four views from the item at that position.
 */
package ba.raiffeisenbank.mobile.adapters.payment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.extensions.loadFromBase64
import ba.raiffeisenbank.mobile.extensions.toCurrency
import ba.raiffeisenbank.mobile.network.Api
import de.hdodenhof.circleimageview.CircleImageView

/**
 * context is used only to read the two demand label strings; if it is null, the subtitle text is
 * null.
 */
class CurrencyConversionsAdapter(private var items: ArrayList<Api.Currency>, private val context: Context?) : RecyclerView.Adapter<CurrencyConversionsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int) =
        ViewHolder(
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.adapter_currency_conversions_item, viewGroup, false)
        )

    override fun getItemCount(): Int = items.size

    /**
     * A null argument is ignored, so the current list and rows stay as they are.
     */
    fun setData(items: ArrayList<Api.Currency>?) {
        items?.let {
            this.items = items
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvCurrCode.text = items[position].name
        holder.tvValue.text = items[position].conversionValue.toCurrency()
        // isDemand selects is_demand_adapter when true and not_demand_adapter when false.
        holder.tvCurrSubtitle.text = if (items[position].isDemand) context?.getString(R.string.is_demand_adapter) else context?.getString(R.string.not_demand_adapter)

        val image = items[position].landFlag.fileContents
        // An empty fileContents clears the image, so a recycled row does not keep the flag of its
        // previous item.
        if (image.isNotEmpty())
            holder.ivCurrency.loadFromBase64(image, true)
        else
            holder.ivCurrency.setImageDrawable(null)
    }

    class ViewHolder(viewItem: View) : RecyclerView.ViewHolder(viewItem) {
        val tvCurrCode: AppCompatTextView = viewItem.findViewById(R.id.tvCurrencyCode)
        val tvValue: AppCompatTextView = viewItem.findViewById(R.id.tvCurrencyValue)
        val tvCurrSubtitle: AppCompatTextView = viewItem.findViewById(R.id.tvCurrencySubtitle)
        val ivCurrency: CircleImageView = viewItem.findViewById(R.id.currencyImgItem)
    }

}
