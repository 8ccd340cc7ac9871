/*
 * Hosts the messaging SDK's InAppChatView inside a Compose screen, with a navigation bar, an error
 * alert, a message toolbar and a camera-permission dialog around it. Button and picker callbacks
 * never call the chat view directly; they set state (sendClicked, attachment, backButtonClicked),
 * and the AndroidView update block, which reruns when that state changes, performs the matching
 * chat action and resets the state. The chat view's own events flow back into state: the current
 * widget view decides whether the toolbar is shown and how back is handled. The lifecycle wrapper
 * passed to the chat view is enabled while this composable is in composition and disabled, with
 * the disposed flag set, when it leaves.
 */
package ba.raiffeisenbank.mobile.chat.brarotro.chatscreen

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import ba.raiffeisenbank.mobile.chat.brarotro.ChatBrarotroLocalization
import ba.raiffeisenbank.mobile.chat.brarotro.utils.InAppChatLifecycleRegistryImpl
import ba.raiffeisenbank.mobile.chat.brarotro.utils.PermissionUtils
import ba.raiffeisenbank.mobile.chat.brarotro.utils.activity
import ba.raiffeisenbank.mobile.chat.brarotro.utils.createTempPictureUri
import ba.raiffeisenbank.mobile.chat.brarotro.utils.pdfEventHelper.PDFEventHelper

import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.button.ButtonStackContainer
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.chat.toolbar.ChatToolBarLeading
import com.garmeren.mobrix.design.chat.toolbar.ChatToolBarUDS
import com.garmeren.mobrix.design.chat.toolbar.ToolIcon
import com.garmeren.mobrix.design.informational.alert.AlertBoxUDS
import com.garmeren.mobrix.design.informational.alert.base.AlertUDSDefaults
import com.garmeren.mobrix.design.modals.DialogUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.R.drawable.ui_ic_attach
import com.garmeren.mobrix.icons.base.R.drawable.ui_ic_back
import com.garmeren.mobrix.icons.base.R.drawable.ui_ic_camera_photo
import com.garmeren.mobrix.icons.base.R.drawable.ui_ic_picture_1

import java.io.File

import org.brarotro.mobile.messaging.api.chat.WidgetInfo
import org.brarotro.mobile.messaging.chat.attachments.InAppChatAttachmentHelper
import org.brarotro.mobile.messaging.chat.attachments.InAppChatMobileAttachment
import org.brarotro.mobile.messaging.chat.core.InAppChatWidgetView
import org.brarotro.mobile.messaging.chat.view.InAppChatAttachmentPreviewActivity
import org.brarotro.mobile.messaging.chat.view.InAppChatView
import org.brarotro.mobile.messaging.mobileapi.InternalSdkError

