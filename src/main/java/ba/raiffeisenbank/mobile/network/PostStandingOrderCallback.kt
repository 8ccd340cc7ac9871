/*
 * Bridges syrorix's Callback to an optional NetworkCallback, parsing the answer to a
 * standing-order post as Api.GetTemplatesResp.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class PostStandingOrderCallback(private val callback: NetworkCallback<Api.GetTemplatesResp>?) :
    Callback {
    override fun onSuccess(bytes: ByteArray?) {
        // Only the parse is guarded: an exception thrown by the receiver itself is not caught
        // here, so the receiver is never called twice.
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
