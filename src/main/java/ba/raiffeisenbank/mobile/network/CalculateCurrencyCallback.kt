package ba.raiffeisenbank.mobile.network

import syrorix.Callback

/**
 * Shares its response type with CalculateSingleCurrencyCallback; a malformed body is reported as
 * an error.
 */
class CalculateCurrencyCallback
internal constructor(private val callback: NetworkCallback<Api.UnauthCurrencyResp>?) : Callback {
    override fun onSuccess(data: ByteArray?) {
        val resp = try {
            Api.UnauthCurrencyResp.parseFrom(data)
        } catch (e: Exception) {
            callback?.callback(e.toString(), null)
            return
        }
        callback?.callback("", resp)
    }

    override fun onError(error: String) {
        callback?.callback(error, null)
    }
}
