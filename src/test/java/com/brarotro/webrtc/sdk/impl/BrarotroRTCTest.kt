/*
 * Drives the call SDK end to end under Robolectric against a local CallServer: outgoing
 * application, WebRTC, phone and the third kind of call, incoming calls delivered by push, rooms,
 * audio devices, push registration, refused calls, and a race between two gateway connections.
 * Each listener handed to the SDK is a dynamic proxy built by Events, which queues every
 * callback's name with its first argument, so next() asserts callbacks in the order the SDK fires
 * them. The server's side is read back through its queries, and eventually() polls whatever
 * settles asynchronously. JUnit builds a fresh test instance per test, so each test gets its own
 * server and event queue, and init points the static URLs at that server.
 */
package com.brarotro.webrtc.sdk.impl

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.hardware.Camera
import android.media.AudioManager
import android.os.Looper
import com.brarotro.webrtc.sdk.api.call.IncomingApplicationCall
import com.brarotro.webrtc.sdk.api.event.call.CallHangupEvent
import com.brarotro.webrtc.sdk.api.event.call.ParticipantCameraVideoAddedEvent
import com.brarotro.webrtc.sdk.api.event.call.ParticipantJoinedEvent
import com.brarotro.webrtc.sdk.api.event.call.RoomJoinedEvent
import com.brarotro.webrtc.sdk.api.event.device.ActiveAudioDeviceChangedEvent
import com.brarotro.webrtc.sdk.api.event.listener.ApplicationCallEventListener
import com.brarotro.webrtc.sdk.api.event.listener.AudioDeviceEventListener
import com.brarotro.webrtc.sdk.api.event.listener.EventListener
import com.brarotro.webrtc.sdk.api.event.listener.PhoneCallEventListener
import com.brarotro.webrtc.sdk.api.event.listener.RoomCallEventListener
import com.brarotro.webrtc.sdk.api.event.listener.ViberCallEventListener
import com.brarotro.webrtc.sdk.api.event.listener.WebrtcCallEventListener
import com.brarotro.webrtc.sdk.api.exception.ActionFailedException
import com.brarotro.webrtc.sdk.api.exception.IllegalStatusException
import com.brarotro.webrtc.sdk.api.exception.MissingPermissionsException
import com.brarotro.webrtc.sdk.api.model.device.AudioDevice
import com.brarotro.webrtc.sdk.api.model.device.AudioDeviceType
import com.brarotro.webrtc.sdk.api.model.push.EnablePushNotificationResult
import com.brarotro.webrtc.sdk.api.model.push.Status
import com.brarotro.webrtc.sdk.api.request.CallApplicationRequest
import com.brarotro.webrtc.sdk.api.request.CallPhoneRequest
import com.brarotro.webrtc.sdk.api.request.CallViberRequest
import com.brarotro.webrtc.sdk.api.request.CallWebrtcRequest
import com.brarotro.webrtc.sdk.api.request.RoomRequest
import com.brarotro.webrtc.sdk.impl.event.rtc.RTCConnectedEvent
import com.brarotro.webrtc.sdk.impl.gateway.BrarotroGateway
import com.brarotro.webrtc.sdk.impl.push.PushRegistrationService
import com.brarotro.webrtc.sdk.impl.util.AccessToken
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCamera
import standin.rtc.CallServer

