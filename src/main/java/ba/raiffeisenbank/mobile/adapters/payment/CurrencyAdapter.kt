/*
 * Shows currency codes as radio buttons and checks the one whose name matches the given
 * Api.Currency. Taps are passed to the OnCurrencyClickEventListener set with setListener.
 */
package ba.raiffeisenbank.mobile.adapters.payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.payment.events.OnCurrencyClickEventListener
import ba.raiffeisenbank.mobile.network.Api

class CurrencyAdapter(private var items: ArrayList<String>, private var currency: Api.Currency?) : RecyclerView.Adapter<CurrencyAdapter.ViewHolder>() {

    private var listener: OnCurrencyClickEventListener? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.spinner_default, viewGroup, false)
        )

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.currency.text = items[position]
        // A null currency, or a name that is not in items, leaves every button unchecked. Setting
        // isChecked on each bind also clears marks left on recycled rows.
        holder.currency.isChecked = currency?.name == items[position]

        // The tap only passes the code string to the listener. This adapter never changes
        // currency, so a rebind shows the check from the currency given at construction.
        holder.currency.setOnClickListener {
            listener?.onCurrencyClickEventListener(
                items[position]
            )
        }
    }

    fun setListener(listener: OnCurrencyClickEventListener) {
        this.listener = listener
    }

    class ViewHolder(viewItem: View) : RecyclerView.ViewHolder(viewItem) {
        val currency: AppCompatRadioButton = viewItem.findViewById(R.id.currencyName)
    }
}
