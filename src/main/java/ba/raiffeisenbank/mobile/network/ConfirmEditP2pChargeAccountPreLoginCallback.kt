/*
 * Forwards syrorix results to a NetworkCallback, parsing a successful body as
 * Api.ConfirmP2PEditChargeAccountPreLoginResp; a null listener drops every result.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class ConfirmEditP2pChargeAccountPreLoginCallback
internal constructor(private val callback: NetworkCallback<Api.ConfirmP2PEditChargeAccountPreLoginResp>?) : Callback {
    override fun onError(error: String) {
        callback?.callback(error, null)
    }

    override fun onSuccess(data: ByteArray?) {
        try {
            callback?.callback("", Api.ConfirmP2PEditChargeAccountPreLoginResp.parseFrom(data))
        } catch (exception: Exception) {
            // Malformed bodies are reported as the exception text with a null response.
            callback?.callback(exception.toString(), null)
            exception.printStackTrace()
        }
    }
}
