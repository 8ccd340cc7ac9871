/*
 * Builds the message-centre list from the Marketing Cloud inbox and downloads each message's HTML
 * from its URL. For dark mode, it rewrites some colours in that HTML. Results are cached in
 * mMessages, which loadNextPage both fills and returns. The SDK snapshot in inboxMessages is kept
 * for markAsRead, so loadNextPage must run first. The read-state calls update both the SDK and the
 * cached Message objects.
 */
package ba.raiffeisenbank.mobile.messaging.center.implementation.dataSource

import com.garmeren.mobrix.messaging.center.dataSources.MessagingCenterNetworkSource
import com.garmeren.mobrix.messaging.center.domain.Message
import com.garmeren.mobrix.network.MobrixRetrofitExecutor
import com.garmeren.mobrix.network.client.OkHttpProvider
import com.garmeren.mobrix.network.model.LogLevel
import com.garmeren.mobrix.network.model.NetworkConfig
import com.garmeren.mobrix.network.request.HttpMethod
import com.garmeren.mobrix.network.request.NetworkRequest
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.messages.inbox.InboxMessage
import okhttp3.ResponseBody
import retrofit2.Response

class MessagingCenterNetworkSourceImplementation(
    private val isDarkTheme: Boolean
) : MessagingCenterNetworkSource {
    /**
     * Latest SDK snapshot, replaced on every loadNextPage call.
     */
    private var inboxMessages: List<InboxMessage>? = null
    /**
     * Cache of converted messages, which grows across calls and is de-duplicated by id.
     */
    private val mMessages: ArrayList<Message> = ArrayList()

    /**
     * clientId, position and pageSize are not used. Each call reads the full SDK list and returns
     * the same cache instance.
     */
    override suspend fun loadNextPage(clientId: String, position: Int, pageSize: Int): List<Message> {
        inboxMessages = MarketingCloudSdk.getInstance()?.inboxMessageManager?.messages
        return initMessages(inboxMessages)
    }

    override suspend fun markAsRead(clientId: String, messageId: String) {
        // If loadNextPage has not run, inboxMessages is null and the !! throws a
        // NullPointerException.
        for ((index, message) in inboxMessages?.withIndex()!!) {
            if (messageId == message.id()) {
                if (!message.read()) {
                    MarketingCloudSdk.getInstance()?.inboxMessageManager?.setMessageRead(inboxMessages!![index])
                }
                // The loop stops at the first matching id, whether or not that message was already
                // read.
                break
            }
        }
        // The cached copy is updated as well, so the returned list reflects the new state without
        // reloading.
        for ((index, message) in mMessages.withIndex()) {
            if (messageId == message.id && message.isUnread) {
                mMessages[index].isUnread = false
            }
        }
    }

    override suspend fun markAllAsRead(clientId: String) {
        MarketingCloudSdk.getInstance()?.inboxMessageManager?.markAllMessagesRead()
        for (message in mMessages) {
            message.isUnread = false
        }
    }

    override suspend fun unreadMessagesCount(clientId: String): Int {
        // Always returns 0, whatever the inbox contains.
        return 0
    }

    override suspend fun deleteMessage(clientId: String, messageId: String) {
        // The whole cache is emptied, not just the deleted message, so the next loadNextPage
        // downloads every remaining message again.
        mMessages.clear()
        MarketingCloudSdk.getInstance()?.inboxMessageManager?.deleteMessage(messageId)
    }

    private suspend fun initMessages(inboxMessages: List<InboxMessage>?): ArrayList<Message> {
        // When the SDK or its manager is unavailable, the existing cache is returned unchanged.
        if (inboxMessages == null) return mMessages
        // Position where the next newly loaded message is inserted
        var index = 0
        for (message in inboxMessages) {
            // Messages that are already cached are skipped, so each message's HTML is fetched once
            // per cache lifetime.
            if (notDuplicated(message)) {
                // The message URL becomes the host URL with a trailing slash, and the endpoint is
                // empty, so the GET goes to the message URL itself.
                val config = NetworkConfig(
                    logLevel = LogLevel.BASIC,
                    hostUrl = message.url() + "/",
                    followRedirects = true,
                )

                val response = MobrixRetrofitExecutor(
                    okHttpProvider = OkHttpProvider(config),
                    networkConfig = config
                ).execute(
                    NetworkRequest(
                        endpoint = "",
                        method = HttpMethod.GET
                    )
                ) as Response<ResponseBody?>

                // A missing body becomes the literal text "loading problem", which is then shown
                // as the page content.
                var html = response.body()?.string() ?: "loading problem"

                // The order of the two replacements matters. "background-color: #000" first
                // matches "color: #000" and becomes "#fff", and the second rule then turns it into
                // #232529. The lookahead leaves longer codes such as "#000000" untouched.
                if (isDarkTheme) {
                    html = html
                        .replace(Regex("color: #000(?![0-9a-fA-F])"), "color: #fff")
                        .replace(Regex("background-color: #fff(?![0-9a-fA-F])"), "background-color: #232529")
                }

                val mMessage = Message(
                    message.id(),
                    "${message.subject()}",
                    html,
                    message.sendDateUtc()!!.time / 1000,
                    !message.read()
                )

                // New messages are inserted in SDK order ahead of the older ones. For example,
                // cache [C] plus new A and B gives [A, B, C].
                mMessages.add(index, mMessage)
                index++
            }
        }
        return mMessages
    }

    /**
     * A linear scan over the cache by id, run once for each SDK message.
     */
    private fun notDuplicated(message: InboxMessage): Boolean {
        for (msg in mMessages) {
            if (message.id() == msg.id) return false
        }
        return true
    }
}
