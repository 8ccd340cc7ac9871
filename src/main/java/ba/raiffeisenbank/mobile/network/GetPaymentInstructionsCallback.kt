/*
 * Turns syrorix results into NetworkCallback calls: errors keep their text with a null response,
 * and success bytes are parsed into GetPaymentInstructionsResp and sent with empty text.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

internal class GetPaymentInstructionsCallback(private val callback: NetworkCallback<Api.GetPaymentInstructionsResp>?) : Callback {
    override fun onError(errMsg: String) {
        if (callback != null) {
            callback.callback(errMsg, null)
        }
    }

    override fun onSuccess(resp: ByteArray?) {
        try {
            // Without a callback, nothing is parsed and the result is dropped.
            if (callback != null) {
                val out = Api.GetPaymentInstructionsResp.parseFrom(resp)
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
