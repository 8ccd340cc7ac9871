/*
 * Lists bank locations with a title, a distance text and an icon, keeping the full list in items
 * and the shown subset in filteredItems. setData replaces both lists, and filterExistingList
 * narrows the subset by marker type. A tap passes the tapped location to the registered listener.
 */
package ba.raiffeisenbank.mobile.adapters.location

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.location.events.OnAvailableBankLocationClickEventListener
import ba.raiffeisenbank.mobile.extensions.load
import ba.raiffeisenbank.mobile.models.BankLocationInfo
import ba.raiffeisenbank.mobile.models.MapMarkerType

class BankLocationsAdapter(private var items: ArrayList<BankLocationInfo>) :
    RecyclerView.Adapter<BankLocationsAdapter.ViewHolder>() {

    private var listener: OnAvailableBankLocationClickEventListener? = null
    /**
     * Starts empty, so the adapter shows no rows until setData or filterExistingList is called,
     * even if the constructor received items.
     */
    private var filteredItems: List<BankLocationInfo> = ArrayList()

    fun setOnLocationClickListener(listener: OnAvailableBankLocationClickEventListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val itemVehicleView = inflater.inflate(R.layout.adapter_bank_locations_item, viewGroup, false)

        return ViewHolder(itemVehicleView)
    }

    override fun getItemCount(): Int {
        return filteredItems.size
    }

    fun setData(items: ArrayList<BankLocationInfo>) {
        this.items = items
        // Both fields point to the same list, so an earlier filter is dropped and all new items
        // show until filterExistingList runs again.
        this.filteredItems = items
        notifyDataSetChanged()
    }

    fun filterExistingList(hideBranches: Boolean, hideAtm: Boolean) {
        // With neither flag set, the full list is used; for example, hideAtm true and hideBranches
        // false keeps only TYPE_BRANCH entries.
        filteredItems = if (!hideBranches && !hideAtm) {
            items
        } else {
            // filtering existing
            items.filter {
                // This when has no else branch, so every MapMarkerType value needs its own case
                // here.
                when (it.type) {
                    MapMarkerType.TYPE_BRANCH -> {
                        !hideBranches
                    }
                    MapMarkerType.TYPE_ATM -> {
                        !hideAtm
                    }
                }
            }
        }

        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = filteredItems[position]
        holder.tvTitle.text = info.title
        holder.tvSubtitle.text = info.distance
        holder.ivIcon.load(info.imagePath)

        // The listener receives the bound item itself, not its position.
        holder.itemView.setOnClickListener {
            listener?.onAvailableBankLocationClickEventListener(info)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        val tvSubtitle: TextView = view.findViewById(R.id.tvSubtitle)
        val ivIcon: ImageView = view.findViewById(R.id.imgItem)
    }
}
