/*
 * Adapts syrorix results for a NetworkCallback, parsing a successful body as
 * Api.ConfirmDeactivateP2PServiceResp and forwarding errors as text.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class ConfirmDeactivateP2pServiceCallback
internal constructor(private val callback: NetworkCallback<Api.ConfirmDeactivateP2PServiceResp>?) : Callback {
    override fun onError(error: String) {
        callback?.callback(error, null)
    }

    override fun onSuccess(data: ByteArray?) {
        try {
            callback?.callback("", Api.ConfirmDeactivateP2PServiceResp.parseFrom(data))
        } catch (exception: Exception) {
            // Also reached if the listener throws, so it may be called again here with the
            // exception text.
            callback?.callback(exception.toString(), null)
            exception.printStackTrace()
        }
    }
}
