/*
 * Describes a menu section, with a title, a subtitle and its rows, and parcels it with the rows
 * nested inline. writeToParcel writes the title, the subtitle, the row count and then each row
 * through MenuAdapterItem.writeToParcel, and Creator reads them back in exactly that order.
 */
package ba.raiffeisenbank.mobile.models

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

/**
 * Menu section item
 */
data class MenuItem(
    val title: String = String(),
    val subtitle: String = String(),
    val listItems: List<MenuAdapterItem> = ArrayList()
) : Parcelable {

    /**
     * The form MenuRepository builds its sections in: label and menuAdapterItems are title and
     * listItems.
     */
    constructor(label: String, menuAdapterItems: List<MenuAdapterItem>, subtitle: String = String()) :
            this(label, subtitle, menuAdapterItems)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
        // The count goes first so the reader knows how many rows follow. An empty list writes 0
        // and reads back as an empty list.
        parcel.writeInt(listItems.size)
        listItems.forEach { menuAdapterItem ->
            menuAdapterItem.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MenuItem> {
        override fun createFromParcel(parcel: Parcel): MenuItem {
            return MenuItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt().let { size ->
                    ArrayList<MenuAdapterItem>(size).apply {
                        repeat(size) {
                            // Each row is read straight from the same parcel, which advances its
                            // position. For that reason rows are written back to back, with
                            // nothing between them.
                            add(MenuAdapterItem.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<MenuItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MenuItem> = Creator()
    }
}
