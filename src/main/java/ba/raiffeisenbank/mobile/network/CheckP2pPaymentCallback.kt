/*
 * Passes syrorix errors unchanged to an optional NetworkCallback and, on success, parses the body
 * as Api.CheckP2PPaymentResp before delivering it.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class CheckP2pPaymentCallback
internal constructor(private val callback: NetworkCallback<Api.CheckP2PPaymentResp>?) : Callback {
    override fun onError(error: String) {
        callback?.callback(error, null)
    }

    override fun onSuccess(data: ByteArray?) {
        try {
            callback?.callback("", Api.CheckP2PPaymentResp.parseFrom(data))
        } catch (exception: Exception) {
            // Parse failures are reported through the same error path as transport errors.
            callback?.callback(exception.toString(), null)
            exception.printStackTrace()
        }
    }
}
