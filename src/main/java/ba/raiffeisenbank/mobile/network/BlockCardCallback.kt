/*
 * Bridges a syrorix Callback to a NetworkCallback typed on Api.BlockCardResp, passing errors
 * through and parsing successful bodies.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class BlockCardCallback
internal constructor(private val callback: NetworkCallback<Api.BlockCardResp>?) : Callback {
    override fun onError(error: String) {
        callback?.callback(error, null)
    }

    override fun onSuccess(data: ByteArray?) {
        try {
            callback?.callback("", Api.BlockCardResp.parseFrom(data))
        } catch (exception: Exception) {
            callback?.callback(exception.toString(), null)
            // The stack trace goes to standard error; the listener only receives the exception
            // text.
            exception.printStackTrace()
        }
    }
}
