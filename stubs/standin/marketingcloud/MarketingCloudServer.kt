package standin.marketingcloud

import java.io.File
import java.net.InetAddress
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import standin.LoopbackTls

/**
 * Stand-in for the marketing cloud's server, which can't be had: the inbox of this device, seeded
 * from stubs/marketing-cloud-seed.txt and kept in memory, served over HTTPS on this machine's
 * loopback (OkHttp's MockWebServer) with the certificate of [LoopbackTls]. The stand-in SDK (stubs/com/salesforce/marketingcloud) syncs
 * its inbox from it and sends read, read-all and delete back:
 * GET /inbox (the messages, JSON), GET /inbox/ID (the message's HTML page), POST /inbox/ID/read,
 * POST /inbox/read, DELETE /inbox/ID.
 */
object MarketingCloudServer {

    private class Message(val id: String, val subject: String, val sent: Long, var read: Boolean, val page: String)

    private val messages = ArrayList<Message>()
    private var server: MockWebServer? = null

    /** The server's base URL ("https://host:port/"); starts it on first use. */
    @JvmStatic
    @Synchronized
    fun url(): String = (server ?: start()).url("/").toString()

    private fun start(): MockWebServer {
        messages += seed(File("stubs/marketing-cloud-seed.txt"))
        return MockWebServer().apply {
            useHttps(LoopbackTls.certificates.sslSocketFactory(), false)
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = synchronized(this@MarketingCloudServer) { answer(request) }
            }
            start(InetAddress.getLoopbackAddress(), 0)
            server = this
        }
    }

    private fun answer(request: RecordedRequest): MockResponse {
        val path = request.requestUrl!!.pathSegments.filter { it.isNotEmpty() }
        val message = messages.find { it.id == path.getOrNull(1) }
        return when {
            path == listOf("inbox") && request.method == "GET" -> json(JSONArray(messages.map {
                JSONObject().put("id", it.id).put("subject", it.subject).put("url", url() + "inbox/" + it.id)
                    .put("sendDateUtc", it.sent * 1000).put("read", it.read)
            }))
            path == listOf("inbox", "read") && request.method == "POST" -> json(JSONObject().also { messages.forEach { it.read = true } })
            message == null -> MockResponse().setResponseCode(404)
            path.size == 2 && request.method == "GET" -> MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(message.page)
            path.size == 2 && request.method == "DELETE" -> json(JSONObject().also { messages.remove(message) })
            path.getOrNull(2) == "read" && request.method == "POST" -> json(JSONObject().also { message.read = true })
            else -> MockResponse().setResponseCode(405)
        }
    }

    private fun json(body: Any) = MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString())

    /** The seed: "== ID" opens a message; key=value lines (subject, sent in unix seconds, read) up to a blank line, then its page. */
    private fun seed(file: File): List<Message> = file.readText().split(Regex("(?m)^== ")).drop(1).map { section ->
        val head = section.substringBefore("\n\n").lines()
        val fields = head.drop(1).associate { it.substringBefore('=') to it.substringAfter('=') }
        Message(head[0].trim(), fields.getValue("subject"), fields.getValue("sent").toLong(), fields["read"] == "true",
            section.substringAfter("\n\n").trim())
    }
}
