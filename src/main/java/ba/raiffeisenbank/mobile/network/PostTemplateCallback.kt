/*
 * Bridges syrorix's Callback to an optional NetworkCallback, parsing the answer to a template post
 * as Api.GetTemplatesResp.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class PostTemplateCallback(private val callback: NetworkCallback<Api.GetTemplatesResp>?) :
    Callback {
    override fun onSuccess(bytes: ByteArray?) {
        // Only the parse is guarded: an exception from the receiver is not caught, and the
        // receiver hears at most once.
        val resp = try {
            Api.GetTemplatesResp.parseFrom(bytes)
        } catch (e: Exception) {
            callback?.callback(e.toString(), null)
            return
        }
        callback?.callback("", resp)
    }

    override fun onError(s: String) {
        callback?.callback(s, null)
    }
}
