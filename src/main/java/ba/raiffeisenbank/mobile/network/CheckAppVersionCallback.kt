/*
 * Turns syrorix callbacks into NetworkCallback calls, decoding a successful body into
 * Api.CheckAppVersionResp.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class CheckAppVersionCallback
internal constructor(private val callback: NetworkCallback<Api.CheckAppVersionResp>?) : Callback {
    override fun onError(error: String) {
        callback?.callback(error, null)
    }

    override fun onSuccess(data: ByteArray?) {
        try {
            callback?.callback("", Api.CheckAppVersionResp.parseFrom(data))
        } catch (e: Exception) {
            // Reached when parsing throws or when the listener throws during the success call.
            callback?.callback(e.toString(), null)
            e.printStackTrace()
        }
    }
}
