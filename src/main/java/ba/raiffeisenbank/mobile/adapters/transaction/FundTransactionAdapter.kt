/*
 * Shows fund transactions in a RecyclerView, one adapter_fund_transaction_item row per
 * FundTransactionAdapterItem. setData replaces the whole list. onBindViewHolder formats the two
 * date fields through Date extension functions and picks the arrow icon and price color from
 * categoryId. Each ViewHolder finds its child views once, and binding then only assigns text,
 * images and colors.
 */
package ba.raiffeisenbank.mobile.adapters.transaction

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.extensions.getDateFormatFromLong
import ba.raiffeisenbank.mobile.extensions.getShortDateMonthYearFromLong
import ba.raiffeisenbank.mobile.extensions.load
import ba.raiffeisenbank.mobile.models.FundTransactionAdapterItem

import java.util.Date

class FundTransactionAdapter(private var mAdapterItems: ArrayList<FundTransactionAdapterItem>)
    : RecyclerView.Adapter<FundTransactionAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return mAdapterItems.size
    }

    /**
     * Keeps the caller's list by reference, not a copy, and redraws every row; later edits to that
     * list appear only after another notify.
     */
    fun setData(adapterItems: ArrayList<FundTransactionAdapterItem>) {
        this.mAdapterItems = adapterItems
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): FundTransactionAdapter.ViewHolder {
        val v: View = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.adapter_fund_transaction_item, viewGroup, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: FundTransactionAdapter.ViewHolder, position: Int) {
        val adapterItem = mAdapterItems[position]

        // Both date fields go through Date extensions: transactionsDate with
        // getDateFormatFromLong, subtitle with getShortDateMonthYearFromLong further down.
        holder.transactionsDate.text = Date().getDateFormatFromLong(adapterItem.transactionsDate)
        // The arrow is reset to up before the category check, so a recycled row does not keep a
        // down arrow when categoryId is neither "I" nor "U".
        holder.imgArrow.load(R.drawable.ic_transaction_arrow_up)

        // "I" keeps the up arrow with the first hard-coded color, and "U" switches to the down
        // arrow with the second; other values skip both branches.
        if(adapterItem.categoryId == "I"){
            holder.imgArrow.load(R.drawable.ic_transaction_arrow_up)
            holder.price.setTextColor(Color.parseColor("#999999"))
        }else if(adapterItem.categoryId == "U"){
            holder.imgArrow.load(R.drawable.ic_transaction_arrow_down)
            holder.price.setTextColor(Color.parseColor("#86b253"))
        }

        holder.title.text = adapterItem.title
        holder.subtitle.text = Date().getShortDateMonthYearFromLong(adapterItem.subtitle)
        // Price and share fields are shown as the prepared strings from the item, with no
        // formatting here.
        holder.price.text = adapterItem.txtPrice
        holder.numberOfSharesValue.text = adapterItem.txtNumberOfSharesValue
        holder.priceOfSharesValue.text = adapterItem.txtPriceOfSharesValue
    }

    /**
     * Looks up every child view once when the holder is created, so recycled rows reuse these
     * references.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val transactionsDate: TextView = view.findViewById(R.id.txtTransactionsDate)
        val imgArrow: ImageView = view.findViewById(R.id.imgArrow)
        val title: TextView = view.findViewById(R.id.txtTitle)
        val subtitle: TextView = view.findViewById(R.id.txtSubtitle)
        val price: TextView = view.findViewById(R.id.txtPrice)
        val numberOfSharesValue: TextView = view.findViewById(R.id.txtNumberOfSharesValue)
        val priceOfSharesValue: TextView = view.findViewById(R.id.txtPriceOfSharesValue)
    }
}
