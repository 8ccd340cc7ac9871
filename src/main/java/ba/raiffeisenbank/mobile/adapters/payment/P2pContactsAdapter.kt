/*
 * Shows contacts in a RecyclerView, one row per contact with the full name and the first phone
 * number, and filters them by name or number. The constructor list stays as the full source, while
 * contactsFilterList holds the rows actually displayed and is what the item count and binding
 * read. The Filter builds a new subset from the full list, and publishResults swaps it in and
 * redraws every row. Tapping a row hands the contact at that row's position to the listener.
 */
package ba.raiffeisenbank.mobile.adapters.payment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.AdapterCallback
import ba.raiffeisenbank.mobile.models.ContactsItem

import java.util.ArrayList
import java.util.Locale

class P2pContactsAdapter(private val mContacts: List<ContactsItem>, private val listener: AdapterCallback<ContactsItem>): RecyclerView.Adapter<P2pContactsAdapter.ViewHolder>(), Filterable {

    /**
     * Starts as a copy of every contact and is later replaced wholesale by publishResults, never
     * edited in place.
     */
    private var contactsFilterList: ArrayList<ContactsItem> = ArrayList()

    init {
        contactsFilterList.addAll(mContacts)
    }
    class ViewHolder (itemView: View): RecyclerView.ViewHolder(itemView) {
        val contactName:TextView = itemView.findViewById(R.id.tvName)
        val contactNumber:TextView = itemView.findViewById(R.id.tvNumber)

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view:View = LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_p2p_contacts_item, viewGroup, false)
        return  ViewHolder(view)
    }
    override fun getItemCount(): Int {
        return contactsFilterList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var number = ""
        // Only the first stored number is used; a contact with no numbers leaves number empty,
        // which falls through to the raw display below.
        val phoneNumber = contactsFilterList[position].phoneNumbers.firstOrNull()
            if (phoneNumber != null) {
                number = phoneNumber
            }
        var fixedNumber = ""
            holder.contactName.text = contactsFilterList[position].fullName
            // Known +387 number layouts are shown grouped; anything else is shown as stored
            if (number.startsWith("+387")){
                // For example "+38761123456" (12 chars) becomes "+387 61 123 456".
                if (number.length == 12) {
                    val number12 = number.substring(4, 6) + " " + number.substring(6, 9) + " " + number.substring(9, 12)
                    fixedNumber = "+387" + " " + number12
                    holder.contactNumber.text = fixedNumber
                } else if (number.length == 13) {
                    val number13 = number.substring(4, 6) + " " + number.substring(6, 8) + " " + number.substring(8, 10) + " " + number.substring(10, 13)
                    fixedNumber = "+387" + " " + number13
                    holder.contactNumber.text = fixedNumber
                }
            } else if (number.startsWith("387")) {
                // Same layouts without the plus sign, so the indexes start one earlier:
                // "38761123456" becomes "+387 61 123 456".
                if (number.length == 11) {
                    val number11 = number.substring(3, 5) + " " + number.substring(5, 8) + " " + number.substring(8, 11)
                    fixedNumber = "+387" + " " + number11
                    holder.contactNumber.text = fixedNumber
                } else if (number.length == 12) {
                    val number12 = number.substring(3, 5) + " " + number.substring(5, 7) + " " + number.substring(7, 9) + " " + number.substring(9, 12)
                    fixedNumber = "+387" + " " + number12
                    holder.contactNumber.text = fixedNumber
                }
            } else if (number.startsWith("00387")) {
                // Indexes start after the five-character prefix: "0038761123456" becomes "+387 61
                // 123 456".
                if (number.length == 13) {
                    val number13 = number.substring(5, 7) + " " + number.substring(7, 10) + " " + number.substring(10, 13)
                    fixedNumber = "+387" + " " + number13
                    holder.contactNumber.text = fixedNumber
                } else if (number.length == 14) {
                    val number14 = number.substring(5, 7) + " " + number.substring(7, 9) + " " + number.substring(9, 11) + " " + number.substring(11, 14)
                    fixedNumber = "+387" + " " + number14
                    holder.contactNumber.text = fixedNumber
                }
            } else if (number.length == 9) {
                val number9 = number.substring(1, 3) + " " + number.substring(3, 6)+ " " + number.substring(6, 9)
                fixedNumber = "+387" + " " + number9
                holder.contactNumber.text = fixedNumber
            } else if (number.length == 10) {
                val number10 = number.substring(1, 3) + " " + number.substring(3, 5) + " " + number.substring(5, 7) + " " + number.substring(7, 10)
                fixedNumber = "+387" + " " + number10
                holder.contactNumber.text = fixedNumber
            }
        // Covers every case no layout matched, including prefixed numbers of other lengths and the
        // empty string.
        if (fixedNumber.isEmpty()) {
            holder.contactNumber.text  = number
        }
        // The position is captured at bind time, and the contact is read from whatever list is
        // current when the tap happens.
        holder.itemView.setOnClickListener {
            listener.callback(
                contactsFilterList[position]
            )
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val charString = charSequence.toString()
                // An empty query rebuilds a fresh copy of the full list rather than reusing it.
                val resultList = if (charString.isEmpty()) {
                    ArrayList<ContactsItem>().apply {
                        addAll(mContacts)
                    }
                } else {
                    val filteredList = ArrayList<ContactsItem>()
                    for (row in mContacts) {
                        // Names match case-insensitively under Locale.ROOT, and a null name never
                        // matches. The number check is a plain substring test on the stored first
                        // number, so querying "061" does not match a number stored as
                        // "+38761123456".
                        if (row.fullName?.lowercase(Locale.ROOT)?.contains(charString.lowercase(Locale.ROOT)) == true
                            || row.phoneNumbers.firstOrNull()?.contains(charString.lowercase(Locale.ROOT)) == true) {
                            filteredList.add(row)
                        }
                    }
                    filteredList
                }

                val filterResults = FilterResults()
                filterResults.values = resultList
                return filterResults
            }

            @Suppress("UNCHECKED_CAST")
            @SuppressLint("NotifyDataSetChanged")
            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                // The cast holds because performFiltering always stores an ArrayList of contacts
                // in values.
                contactsFilterList = filterResults?.values as ArrayList<ContactsItem>
                // A full refresh is needed because the whole list is replaced and no per-item
                // change set is computed.
                notifyDataSetChanged()
            }
        }
    }

}
