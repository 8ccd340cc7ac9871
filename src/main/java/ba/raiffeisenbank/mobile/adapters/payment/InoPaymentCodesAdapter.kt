/*
 * Shows a searchable list of InoPaymentCodeItem entries and reports the tapped one through the
 * AdapterCallback. The list passed in is only read. A separate working list, paymentFilterList,
 * holds the rows shown. The Filter rebuilds that working list from the full list for each query in
 * performFiltering, which Android runs off the main thread. It then swaps the new list in during
 * publishResults and redraws every row.
 */
package ba.raiffeisenbank.mobile.adapters.payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.AdapterCallback
import ba.raiffeisenbank.mobile.models.InoPaymentCodeItem

import java.util.Locale

class InoPaymentCodesAdapter(
    private val mPaymentCodes: List<InoPaymentCodeItem>,
    private val listener: AdapterCallback<InoPaymentCodeItem>
) :
    RecyclerView.Adapter<InoPaymentCodesAdapter.ViewHolder>(), Filterable {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tvTitle)
        val code: TextView = view.findViewById(R.id.tvCode)
    }

    /**
     * Starts as a copy of every code, so all codes show before any query.
     */
    private var paymentFilterList: ArrayList<InoPaymentCodeItem> = ArrayList(mPaymentCodes)

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.adapter_ino_payment_codes_item, viewGroup, false)
        return ViewHolder(v)
    }

    override fun getItemCount() = paymentFilterList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.title.text = paymentFilterList[position].title
        holder.code.text = paymentFilterList[position].code.toString()

        // Reads from the filtered list, so the callback gets the item the row displays and not the
        // one at that index in the full list.
        holder.itemView.setOnClickListener { listener.callback(paymentFilterList[position]) }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // Matching ignores case because both the query and the fields are lowercased with
                // Locale.ROOT.
                val charString = constraint.toString().lowercase(Locale.ROOT)
                // An empty query restores every code in a new list.
                val filteredList = if (charString.isEmpty()) {
                    ArrayList<InoPaymentCodeItem>().apply { addAll(mPaymentCodes) }
                } else {
                    val paymentList = ArrayList<InoPaymentCodeItem>()
                    // Keep items whose title or code contains the query
                    mPaymentCodes.forEach {
                        // The code is matched in its string form. For example, query "12" keeps
                        // code 1234 and any title containing "12".
                        if (it.title.lowercase(Locale.ROOT).contains(charString) || it.code.toString()
                                .lowercase(Locale.ROOT).contains(charString)
                        ) {
                            paymentList.add(it)
                        }
                    }
                    paymentList
                }

                val filterResults = FilterResults()
                filterResults.values = filteredList
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Replaces the shown list and redraws all rows.
                paymentFilterList = results?.values as ArrayList<InoPaymentCodeItem>
                notifyDataSetChanged()
            }

        }
    }

}
