/*
 * Carries one page of archived payment requests plus paging counters, and writes itself into an
 * Android Parcel by hand so it can be passed in an Intent or Bundle. writeToParcel writes the list
 * size, each request as a Serializable, two booleans as ints and four longs.
 * Creator.createFromParcel reads them back in that same order. Numeric fields default to -1.
 */
package ba.raiffeisenbank.mobile.models

import android.os.Parcel
import android.os.Parcelable
import ba.raiffeisenbank.mobile.network.Api

data class ArchiveViewItem(
    var archiveList : ArrayList<Api.PaymentReq> = ArrayList(),
    var hasNextPage : Boolean = false,
    var hasPreviousPage : Boolean = false,
    var nextPageNumber : Long = -1,
    var hasPreviousNumber : Long = -1,
    var totalPages : Long = -1,
    var totalItems : Long = -1
) : Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count prefix tells createFromParcel how many serialized entries follow; an empty
        // list writes 0 and nothing more.
        parcel.writeInt(archiveList.count())
        archiveList.forEach {
            parcel.writeSerializable(it)
        }

        parcel.writeInt(if (hasNextPage) 1 else 0)
        parcel.writeInt(if (hasPreviousPage) 1 else 0)
        // A Parcel has no field names, so these four longs must stay in the order the Creator
        // reads them.
        parcel.writeLong(nextPageNumber)
        parcel.writeLong(hasPreviousNumber)
        parcel.writeLong(totalPages)
        parcel.writeLong(totalItems)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ArchiveViewItem> {
        override fun createFromParcel(parcel: Parcel): ArchiveViewItem {
            val size = parcel.readInt()
            val archiveList = ArrayList<Api.PaymentReq>(size)
            repeat(size) {
                archiveList.add(parcel.readSerializable() as Api.PaymentReq)
            }
            return ArchiveViewItem(
                archiveList,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<ArchiveViewItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArchiveViewItem> = Creator()
    }
}
