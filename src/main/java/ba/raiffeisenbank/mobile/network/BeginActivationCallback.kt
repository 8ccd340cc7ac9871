package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class BeginActivationCallback
internal constructor(private val callback: NetworkCallback<Api.OTPLoginResp>?) : Callback {
    override fun onError(error: String) {
        callback?.callback(error, null)
    }

    override fun onSuccess(data: ByteArray?) {
        try {
            // The response body is not parsed; success is reported without a message.
            callback?.callback("", null)
        } catch (e: Exception) {
            // Only a throw from the listener itself lands here, and the listener then receives a
            // second call carrying the error.
            callback?.callback(e.toString(), null)
            e.printStackTrace()
        }

    }
}
