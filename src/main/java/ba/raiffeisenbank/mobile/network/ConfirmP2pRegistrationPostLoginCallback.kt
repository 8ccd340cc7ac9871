/*
 * Adapts syrorix results for a NetworkCallback, decoding successful bodies as
 * Api.ConfirmP2PRegistrationResp and passing transport errors through unchanged.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class ConfirmP2pRegistrationPostLoginCallback
internal constructor(private val callback: NetworkCallback<Api.ConfirmP2PRegistrationResp>?) : Callback {
    override fun onError(error: String) {
        callback?.callback(error, null)
    }

    override fun onSuccess(data: ByteArray?) {
        try {
            callback?.callback("", Api.ConfirmP2PRegistrationResp.parseFrom(data))
        } catch (exception: Exception) {
            // Error text comes from the exception's toString, so it includes the exception class
            // name.
            callback?.callback(exception.toString(), null)
            exception.printStackTrace()
        }
    }
}
