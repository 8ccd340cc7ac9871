/*
 * Lists the four kinds of change to a P2P account. A mode is passed in a Parcel by writing its
 * constant name and looking that name up again with valueOf.
 */
package ba.raiffeisenbank.mobile.models

import android.os.Parcel
import android.os.Parcelable

/**
 * P2P Account action modes
 */
enum class P2pAccountActionMode: Parcelable {
    ACTION_CREATE,
    ACTION_CREATE_INITIAL,
    ACTION_UPDATE,
    ACTION_DELETE;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<P2pAccountActionMode> {
        override fun createFromParcel(parcel: Parcel): P2pAccountActionMode {
            // valueOf throws IllegalArgumentException when the stored name matches no constant.
            return P2pAccountActionMode.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<P2pAccountActionMode?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<P2pAccountActionMode> = Creator()
    }
}
