/*
 * Forwards syrorix results to a NetworkCallback, decoding successful bodies as
 * Api.CheckP2PRegistrationResp; when no listener is given, results are discarded.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class CheckP2pRegistrationCallback
internal constructor(private val callback: NetworkCallback<Api.CheckP2PRegistrationResp>?) : Callback {
    override fun onError(error: String) {
        callback?.callback(error, null)
    }

    override fun onSuccess(data: ByteArray?) {
        try {
            callback?.callback("", Api.CheckP2PRegistrationResp.parseFrom(data))
        } catch (exception: Exception) {
            // Any exception from parsing or the listener ends here with a null response.
            callback?.callback(exception.toString(), null)
            exception.printStackTrace()
        }
    }
}
