/*
 * Lists account details as name and value rows and shows a copy icon only on the row named "IBAN".
 * A click on that icon passes the row's copyIcon value to the listener set through
 * setOnIBANIconClickEventListener. With no listener set, the click does nothing.
 */
package ba.raiffeisenbank.mobile.adapters.accountTransaction

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.accountTransaction.events.OnIBANIconClickEventListener
import ba.raiffeisenbank.mobile.models.AccountDetailsAdapterItem

class AccountDetailsAdapter(private val items: ArrayList<AccountDetailsAdapterItem>) :
    RecyclerView.Adapter<AccountDetailsAdapter.ViewHolder>() {

    private var listener: OnIBANIconClickEventListener? = null

    fun setOnIBANIconClickEventListener(listener: OnIBANIconClickEventListener) { this.listener = listener }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_account_details_item, viewGroup, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.tvName.text = items[position].name
        holder.tvValue.text = items[position].description

        // The match is exact and case-sensitive, so a row named "Iban" gets no icon.
        if(items[position].name == "IBAN") {
            holder.itemView.findViewById<ImageView>(R.id.ivCopyIBAN).visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.ivCopyIBAN).setOnClickListener {
                // The lambda reads items at the position captured during this bind.
                listener?.onIBANIconClickEventListener(items[position].copyIcon)
            }
        } else {
            // Hiding the icon and clearing its click handler is needed because a recycled holder
            // keeps the state of the row it last showed, such as an IBAN row's visible icon.
            holder.itemView.findViewById<ImageView>(R.id.ivCopyIBAN).visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.ivCopyIBAN).setOnClickListener(null)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName : TextView = view.findViewById(R.id.tvDetailName)
        val tvValue : TextView = view.findViewById(R.id.tvDetailValue)
    }
}
