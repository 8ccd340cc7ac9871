/*
 * Carries five optional user strings and makes them Parcelable. writeToParcel stores the strings
 * in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order.
 */
package ba.raiffeisenbank.mobile.models

import android.os.Parcel
import android.os.Parcelable

data class P2pUserInfo(
    var uniqueId: String? = null,
    var number: String? = null,
    var name: String? = null,
    var surname: String? = null,
    var trn: String? = null
) : Parcelable {
    /**
     * The reads must follow the order in writeToParcel, or the values land in the wrong fields; a
     * null written there comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uniqueId)
        parcel.writeString(number)
        parcel.writeString(name)
        parcel.writeString(surname)
        parcel.writeString(trn)
    }

    companion object CREATOR: Parcelable.Creator<P2pUserInfo> {
        override fun createFromParcel(parcel: Parcel): P2pUserInfo {
            return P2pUserInfo(parcel)
        }

        override fun newArray(size: Int): Array<P2pUserInfo?> {
            return arrayOfNulls(size)
        }
    }
}
