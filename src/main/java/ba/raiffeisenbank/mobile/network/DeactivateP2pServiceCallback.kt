/*
 * Hands syrorix results to a NetworkCallback: an error passes its text with a null response, and
 * success bytes are parsed into DeactivateP2PServiceResp and sent with empty text.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class DeactivateP2pServiceCallback(private val callback: NetworkCallback<Api.DeactivateP2PServiceResp>?): Callback {
    override fun onError(s: String) {
        callback?.callback(s, null)
    }

    override fun onSuccess(bytes: ByteArray?) {
        try {
            callback?.callback("", Api.DeactivateP2PServiceResp.parseFrom(bytes))
        }catch (e: Exception){
            callback?.callback(e.toString(), null)
            e.printStackTrace()
        }
    }
}
