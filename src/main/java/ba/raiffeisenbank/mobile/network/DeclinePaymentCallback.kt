/*
 * Passes syrorix outcomes on to a NetworkCallback: error text with a null response, or a
 * DeclinePaymentResp parsed from the bytes with empty error text.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class DeclinePaymentCallback(private val callback: NetworkCallback<Api.DeclinePaymentResp>?):Callback {
    override fun onError(s: String) {
        callback?.callback(s, null)
    }

    override fun onSuccess(bytes: ByteArray?) {
        try {
            callback?.callback("", Api.DeclinePaymentResp.parseFrom(bytes))
        }
        catch (e: Exception){
            callback?.callback(e.toString(), null)
            e.printStackTrace()
        }
    }
}
