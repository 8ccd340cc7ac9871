/*
 * Bridges syrorix's Callback to an optional NetworkCallback, parsing the answer to a P2P payment
 * check as Api.PaymentResp.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class ValidatePaymentP2pCallback(private val callback: NetworkCallback<Api.PaymentResp>?) :
    Callback {
    override fun onSuccess(bytes: ByteArray?) {
        // Only the parse is guarded: an exception from the receiver propagates to the caller
        // instead of being reported again.
        val resp = try {
            Api.PaymentResp.parseFrom(bytes)
        } catch (e: Exception) {
            callback?.callback(e.toString(), null)
            return
        }
        callback?.callback("", resp)
    }

    override fun onError(s: String) {
        callback?.callback(s, null)
    }
}
