/*
 * Lists organization parts as radio buttons, checks the one whose orgPartID equals selectedPart,
 * and reports a tapped part to an optional listener. selectedPart is fixed at construction, so the
 * checked state shown in the list does not follow taps, and the caller learns of a selection only
 * through the listener.
 */
package ba.raiffeisenbank.mobile.adapters.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.widget.events.OnOrganizationPartClickEventListener
import ba.raiffeisenbank.mobile.network.Api

class OrganizationPartsAdapter(
    private var items: List<Api.OrgPartInfo>,
    private val selectedPart: String = ""
) : RecyclerView.Adapter<OrganizationPartsAdapter.ViewHolder>() {

    private var listener: OnOrganizationPartClickEventListener? = null

    fun setListener(listener: OnOrganizationPartClickEventListener) {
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
        // Recycled rows are reset on every bind, so a row reused for another part does not keep an
        // old checked state.
        holder.organizationPart.isChecked = selectedPart == items[position].orgPartID

        holder.organizationPart.setOnClickListener {
            // A radio button checks itself before its click listener runs, and this line sets it
            // back from selectedPart. For example, with part A selected, a tap on B first checks B
            // and then sets it back to unchecked, so A stays the only checked row.
            holder.organizationPart.isChecked = selectedPart == items[position].orgPartID
            listener?.onOrganizationPartClickEventListener(items[position])
        }
    }

    class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val organizationPart: AppCompatRadioButton = view.findViewById(R.id.currencyName)
    }
}
