package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class ChangePinCallback
internal constructor(private val callback: NetworkCallback<Api.ChangePINResp>?) : Callback {
    override fun onError(error: String) {
        callback?.callback(error, null)
    }

    // Any bytes, including null, are accepted; the listener gets a null message on both success
    // and error.
    override fun onSuccess(data: ByteArray?) {
        try {
            // The response body is not parsed; success is reported without a message.
            callback?.callback("", null)
        } catch (e: Exception) {
            callback?.callback(e.toString(), null)
            e.printStackTrace()
        }

    }
}
