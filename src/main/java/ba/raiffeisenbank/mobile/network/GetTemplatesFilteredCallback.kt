/*
 * Turns syrorix results into NetworkCallback calls: errors keep their text with a null response,
 * and success bytes are parsed into GetTemplatesResp and sent with empty text.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

internal class GetTemplatesFilteredCallback(private val callback: NetworkCallback<Api.GetTemplatesResp>?) : Callback {
    override fun onError(errMsg: String) {
        if (callback != null) {
            callback.callback(errMsg, null)
        }
    }

    /**
     * resp is non-null, so a null from syrorix fails on entry, before the try, and the callback
     * hears nothing.
     */
    override fun onSuccess(resp: ByteArray) {
        try {
            if (callback != null) {
                val out = Api.GetTemplatesResp.parseFrom(resp)
                callback.callback("", out)
            }
        } catch (e: Exception) {
            if (callback != null) {
                callback.callback(e.toString(), null)
            }
            e.printStackTrace()
        }
    }
}
