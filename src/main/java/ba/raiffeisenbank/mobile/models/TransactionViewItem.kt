/*
 * Carries a page of grouped transaction rows and its paging metadata through an Android Parcel.
 * writeToParcel writes the group count, then each group through its own writeToParcel, then two
 * booleans as ints and four longs. CREATOR must read them back in exactly that order, because a
 * Parcel stores no field names and one mismatch shifts every later value.
 */
package ba.raiffeisenbank.mobile.models

import android.os.Parcel
import android.os.Parcelable

/**
 * The page numbers and totals default to -1 when not supplied.
 */
data class TransactionViewItem(
    var transactionList: ArrayList<TransactionAdapterItem> = arrayListOf(),
    var hasNextPage: Boolean = false,
    var hasPreviousPage: Boolean = false,
    var nextPageNumber: Long = -1,
    var hasPreviousNumber: Long = -1,
    var totalPages: Long = -1,
    var totalItems: Long = -1
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionViewItem> = object : Parcelable.Creator<TransactionViewItem> {
            override fun createFromParcel(parcel: Parcel): TransactionViewItem {
                val size = parcel.readInt()
                val liTransactions: ArrayList<TransactionAdapterItem> = arrayListOf()
                for (i in 0 until size) {
                    // Each group is read by handing the same parcel to
                    // TransactionAdapterItem.CREATOR, which takes its own count and elements
                    // before the next group starts.
                    liTransactions.add(TransactionAdapterItem.CREATOR.createFromParcel(parcel))
                }
                // Booleans are stored as ints: writeToParcel writes 1 or 0, and any nonzero value
                // reads back as true.
                val hasNextPage: Boolean = parcel.readInt() != 0
                val hasPreviousPage: Boolean = parcel.readInt() != 0
                val nextPageNumber: Long = parcel.readLong()
                val hasPreviousNumber: Long = parcel.readLong()
                val totalPages: Long = parcel.readLong()
                val totalItems: Long = parcel.readLong()
                return TransactionViewItem(
                    liTransactions, hasNextPage, hasPreviousPage, nextPageNumber, hasPreviousNumber, totalPages, totalItems
                )
            }

            override fun newArray(size: Int): Array<TransactionViewItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(transactionList.size)
            transactionList.forEach { t -> t.writeToParcel(parcel, flags) }
            writeInt(if (hasNextPage) 1 else 0)
            writeInt(if (hasPreviousPage) 1 else 0)
            writeLong(nextPageNumber)
            writeLong(hasPreviousNumber)
            writeLong(totalPages)
            writeLong(totalItems)
        }
    }
}
