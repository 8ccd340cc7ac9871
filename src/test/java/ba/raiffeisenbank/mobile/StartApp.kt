package ba.raiffeisenbank.mobile

import android.Manifest
import android.app.Activity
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
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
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
import java.io.File
import java.time.Duration

/**
 * The start command (README): not a test. Starts the manifest's launcher, or the activity named by
 * -Dactivity (relative to the app package), lets it settle for -Dsettle ms (following the
 * activities it starts; -Dtap=TEXT[,TEXT…] taps views with those texts, each after a settle),
 * writes target/screenshot.png of the screen on top and prints the texts it shows. The device has
 * Play services and a location fix in Sarajevo unless -Dplay=false.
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
        ShadowChoreographer.setPaused(true) // frames follow the app's clock, which the loop below moves
        val settle = System.getProperty("settle").orEmpty().ifEmpty { "1500" }.toLong()
        val taps = System.getProperty("tap").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }.toMutableList()
        val stack = mutableListOf<Activity>()
        fun top() = stack.lastOrNull { !it.isFinishing }
        fun launch(intent: Intent) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            println("START ${cls.name}")
            stack += Robolectric.buildActivity(cls, intent).setup().get()
        }
        launch(intent)
        var shot: Bitmap? = null
        var texts = listOf<String>()
        var left = settle
        while (true) {
            // the activities that the app starts (intents without a component, such as a permission
            // request, are skipped) come up on top of the others
            val next = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component != null }
            if (next != null) { launch(next); continue }
            top()?.let { shot = draw(it); texts = texts(it.window.decorView) }
            if (left <= 0) {
                val tap = taps.removeFirstOrNull() ?: break
                println("TAP $tap")
                top()?.let { tap(it.window.decorView, tap) }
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

    /** Clicks the shown view whose text is the given one (or the clickable view it stands in), as a person would. */
    private fun tap(view: View, text: String): Boolean = when {
        !view.isShown -> false
        view is TextView && view.text?.toString() == text ->
            generateSequence<View>(view) { it.parent as? View }.firstOrNull { it.isClickable }?.performClick().let { true }
        view is ViewGroup -> (0 until view.childCount).any { tap(view.getChildAt(it), text) }
        else -> false
    }

    private fun draw(activity: Activity): Bitmap {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> semantics(view.semanticsOwner.rootSemanticsNode)
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOfNotNull(view.contentDescription?.toString()?.let { "[$it]" })
    }

    private fun semantics(node: SemanticsNode): List<String> =
        listOfNotNull(
            node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")?.takeIf { it.isNotBlank() },
            node.config.getOrNull(SemanticsProperties.EditableText)?.text?.takeIf { it.isNotBlank() },
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")
                ?.takeIf { it.isNotBlank() }?.let { "[$it]" },
        ) + node.children.flatMap { semantics(it) }
}
