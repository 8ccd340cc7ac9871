/*
 * Bridges syrorix's Callback to an optional NetworkCallback, parsing the answer to a post-login
 * P2P registration as Api.SendP2PRegistrationResp.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class SendP2pRegistrationPostLoginCallback(private val callback: NetworkCallback<Api.SendP2PRegistrationResp>?) :
    Callback {
    override fun onError(s: String) {
        callback?.callback(s, null)
    }

    override fun onSuccess(bytes: ByteArray?) {
        try {
            // Because the receiver is called inside the try, an exception it throws also ends in
            // the catch.
            callback?.callback("", Api.SendP2PRegistrationResp.parseFrom(bytes))
        } catch (e: Exception) {
            callback?.callback("$e", null)
            e.printStackTrace()
        }
    }
}
