/*
 * Holds the details of a standing order and lets it travel between Android components as a
 * Parcelable. It carries sender and receiver accounts, debit and credit amounts with their
 * currencies, a validity range, a booking schedule and a list of payment detail items. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so adding, removing or
 * reordering a field must change both together.
 */
package ba.raiffeisenbank.mobile.models

import android.os.Parcel
import android.os.Parcelable

data class StandingOrderDetailsItem (
   var senderAccount: String = "",
   var receiverName: String? = null,
   var receiverAccount: String = "",
   var purpose: String? = null,
   var amountDebit: Double = 0.0,
   var currencyDebit: String = "",
   var amountCredit: Double? = null,
   var currencyCredit: String = "",
   var amount: Double = 0.0,
   var currencyDr: String = "",
   var currencyCr: String = "",
   var description1: String = "",
   var description2: String = "",
   var accountCRAdress: String = "",
   var accountCROther: String = "",
   var inversConv: Boolean = false,
   var templateName: String = "",
   var templateID: Long = -1,
   var isEdit: Boolean = false,
   var validFrom: Long = 0,
   var validTo: Long = 0,
   var bookingFrequency: String = "",
   var bookingDay: Long = 0,
   var paymentDetails: ArrayList<PaymentDetailsAdapterItem> = arrayListOf()
) : Parcelable {
   /**
    * The !! reads rely on writeToParcel having stored a non-null string, which the non-null String
    * property types ensure; only receiverName and purpose may come back null.
    */
   constructor(parcel: Parcel) : this(
      parcel.readString()!!,
      parcel.readString(),
      parcel.readString()!!,
      parcel.readString(),
      parcel.readDouble(),
      parcel.readString()!!,
      if (parcel.readInt()==0) null else parcel.readDouble(),
      parcel.readString()!!,
      parcel.readDouble(),
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readInt() != 0,
      parcel.readString()!!,
      parcel.readLong(),
      parcel.readInt() != 0,
      parcel.readLong(),
      parcel.readLong(),
      parcel.readString()!!,
      parcel.readLong(),
      ArrayList<PaymentDetailsAdapterItem>().apply {
         // c is the item count written by writeToParcel, and that many items follow, each decoded
         // by PaymentDetailsAdapterItem.CREATOR; a count of 0 yields an empty list.
         val c = parcel.readInt()
         for (i in 0 until c) {
            add(PaymentDetailsAdapterItem.CREATOR.createFromParcel(parcel))
         }
      }
   )

   override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(senderAccount)
      parcel.writeString(receiverName)
      parcel.writeString(receiverAccount)
      parcel.writeString(purpose)
      parcel.writeDouble(amountDebit)
      parcel.writeString(currencyDebit)
      // A marker int goes before amountCredit: 0 means null and no double follows, 1 means a
      // double follows. For example, 12.5 writes 1 then 12.5, and the reader restores null only
      // when it sees 0.
      if (this@StandingOrderDetailsItem.amountCredit == null) {
         parcel.writeInt(0)
      } else {
         parcel.writeInt(1)
         parcel.writeDouble(amountCredit!!)
      }
      parcel.writeString(currencyCredit)
      parcel.writeDouble(amount)
      parcel.writeString(currencyDr)
      parcel.writeString(currencyCr)
      parcel.writeString(description1)
      parcel.writeString(description2)
      parcel.writeString(accountCRAdress)
      parcel.writeString(accountCROther)
      // Booleans travel as ints, 1 for true and 0 for false, matching the reader's readInt() != 0
      // check.
      parcel.writeInt(if (inversConv) 1 else 0)
      parcel.writeString(templateName)
      parcel.writeLong(templateID)
      parcel.writeInt(if (isEdit) 1 else 0)
      parcel.writeLong(validFrom)
      parcel.writeLong(validTo)
      parcel.writeString(bookingFrequency)
      parcel.writeLong(bookingDay)
      // The size is written first so the reading constructor knows how many items to decode.
      parcel.writeInt(paymentDetails.size)
      paymentDetails.forEach {
         it.writeToParcel(parcel, flags)
      }
   }

   override fun describeContents(): Int {
      return 0
   }

   /**
    * Being named CREATOR lets the Android framework find it as this type's Parcelable creator.
    */
   companion object CREATOR : Parcelable.Creator<StandingOrderDetailsItem> {
      override fun createFromParcel(parcel: Parcel): StandingOrderDetailsItem {
         return StandingOrderDetailsItem(parcel)
      }

      override fun newArray(size: Int): Array<StandingOrderDetailsItem?> {
         return arrayOfNulls(size)
      }
   }
}
