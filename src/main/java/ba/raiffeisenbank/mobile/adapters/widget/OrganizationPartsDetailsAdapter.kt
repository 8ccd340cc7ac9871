/*
 * Lists organization part details as radio buttons, checks the one whose orgPartID equals
 * selectedPart, and reports a tapped entry to an optional listener. It uses the same shared row
 * layout as the organization parts list.
 */
package ba.raiffeisenbank.mobile.adapters.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.widget.events.OnOrganizationPartDetailsClickEventListener
import ba.raiffeisenbank.mobile.network.Api

class OrganizationPartsDetailsAdapter(
    private var items: List<Api.OrgPartDetails>,
    private val selectedPart: String = "") : RecyclerView.Adapter<OrganizationPartsDetailsAdapter.ViewHolder>() {

    private var listener: OnOrganizationPartDetailsClickEventListener? = null

    fun setListener(listener: OnOrganizationPartDetailsClickEventListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.spinner_default, viewGroup, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.organizationPart.text = items[position].name
        holder.organizationPart.isChecked = selectedPart == items[position].orgPartID

        holder.organizationPart.setOnClickListener {
            // The click handler does not reset isChecked, so the tapped button stays checked.
            // Other rows keep the state they got at bind time, so two rows can appear checked
            // until they are bound again.
            listener?.onOrganizationPartDetailsClickEventListener(items[position])
        }
    }

    class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val organizationPart: AppCompatRadioButton = view.findViewById(R.id.currencyName)
    }
}
