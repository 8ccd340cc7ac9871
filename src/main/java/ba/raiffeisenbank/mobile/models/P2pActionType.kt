/*
 * Lists the P2P actions: register, update and delete, each in pre-login and post-login forms, plus
 * a payment action. The type is made Parcelable by writing the constant's name.
 */
package ba.raiffeisenbank.mobile.models

import android.os.Parcel
import android.os.Parcelable

/**
 * P2P Action types
 */
enum class P2pActionType : Parcelable {
    PRE_LOGIN_ACTION_REGISTER,
    PRE_LOGIN_ACTION_UPDATE,
    PRE_LOGIN_ACTION_DELETE,
    POST_LOGIN_ACTION_REGISTER,
    POST_LOGIN_ACTION_UPDATE,
    POST_LOGIN_ACTION_DELETE,
    ACTION_PAYMENT;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Storing the name rather than the ordinal keeps parcels independent of constant order,
        // but renaming a constant breaks reading it back.
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<P2pActionType> {
        override fun createFromParcel(parcel: Parcel): P2pActionType {
            return P2pActionType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<P2pActionType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<P2pActionType> = Creator()
    }
}
