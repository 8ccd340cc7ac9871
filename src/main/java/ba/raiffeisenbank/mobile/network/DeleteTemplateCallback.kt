/*
 * Passes syrorix outcomes to a NetworkCallback: error text with a null response, or the non-null
 * bytes parsed as Api.DeleteTemplateReq with empty text; a null callback drops everything.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class DeleteTemplateCallback(private val callback: NetworkCallback<Api.DeleteTemplateReq>?): Callback {
    override fun onError(s: String) {
        callback?.callback(s, null)
    }

    override fun onSuccess(bytes: ByteArray) {
        try {
            callback?.callback("", Api.DeleteTemplateReq.parseFrom(bytes))
        } catch (e: Exception) {
            callback?.callback(e.toString(), null)
            e.printStackTrace()
        }
    }
}
