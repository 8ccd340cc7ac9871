/*
 * Passes syrorix outcomes to a NetworkCallback: an error keeps its text with a null response, and
 * success bytes become a DeleteP2PUserFromPreLoginResp sent with empty text.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class DeleteP2pUserPreLoginCallback(private val callback: NetworkCallback<Api.DeleteP2PUserFromPreLoginResp>?): Callback {
    override fun onError(s: String) {
        callback?.callback(s, null)
    }

    override fun onSuccess(bytes: ByteArray?) {
        try {
            callback?.callback("", Api.DeleteP2PUserFromPreLoginResp.parseFrom(bytes))
        }catch (e: Exception){
            callback?.callback(e.toString(), null)
            e.printStackTrace()
        }
    }
}
