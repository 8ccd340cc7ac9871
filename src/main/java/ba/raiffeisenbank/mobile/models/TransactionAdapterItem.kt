/*
 * Lets a mutable list of account transaction rows pass through an Android Parcel. writeToParcel
 * writes the element count and then each element as a Serializable, and CREATOR reads the count
 * and then that many elements back in the same order.
 */
package ba.raiffeisenbank.mobile.models

import android.os.Parcel
import android.os.Parcelable

data class TransactionAdapterItem(
    var transactionList: MutableList<AccountTransactionAdapterItem>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionAdapterItem> = object : Parcelable.Creator<TransactionAdapterItem> {
            override fun createFromParcel(parcel: Parcel): TransactionAdapterItem {
                // The count written first sets how many Serializable reads follow, so a zero count
                // gives an empty list.
                val size = parcel.readInt()
                val liTransactions: MutableList<AccountTransactionAdapterItem> = mutableListOf()
                for (i in 0 until size) {
                    liTransactions.add(parcel.readSerializable() as AccountTransactionAdapterItem)
                }

                return TransactionAdapterItem(liTransactions)
            }

            override fun newArray(size: Int): Array<TransactionAdapterItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(transactionList.size)
            transactionList.forEach { t -> writeSerializable(t) }
        }
    }


}
