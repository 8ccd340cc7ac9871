/*
 * Bridges syrorix to a NetworkCallback typed on Api.ConfirmP2PEditChargeAccountResp, parsing the
 * body only on success and forwarding error text otherwise.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class ConfirmEditP2pChargeAccountPostLoginCallback
internal constructor(private val callback: NetworkCallback<Api.ConfirmP2PEditChargeAccountResp>?) : Callback {
    override fun onError(error: String) {
        callback?.callback(error, null)
    }

    override fun onSuccess(data: ByteArray?) {
        try {
            // Parsing and the listener call share one try block, so a throw from either lands in
            // the catch.
            callback?.callback("", Api.ConfirmP2PEditChargeAccountResp.parseFrom(data))
        } catch (exception: Exception) {
            callback?.callback(exception.toString(), null)
            exception.printStackTrace()
        }
    }
}
