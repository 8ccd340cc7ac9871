/*
 * Hands syrorix errors or a parsed Api.BookMeFinalResp to an optional NetworkCallback.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class BookMeFinalCallback
internal constructor(private val callback: NetworkCallback<Api.BookMeFinalResp>?) : Callback {
    override fun onSuccess(data: ByteArray?) {
        val resp = try {
            Api.BookMeFinalResp.parseFrom(data)
        } catch (e: Exception) {
            callback?.callback(e.toString(), null)
            return
        }
        // Outside the try, so an exception from the listener propagates instead of being reported
        // as a parse error.
        callback?.callback("", resp)
    }

    override fun onError(error: String) {
        callback?.callback(error, null)
    }
}
