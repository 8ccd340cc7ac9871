/*
 * Delivers syrorix results to an optional NetworkCallback, parsing a successful body as
 * Api.UnauthCurrencyResp.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class CalculateSingleCurrencyCallback
internal constructor(private val callback: NetworkCallback<Api.UnauthCurrencyResp>?) : Callback {
    override fun onSuccess(data: ByteArray?) {
        val resp = try {
            Api.UnauthCurrencyResp.parseFrom(data)
        } catch (e: Exception) {
            // Returns so the listener gets exactly one call per result; nothing is printed.
            callback?.callback(e.toString(), null)
            return
        }
        callback?.callback("", resp)
    }

    override fun onError(error: String) {
        callback?.callback(error, null)
    }
}
