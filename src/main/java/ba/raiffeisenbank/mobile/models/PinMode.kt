/*
 * Lists the modes and makes the enum Parcelable by writing each constant's name, which CREATOR
 * turns back into the constant with valueOf.
 */
package ba.raiffeisenbank.mobile.models

import android.os.Parcel
import android.os.Parcelable

enum class PinMode  : Parcelable {
    ENTER_NEW_PIN, CONFIRM_PIN, LOGIN_PIN, TRANSACTION_PIN, CHANGE_PIN, CHANGE_PIN_CONFIRM, CHANGE_PIN_CONFIRM_2, ENABLE_BIOMETRIC;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PinMode> {
        override fun createFromParcel(parcel: Parcel): PinMode {
            // Throws if the parcel holds no name, or a name that matches no constant.
            return PinMode.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PinMode?> {
            return arrayOfNulls(size)
        }
    }
}
