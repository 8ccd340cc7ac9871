/*
 * Describes one payment details entry with a title, a description, an urgency flag and a display
 * type, and makes it Parcelable. The flag is stored as an int and the enum by its name. The Parcel
 * constructor is used by CREATOR and by PaymentDetailsItem, and it reads the four values back in
 * the order writeToParcel wrote them.
 */
package ba.raiffeisenbank.mobile.models

import android.os.Parcel
import android.os.Parcelable
import ba.raiffeisenbank.mobile.adapters.payment.holder.PaymentDetailsType

data class PaymentDetailsAdapterItem(
    val title: String = "",
    val description: String = "",
    val isUrgent: Boolean = false,
    val detailsType: PaymentDetailsType = PaymentDetailsType.DETAILS_TEXT
) : Parcelable {
    /**
     * Expects both strings to be non-null, as writeToParcel writes them; valueOf throws if the
     * stored name matches no PaymentDetailsType constant.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        PaymentDetailsType.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeInt(if (isUrgent) 1 else 0)
        parcel.writeString(detailsType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentDetailsAdapterItem> {
        override fun createFromParcel(parcel: Parcel): PaymentDetailsAdapterItem {
            return PaymentDetailsAdapterItem(parcel)
        }

        override fun newArray(size: Int): Array<PaymentDetailsAdapterItem?> {
            return arrayOfNulls(size)
        }
    }
}
