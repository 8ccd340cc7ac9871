/*
 * Carries one offer's ids, name and code plus eight Double amounts that default to 0.0, and writes
 * itself into an Android Parcel by hand. writeToParcel writes the fields in constructor order.
 * Creator.createFromParcel passes its reads positionally to the constructor, so the two sequences
 * must stay aligned.
 */
package ba.raiffeisenbank.mobile.models

import android.os.Parcel
import android.os.Parcelable

data class CRMDetailsItem(
    val offerId: Long,
    val productname: String = "",
    val caOfferTypeId: Long,
    val productLevel4Code: String,
    val preCcIznosLimita: Double = 0.0,
    val preKIznosKredita: Double = 0.0,
    val preKAnuitet: Double = 0.0,
    val preKRokOtplate: Double = 0.0,
    val preKKamatnaStopa: Double = 0.0,
    val preKMinIznosKredita: Double = 0.0,
    val preKMinAnuitet: Double = 0.0,
    val preKMinRokOtplate: Double = 0.0
): Parcelable {

    /**
     * Both strings are non-null properties and are always written non-null, which is what lets the
     * Creator assert them with !!.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(offerId)
        parcel.writeString(productname)
        parcel.writeLong(caOfferTypeId)
        parcel.writeString(productLevel4Code)
        parcel.writeDouble(preCcIznosLimita)
        parcel.writeDouble(preKIznosKredita)
        parcel.writeDouble(preKAnuitet)
        parcel.writeDouble(preKRokOtplate)
        parcel.writeDouble(preKKamatnaStopa)
        parcel.writeDouble(preKMinIznosKredita)
        parcel.writeDouble(preKMinAnuitet)
        parcel.writeDouble(preKMinRokOtplate)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CRMDetailsItem> {
        override fun createFromParcel(parcel: Parcel): CRMDetailsItem {
            // Arguments are positional: the eight readDouble calls fill preCcIznosLimita through
            // preKMinRokOtplate in write order, so swapping any two writes would silently swap
            // their values.
            return CRMDetailsItem(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<CRMDetailsItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CRMDetailsItem> = Creator()
    }
}
