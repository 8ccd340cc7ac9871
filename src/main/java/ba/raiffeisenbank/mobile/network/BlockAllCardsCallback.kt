/*
 * Forwards syrorix results to an optional NetworkCallback, parsing a successful body as
 * Api.BlockAllCardsResp; with a null listener every result is dropped.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class BlockAllCardsCallback
internal constructor(private val callback: NetworkCallback<Api.BlockAllCardsResp>?) : Callback {
    override fun onError(error: String) {
        callback?.callback(error, null)
    }

    override fun onSuccess(data: ByteArray?) {
        try {
            callback?.callback("", Api.BlockAllCardsResp.parseFrom(data))
        } catch (exception: Exception) {
            // Parse failures become the exception text.
            callback?.callback(exception.toString(), null)
            exception.printStackTrace()
        }
    }
}
