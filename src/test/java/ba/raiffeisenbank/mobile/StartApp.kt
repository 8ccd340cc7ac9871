package ba.raiffeisenbank.mobile

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The start command (README): not a test. Starts the manifest's launcher, or the activity named by
 * -Dactivity (relative to the app package), lets it settle for -Dsettle ms (following the
 * activities it starts; -Dtap=TEXT[,TEXT…] taps views with those texts or content descriptions,
 * each after a settle; -Dtype=FIELD=TEXT[,…] types TEXT into the field with that hint or id once it
 * shows, before the next tap), writes target/screenshot.png of the screen on top (and its dialogs)
 * and prints the texts it shows and the notifications. -Dpush=KEY=VALUE[&KEY=VALUE…] delivers a push
 * with that data after the start; a tap whose text no view shows taps the notification with that
 * title or text. The device has Play services and a location fix in Sarajevo unless -Dplay=false.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val name = System.getProperty("activity").orEmpty().trim()
        val intent = if (name.isEmpty()) {
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        } else {
            Intent().setClassName(app, if (name.startsWith(".") || !name.contains('.')) {
                app.packageName + (if (name.startsWith(".")) "" else ".") + name
            } else if (name.startsWith(app.packageName)) name else app.packageName + "." + name)
        }
        if (System.getProperty("play") != "false") playServicesAndLocation(app)
        standin.keystore.AndroidKeyStore.install() // the device's keystore, where the app keeps the PIN for biometric login
        ShadowChoreographer.setPaused(true) // frames follow the app's clock, which the loop below moves
        val settle = System.getProperty("settle").orEmpty().ifEmpty { "1500" }.toLong()
        val taps = System.getProperty("tap").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }.toMutableList()
        val types = System.getProperty("type").orEmpty().split(',').filter { '=' in it }
            .map { it.substringBefore('=').trim() to it.substringAfter('=') }.toMutableList()
        val stack = mutableListOf<Activity>()
        fun top() = stack.lastOrNull { !it.isFinishing }
        fun windows() = dialogs() + listOfNotNull(top()?.window?.decorView) // where a person taps and types
        fun launch(intent: Intent) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            println("START ${cls.name}")
            stack += Robolectric.buildActivity(cls, intent).setup().get()
        }
        launch(intent)
        System.getProperty("push").orEmpty().takeIf { it.isNotEmpty() }?.let { push ->
            // a push arrives: the service that the manifest gives Firebase's push is started with its data
            val data = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
            push.split('&').forEach { data.putExtra(it.substringBefore('='), it.substringAfter('=')) }
            val service = app.packageManager.queryIntentServices(data, 0).first().serviceInfo.name
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildService(Class.forName(service) as Class<Service>, data).create().startCommand(0, 1)
        }
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        fun Notification.texts() = listOf(Notification.EXTRA_TITLE, Notification.EXTRA_TEXT).mapNotNull { extras.getCharSequence(it)?.toString() }
        var shot: Bitmap? = null
        var texts = listOf<String>()
        var left = settle
        while (true) {
            // the activities that the app starts (intents without a component, such as a permission
            // request, are skipped) come up on top of the others
            val next = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component != null }
            if (next != null) { launch(next); continue }
            top()?.let { shot = draw(it); texts = (listOf(it.window.decorView) + dialogs()).flatMap { v -> texts(v) } + pages(it.window.decorView) }
            if (left <= 0) {
                val typed = types.filter { (field, text) -> windows().any { type(it, field, text) } }
                if (typed.isNotEmpty()) { types -= typed.toSet(); left = settle; continue }
                val tap = taps.removeFirstOrNull() ?: break
                println("TAP $tap")
                if (!windows().any { tap(it, tap) }) {
                    notifications.allNotifications.firstOrNull { tap in it.texts() }?.contentIntent?.send()
                }
                left = settle
                continue
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50) // replies that background threads post
            left -= 100
        }
        if (top() == null) println("FINISHED ${stack.last().javaClass.name}; the screen below is its last")
        val out = File("target/screenshot.png")
        out.parentFile.mkdirs()
        out.outputStream().use { shot!!.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("SCREEN ${top()?.javaClass?.name}")
        println("SCREENSHOT ${out.absolutePath}")
        texts.forEach { println("TEXT $it") }
        notifications.allNotifications.forEach { println("NOTIFICATION ${it.texts().joinToString(": ")}") }
    }

    /** As on a phone: the Play services app, the location permission given and a last known location. */
    private fun playServicesAndLocation(app: Application) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.google.android.gms"
            applicationInfo = ApplicationInfo().apply { packageName = "com.google.android.gms" }
        })
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 43.8590; longitude = 18.4310; time = System.currentTimeMillis()
        })
    }

    /** The windows of the dialogs that are shown, the latest first. */
    private fun dialogs(): List<View> = ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().map { it.window!!.decorView }

    /**
     * Clicks the shown view whose text or content description is the given one, as a person would:
     * the view, or the row or button around it that takes the click.
     */
    private fun tap(view: View, text: String): Boolean = when {
        !view.isShown -> false
        (view is TextView && view.text?.toString() == text) || view.contentDescription?.toString() == text ->
            generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable }?.performClick() != null
        view is ViewRootForTest -> tap(view.semanticsOwner.unmergedRootSemanticsNode, text)
        view is ViewGroup -> (0 until view.childCount).any { tap(view.getChildAt(it), text) }
        else -> false
    }

    /** In Compose: clicks the nearest clickable node that holds the text (or content description). */
    private fun tap(node: SemanticsNode, text: String): Boolean {
        val shown = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        if (text !in shown) return node.children.any { tap(it, text) }
        generateSequence(node) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick) }
            ?.action?.invoke() ?: return false
        return true
    }

    /** Types into the shown field whose hint or id is [field]; "@sms" types the code of the last SMS. */
    private fun type(view: View, field: String, text: String): Boolean = when {
        !view.isShown -> false
        view is EditText && (view.hint?.toString() == field || runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() == field) -> {
            // the native core's stand-in logs each SMS it sends to the app's data folder
            val typed = if (text == "@sms") File(view.context.filesDir, "syrorix-sms.txt").readLines().last().substringAfterLast(": ") else text
            println("TYPE $field")
            view.requestFocus()
            view.setText(typed)
            true
        }
        view is ViewGroup -> (0 until view.childCount).any { type(view.getChildAt(it), field, text) }
        else -> false
    }

    private fun draw(activity: Activity): Bitmap {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        dialogs().reversed().forEach { // each dialog centred over the screen, the latest on top
            canvas.save()
            canvas.translate((view.width - it.width) / 2f, (view.height - it.height) / 2f)
            it.draw(canvas)
            canvas.restore()
        }
        return bitmap
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> semantics(view.semanticsOwner.rootSemanticsNode)
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOfNotNull(view.contentDescription?.toString()?.let { "[$it]" })
    }

    /** The text of the pages that WebViews hold, which Robolectric doesn't draw. */
    private fun pages(view: View): List<String> = when (view) {
        is WebView -> listOfNotNull(shadowOf(view).lastLoadDataWithBaseURL?.data)
            .map { it.replace(Regex("(?s)<style.*?</style>|<[^>]*>"), " ").replace(Regex("\\s+"), " ").trim() }
        is ViewGroup -> (0 until view.childCount).flatMap { pages(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun semantics(node: SemanticsNode): List<String> =
        listOfNotNull(
            node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")?.takeIf { it.isNotBlank() },
            node.config.getOrNull(SemanticsProperties.EditableText)?.text?.takeIf { it.isNotBlank() },
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")
                ?.takeIf { it.isNotBlank() }?.let { "[$it]" },
        ) + node.children.flatMap { semantics(it) }
}
