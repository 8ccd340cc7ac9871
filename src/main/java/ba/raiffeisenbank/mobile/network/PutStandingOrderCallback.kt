/*
 * Bridges syrorix's Callback to an optional NetworkCallback, parsing the answer to a
 * standing-order update as Api.GetTemplatesResp.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class PutStandingOrderCallback(private val callback: NetworkCallback<Api.GetTemplatesResp>?) :
    Callback {
    override fun onSuccess(bytes: ByteArray?) {
        // Only the parse is guarded, and the early return keeps the success call from following an
        // error call.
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
