/*
 * Turns syrorix results into NetworkCallback calls: error text goes on with a null response, and
 * success bytes become an OrgPartResp sent with empty text.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

internal class GetOrganizationPartsCallback(private val callback: NetworkCallback<Api.OrgPartResp>?) : Callback {
    override fun onError(errMsg: String) {
        if (callback != null) {
            callback.callback(errMsg, null)
        }
    }

    override fun onSuccess(resp: ByteArray?) {
        try {
            // Parsing only happens when there is a callback to receive the result, so with none
            // the bytes are ignored.
            if (callback != null) {
                val out = Api.OrgPartResp.parseFrom(resp)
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
