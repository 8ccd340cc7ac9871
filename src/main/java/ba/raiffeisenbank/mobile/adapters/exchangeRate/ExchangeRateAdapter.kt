/*
 * Shows currency rows, each with a unit and name label, a flag loaded from base64 file contents,
 * and a buy and a sell rate. The isCash flag applies to all rows. It chooses buyRate and sellRate
 * when false, and buyRateE and sellRateE when true. Both the list and the flag are changed through
 * methods that redraw every row.
 */
package ba.raiffeisenbank.mobile.adapters.exchangeRate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.extensions.loadFromBase64
import ba.raiffeisenbank.mobile.network.Api

import de.hdodenhof.circleimageview.CircleImageView

/**
 * isCash defaults to false, so an adapter built without it shows buyRate and sellRate.
 */
class ExchangeRateAdapter(private var items: ArrayList<Api.Currency>, private var isCash: Boolean = false): RecyclerView.Adapter<ExchangeRateAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_exchange_rate_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setData(items: ArrayList<Api.Currency>){
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Changing the flag changes the rate fields of every visible row, so the whole data set is
     * marked changed.
     */
    fun isCash(isCash: Boolean) {
        this.isCash = isCash
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]

        holder.bind(item, isCash)

    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The holder caches no views, so findViewById runs on every bind. Both branches set the
         * same label and flag, and only the rate fields differ. For example, unit 1 and name "EUR"
         * format to "1 EUR".
         */
        fun bind(item: Api.Currency, isCash: Boolean) {
            if (!isCash) {
                view.findViewById<TextView>(R.id.tvCurrency).text = String.format("%s %s", item.unit, item.name)
                view.findViewById<CircleImageView>(R.id.ivCurrencyCountry).loadFromBase64(item.landFlag.fileContents, true)
                view.findViewById<TextView>(R.id.tvBuyingValue).text = item.buyRate.toString()
                view.findViewById<TextView>(R.id.tvSellingValue).text = item.sellRate.toString()
            } else {
                view.findViewById<TextView>(R.id.tvCurrency).text = String.format("%s %s", item.unit, item.name)
                view.findViewById<CircleImageView>(R.id.ivCurrencyCountry).loadFromBase64(item.landFlag.fileContents, true)
                view.findViewById<TextView>(R.id.tvBuyingValue).text = item.buyRateE.toString()
                view.findViewById<TextView>(R.id.tvSellingValue).text = item.sellRateE.toString()
            }
        }
    }
}
