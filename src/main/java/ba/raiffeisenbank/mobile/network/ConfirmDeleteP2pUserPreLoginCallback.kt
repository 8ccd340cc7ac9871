/*
 * Delivers syrorix results to an optional NetworkCallback, decoding a successful body as
 * Api.ConfirmationDeleteServicePreLoginResp; error strings pass through untouched.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class ConfirmDeleteP2pUserPreLoginCallback
internal constructor(private val callback: NetworkCallback<Api.ConfirmationDeleteServicePreLoginResp>?) : Callback {
    override fun onError(error: String) {
        callback?.callback(error, null)
    }

    override fun onSuccess(data: ByteArray?) {
        try {
            callback?.callback("", Api.ConfirmationDeleteServicePreLoginResp.parseFrom(data))
        } catch (exception: Exception) {
            // Only the exception text reaches the listener; the stack trace goes to standard
            // error.
            callback?.callback(exception.toString(), null)
            exception.printStackTrace()
        }
    }
}
