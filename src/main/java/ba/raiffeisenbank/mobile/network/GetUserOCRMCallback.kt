package ba.raiffeisenbank.mobile.network

import syrorix.Callback

/**
 * Adapts the syrorix Callback to NetworkCallback; a null callback silently drops every outcome.
 */
class GetUserOCRMCallback(private val callback: NetworkCallback<Api.OCRMResp>?) : Callback {
    override fun onError(s: String) {
        callback?.callback(s, null)
    }

    override fun onSuccess(bytes: ByteArray?) {
        try {
            callback?.callback("", Api.OCRMResp.parseFrom(bytes))
        } catch (e: Exception) {
            // A parse failure is reported like onError: the exception's text and no result.
            callback?.callback("$e", null)
            e.printStackTrace()
        }
    }

}
