/*
 * Adapts a syrorix Callback into NetworkCallback calls carrying a GetTemplatesResp.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

/**
 * Parses the success bytes as GetTemplatesResp and forwards onError's message unchanged.
 */
class PutTemplateCallback(private val callback: NetworkCallback<Api.GetTemplatesResp>?) :
    Callback {
    override fun onSuccess(bytes: ByteArray?) {
        val resp = try {
            Api.GetTemplatesResp.parseFrom(bytes)
        } catch (e: Exception) {
            callback?.callback(e.toString(), null)
            // Returning skips the success call, so a parse failure gives exactly one callback
            // call.
            return
        }
        // This call is outside the try, so an exception from the callback escapes onSuccess
        // instead of being reported back.
        callback?.callback("", resp)
    }

    override fun onError(s: String) {
        callback?.callback(s, null)
    }
}