/**
 * The call SDK's jobs as an integrating app calls them, against the stand-in call server: the
 * gateway's URL and the push backend's base URL point at it, and its tokens sign the user in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrarotroRTCTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    private val rtc = DefaultBrarotroRTC.getInstance()
    /**
     * Closed by stopServer after each test.
     */
    private val server = CallServer()
    /**
     * Every listener made in a test feeds this one queue, so call and device callbacks interleave
     * in the order they fire.
     */
    private val events = Events()

    /**
     * Runs for each test instance: recording audio is granted (callsAreRefused denies it for one
     * case) and the telephony feature is set on, then both static URLs are pointed at this
     * instance's server, replacing those of the previous test.
     */
    init {
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        BrarotroGateway.setUrl(server.gatewayUrl())
        PushRegistrationService.setBaseUrl(server.pushUrl())
    }

    @After
    fun stopServer() = server.close()

    @Test
    fun outgoingApplicationCall() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        // The listener's interface is inferred from the request's parameter type.
        val call = rtc.callApplication(CallApplicationRequest(server.token("alice", "Alice A", 60), context, "support-line", events.listener()))
        events.next("onRinging")
        events.next("onEstablished")
        // The server's record of this call; it is re-read inside eventually below, so its fields
        // are expected to follow what the server later hears.
        val seen = server.call(call.id())
        assertEquals(listOf("alice", "support-line"), listOf(seen.from, seen.to))

        call.mute(true)
        // Muting reaches the server asynchronously, hence polling both sides.
        eventually { assertTrue(call.muted() && seen.muted) }
        call.mute(false)
        eventually { assertFalse(call.muted() || seen.muted) }
        call.sendDTMF("12#")
        // The valid '12#' went through; '1x' contains a character outside the DTMF set, and the
        // send throws.
        assertThrows(ActionFailedException::class.java) { call.sendDTMF("1x") }
        call.speakerphone(true)
        assertTrue(call.speakerphone())

        call.cameraVideo(true)
        events.next("onCameraVideoAdded")
        // A second change is refused until the server has answered the camera's publication.
        eventually { call.cameraVideo(false) }
        events.next("onCameraVideoRemoved")
        eventually { assertFalse(call.hasCameraVideo() || seen.video) }

        call.hangup()
        assertEquals("NORMAL_HANGUP", (events.next("onHangup") as CallHangupEvent).errorCode.name)
        eventually { assertEquals("Normal call clearing", seen.ended?.description) }
        // the call's log, at the level that registration named, is uploaded when the call ends
        eventually { assertTrue(server.uploadedLogs().any { it.startsWith("alice INFO ") && "DefaultApplicationCall: [APPLICATION CALL] Received" in it }) }
    }

    @Test
    fun incomingApplicationCallsFromPush() {
        // Push must be registered for this user before the server can ring them through it.
        enablePush(server.token("bob", "Bob B", 60))
        // Has the server build a push for the user, passes it to the SDK and attaches the shared
        // listener inside the callback; the !! fails the test unless that callback ran before
        // handleIncomingApplicationCall returned.
        fun ring(): IncomingApplicationCall {
            val push = server.ring("bob", "support-line", "agent7")
            assertTrue(rtc.isIncomingApplicationCall(push))
            var incoming: IncomingApplicationCall? = null
            rtc.handleIncomingApplicationCall(push, context) { incoming = it.incomingApplicationCall.apply { eventListener = events.listener() } }
            return incoming!!
        }

        val call = ring()
        // from() is the caller that the push named, not the user being called.
        assertEquals("agent7", call.from())
        call.accept()
        events.next("onEstablished")
        // The server ends the call, so the hangup carries the description of a far-end hangup.
        server.hangup(call.id())
        assertEquals("The far end hung up.", (events.next("onHangup") as CallHangupEvent).errorCode.description)

        val declined = ring()
        declined.decline()
        // Declining is reported locally as BUSY, and the server records its own reason text.
        assertEquals("BUSY", (events.next("onHangup") as CallHangupEvent).errorCode.name)
        assertEquals("Busy Here", server.call(declined.id()).ended.description)
    }

    @Test
    fun otherCallKinds() {
        val token = server.token("alice", null, 60)
        // Each pair is a lambda that places one kind of call and the 'type destination' the server
        // must record; the third kind is also recorded as PHONE_NUMBER, with its second number as
        // destination.
        listOf(
            { rtc.callWebrtc(CallWebrtcRequest(token, context, "bob", events.listener<WebrtcCallEventListener>())) } to "WEBRTC bob",
            { rtc.callPhone(CallPhoneRequest(token, context, "+38761000000", events.listener<PhoneCallEventListener>())) } to "PHONE_NUMBER +38761000000",
            { rtc.callViber(CallViberRequest(token, context, "+38733000000", "+38761000000", events.listener<ViberCallEventListener>())) } to "PHONE_NUMBER +38761000000",
        ).forEach { (place, expected) ->
            val call = place()
            // Each call rings, connects and ends before the next is placed, so the shared queue
            // sees the three callbacks in order per call.
            events.next("onRinging")
            events.next("onEstablished")
            assertEquals(expected, server.call(call.id()).let { "${it.type} ${it.to}" })
            call.hangup()
            events.next("onHangup")
        }

        // A room: a second user joins, and the camera video that it publishes reaches the first.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
        val room = rtc.joinRoom(RoomRequest(token, context, events.listener<RoomCallEventListener>(), "board"))
        assertEquals("board", (events.next("onRoomJoined") as RoomJoinedEvent).name)
        val bobEvents = Events()
        // A separate PushBrarotroRTC instance with its own Events queue acts as the second user,
        // so its callbacks stay out of the first user's queue.
        val bob = PushBrarotroRTC().joinRoom(RoomRequest(server.token("bob", null, 60), context, bobEvents.listener<RoomCallEventListener>(), "board"))
        bobEvents.next("onRoomJoined")
        // The first user's queue reports the join, identified by the joining user's identity.
        assertEquals("bob", (events.next("onParticipantJoined") as ParticipantJoinedEvent).participant.endpoint.identifier())
        bob.cameraVideo(true)
        assertEquals("bob", (events.next("onParticipantCameraVideoAdded") as ParticipantCameraVideoAddedEvent).participant.endpoint.identifier())
        // The second user leaves first, so the first user sees a participant leave before its own
        // room-left.
        bob.leave()
        events.next("onParticipantLeft")
        room.leave()
        events.next("onRoomLeft")
    }

    /**
     * The first connection's connected event reaches the handler, whose disconnect must wait for
     * the nextCall lock; the test holds that lock from before the first connect until a second
     * connection is up, so the late disconnect can only run after the reconnect.
     */
    @Test
    fun aLateMessageOfAnEarlierConnectionLeavesTheNextOneOpen() {
        val bus = EventBus.builder().build()
        val gateway = BrarotroGateway(bus)
        val nextCall = Object()
        val handling = CountDownLatch(1)
        val handled = CountDownLatch(1)
        bus.register(object {
            @Subscribe
            fun onRTCConnectedEvent(event: RTCConnectedEvent) {
                // Only the first connected event is acted on; any later one returns at once.
                if (handling.count == 0L) return // the next connection's
                handling.countDown()
                // once the next call has opened its connection, as the push SDK does on the hangup that such a message brings
                synchronized(nextCall) { gateway.disconnect() }
                handled.countDown()
            }
        })
        synchronized(nextCall) {
            gateway.connect(AccessToken(server.token("alice", null, 60)))
            // The handler has now been reached and is blocked on the lock.
            assertTrue(handling.await(10, TimeUnit.SECONDS))
            gateway.connect(AccessToken(server.token("alice", null, 60)))
            // Still inside the lock, so the delayed disconnect cannot have run yet.
            eventually { assertTrue(gateway.isConnected()) }
        }
        // Leaving the lock lets the handler's disconnect run; the second connection must survive
        // it.
        assertTrue(handled.await(10, TimeUnit.SECONDS))
        assertTrue(gateway.isConnected())
    }

    @Test
    fun pushRegistrationIsKeptAndDeleted() {
        enablePush(server.token("carol", null, 60), "config-1")
        // Exactly one registration, holding this user and the given config id.
        assertEquals(listOf("carol" to "config-1"), server.registrations().map { it.identity to it.pushConfigId })
        // as after a restart: a new instance, with another token of the same user
        PushBrarotroRTC().disablePushNotification(server.token("carol", null, 60), context)
        // Deletion settles asynchronously, so the list is polled until empty.
        eventually { assertEquals(emptyList<Any>(), server.registrations()) }
    }

    @Test
    fun audioDevices() {
        // Reported as plugged in before the call starts, so the device manager sees it from the
        // start.
        context.getSystemService(AudioManager::class.java).isWiredHeadsetOn = true
        val call = rtc.callApplication(CallApplicationRequest(server.token("alice", null, 60), context, "support-line", events.listener()))
        events.next("onRinging")
        events.next("onEstablished") // before the device events, which share the queue
        val devices = call.audioDeviceManager()!!
        // A plugged headset hides the earpiece and is chosen first.
        assertEquals(listOf(AudioDeviceType.WIRED_HEADSET, AudioDeviceType.SPEAKER), devices.availableAudioDevices.map { it.audioDeviceType })
        assertEquals(AudioDeviceType.WIRED_HEADSET, devices.activeDevice.audioDeviceType)
        // Attached after the headset was already active, so only the change made below reaches the
        // queue.
        devices.audioDeviceEventListener = events.listener<AudioDeviceEventListener>()
        devices.selectAudioDevice(AudioDevice.SPEAKER)
        assertEquals(AudioDevice.SPEAKER, (events.next("onActiveAudioDeviceChanged") as ActiveAudioDeviceChangedEvent).activeDevice)
        call.hangup()
    }

    @Test
    fun callsAreRefused() {
        val token = server.token("alice", null, 60)
        fun call(token: String) = rtc.callApplication(CallApplicationRequest(token, context, "support-line", events.listener()))

        // Without the recording permission the call is refused synchronously; the grant below
        // restores it for the later cases.
        shadowOf(context).denyPermissions(Manifest.permission.RECORD_AUDIO)
        assertThrows(MissingPermissionsException::class.java) { call(token) }
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // A token with a lifetime of -1 is already expired and is rejected synchronously with this
        // message.
        assertEquals("Expired token.", assertThrows(IllegalStatusException::class.java) { call(server.token("alice", null, -1)) }.message)

        // The gateway refuses a token that another server signed, and the call ends.
        call(CallServer().use { it.token("alice", null, 60) })
        // This refusal arrives asynchronously as a hangup, not as an exception from the call.
        assertEquals("NETWORK_ERROR", (events.next("onHangup") as CallHangupEvent).errorCode.name)

        val active = call(token)
        events.next("onRinging")
        events.next("onEstablished")
        // While one call is active, a second one is refused synchronously.
        assertEquals("Call already in progress.", assertThrows(IllegalStatusException::class.java) { call(token) }.message)
        active.hangup()
        events.next("onHangup")
    }

    /**
     * Registers push for the token's user, optionally under a push config id; idling the main
     * looper lets the result callback run, and a missing result after 5 seconds gives null and
     * fails the assertion just as a failed status does.
     */
    private fun enablePush(token: String, pushConfigId: String? = null) {
        val results = LinkedBlockingQueue<EnablePushNotificationResult>()
        rtc.enablePushNotification(token, context, pushConfigId, EventListener { results.add(it) })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Status.SUCCESS, results.poll(5, TimeUnit.SECONDS)?.status)
    }

    /** Retries the check until it passes, for a few seconds. */
    private fun eventually(check: () -> Unit) {
        // A 5000 ms deadline on the wall clock.
        val end = System.currentTimeMillis() + 5000
        while (true) {
            try {
                return check()
            } catch (e: Throwable) {
                // Since && binds tighter than ||, only assertion failures and
                // ActionFailedException are retried, every 20 ms; any other throwable, and any
                // failure once the deadline has passed, is rethrown.
                if (e !is AssertionError && e !is ActionFailedException || System.currentTimeMillis() > end) throw e
                Thread.sleep(20)
            }
        }
    }

    /** The callbacks of the listeners it makes, in order, each with its event. */
    private class Events {
        private val queue = LinkedBlockingQueue<Pair<String, Any?>>()

        /**
         * A dynamic proxy of interface T: each method called on it, whatever its name, queues its
         * name and first argument (null when there are no arguments) and returns null.
         */
        inline fun <reified T> listener(): T = T::class.java.cast(
            Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args -> add(method.name, args?.firstOrNull()); null })

        fun add(name: String, event: Any?) = queue.add(name to event)

        /** The next callback's event, waited for as long as the app's job tests wait; it must be the named one. */
        fun next(name: String): Any? {
            // Waits up to 10 seconds; on timeout the pair is (null, null), so the assertion below
            // fails naming the expected callback.
            val (callback, event) = queue.poll(10, TimeUnit.SECONDS) ?: (null to null)
            assertEquals(name, callback)
            return event
        }
    }
}
