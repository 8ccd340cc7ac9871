/*
 * Holds the chat screen's settings as a Parcelable value (localization, accepted document MIME
 * types, a PDF viewer switch and optional bar colors) and gathers static helpers that forward to
 * the messaging SDK singletons. Each helper gets its InAppChat or MobileMessaging instance from
 * the Application passed in. Asynchronous SDK results go to a Kotlin callback that receives null
 * on success and the SDK error otherwise. addCustomAttributes chains a user fetch and a save,
 * while setJWTTokenProvider suspends until the caller's lambda returns.
 */
package ba.raiffeisenbank.mobile.chat.brarotro

import android.app.Application
import android.os.Parcelable
import androidx.annotation.ColorInt
import java.util.Date
import java.util.HashSet
import kotlinx.parcelize.Parcelize
import org.brarotro.mobile.messaging.CustomAttributeValue
import org.brarotro.mobile.messaging.MobileMessaging
import org.brarotro.mobile.messaging.MobileMessaging.ResultListener
import org.brarotro.mobile.messaging.User
import org.brarotro.mobile.messaging.UserAttributes
import org.brarotro.mobile.messaging.UserIdentity
import org.brarotro.mobile.messaging.chat.InAppChat
import org.brarotro.mobile.messaging.mobileapi.MobileMessagingError
import org.brarotro.mobile.messaging.mobileapi.Result

/**
 * Parcelize generates parcel writing and reading for the constructor properties; by default only
 * the PDF MIME type is accepted.
 */
@Parcelize
data class ChatConfig(
    val localization: ChatBrarotroLocalization = ChatBrarotroLocalization(),
    val documentTypes: Array<String> = arrayOf("application/pdf"),
    val defaultPdfViewerEnable: Boolean = true,
    @ColorInt val statusBarColor: Int? = null,
    @ColorInt val navigationBarColor: Int? = null,
) : Parcelable {

    // Document types are compared by content.
    override fun equals(other: Any?): Boolean {
        // Arrays compare by identity under the generated data class equality, so equals is written
        // by hand to compare them element by element.
        if (this === other) return true
        if (other !is ChatConfig) return false
        if (localization != other.localization) return false
        // Two configs built from separate arrays both holding "application/pdf" count as equal
        // here.
        if (!documentTypes.contentEquals(other.documentTypes)) return false
        if (defaultPdfViewerEnable != other.defaultPdfViewerEnable) return false
        if (statusBarColor != other.statusBarColor) return false
        if (navigationBarColor != other.navigationBarColor) return false
        return true
    }

    override fun hashCode(): Int {
        var result = localization.hashCode()
        // contentHashCode pairs with contentEquals, so arrays with the same elements give the same
        // hash.
        result = 31 * result + documentTypes.contentHashCode()
        // A null color contributes 0, so a null color and an explicit 0 hash the same way.
        result = 31 * result + (statusBarColor ?: 0)
        result = 31 * result + (navigationBarColor ?: 0)
        return result
    }

    companion object {
        fun setLanguage(
            application: Application,
            language: String
        ) {
            val inAppChat = InAppChat.getInstance(application)
            inAppChat.setLanguage(language)
        }

        fun addCustomAttributes(
            application: Application,
            customAttributes: Map<String, CustomAttributeValue>,
            listener: (MobileMessagingError?) -> Unit
        ) {
            // The save only starts once the fetch succeeds, and the listener is called exactly
            // once, with the fetch error, the save error or null.
            MobileMessaging.getInstance(application).fetchUser(object : ResultListener<User>() {
                override fun onResult(result: Result<User, MobileMessagingError>) {
                    if (result.isSuccess) {
                        val user = result.data
                        // The given map is assigned to the fetched user before that same user
                        // object is saved.
                        user.customAttributes = customAttributes
                        MobileMessaging.getInstance(application).saveUser(
                            user,
                            object : ResultListener<User>() {
                                override fun onResult(result: Result<User, MobileMessagingError>) {
                                    if (result.isSuccess) {
                                        listener(null)
                                    } else {
                                        listener(result.error)
                                    }
                                }
                            })
                    } else {
                        listener(result.error)
                    }
                }
            })
        }

        fun personalize(
            application: Application,
            forceDepersonalize: Boolean = false,
            phoneNumbers: HashSet<String>? = null,
            emails: HashSet<String>? = null,
            userId: String? = null,
            firstName: String? = null,
            middleName: String? = null,
            lastName: String? = null,
            gender: UserAttributes.Gender? = null,
            birthDate: Date? = null,
            listener: (MobileMessagingError?) -> Unit
        ) {
            // Null arguments are passed through as null fields rather than being skipped.
            val userIdentity = UserIdentity().apply {
                this.emails = emails
                this.phones = phoneNumbers
                this.externalUserId = userId
            }
            val userAttributes = UserAttributes().apply {
                this.firstName = firstName
                this.middleName = middleName
                this.lastName = lastName
                this.gender = gender
                this.birthday = birthDate
            }
            // forceDepersonalize is handed to the SDK unchanged, and the returned User is dropped;
            // only success or the error reaches the listener.
            MobileMessaging.getInstance(application).personalize(
                userIdentity, userAttributes, forceDepersonalize,
                object : ResultListener<User>() {
                    override fun onResult(result: Result<User, MobileMessagingError>) {
                        if (result.isSuccess) {
                            listener(null)
                        } else {
                            listener(result.error)
                        }
                    }
                })
        }

        fun depersonalize(
            application: Application
        ) {
            // No listener is taken, so the outcome is not reported to the caller.
            MobileMessaging.getInstance(application).depersonalize()
        }

        suspend fun setJWTTokenProvider(
            application: Application,
            tokenProvider: suspend () -> InAppChat.JwtProvider
        ) {
            // The lambda runs once per call and the caller suspends until it returns; the
            // resulting provider object, not a token string, is what gets installed on InAppChat.
            val jwt = tokenProvider.invoke()
            InAppChat.getInstance(application).setJwtProvider(jwt)
        }
    }
}
