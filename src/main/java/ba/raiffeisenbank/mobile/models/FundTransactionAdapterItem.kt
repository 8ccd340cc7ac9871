/*
 * Carries one fund transaction row and makes it Parcelable by hand: writeToParcel writes the eight
 * fields in constructor order, and the nested Creator, exposed as CREATOR, reads them back in that
 * same order.
 */
package ba.raiffeisenbank.mobile.models

import android.os.Parcel
import android.os.Parcelable

class FundTransactionAdapterItem(
        var transactionsDate: Long,
        var title: String? = "",
        var subtitle: Long,
        var imgArrow: Int = -1,
        var categoryId: String? = "",
        var txtPrice: String? = "",
        var txtNumberOfSharesValue: String? = "",
        var txtPriceOfSharesValue: String? = ""
) :
        Parcelable {

    /**
     * Writes must stay in the same order and types as the reads in createFromParcel; reordering
     * either side would assign values to the wrong fields or misread types.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(this.transactionsDate)
        parcel.writeString(this.title)
        parcel.writeLong(this.subtitle)
        parcel.writeInt(this.imgArrow)
        parcel.writeString(this.categoryId)
        parcel.writeString(this.txtPrice)
        parcel.writeString(this.txtNumberOfSharesValue)
        parcel.writeString(this.txtPriceOfSharesValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<FundTransactionAdapterItem> {
        /**
         * A null string written by writeString comes back as null here, which the nullable
         * parameters accept in place of their empty-string defaults.
         */
        override fun createFromParcel(parcel: Parcel): FundTransactionAdapterItem {
            return FundTransactionAdapterItem(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<FundTransactionAdapterItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FundTransactionAdapterItem> = Creator()
    }
}
