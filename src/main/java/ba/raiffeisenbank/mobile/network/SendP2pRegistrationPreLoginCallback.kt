/*
 * Bridges a syrorix Callback to an optional NetworkCallback for the pre-login P2P registration
 * request.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

/**
 * Decodes SendP2PRegistrationPreLoginResp, reporting decode failures as exception text with no
 * result.
 */
class SendP2pRegistrationPreLoginCallback(private val callback: NetworkCallback<Api.SendP2PRegistrationPreLoginResp>?) :
    Callback {
    override fun onError(s: String) {
        callback?.callback(s, null)
    }

    override fun onSuccess(bytes: ByteArray?) {
        try {
            // A null callback skips evaluation of the arguments, so nothing is parsed; if the
            // callback throws, the catch calls it again with that text.
            callback?.callback("", Api.SendP2PRegistrationPreLoginResp.parseFrom(bytes))
        } catch (e: Exception) {
            callback?.callback("$e", null)
            e.printStackTrace()
        }
    }

}
