/*
 * Turns syrorix results into NetworkCallback calls: errors keep their text and a null response,
 * and success bytes are parsed into GetP2PLastPaymentContactsResp and sent with empty text.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

internal class GetP2pLastPaymentContactsCallback(private val callback: NetworkCallback<Api.GetP2PLastPaymentContactsResp>?) : Callback {
    override fun onError(errMsg: String) {
        if (callback != null) {
            callback.callback(errMsg, null)
        }
    }

    override fun onSuccess(resp: ByteArray?) {
        try {
            // With no callback, the bytes are never parsed and the result is dropped.
            if (callback != null) {
                val out = Api.GetP2PLastPaymentContactsResp.parseFrom(resp)
                callback.callback("", out)
            }
        } catch (e: Exception) {
            if (callback != null) {
                callback.callback(e.toString(), null)
            }
            e.printStackTrace()
        }
    }
}
