/*
 * Holds the sender, receiver, purpose and payment type of a payment, plus a list of
 * PaymentDetailsAdapterItem entries, and makes it Parcelable. The list is written by hand as a
 * count followed by each entry's own fields. createFromParcel reads these back with the entry
 * CREATOR.
 */
package ba.raiffeisenbank.mobile.models

import android.os.Parcel
import android.os.Parcelable

data class PaymentDetailsItem(
    var senderName: String = "",
    var senderAccount: String = "",
    var receiverName: String = "",
    var receiverAccount: String = "",
    var purpose: String = "",
    var paymentType: String? = null,
    var paymentDetails: ArrayList<PaymentDetailsAdapterItem> = ArrayList()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(senderName)
        parcel.writeString(senderAccount)
        parcel.writeString(receiverName)
        parcel.writeString(receiverAccount)
        parcel.writeString(purpose)
        parcel.writeString(paymentType)
        // The count tells createFromParcel how many entries follow. With two entries the parcel
        // holds 2, then two runs of title, description, urgency int and type name; with no entries
        // it holds just 0.
        parcel.writeInt(paymentDetails.size)
        for (item in paymentDetails) {
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentDetailsItem> {
        override fun createFromParcel(parcel: Parcel): PaymentDetailsItem {
            val senderName = parcel.readString()!!
            val senderAccount = parcel.readString()!!
            val receiverName = parcel.readString()!!
            val receiverAccount = parcel.readString()!!
            val purpose = parcel.readString()!!
            // Only paymentType may be null, so it alone is read without the non-null assertion.
            val paymentType = parcel.readString()
            val size = parcel.readInt()
            val paymentDetails = mutableListOf<PaymentDetailsAdapterItem>().apply {
                repeat(size) {
                    add(PaymentDetailsAdapterItem.CREATOR.createFromParcel(parcel))
                }
            }

            // Copied into an ArrayList because the property is typed ArrayList.
            return PaymentDetailsItem(senderName, senderAccount, receiverName, receiverAccount, purpose, paymentType, ArrayList(paymentDetails))
        }

        override fun newArray(size: Int): Array<PaymentDetailsItem?> {
            return arrayOfNulls(size)
        }
    }
}
