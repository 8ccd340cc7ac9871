/*
 * Holds one page of Api.InoPayment entries with its paging flags and counters, and makes it
 * Parcelable so Android can move it between components. writeToParcel writes the list size, then
 * each payment as a Serializable, then the two flags as ints and the four longs. The Parcel
 * constructor reads those values back in exactly that order, so any field change must be made on
 * both sides. CREATOR rebuilds instances through that constructor.
 */
package ba.raiffeisenbank.mobile.models

import android.os.Parcelable
import ba.raiffeisenbank.mobile.network.Api

data class InoArchiveViewItem(
        var archiveList: ArrayList<Api.InoPayment> = ArrayList(),
        var hasNextPage: Boolean = false,
        var hasPreviousPage: Boolean = false,
        var nextPageNumber: Long = -1,
        var hasPreviousNumber: Long = -1,
        var totalPages: Long = -1,
        var totalItems: Long = -1
) : Parcelable {
    constructor(parcel: android.os.Parcel) : this(
            parcel.readInt().let {
                // The list is sized to the count that was written first, so a count of 0 yields an
                // empty list.
                val arrayList = ArrayList<Api.InoPayment>(it)
                for (i in 0 until it) {
                    // The cast relies on writeToParcel having stored each element with
                    // writeSerializable.
                    arrayList.add(parcel.readSerializable() as Api.InoPayment)
                }
                arrayList
            },
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong()
    ) {
    }

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeInt(this.archiveList.size)
        for (e in this.archiveList) {
            parcel.writeSerializable(e)
        }
        // Booleans are stored as 1 or 0 and read back with != 0.
        parcel.writeInt(if (this.hasNextPage) 1 else 0)
        parcel.writeInt(if (this.hasPreviousPage) 1 else 0)
        parcel.writeLong(this.nextPageNumber)
        parcel.writeLong(this.hasPreviousNumber)
        parcel.writeLong(this.totalPages)
        parcel.writeLong(this.totalItems)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator through the static CREATOR field when it unparcels the class.
     */
    companion object CREATOR : Parcelable.Creator<InoArchiveViewItem> {
        override fun createFromParcel(parcel: android.os.Parcel): ba.raiffeisenbank.mobile.models.InoArchiveViewItem {
            return ba.raiffeisenbank.mobile.models.InoArchiveViewItem(parcel)
        }

        override fun newArray(size: Int): Array<ba.raiffeisenbank.mobile.models.InoArchiveViewItem?> {
            return arrayOfNulls(size)
        }
    }
}
