package ba.raiffeisenbank.mobile

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.hardware.Camera
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.MediaStore
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.recyclerview.widget.RecyclerView
import ba.raiffeisenbank.mobile.fragments.swipeLeft
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * The start command (README, which gives each option): not a test. Starts the manifest's launcher
 * (or -Dactivity) on a phone, lets it settle, taps (-Dtap) and types (-Dtype) as a person would,
 * answers as the device does what no activity of the app takes (permissions, camera, document
 * picker with -Dpick, other apps), writes target/screenshot.png of the screen on top and prints the
 * texts it shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class StartApp {

    private val app get() = RuntimeEnvironment.getApplication()
    /** The app's activities, the last on top; only the one on top is resumed, as on a device. */
    private val stack = mutableListOf<ActivityController<out Activity>>()
    private val resumed = mutableSetOf<Activity>()
    /** The files that the person picks, one for each camera or document picker that the app opens. */
    private val picks = System.getProperty("pick").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }.toMutableList()
    /** The permission requests that the system's dialog asks, until the person answers them. */
    private val asked = mutableListOf<Pair<Activity, Intent>>()
    private val consents = mutableListOf<Pair<Activity, Intent>>() // Play services' SMS consent screen
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Test
    fun start() {
        val name = System.getProperty("activity").orEmpty().trim()
        val intent = if (name.isEmpty()) {
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        } else {
            Intent().setClassName(app, if (name.startsWith(".") || !name.contains('.')) {
                app.packageName + (if (name.startsWith(".")) "" else ".") + name
            } else if (name.startsWith(app.packageName)) name else app.packageName + "." + name)
        }
        Phone.chooser(app)
        if (System.getProperty("play") != "false") { Phone.playServices(app); Phone.locate(app) }
        standin.keystore.AndroidKeyStore.install() // the device's keystore, where the app keeps the PIN for biometric login
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true) // a phone's camera
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
        Robolectric.setupContentProvider(Documents::class.java, Documents.AUTHORITY)
        ShadowChoreographer.setPaused(true) // frames follow the app's clock, which the loop below moves
        val settle = System.getProperty("settle").orEmpty().ifEmpty { "1500" }.toLong()
        // a comma in a text is written \,
        val taps = System.getProperty("tap").orEmpty().split(Regex("(?<!\\\\),")).map { it.replace("\\,", ",").trim() }.filter { it.isNotEmpty() }.toMutableList()
        val types = System.getProperty("type").orEmpty().split(',').filter { '=' in it }
            .map { it.substringBefore('=').trim() to it.substringAfter('=') }.toMutableList()
        val typedSinceTap = mutableSetOf<String>() // a field typed in again waits for a tap in between
        launch(intent)
        System.getProperty("push").orEmpty().takeIf { it.isNotEmpty() }?.let { push(it) }
        var shot: Bitmap? = null
        var last: Activity = stack.last().get()
        var texts = listOf<String>()
        var toasts = 0
        var left = settle
        while (true) {
            if (takeStarted()) continue
            closeFinished()
            top()?.let { last = it; shot = draw(it); texts = (listOf(it.window.decorView) + dialogs() + popups()).flatMap { v -> texts(v) } + pages(it.window.decorView) }
            if (left <= 0) {
                val typed = types.filter { it.first !in typedSinceTap }.distinctBy { it.first }
                    .filter { (field, text) -> windows().any { type(it, field, text) } }
                if (typed.isNotEmpty()) { typed.forEach { types.remove(it) }; typedSinceTap += typed.map { it.first }; left = settle; continue }
                val tap = taps.removeFirstOrNull() ?: break
                println("TAP $tap")
                typedSinceTap.clear()
                toasts = ShadowToast.shownToastCount()
                left = settle
                // @wait MILLIS: the person waits that long, on the app's clock and the real one (which the session's timeout reads)
                if (tap.startsWith("@wait ")) repeat(tap.removePrefix("@wait ").trim().toInt() / 100) { waitStep() } else press(tap)
                continue
            }
            idle(100)
            left -= 100
        }
        if (top() == null) println("FINISHED ${last.javaClass.name}; the screen below is its last")
        val out = File("target/screenshot.png")
        out.parentFile.mkdirs()
        out.outputStream().use { shot!!.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("SCREEN ${top()?.javaClass?.name}")
        println("SCREENSHOT ${out.absolutePath}")
        texts.forEach { println("TEXT $it") }
        asked.forEach { println("PERMISSION ${permissions(it.second).joinToString()}: Allow, Don't allow") }
        consents.forEach { println("SMS CONSENT ${it.second.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)}: Allow, Deny") }
        if (ShadowToast.shownToastCount() > toasts) println("TOAST ${ShadowToast.getTextOfLatestToast()}")
        notifications.allNotifications.forEach { println("NOTIFICATION ${it.texts().joinToString(": ")}") }
    }

    /** A push arrives: the service that the manifest gives Firebase's push is started with its data (KEY=VALUE&…). */
    private fun push(push: String) {
        val data = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
        push.split('&').forEach { data.putExtra(it.substringBefore('='), it.substringAfter('=')) }
        val service = app.packageManager.queryIntentServices(data, 0).first().serviceInfo.name
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildService(Class.forName(service) as Class<Service>, data).create().startCommand(0, 1)
    }

    private fun idle(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        Thread.sleep(millis / 2) // replies that background threads post
    }

    /** A person's wait: 100 ms on the app's clock and 100 ms of real time. */
    private fun waitStep() {
        idle(100)
        Thread.sleep(50)
    }

    /**
     * The activities that the app started come up on top of the others (the launcher's intent, a
     * notification's, brings the running app to the front as it is); what no activity of the app
     * takes goes to the device (camera, document picker, permission dialog, SMS consent, other apps),
     * in the order they were started (Robolectric hands out the latest first). Whether any was started.
     */
    private fun takeStarted(): Boolean {
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed()
        started.forEach { next -> if (next.component == null) device(next) else if (!next.hasCategory(Intent.CATEGORY_LAUNCHER) || top() == null) launch(next) }
        return started.isNotEmpty()
    }

    private fun top() = stack.lastOrNull { !it.get().isFinishing }?.get()

    /** Where a person taps and types: the popup, the dialogs and the activity on top. */
    private fun windows() = popups() + dialogs() + listOfNotNull(top()?.window?.decorView)

    /** Starts the activity on top of the others, which pause and stop behind it; the task flags clear them. */
    private fun launch(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        println("START ${cls.name}")
        val same = stack.indexOfLast { it.get().javaClass == cls && !it.get().isFinishing }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.forEach { it.get().finish() }
        else if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 && same >= 0) stack.drop(same).forEach { it.get().finish() }
        val below = stack.filter { it.get() in resumed }
        below.forEach { it.pause(); resumed -= it.get() }
        stack += Robolectric.buildActivity(cls, intent).setup().also { resumed += it.get() }
        below.forEach { it.stop() }
    }

    /** The activities that finished leave: the one below comes back if they were on top, and they stop and are destroyed. */
    private fun closeFinished() {
        val done = stack.filter { it.get().isFinishing }
        if (done.isEmpty()) return
        done.filter { it.get() in resumed }.forEach { it.pause(); resumed -= it.get() }
        stack -= done.toSet()
        if (resumed.isEmpty()) stack.lastOrNull()?.let { it.restart().resume(); resumed += it.get() }
        done.forEach { it.stop().destroy() }
    }

    /**
     * What no activity of the app takes: the device's permission dialog and Play services' SMS
     * consent ask the person; its camera
     * app and document picker answer with the next file the person picks (-Dpick), or are left
     * without one; another app's intent (browser, dialer, mail, viewer) is printed.
     */
    private fun device(intent: Intent) {
        val from = top() ?: return
        val picked = when (intent.action) {
            PackageManager.ACTION_REQUEST_PERMISSIONS -> { asked += from to intent; return println("PERMISSION ${permissions(intent).joinToString()}") }
            SmsRetrieverClient.ACTION_USER_CONSENT -> { consents += from to intent; return println("SMS CONSENT ${intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)}") }
            MediaStore.ACTION_IMAGE_CAPTURE -> picks.removeFirstOrNull()?.also { path ->
                app.contentResolver.openOutputStream(intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!)!!.use { it.write(File(path).readBytes()) }
            }?.let { Intent() }
            Intent.ACTION_OPEN_DOCUMENT, Intent.ACTION_GET_CONTENT -> picks.removeFirstOrNull()?.let { Intent().setData(Documents.uri(File(it))) }
            else -> {
                val shown = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) ?: intent // a chooser's
                return println("OTHER APP ${shown.action} ${shown.dataString.orEmpty()} ${shown.type.orEmpty()}".trim())
            }
        }
        println("${intent.action}: ${picked?.data ?: picked?.let { "picture taken" } ?: "cancelled"}")
        shadowOf(from).receiveResult(intent, if (picked != null) Activity.RESULT_OK else Activity.RESULT_CANCELED, picked)
    }

    private fun permissions(request: Intent) = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES).orEmpty()

    /** A person's tap: an answer to the permission dialog or the SMS consent, the system back button, or a view or notification with that text. */
    private fun press(text: String) {
        if (asked.isNotEmpty() && text in listOf("Allow", "Don't allow", "@back")) return answer(asked.removeAt(0), text == "Allow")
        if (consents.isNotEmpty() && text in listOf("Allow", "Deny", "@back")) return consents.removeAt(0).let { (from, consent) ->
            val allowed = text == "Allow"
            shadowOf(from).receiveResult(consent, if (allowed) Activity.RESULT_OK else Activity.RESULT_CANCELED, consent.takeIf { allowed })
        }
        if (text == "@back") return back()
        if (text.startsWith("@swipe ")) return swipe(text.removePrefix("@swipe "))
        if (text.startsWith("@push ")) return push(text.removePrefix("@push "))
        if (windows().any { tap(it, text) }) return
        notifications.allNotifications.firstOrNull { text in it.texts() }?.contentIntent?.let { return it.send() }
        // not shown yet: the person waits up to five seconds for it (an answer still on its way), on the
        // app's clock and the real one, as the screens that the app opens meanwhile come up
        repeat(50) {
            waitStep()
            while (takeStarted()) { }
            closeFinished()
            if (windows().any { tap(it, text) }) return
        }
        // not on screen: the person scrolls the first container that still scrolls, down and then up, a page at a time
        for (direction in intArrayOf(1, -1)) {
            var pages = 0
            while (pages++ < 40 && windows().any { scroll(it, direction) }) {
                idle(300)
                if (windows().any { tap(it, text) }) return
            }
        }
        println("MISSED $text")
    }

    /** The person answers the system's permission dialog; a refused permission is explained the next time. */
    private fun answer(request: Pair<Activity, Intent>, allow: Boolean) {
        val names = permissions(request.second)
        if (allow) shadowOf(app).grantPermissions(*names)
        else names.forEach { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        shadowOf(request.first).receiveResult(request.second, Activity.RESULT_OK, Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, names.map { app.checkSelfPermission(it) }.toIntArray()))
    }

    /** The system back button: it closes the popup or the dialog on top, or goes to the activity on top. */
    private fun back() {
        val popup = shadowOf(app).latestPopupWindow?.takeIf { it.isShowing && onTop(it.contentView.context) }
        val dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && onTop(it.context) }
        @Suppress("DEPRECATION")
        if (popup != null) popup.dismiss() else if (dialog != null) dialog.onBackPressed() else top()?.onBackPressed()
    }

    private fun Notification.texts() = listOf(Notification.EXTRA_TITLE, Notification.EXTRA_TEXT).mapNotNull { extras.getCharSequence(it)?.toString() }

    /** The windows of the dialogs that are shown, the latest first. */
    private fun dialogs(): List<View> = ShadowDialog.getShownDialogs().filter { it.isShowing && onTop(it.context) }.reversed().map { it.window!!.decorView }

    /** The window of the popup that is shown (a spinner's list). */
    private fun popups(): List<View> = listOfNotNull(shadowOf(app).latestPopupWindow?.takeIf { it.isShowing && onTop(it.contentView.context) }?.contentView?.rootView)

    /** Whether a window of that context shows: one of the activity on top (those of the activities behind it are hidden). */
    private fun onTop(context: Context) = generateSequence(context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity }.let { it == null || it == top() }

    /** Whether the view shows that text (as it reads, without the spaces around it) or content description. */
    private fun shows(view: View, text: String) = (view is TextView && view.text?.toString()?.trim() == text) || view.contentDescription?.toString() == text

    /** Clicks the view on screen whose text or content description is the given one, as a person would (not one that a screen above it covers). */
    private fun tap(view: View, text: String): Boolean = when {
        !view.isShown -> false
        shows(view, text) && view.getGlobalVisibleRect(Rect()) && !covered(view) -> click(view, text)
        view is ViewRootForTest && tap(view.semanticsOwner.unmergedRootSemanticsNode, text) -> true
        view is ViewGroup -> (0 until view.childCount).any { tap(view.getChildAt(it), text) }
        else -> false
    }

    /** A person's swipe to the left across the list's row that shows that text. */
    private fun swipe(text: String) {
        val view = windows().firstNotNullOfOrNull { find(it, text) } ?: return
        generateSequence(view) { it.parent as? View }.firstOrNull { it.parent is RecyclerView }?.swipeLeft()
    }

    private fun toggle(view: View): CompoundButton? = when (view) {
        is CompoundButton -> view.takeIf { it.isShown }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { toggle(view.getChildAt(it)) }
        else -> null
    }

    /** The view on screen with that text or content description. */
    private fun find(view: View, text: String): View? = when {
        !view.isShown -> null
        shows(view, text) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Whether a screen drawn above the view covers its middle: a later (or raised) sibling of the view
     * or of a view around it that has a background or takes touches, as a screen added on top does.
     */
    private fun covered(view: View): Boolean {
        val (x, y) = IntArray(2).also { view.getLocationInWindow(it) }.let { it[0] + view.width / 2 to it[1] + view.height / 2 }
        var child = view
        while (true) {
            val parent = child.parent as? ViewGroup ?: return false
            val index = parent.indexOfChild(child)
            for (i in 0 until parent.childCount) {
                val other = parent.getChildAt(i)
                val above = other.z > child.z || (other.z == child.z && i > index)
                if (above && other.isShown && (other.background != null || other.isClickable) && holds(other, x, y)) return true
            }
            child = parent
        }
    }

    private fun holds(view: View, x: Int, y: Int) =
        IntArray(2).also { view.getLocationInWindow(it) }.let { x in it[0] until it[0] + view.width && y in it[1] until it[1] + view.height }

    /**
     * Clicks the view, or the row or button around it that takes the click (a list's row as its item);
     * in a list's row that takes no click, the switch or checkbox beside the text, as a person taps it.
     * A disabled one takes no tap: it is refused.
     */
    private fun click(view: View, text: String): Boolean {
        val row = generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable || it.parent is AbsListView || it.parent is RecyclerView } ?: return false
        val switch = if (!row.isClickable && row.parent is RecyclerView) toggle(row) else null
        if (refused((switch ?: row).isEnabled, text)) return true
        if (switch != null) {
            switch.performClick()
            return true
        }
        val list = row.parent as? AbsListView
        if (row.isClickable) touch(row) else if (list == null) row.performClick() else list.getPositionForView(row).let { list.performItemClick(row, it, list.getItemIdAtPosition(it)) }
        return true
    }

    /** A finger down and up in the middle of the view: its touch listener hears it first, as on a phone (a spinner's opens the app's own picker). */
    private fun touch(view: View) {
        val now = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(now, now, action, view.width / 2f, view.height / 2f, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    /** A disabled view or node takes no tap: it is refused. */
    private fun refused(enabled: Boolean, text: String): Boolean {
        if (enabled) return false
        println("REFUSED $text: disabled")
        return true
    }

    /**
     * In Compose: clicks the nearest clickable node that holds the text (or content description) on
     * screen; where nodes drawn over each other hold it (a screen leaving and the one coming), the
     * one drawn on top (the last), as a finger does.
     */
    private fun tap(root: SemanticsNode, text: String): Boolean {
        val held = holding(root, text)
        val first = held.firstOrNull() ?: return false
        val clickable = clickable(held.last { it.boundsInWindow.contains(first.boundsInWindow.center) })!!
        if (!refused(SemanticsProperties.Disabled !in clickable.config, text)) clickable.config[SemanticsActions.OnClick].action?.invoke()
        return true
    }

    /** The nodes on screen that hold the text and a clickable node around them, in the order they are drawn. */
    private fun holding(node: SemanticsNode, text: String): List<SemanticsNode> {
        val shown = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        if (text !in shown) return node.children.flatMap { holding(it, text) }
        return listOfNotNull(node.takeIf { !it.boundsInWindow.isEmpty && clickable(it) != null })
    }

    private fun clickable(node: SemanticsNode) = generateSequence(node) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }

    /** Scrolls the first container that can scroll in that direction (1 down, -1 up) by most of its height. */
    private fun scroll(view: View, direction: Int): Boolean = when {
        !view.isShown -> false
        view is ViewRootForTest && scroll(view.semanticsOwner.unmergedRootSemanticsNode, direction) -> true
        view.canScrollVertically(direction) -> {
            val page = direction * view.height * 4 / 5
            if (view is AbsListView) view.scrollListBy(page) else view.scrollBy(0, page)
            true
        }
        view is ViewGroup -> (0 until view.childCount).any { scroll(view.getChildAt(it), direction) }
        else -> false
    }

    private fun scroll(node: SemanticsNode, direction: Int): Boolean {
        val range = node.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange)
        val scrollBy = node.config.getOrNull(SemanticsActions.ScrollBy)?.action
        if (range != null && scrollBy != null && (if (direction > 0) range.value() < range.maxValue() else range.value() > 0)) {
            return scrollBy(0f, direction * node.size.height * 0.8f)
        }
        return node.children.any { scroll(it, direction) }
    }

    /** Types into the shown field (not one that a screen above it covers) whose hint or id (in Compose: label, hint, content description or tag) is [field]. */
    private fun type(view: View, field: String, text: String): Boolean = when {
        !view.isShown -> false
        view is EditText && (view.hint?.toString() == field || runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() == field) && !covered(view) -> {
            println("TYPE $field")
            view.requestFocus()
            view.setText(typed(text))
            true
        }
        view is ViewRootForTest && type(view.semanticsOwner.unmergedRootSemanticsNode, field, text) -> true
        view is ViewGroup -> (0 until view.childCount).any { type(view.getChildAt(it), field, text) }
        else -> false
    }

    private fun type(node: SemanticsNode, field: String, text: String): Boolean {
        val setText = node.config.getOrNull(SemanticsActions.SetText)?.action
        if (setText == null || field !in labels(node) + listOfNotNull(node.config.getOrNull(SemanticsProperties.TestTag))) {
            return node.children.any { type(it, field, text) }
        }
        println("TYPE $field")
        node.config.getOrNull(SemanticsActions.RequestFocus)?.action?.invoke()
        return setText(AnnotatedString(typed(text)))
    }

    /** The texts and content descriptions of a node and the nodes in it (a field's label and hint). */
    private fun labels(node: SemanticsNode): List<String> = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() + node.children.flatMap { labels(it) }

    /** "@sms" is the code of the last SMS, which the native core's stand-in logs to the app's data folder. */
    private fun typed(text: String) = if (text == "@sms") File(app.filesDir, "syrorix-sms.txt").readLines().last().substringAfterLast(": ") else text

    private fun draw(activity: Activity): Bitmap {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        (dialogs().reversed() + popups()).forEach { // each dialog and popup where its window stands, the latest on top
            val window = it.layoutParams as WindowManager.LayoutParams
            val at = Rect()
            if (window.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((window.dimAmount * 255).toInt(), 0, 0, 0))
            Gravity.apply(window.gravity, it.width, it.height, Rect(0, 0, view.width, view.height), window.x, window.y, at)
            canvas.save()
            canvas.translate(at.left.toFloat(), at.top.toFloat())
            it.draw(canvas)
            canvas.restore()
        }
        return bitmap
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> semantics(view.semanticsOwner.rootSemanticsNode) + (0 until (view as ViewGroup).childCount).flatMap { texts(view.getChildAt(it)) }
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

    /** The device's document picker: it hands the app the file that the person picks, as a content Uri. */
    class Documents : ContentProvider() {
        companion object {
            const val AUTHORITY = "com.android.externalstorage.documents"
            fun uri(file: File): Uri = Uri.Builder().scheme("content").authority(AUTHORITY).path(file.absolutePath).build()
        }
        override fun onCreate() = true
        override fun getType(uri: Uri) = MimeTypeMap.getSingleton().getMimeTypeFromExtension(File(uri.path!!).extension.lowercase())
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(File(uri.path!!), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    }
}
