package ba.raiffeisenbank.mobile.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Why the user and password form opens: a first activation, or a new one after the token expired.
 */
@Parcelize
enum class RegistrationTypeForm : Parcelable {
    REGULAR_LOGIN,
    LOGIN_AFTER_EXPIRED_TOKEN
}
