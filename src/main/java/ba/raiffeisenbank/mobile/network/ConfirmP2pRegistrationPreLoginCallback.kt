/*
 * Parses a successful syrorix body as Api.ConfirmP2PRegistrationPreLoginResp and delivers it, or
 * error text, to an optional NetworkCallback.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class ConfirmP2pRegistrationPreLoginCallback
internal constructor(private val callback: NetworkCallback<Api.ConfirmP2PRegistrationPreLoginResp>?) : Callback {
    override fun onError(error: String) {
        callback?.callback(error, null)
    }

    override fun onSuccess(data: ByteArray?) {
        val response: Api.ConfirmP2PRegistrationPreLoginResp
        try {
            response = Api.ConfirmP2PRegistrationPreLoginResp.parseFrom(data)
        } catch (exception: Exception) {
            // The listener is called once: here if parsing failed, otherwise below.
            callback?.callback(exception.toString(), null)
            exception.printStackTrace()
            return
        }
        // Runs outside the try, so an exception thrown by the listener propagates to the caller of
        // onSuccess.
        callback?.callback("", response)
    }
}