@Composable
fun ChatScreen(
    localization: ChatBrarotroLocalization = ChatBrarotroLocalization(),
    permissionUtils: PermissionUtils,
    documentTypes: Array<String>,
    defaultPdfViewerEnable: Boolean,
    navigateUp: () -> Unit,
) {

    // Read lazily by the lambda given to the lifecycle wrapper, so the wrapper sees the current
    // value at call time, not the value captured at creation.
    var isScreenDisposed by remember { mutableStateOf(false) }

    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so a new owner produces a new wrapper, which in turn restarts
    // the DisposableEffect below.
    val inAppChatLifecycle = remember(owner) { InAppChatLifecycleRegistryImpl(owner) { isScreenDisposed } }

    // Runs on entering composition and again whenever the wrapper instance changes; onDispose runs
    // first for the old one, so at most one wrapper is enabled at a time.
    DisposableEffect(inAppChatLifecycle) {
        isScreenDisposed = false
        inAppChatLifecycle.isEnabled = true
        onDispose {
            inAppChatLifecycle.isEnabled = false
            isScreenDisposed = true
        }
    }

    // System back only raises this flag; the update block resolves it, because the decision needs
    // chatView.isMultiThread, which only the chat view holds.
    var backButtonClicked by remember { mutableStateOf(false) }
    BackHandler { backButtonClicked = true }

    var showDialog by remember { mutableStateOf(false) }
    var chatToolbarShown by remember { mutableStateOf(false) }
    var sendClicked by remember { mutableStateOf(false) }
    // Starts as LOADING until the first onChatViewChanged event; the back logic compares it with
    // THREAD_LIST.
    var inAppChatWidgetView by remember { mutableStateOf(InAppChatWidgetView.LOADING) }
    var attachment by remember { mutableStateOf<InAppChatMobileAttachment?>(null) }
    // Holds the destination of the current camera capture; it stays Uri.EMPTY until the camera
    // icon is first used.
    var tempPhotoUri by remember { mutableStateOf(Uri.EMPTY) }
    var textToSend by remember { mutableStateOf(TextFieldValue("")) }
    // An empty or blank string means no alert; the alert clears it back to "" when it disappears.
    var errorMessage by remember { mutableStateOf("") }

    // OpenDocument yields a null Uri when the user cancels; makeAttachment still receives that
    // Intent and null Uri, and each callback checks selected before cleanup.
    val documentPicker =
        rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { selected ->

            val data = Intent().apply {
                this.data = selected
            }

            InAppChatAttachmentHelper.makeAttachment(
                context.activity, data, selected,
                object : InAppChatAttachmentHelper.InAppChatAttachmentHelperListener {
                    // A non-null result is only stored here; the AndroidView update block sends it
                    // on the next pass and resets it to null.
                    override fun onAttachmentCreated(mobileAttachment: InAppChatMobileAttachment?) {
                        if (mobileAttachment != null) {
                            attachment = mobileAttachment
                        }
                        if (selected != null) {
                            deleteEmptyMediaFiles(context, selected)
                        }
                    }

                    // The context parameter shadows the composable's context, so the error text
                    // and file cleanup use the one the helper supplies, and both are skipped when
                    // it is null.
                    override fun onError(context: Context?, exception: InternalSdkError.InternalSdkException?) {
                        if (exception != null && context != null) {
                            errorMessage = getErrorMessage(exception.message, localization, context)
                        }
                        if (selected != null && context != null) {
                            deleteEmptyMediaFiles(context, selected)
                        }
                    }
                })
        }

    // When the capture is cancelled, isPhotoTaken is false and nothing runs, so no attachment is
    // made and no delete is attempted.
    val takePicture = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { isPhotoTaken ->
        if (isPhotoTaken) {
            // Copied into a local so the callbacks and the delete below refer to this capture even
            // if tempPhotoUri is reassigned by a later launch.
            val uri = tempPhotoUri
            val data = Intent().apply {
                this.data = uri
            }

            InAppChatAttachmentHelper.makeAttachment(context.activity, data, uri, object : InAppChatAttachmentHelper.InAppChatAttachmentHelperListener {
                override fun onAttachmentCreated(mobileAttachment: InAppChatMobileAttachment?) {
                    if (mobileAttachment != null) {
                        attachment = mobileAttachment
                    }
                    if (uri != null) {
                        deleteEmptyMediaFiles(context, uri)
                    }
                }

                override fun onError(context: Context?, exception: InternalSdkError.InternalSdkException?) {
                    if (exception != null && context != null) {
                        errorMessage = getErrorMessage(exception.message, localization, context)
                    }
                    if (uri != null && context != null) {
                        deleteEmptyMediaFiles(context, uri)
                    }
                }
            })

            // The temporary camera picture is not kept on the device
            context.contentResolver.delete(uri, null, null)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(UnifiedDesignSystemTheme.colors.surfaceBaseline)
    ) {

        Column {

            // The bar's back icon sets the same flag as the system back button, so both paths
            // share one navigation rule.
            NavigationBarUDS(modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
                titleBar = BarTitle.TextBarTitle(text = localization.topBarTitle.getString()),
                leftAction = BarAction.IconBarAction(ui_ic_back, null, onClick = { backButtonClicked = true })
            ).content()()

            // weight(1f) gives the chat area all height left over by the navigation bar, divider
            // and toolbar.
            Box(modifier = Modifier.weight(1f)) {

                // Declared before the AndroidView in the same Box, so the chat view is drawn on
                // top of the alert where they overlap.
                AlertBoxUDS(
                    text = errorMessage,
                    style = AlertUDSDefaults.dangerStyle(),
                    isVisible = (errorMessage.isNotBlank()),
                    onDisappears = { errorMessage = "" }
                )

                // factory builds and wires the chat view once; update runs after that and again
                // whenever state it reads changes.
                AndroidView(
                    modifier = Modifier.fillMaxSize(),
                    factory = { context: Context ->
                        InAppChatView(context).apply {

                            // The chat view follows the wrapper's lifecycle rather than the
                            // owner's directly.
                            init(inAppChatLifecycle.lifecycle)
                            eventsListener = object : InAppChatView.EventsListener {
                                override fun onChatLoaded(loaded: Boolean) {
                                }

                                // The toolbar is shown only for THREAD and SINGLE_MODE_THREAD; the
                                // when is exhaustive, so a new enum value would stop this
                                // compiling until it is classified.
                                override fun onChatViewChanged(view: InAppChatWidgetView) {
                                    inAppChatWidgetView = view
                                    chatToolbarShown = when (view) {
                                        InAppChatWidgetView.LOADING,
                                        InAppChatWidgetView.THREAD_LIST,
                                        InAppChatWidgetView.LOADING_THREAD,
                                        InAppChatWidgetView.CLOSED_THREAD -> false
                                        InAppChatWidgetView.THREAD,
                                        InAppChatWidgetView.SINGLE_MODE_THREAD -> true
                                    }
                                }

                                override fun onChatDisconnected() {
                                }

                                override fun onChatControlsVisibilityChanged(visible: Boolean) {
                                }

                                override fun onChatWidgetInfoUpdated(widgetInfo: WidgetInfo) {
                                }

                                override fun onAttachmentPreviewOpened(
                                    attachmentId: String?,
                                    attachmentType: String?,
                                    attachmentUrl: String?
                                ) {
                                    // Documents go to PDFEventHelper observers only when the
                                    // default PDF viewer is off; with defaultPdfViewerEnable =
                                    // true, or for any other type such as an image, the SDK's
                                    // preview activity is started.
                                    if (!defaultPdfViewerEnable && attachmentType == "DOCUMENT") {
                                        PDFEventHelper.notifyObservers(attachmentUrl, attachmentType, attachmentId)
                                    } else {
                                        context.startActivity(
                                            InAppChatAttachmentPreviewActivity.startIntent(context, attachmentId, attachmentType, attachmentUrl)
                                        )
                                    }
                                }
                            }

                            // Every override forwards to the view's defaultErrorsHandler, so
                            // behaviour matches the SDK's own handling.
                            errorsHandler = object : InAppChatView.ErrorsHandler {
                                override fun handlerError(error: String) {
                                    defaultErrorsHandler.handlerError(error)
                                }

                                override fun handlerWidgetError(error: String) {
                                    defaultErrorsHandler.handlerWidgetError(error)
                                }

                                override fun handlerNoInternetConnectionError() {
                                    defaultErrorsHandler.handlerNoInternetConnectionError()
                                }
                            }
                        }
                    },
                    update = { chatView ->

                        if (sendClicked) {
                            // Cleared before sending so a later update pass cannot send the same
                            // text twice.
                            sendClicked = false
                            // Long text is split into CHUNK_SIZE pieces sent in order; for
                            // example, 2,500 characters become messages of 1,000, 1,000 and 500.
                            textToSend.text.chunked(CHUNK_SIZE).forEach { chatView.sendChatMessage(it) }
                            // Resets the toolbar input once the text has been handed to the chat
                            // view.
                            textToSend = TextFieldValue("")
                        }

                        if (attachment != null) {
                            // Sent with null text, so the attachment goes as a message of its own
                            // even if text was sent in the same pass.
                            chatView.sendChatMessage(null, attachment)
                            attachment = null
                        }

                        if (backButtonClicked) {
                            // Cleared first so one press is handled once.
                            backButtonClicked = false
                            // Multi-thread chats step back to the thread list before leaving; from
                            // the list, or in a single-thread chat, the screen navigates up.
                            if (chatView.isMultiThread) {
                                if (inAppChatWidgetView == InAppChatWidgetView.THREAD_LIST) {
                                    navigateUp()
                                } else {
                                    chatView.showThreadList()
                                }
                            } else {
                                navigateUp()
                            }
                        }
                    }
                )
            }

            // A 0.5 dp divider between the chat area and the toolbar.
            Box(
                modifier = Modifier
                    .height(0.5.dp)
                    .fillMaxWidth()
                    .background(Color.LightGray)
            )

            // Hidden while loading, on the thread list or on a closed thread, so text and
            // attachments can only be sent inside an open thread.
            if (chatToolbarShown) {
                ChatToolBarUDS(
                    value = textToSend,
                    onTextChanged = { textToSend = it },
                    showToolBarIconContentDescription = localization.showToolBarIconContentDescription.getString(),
                    sendTextIconContentDescription = localization.sendTextIconContentDescription.getString(),
                    hint = localization.sendTextIconContentDescription.getString(),
                    onButtonClick = { if (textToSend.text.isNotBlank()) sendClicked = true },
                    chatToolBarLeading = ChatToolBarLeading(
                        leadingIcon1 = ToolIcon(
                            leadingIcon = ui_ic_camera_photo,
                            leadingIconAction = {
                                if (isRequiredPermissionsGranted(context, permissionUtils) { showDialog = true }) {
                                    // A fresh temporary Uri is made for each launch and kept in
                                    // state so the result callback can read it.
                                    tempPhotoUri = context.createTempPictureUri()
                                    takePicture.launch(tempPhotoUri)
                                }
                            },
                            leadingIcon1ContentDescription = localization.takePhotoIconContentDescription.getString()
                        ),
                        leadingIcon2 = ToolIcon(
                            leadingIcon = ui_ic_picture_1,
                            leadingIconAction = { documentPicker.launch(arrayOf("image/*", "video/*")) },
                            leadingIcon1ContentDescription = localization.sendMediaIconContentDescription.getString()
                        ),
                        leadingIcon3 = ToolIcon(leadingIcon = ui_ic_attach,
                            leadingIconAction = { documentPicker.launch(documentTypes) },
                            leadingIcon1ContentDescription = localization.sendFileIconContentDescription.getString()
                        )
                    ),
                )
            }
        }
        // Drawn in the outer Box after the Column, so the dialog sits above the whole screen;
        // either dialog button clears the flag.
        if (showDialog) ShowPermissionsDialog(permissionUtils, localization) {
            showDialog = false
        }
    }
}

/**
 * Delegates to the SDK helper; called after each attachment attempt, whether it succeeded or
 * failed.
 */
fun deleteEmptyMediaFiles(context: Context, uri: Uri) {
    InAppChatAttachmentHelper.deleteEmptyFileByUri(context, uri)
}

/**
 * Returns false without consulting PermissionUtils when the device reports no camera feature or
 * zero cameras, so in that case the camera is not launched and the dialog callback is not passed
 * on.
 */
fun isRequiredPermissionsGranted(context: Context, permissionUtils: PermissionUtils, onShowDialog: () -> Unit): Boolean =
    if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) && Camera.getNumberOfCameras() != 0) {
        permissionUtils.isRequiredPermissionsGranted { onShowDialog() }
    } else {
        false
    }

