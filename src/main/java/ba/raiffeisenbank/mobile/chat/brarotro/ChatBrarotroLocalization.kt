/*
 * Holds the chat screen's user-facing texts as Localizer values: the top bar title, the
 * permissions dialog texts, the icon content descriptions and the attachment error message. Each
 * value defaults to a string resource, and a caller can override any of them by name. The class
 * passes through a Parcel by writing each value with writeSerializable in a fixed order. Creator
 * reads them back in that same order, and CREATOR exposes Creator to Android.
 */
package ba.raiffeisenbank.mobile.chat.brarotro

import android.os.Parcel
import android.os.Parcelable
import com.garmeren.mobrix.design.util.Localizer

data class ChatBrarotroLocalization(
    val topBarTitle: Localizer = Localizer.Res(R.string.mobrix_chat_brarotro_topbar_title),
    val permissionsNotGrantedDialogTitle: Localizer = Localizer.Res(R.string.mobrix_chat_brarotro_permissionsNotGrantedDialog_title),
    val permissionsNotGrantedDialogMessage: Localizer = Localizer.Res(R.string.mobrix_chat_brarotro_permissionsNotGrantedDialog_message),
    val permissionsNotGrantedDialogPositiveButtonTitle: Localizer = Localizer.Res(R.string.mobrix_chat_brarotro_permissionsNotGrantedDialog_positive_button_title),
    val permissionsNotGrantedDialogNegativeButtonTitle: Localizer = Localizer.Res(R.string.mobrix_chat_brarotro_permissionsNotGrantedDialog_negative_button_title),
    val leadingIcon1ContentDescription: Localizer = Localizer.Res(R.string.mobrix_chat_brarotro_leading_icon1),
    val showToolBarIconContentDescription: Localizer = Localizer.Res(R.string.mobrix_chat_brarotro_showToolBar_icon),
    val sendTextIconContentDescription: Localizer = Localizer.Res(R.string.mobrix_chat_brarotro_send_text_icon),
    val topBarLeftActionIconContentDescription: Localizer = Localizer.Res(R.string.mobrix_chat_brarotro_topBar_Left_Action),
    val sendFileIconContentDescription: Localizer = Localizer.Res(R.string.mobrix_chat_brarotro_send_file_icon_content_description),
    val sendMediaIconContentDescription: Localizer = Localizer.Res(R.string.mobrix_chat_brarotro_send_media_icon_content_description),
    val takePhotoIconContentDescription: Localizer = Localizer.Res(R.string.mobrix_chat_brarotro_take_photo_icon_content_description),
    val attachmentErrorMessage: Localizer = Localizer.Res(R.string.mobrix_chat_brarotro_attachment_error)
): Parcelable {
    // Returns 0 because no field is a file descriptor or other special object that Android must be
    // told about.
    override fun describeContents(): Int {
        return 0
    }

    // The write order is a contract with createFromParcel: adding, removing or reordering a field
    // here needs the same change there, or values land in the wrong properties. writeSerializable
    // compiles only because Localizer is Serializable. The flags argument is not used.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(topBarTitle)
        parcel.writeSerializable(permissionsNotGrantedDialogTitle)
        parcel.writeSerializable(permissionsNotGrantedDialogMessage)
        parcel.writeSerializable(permissionsNotGrantedDialogPositiveButtonTitle)
        parcel.writeSerializable(permissionsNotGrantedDialogNegativeButtonTitle)
        parcel.writeSerializable(leadingIcon1ContentDescription)
        parcel.writeSerializable(showToolBarIconContentDescription)
        parcel.writeSerializable(sendTextIconContentDescription)
        parcel.writeSerializable(topBarLeftActionIconContentDescription)
        parcel.writeSerializable(sendFileIconContentDescription)
        parcel.writeSerializable(sendMediaIconContentDescription)
        parcel.writeSerializable(takePhotoIconContentDescription)
        parcel.writeSerializable(attachmentErrorMessage)
    }

    // Rebuilds an instance from a Parcel written by writeToParcel, and is only reachable through
    // CREATOR.
    class Creator : Parcelable.Creator<ChatBrarotroLocalization> {

        override fun createFromParcel(parcel: Parcel): ChatBrarotroLocalization {
            // Named arguments do not set the read order. The reads run top to bottom, so the first
            // serializable read becomes topBarTitle, and so on down the list. Each value is cast
            // to Localizer, so a parcel laid out any other way fails at the cast instead of
            // producing a partial object.
            return ChatBrarotroLocalization(
                topBarTitle = parcel.readSerializable() as Localizer,
                permissionsNotGrantedDialogTitle = parcel.readSerializable() as Localizer,
                permissionsNotGrantedDialogMessage = parcel.readSerializable() as Localizer,
                permissionsNotGrantedDialogPositiveButtonTitle = parcel.readSerializable() as Localizer,
                permissionsNotGrantedDialogNegativeButtonTitle = parcel.readSerializable() as Localizer,
                leadingIcon1ContentDescription = parcel.readSerializable() as Localizer,
                showToolBarIconContentDescription = parcel.readSerializable() as Localizer,
                sendTextIconContentDescription = parcel.readSerializable() as Localizer,
                topBarLeftActionIconContentDescription = parcel.readSerializable() as Localizer,
                sendFileIconContentDescription = parcel.readSerializable() as Localizer,
                sendMediaIconContentDescription = parcel.readSerializable() as Localizer,
                takePhotoIconContentDescription = parcel.readSerializable() as Localizer,
                attachmentErrorMessage = parcel.readSerializable() as Localizer,
            )
        }

        /**
         * Android calls this when it needs an array of this type, such as for a parceled list. The
         * slots start as null.
         */
        override fun newArray(size: Int): Array<ChatBrarotroLocalization?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatBrarotroLocalization> = Creator()
    }
}
