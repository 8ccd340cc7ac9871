/*
 * Shows a list of city names as radio buttons, checking the row whose text equals the selected
 * string given at construction, and forwards the tapped city's name to the listener set through
 * setListener.
 */
package ba.raiffeisenbank.mobile.adapters.location

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.location.events.OnBankCityClickEventListener

class BankCitiesAdapter(private var items: ArrayList<String>, private var selected: String) :
    RecyclerView.Adapter<BankCitiesAdapter.ViewHolder>() {

    private var listener: OnBankCityClickEventListener? = null

    fun setListener(listener: OnBankCityClickEventListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val itemVehicleView = inflater.inflate(R.layout.spinner_default, viewGroup, false)

        return ViewHolder(itemVehicleView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.city.text = items[position]
        // Checked state is set on every bind so recycled rows do not keep a stale check; nothing
        // in this class reassigns selected, so a tap does not move the check unless a new adapter
        // is built.
        holder.city.isChecked = selected == items[position]

        holder.city.setOnClickListener {
            // Taps are ignored until a listener has been set.
            if (listener != null) {
                val city: String = items[position]

                listener!!.onBankCityClickEventListener(city)
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val city: AppCompatRadioButton = view.findViewById(R.id.currencyName)
    }
}
