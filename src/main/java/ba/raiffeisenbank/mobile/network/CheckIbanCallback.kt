/*
 * Maps syrorix outcomes onto a NetworkCallback typed on Api.CheckIBANResp, parsing the body only
 * on success.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class CheckIbanCallback
internal constructor(private val callback: NetworkCallback<Api.CheckIBANResp>?) : Callback {
    override fun onError(error: String) {
        callback?.callback(error, null)
    }

    override fun onSuccess(data: ByteArray?) {
        try {
            callback?.callback("", Api.CheckIBANResp.parseFrom(data))
        } catch (e: Exception) {
            // Error text is the exception's toString, class name included.
            callback?.callback(e.toString(), null)
            e.printStackTrace()
        }
    }
}
