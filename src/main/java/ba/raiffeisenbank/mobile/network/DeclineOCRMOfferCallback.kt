/*
 * Hands syrorix results to a NetworkCallback: errors keep their text with a null response, and
 * success bytes parse into DeclineOfferResp, sent alongside empty error text.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class DeclineOCRMOfferCallback(private val callback: NetworkCallback<Api.DeclineOfferResp>?): Callback {

    override fun onError(s: String) {
        callback?.callback(s, null)
    }

    override fun onSuccess(bytes: ByteArray?) {
        try {

            callback?.callback("", Api.DeclineOfferResp.parseFrom(bytes))
        }catch (e: Exception){
            callback?.callback(e.toString(), null)
            e.printStackTrace()
        }
    }
}
