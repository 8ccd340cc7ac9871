package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class ConfirmP2pRegistrationPreLoginCallback
internal constructor(private val callback: NetworkCallback<Api.ConfirmP2PRegistrationPreLoginResp>?) : Callback {
    override fun onError(error: String) {
        callback?.callback(error, null)
    }

    override fun onSuccess(data: ByteArray?) {
        try {
            callback?.callback("", Api.ConfirmP2PRegistrationPreLoginResp.parseFrom(data))
        } catch (exception: Exception) {
            // The listener may be called twice: once on success, and again here if that call
            // threw.
            callback?.callback(exception.toString(), null)
            exception.printStackTrace()
        }
    }
}