/**
 * The primary button opens settings through PermissionUtils and then dismisses; the secondary
 * button only dismisses.
 */
@Composable
private fun ShowPermissionsDialog(utils: PermissionUtils, localization: ChatBrarotroLocalization, onDismiss: () -> Unit) {
    DialogUDS(
        title = localization.permissionsNotGrantedDialogTitle.getString(),
        caption = localization.permissionsNotGrantedDialogMessage.getString(),
        container = ButtonStackContainer(
            orientation = ButtonStackOrientation.Vertical,
            primary = ButtonStackUDSContent(
                text = localization.permissionsNotGrantedDialogPositiveButtonTitle.getString(),
                onClick = {
                    utils.openSettings()
                    onDismiss()
                }), secondary = ButtonStackUDSContent(
                text = localization.permissionsNotGrantedDialogNegativeButtonTitle.getString(), onClick = { onDismiss() })
        )
    )
}

/**
 * Maximum characters per chat message sent from the toolbar.
 */
private const val CHUNK_SIZE = 1000

/**
 * Turns an attachment error into alert text: null or blank messages fall back to the localized
 * attachment error; otherwise the text after the last comma is used, so "Upload failed,File too
 * large" yields "File too large" and a message without commas is returned whole.
 */
fun getErrorMessage(
    message: String?,
    localization: ChatBrarotroLocalization,
    context: Context,
): String {
    return if (message.isNullOrBlank()) {
        localization.attachmentErrorMessage.getString(context)
    } else {
        message.split(",").lastOrNull() ?: localization.attachmentErrorMessage.getString(context)
    }

}
