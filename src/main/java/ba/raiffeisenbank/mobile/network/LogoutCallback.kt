/*
 * Bridges syrorix's Callback to an optional NetworkCallback, turning logout bytes into
 * Api.LogoutResp or an error text with a null response.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class LogoutCallback(private val callback: NetworkCallback<Api.LogoutResp>?) : Callback {
    override fun onError(s: String) {
        callback?.callback(s, null)
    }

    override fun onSuccess(bytes: ByteArray) {
        try {
            // The receiver is called inside the try, so a parse failure or anything the receiver
            // throws ends in the catch.
            callback?.callback("", Api.LogoutResp.parseFrom(bytes))
        } catch (e: Exception) {
            callback?.callback("$e", null)
            e.printStackTrace()
        }
    }

}
