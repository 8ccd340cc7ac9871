/*
 * Forwards syrorix results to a NetworkCallback: errors keep their text and a null response, and
 * success bytes parse into EditP2PChargeAccountResp, sent with empty text.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class EditP2pChargeAccountPostLoginCallback(private val callback: NetworkCallback<Api.EditP2PChargeAccountResp>?): Callback {
    override fun onError(s: String) {
        callback?.callback(s, null)
    }

    override fun onSuccess(bytes: ByteArray?) {
        try {
            callback?.callback("", Api.EditP2PChargeAccountResp.parseFrom(bytes))
        }catch (e: Exception){
            callback?.callback(e.toString(), null)
            e.printStackTrace()
        }
    }
}
