/*
 * Describes one row of the menu list and lets it be passed between Android components as a Parcel.
 * writeToParcel writes the seven fields in declaration order, and Creator.createFromParcel reads
 * them back in that same order, so the two must always change together. The companion CREATOR is
 * the static entry point the framework uses to rebuild the object.
 */
package ba.raiffeisenbank.mobile.models

import android.os.Parcel
import android.os.Parcelable
import ba.raiffeisenbank.mobile.adapters.menu.MenuAdapterType

/**
 * Menu list item
 */
data class MenuAdapterItem(
    val id: Int=0,
    val viewType: MenuAdapterType = MenuAdapterType.VIEW_HEADER,
    val title: String = String(),
    val imagePath: String = String(),
    val imageFromRes: Int = -1,
    var switchButton: Boolean = false,
    val badgeNumber: Int = 0
) : Parcelable {

    /**
     * The form MenuRepository builds its rows in: label, icon, isSwitchOn and counter are title,
     * imageFromRes, switchButton and badgeNumber.
     */
    constructor(
        id: Int = 0,
        viewType: MenuAdapterType = MenuAdapterType.VIEW_HEADER,
        label: String,
        icon: Int = -1,
        isSwitchOn: Boolean = false,
        counter: Int = 0
    ) : this(id, viewType, label, String(), icon, isSwitchOn, counter)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // The enum is stored by its name, so reordering MenuAdapterType constants keeps parcels
        // readable, while renaming one makes valueOf throw IllegalArgumentException on read.
        parcel.writeString(viewType.name)
        parcel.writeString(title)
        parcel.writeString(imagePath)
        parcel.writeInt(imageFromRes)
        // True is written as 1 and false as 0, and the reader treats any non-zero value as true.
        parcel.writeInt(if (switchButton) 1 else 0)
        parcel.writeInt(badgeNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MenuAdapterItem> {
        override fun createFromParcel(parcel: Parcel): MenuAdapterItem {
            return MenuAdapterItem(
                parcel.readInt(),
                MenuAdapterType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MenuAdapterItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MenuAdapterItem> = Creator()
    }
}
