/*
 * Lists Api.AccountDetails rows for choosing an account and passes the tapped item to an
 * OnAvailableAccountClickEventListener. The AccountType given at construction sets the row form
 * for all rows. TYPE_SENDER rows show name, number, balance, currency and an authorization icon,
 * while any other type shows only name and number. setData swaps the whole list and redraws it,
 * and taps do nothing until setOnAccountClickListener is called.
 */
package ba.raiffeisenbank.mobile.adapters.payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.payment.events.OnAvailableAccountClickEventListener
import ba.raiffeisenbank.mobile.extensions.toCurrency
import ba.raiffeisenbank.mobile.models.AccountType
import ba.raiffeisenbank.mobile.network.Api

class AvailableAccountsAdapter(private var items: ArrayList<Api.AccountDetails>, private var type: AccountType) :
    RecyclerView.Adapter<AvailableAccountsAdapter.ViewHolder>() {

    /**
     * Null until setOnAccountClickListener is called; the safe calls in onBindViewHolder ignore
     * taps before then.
     */
    private var listener: OnAvailableAccountClickEventListener? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int) =
        ViewHolder(
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.adapter_available_account_item, viewGroup, false)
        )

    override fun getItemCount(): Int = items.size

    /**
     * Keeps the list that is passed in, not a copy, and notifyDataSetChanged rebinds every visible
     * row.
     */
    fun setData(items: ArrayList<Api.AccountDetails>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (type) {
            AccountType.TYPE_SENDER -> {
                holder.tvName.text = items[position].proizvod
                holder.tvCode.text = items[position].accountDisplayNumber
                // Balance and currency both come from the first entry of balancesList; an empty
                // list gives null text rather than an error.
                holder.tvValue.text = items[position].balancesList.firstOrNull()?.saldoWithoutOVD?.toCurrency()
                holder.tvCurrency.text = items[position].balancesList.firstOrNull()?.valuta
                holder.itemView.setOnClickListener { listener?.onAvailableAccountClickEventListener(items[position]) }

                // A baseOrSupp value of 2 shows ivAuthorization. Any other value sets it
                // INVISIBLE, which keeps the icon's space in the row.
                when (items[position].baseOrSupp.toInt()) {
                    2 -> holder.ivAuthorization.visibility = View.VISIBLE
                    else -> holder.ivAuthorization.visibility = View.INVISIBLE
                }
            }

            else -> {
                holder.tvName.text = items[position].proizvod
                holder.tvCode.text = items[position].accountDisplayNumber
                // Value and currency use GONE, which removes their space from the row, so name and
                // number fill it.
                holder.tvValue.visibility = View.GONE
                holder.tvCurrency.visibility = View.GONE

                holder.itemView.setOnClickListener { listener?.onAvailableAccountClickEventListener(items[position]) }
            }
        }
    }

    class ViewHolder(viewItem: View) : RecyclerView.ViewHolder(viewItem) {
        val tvName: AppCompatTextView = viewItem.findViewById(R.id.txtAccountTitle)
        val tvValue: AppCompatTextView = viewItem.findViewById(R.id.tvCurrencyValue)
        val tvCode: TextView = viewItem.findViewById(R.id.tvAccountNumber)
        val tvCurrency: TextView = viewItem.findViewById(R.id.tvCurrency)
        val ivAuthorization: ImageView = viewItem.findViewById(R.id.imgAuthorization)
    }

    fun setOnAccountClickListener(listener: OnAvailableAccountClickEventListener) {
        this.listener = listener
    }
}
