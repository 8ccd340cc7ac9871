package com.brarotro.webrtc.sdk.impl

import android.Manifest
import android.app.Application
import com.brarotro.webrtc.sdk.api.event.listener.ApplicationCallEventListener
import com.brarotro.webrtc.sdk.api.event.listener.PhoneCallEventListener
import com.brarotro.webrtc.sdk.api.exception.IllegalStatusException
import com.brarotro.webrtc.sdk.api.request.CallApplicationRequest
import com.brarotro.webrtc.sdk.api.request.CallPhoneRequest
import com.brarotro.webrtc.sdk.impl.gateway.BrarotroGateway
import java.lang.reflect.Proxy
import java.util.Base64
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The call SDK reads its access token (identity, display name, expiry) before a call starts, and
 * an application call's requests and the gateway's answers travel over the websocket gateway.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrarotroRTCTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    private val rtc = DefaultBrarotroRTC.getInstance()
    private val events = LinkedBlockingQueue<String>()
    private val now = System.currentTimeMillis() / 1000

    init {
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun resetGateway() = BrarotroGateway.setUrl(null)

    @Test
    fun tokenGivesIdentityAndExpiry() {
        val listener = recording(PhoneCallEventListener::class.java)
        fun call(claims: String) = rtc.callPhone(CallPhoneRequest(jwt(claims), context, "+38761000000", listener))

        assertEquals("Expired token.", assertThrows(IllegalStatusException::class.java) { call("""{"identity":"alice","exp":${now - 1}}""") }.message)
        assertEquals("Invalid token.", assertThrows(IllegalStatusException::class.java) { call("""{"exp":${now + 60}}""") }.message)

        val call = call("""{"identity":"alice","displayName":"Alice A","exp":${now + 60}}""")
        assertEquals("alice" to "Alice A", call.source().identifier() to call.source().displayIdentifier())
        // No gateway URL is set, so the connection fails and the call ends as a network error.
        assertEquals("onHangup", events.poll(5, TimeUnit.SECONDS))
    }

    @Test
    fun requestsAndAnswersTravelOverTheGateway() {
        val server = MockWebServer()
        val received = LinkedBlockingQueue<JSONObject>()
        val sockets = LinkedBlockingQueue<WebSocket>()
        server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                sockets.add(webSocket)
                webSocket.send("""{"event":"registered","identity":"alice","iceServers":[],"apiUrl":"localhost","logLevel":"ERROR"}""")
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                received.add(JSONObject(text))
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(code, reason)
            }
        }))
        BrarotroGateway.setUrl(server.url("/").toString().replaceFirst("http", "ws"))
        val token = jwt("""{"identity":"alice","exp":${now + 60}}""")

        val call = rtc.callApplication(CallApplicationRequest(token, context, "support-line", recording(ApplicationCallEventListener::class.java)))
        val offer = received.poll(5, TimeUnit.SECONDS)!!
        assertEquals("Bearer $token", server.takeRequest().getHeader("Authorization"))
        assertEquals(listOf("application_call", call.id(), "support-line"), listOf(offer["event"], offer["callId"], offer["applicationId"]))
        assertTrue(offer.getJSONObject("description").getString("sdp").contains("m=audio"))
        assertEquals(listOf("ice_candidate", true), received.poll(5, TimeUnit.SECONDS)!!.let { listOf(it["event"], it.has("candidate")) })
        assertEquals(true, received.poll(5, TimeUnit.SECONDS)!!.getBoolean("completed"))

        val socket = sockets.take()
        socket.send("""{"event":"ringing"}""")
        assertEquals("onRinging", events.poll(5, TimeUnit.SECONDS))
        socket.send("""{"event":"call_accepted"}""")
        assertEquals("onEstablished", events.poll(5, TimeUnit.SECONDS))

        call.hangup()
        assertEquals("onHangup", events.poll(5, TimeUnit.SECONDS))
        assertEquals(listOf("hangup", call.id()), received.poll(5, TimeUnit.SECONDS)!!.let { listOf(it["event"], it["callId"]) })
        server.shutdown()
    }

    /** A listener that records the name of each callback. */
    private fun <T> recording(type: Class<T>): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> events.add(method.name); null })

    private fun jwt(claims: String) = listOf("""{"alg":"HS256"}""", claims)
        .joinToString(".", postfix = ".signature") { Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray()) }
}
