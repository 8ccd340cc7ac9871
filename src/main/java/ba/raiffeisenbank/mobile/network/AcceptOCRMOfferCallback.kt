/*
 * Adapts a syrorix Callback to a NetworkCallback, forwarding transport errors unchanged and
 * parsing a successful body as Api.AcceptOfferReq.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class AcceptOCRMOfferCallback
internal constructor(private val callback: NetworkCallback<Api.AcceptOfferReq>?) : Callback {
    override fun onError(error: String) {
        callback?.callback(error, null)
    }

    override fun onSuccess(data: ByteArray?) {
        try {
            callback?.callback("", Api.AcceptOfferReq.parseFrom(data))
        } catch (e: Exception) {
            // Also reached if the listener itself throws.
            callback?.callback(e.toString(), null)
            e.printStackTrace()
        }
    }
}
