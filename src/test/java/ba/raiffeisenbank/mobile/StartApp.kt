package ba.raiffeisenbank.mobile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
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
 * activities it starts), writes target/screenshot.png and prints the texts the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val name = System.getProperty("activity").orEmpty().trim()
        var intent = if (name.isEmpty()) {
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        } else {
            Intent().setClassName(app, if (name.startsWith(".") || !name.contains('.')) {
                app.packageName + (if (name.startsWith(".")) "" else ".") + name
            } else if (name.startsWith(app.packageName)) name else app.packageName + "." + name)
        }
        ShadowChoreographer.setPaused(true) // frames follow the app's clock, which the loop below moves
        val settle = System.getProperty("settle").orEmpty().ifEmpty { "1500" }.toLong()
        var shot: Bitmap? = null
        var texts = listOf<String>()
        var activity: Activity
        var left = settle
        while (true) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            println("START ${cls.name}")
            activity = Robolectric.buildActivity(cls, intent).setup().get()
            while (left > 0 && !activity.isFinishing) {
                shot = draw(activity)
                texts = texts(activity.window.decorView)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(50) // replies that background threads post
                left -= 100
            }
            intent = shadowOf(activity).nextStartedActivity ?: break
            if (left <= 0) { println("STARTED ${intent.component?.className} (not followed)"); break }
        }
        if (!activity.isFinishing) {
            shot = draw(activity)
            texts = texts(activity.window.decorView)
        } else println("FINISHED ${activity.javaClass.name}; the screen below is its last")
        val out = File("target/screenshot.png")
        out.parentFile.mkdirs()
        out.outputStream().use { shot!!.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("SCREENSHOT ${out.absolutePath}")
        texts.forEach { println("TEXT $it") }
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
