package ba.raiffeisenbank.mobile.network

import syrorix.Callback

/**
 * Shares its response type with CalculateSingleCurrencyCallback; a malformed body throws out of
 * onSuccess.
 */
class CalculateCurrencyCallback
internal constructor(private val callback: NetworkCallback<Api.UnauthCurrencyResp>?) : Callback {
    override fun onSuccess(data: ByteArray?) {
        callback?.callback("",
                Api.UnauthCurrencyResp.parseFrom(data))
    }

    override fun onError(error: String) {
        callback?.callback(error, null)
    }
}
