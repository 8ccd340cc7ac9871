/*
 * Turns syrorix results into NetworkCallback calls: errors keep their text and a null response,
 * and success bytes parse into GetTransactionsResp, sent with empty text.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

internal class GetTransactionListCallback(private val callback: NetworkCallback<Api.GetTransactionsResp>?) : Callback {
    override fun onError(errMsg: String) {
        if (callback != null) {
            callback.callback(errMsg, null)
        }
    }

    /**
     * A null resp from syrorix fails the non-null parameter check before the try block, so no
     * error reaches the callback.
     */
    override fun onSuccess(resp: ByteArray) {
        try {
            if (callback != null) {
                val out = Api.GetTransactionsResp.parseFrom(resp)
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
