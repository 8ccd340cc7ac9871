/*
 * Drives the chat screen through Robolectric: each test builds ChatActivity from an intent
 * carrying a name, surname and email, acts on it through the Compose semantics tree, and reads the
 * result from the text views inside the SDK's InAppChatView. Buttons are found by content
 * description among the unmerged semantics nodes of every Compose root in the window. They are
 * clicked through the nearest node that holds an OnClick action. Results the activity waits for,
 * from the camera and the pickers, are handed back with Robolectric's shadow of the activity.
 * Every action is followed by idle(), so the asserts see its finished effect.
 */
package ba.raiffeisenbank.mobile.chat.brarotro

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.content.FileProvider
import java.io.File
import java.time.Duration
import org.brarotro.mobile.messaging.chat.view.InAppChatView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCamera

/**
 * The chat screen opens on the chat SDK's view; text typed in the chat toolbar, a photo taken with
 * the camera, a picture and a PDF picked are sent to the SDK's thread, which shows again when the
 * chat opens again; a sent attachment opens in its preview.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatActivityTest {

    /**
     * Read through the getter each time, so it is the Application that Robolectric set up for the
     * running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun typedMessageIsSentToTheChat() {
        val activity = open()
        val root = activity.window.decorView
        // The first semantics node that accepts SetText is taken as the message field, so no other
        // text input may come before it in tree order.
        val input = nodes(root).first { it.config.getOrNull(SemanticsActions.SetText) != null }
        input.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Is my card on its way?"))
        idle()
        tap(activity, R.string.mobrix_chat_brarotro_send_text_icon)
        // The chat view's text lines hold only the typed message; any other label in the thread
        // would fail this comparison.
        assertEquals(listOf("Is my card on its way?"), lines(chatView(root)!!))
    }

    @Test
    fun photoPictureAndPdfAreSentAndTheThreadIsThereWhenTheChatOpensAgain() {
        // The camera feature and one camera info make the device look as though it has a camera,
        // and both must be set before the activity is built.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
        val activity = open()
        // Every permission the activity reports as required is granted up front, before any icon
        // is tapped.
        shadowOf(app).grantPermissions(*activity.requiredPermissions())

        tap(activity, R.string.mobrix_chat_brarotro_take_photo_icon_content_description)
        // The photo tap starts an activity for result, and its intent carries the EXTRA_OUTPUT uri
        // the photo is to be written to.
        val camera = shadowOf(activity).nextStartedActivityForResult.intent
        // Writing two bytes to that uri plays the camera's part, so the RESULT_OK that follows
        // finds a file there.
        app.contentResolver.openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!)!!.use { it.write(byteArrayOf(1, 2)) }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, Intent())
        idle()
        // The picture and PDF pickers share one round: tap the icon, create a cache file, return
        // its FileProvider uri as the result's data, then idle.
        for ((icon, name) in listOf(R.string.mobrix_chat_brarotro_send_media_icon_content_description to "picture.jpg",
                R.string.mobrix_chat_brarotro_send_file_icon_content_description to "statement.pdf")) {
            tap(activity, icon)
            val file = File(app.cacheDir, name).apply { writeBytes(byteArrayOf(3, 4)) }
            // The authority is the package name plus ".provider"; getUriForFile throws
            // IllegalArgumentException if no provider with that authority covers the cache file.
            shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
                Intent().setData(FileProvider.getUriForFile(app, "${app.packageName}.provider", file)))
            idle()
        }
        // The thread lists the three sends in order, by type: the camera's photo as image/png, the
        // picked picture as image/jpeg and the PDF as application/pdf.
        val sent = listOf("[image/png]", "[image/jpeg]", "[application/pdf]")
        assertEquals(sent, lines(chatView(activity.window.decorView)!!))
        // a tap on the PDF opens its preview: the file itself, in the app that views its type
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        (chatView(activity.window.decorView)!!.getChildAt(0) as ViewGroup).getChildAt(2).performClick()
        // The queue of started activities was emptied just before the click, so this is the one
        // start that the click on the third row, the PDF's, made.
        val preview = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "application/pdf", preview.action to preview.type)
        // The preview's uri reads back the bytes 3 and 4 that were written into statement.pdf.
        assertEquals(listOf<Byte>(3, 4), app.contentResolver.openInputStream(preview.data!!)!!.use { it.readBytes() }.toList())

        activity.finish()
        // A new activity, built after the first one finished, shows the same three lines.
        assertEquals(sent, lines(chatView(open().window.decorView)!!))
    }

    private fun open(): ChatActivity {
        val intent = Intent(app, ChatActivity::class.java)
            .putExtra("name", "Ana").putExtra("surname", "Kovac").putExtra("email", "ana@example.com")
        // setup() runs create, start, post-create, resume and visible; the idle afterwards lets
        // the view's posted work run.
        return Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get().also { idle() }
    }

    /** Clicks the chat toolbar's button with that content description. */
    private fun tap(activity: ChatActivity, description: Int) {
        // The description may sit on the icon's own node while the click sits on an ancestor, so
        // the walk starts at the node itself and climbs to the first parent with OnClick; first
        // throws NoSuchElementException when nothing matches.
        val button = nodes(activity.window.decorView).first { activity.getString(description) in it.descriptions() }
        generateSequence(button) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /**
     * Advances the main looper's clock by one second and runs everything due by then, including
     * tasks posted with delays up to that long.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))

    /**
     * Depth-first search that returns the first match in child order, or null when the tree holds
     * no InAppChatView.
     */
    private fun chatView(view: View): InAppChatView? = when (view) {
        is InAppChatView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { chatView(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Collects the text of every TextView under the view in depth-first order, and the asserts
     * compare these lists whole.
     */
    private fun lines(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { lines(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.descriptions() = config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /**
     * Only roots that implement ViewRootForTest give semantics; the unmerged tree keeps each
     * icon's description on its own node.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Pre-order traversal puts each node before its children, and this order decides which node
     * first() picks.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
