package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class CalculateSingleCurrencyCallback
internal constructor(private val callback: NetworkCallback<Api.UnauthCurrencyResp>?) : Callback {
    // A parse exception escapes this method, and the listener is not told about it.
    override fun onSuccess(data: ByteArray?) {
        callback?.callback("",
                Api.UnauthCurrencyResp.parseFrom(data))
    }

    override fun onError(error: String) {
        callback?.callback(error, null)
    }
}
