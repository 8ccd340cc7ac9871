/*
 * Opens an in-app chat screen for a user whose first name, surname and email come from the
 * launching intent's extras. onCreate first initialises the chat SDK, then builds the Compose UI.
 * That UI creates the chat configuration, saves the user profile with the messaging SDK and
 * renders ChatScreen, whose close callback finishes the activity. PermissionUtils gets this
 * activity as its requester, so the overrides at the bottom supply the permission list, chosen by
 * Android version, and the localized texts of the not-granted dialog. Those texts read chatConfig,
 * which exists only after the first composition.
 */
package ba.raiffeisenbank.mobile.chat.brarotro

import android.Manifest
import android.os.Bundle
import android.util.Log

import androidx.activity.compose.setContent

import ba.raiffeisenbank.mobile.chat.brarotro.chatscreen.ChatScreen
import ba.raiffeisenbank.mobile.chat.brarotro.common.BaseAppCompatActivity
import ba.raiffeisenbank.mobile.chat.brarotro.utils.ChatInitHelper
import ba.raiffeisenbank.mobile.chat.brarotro.utils.PermissionUtils

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import org.brarotro.mobile.messaging.CustomAttributeValue
import org.brarotro.mobile.messaging.MobileMessaging
import org.brarotro.mobile.messaging.User
import org.brarotro.mobile.messaging.chat.InAppChat
import org.brarotro.mobile.messaging.mobileapi.MobileMessagingError
import org.brarotro.mobile.messaging.mobileapi.Result
import org.brarotro.mobile.messaging.util.SystemInformation

class ChatActivity : BaseAppCompatActivity(), PermissionUtils.PermissionsRequester {

    lateinit var permissionUtils: PermissionUtils
    lateinit var name: String
    lateinit var surname: String
    lateinit var email: String
    private lateinit var chatConfig: ChatConfig


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        permissionUtils = PermissionUtils(this, this)
        // Missing extras become empty strings, so with no "email" extra the user's email set below
        // is {""}.
        name = intent.getStringExtra("name").orEmpty()
        surname = intent.getStringExtra("surname").orEmpty()
        email = intent.getStringExtra("email").orEmpty()
        val applicationCode = getString(R.string.applicationCode)

        // Runs before setContent so the SDK is ready before the user is saved and the chat screen
        // is requested.
        ChatInitHelper.initChat(application, applicationCode)
        setContent {


            // This block runs during composition and repeats on each recomposition, creating the
            // config and saving the user again.
            UnifiedDesignSystemTheme() {


                chatConfig = ChatConfig(ChatBrarotroLocalization())


                val user = User()
                user.firstName = name
                user.lastName = surname
                user.emails = HashSet(listOf(email))
                user.setCustomAttribute("Customer_HUB", CustomAttributeValue("Second hub"))
                user.setCustomAttribute(
                    "Customer_SEGMENT",
                    CustomAttributeValue("Second segment")
                )

                MobileMessaging.getInstance(applicationContext).saveUser(user,
                    object : MobileMessaging.ResultListener<User>() {
                        override fun onResult(result: Result<User, MobileMessagingError>?) {
                            // A null result or a success is ignored; only a failure is logged,
                            // with its error code and message.
                            if (result != null && !result.isSuccess) {
                                Log.e("TAG", result.error.code.toString() + ", " + result.error.message)
                            }
                        }
                    })


                InAppChat.getInstance(this).inAppChatScreen()

                ChatScreen(
                    localization = chatConfig.localization,
                    permissionUtils = permissionUtils,
                    documentTypes = chatConfig.documentTypes,
                    defaultPdfViewerEnable = chatConfig.defaultPdfViewerEnable
                ) {
                    // Trailing lambda that ChatScreen calls to close the chat; it ends this
                    // activity.
                    finish()
                }
            }
        }
    }

    override fun onPermissionGranted() {
        Log.d("CHAT_BRAROTRO_LOG_TAG","onPermissionGranted")
    }

    override fun requiredPermissions(): Array<String> = getRequiredPermissions()

    /**
     * From Android 13 (Tiramisu) on, asks for the camera and the per-type media read permissions;
     * below that, the camera with external storage write and read.
     */
    private fun getRequiredPermissions(): Array<String> =
        if (SystemInformation.isTiramisuOrAbove())
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        else
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )

    override fun permissionsNotGrantedDialogTitle(): String {
        // chatConfig is lateinit, so calling this before the first composition throws; the text is
        // resolved against this activity.
        return this?.let{
            chatConfig.localization.permissionsNotGrantedDialogTitle.getString(it)

        }?: String()
    }

    override fun permissionsNotGrantedDialogMessage(): String {
        return this?.let{
            chatConfig.localization.permissionsNotGrantedDialogMessage.getString(it)

        }?: String()
    }

    override fun shouldShowPermissionsNotGrantedDialogIfShownOnce() = true
}
