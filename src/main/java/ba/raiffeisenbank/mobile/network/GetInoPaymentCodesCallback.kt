/*
 * Forwards syrorix results to a NetworkCallback: errors pass their text with a null response, and
 * bytes parse into GetInoPaymentCodesResp, sent with empty text.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class GetInoPaymentCodesCallback(private val callback: NetworkCallback<Api.GetInoPaymentCodesResp>?): Callback {
    override fun onError(s: String) {
        callback?.callback(s, null)
    }

    override fun onSuccess(bytes: ByteArray?) {
        try {
            callback?.callback("", Api.GetInoPaymentCodesResp.parseFrom(bytes))
        }catch (e: Exception){
            callback?.callback(e.toString(), null)
            e.printStackTrace()
        }
    }
}
