/*
 * Turns syrorix results into NetworkCallback calls: errors keep their text with a null response,
 * and success bytes parse into GetTransactionPDFResp, sent with empty text.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

internal class GetTransactionPDFCallback(private val callback: NetworkCallback<Api.GetTransactionPDFResp>?) : Callback {
    override fun onError(errMsg: String) {
        if (callback != null) {
            callback.callback(errMsg, null)
        }
    }

    /**
     * resp may be null here, so a null passes the entry check and reaches the parse inside the
     * try.
     */
    override fun onSuccess(resp: ByteArray?) {
        try {
            if (callback != null) {
                val out = Api.GetTransactionPDFResp.parseFrom(resp)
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
