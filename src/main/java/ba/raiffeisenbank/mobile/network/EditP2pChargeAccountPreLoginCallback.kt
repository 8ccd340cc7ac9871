/*
 * Forwards syrorix results to a NetworkCallback: an error passes its text with a null response,
 * and bytes parse into EditP2PChargeAccountPreLoginResp, sent with empty text.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class EditP2pChargeAccountPreLoginCallback(private val callback: NetworkCallback<Api.EditP2PChargeAccountPreLoginResp>?): Callback {
    override fun onError(s: String) {
        callback?.callback(s, null)
    }

    override fun onSuccess(bytes: ByteArray?) {
        try {
            callback?.callback("", Api.EditP2PChargeAccountPreLoginResp.parseFrom(bytes))
        }catch (e: Exception){
            callback?.callback(e.toString(), null)
            e.printStackTrace()
        }
    }
}
