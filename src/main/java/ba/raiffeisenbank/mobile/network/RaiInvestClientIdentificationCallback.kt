/*
 * Bridges syrorix's Callback to an optional NetworkCallback for RaiInvest client identification,
 * parsing the bytes as Api.GetRaiInvestIdentificationResp.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

internal class RaiInvestClientIdentificationCallback(private val callback: NetworkCallback<Api.GetRaiInvestIdentificationResp>?) : Callback {
    override fun onError(errMsg: String) {
        if (callback != null) {
            callback.callback(errMsg, null)
        }
    }

    override fun onSuccess(resp: ByteArray?) {
        try {
            // Parsing happens only when a receiver is set, so a null receiver skips both the work
            // and the catch.
            if (callback != null) {
                val out = Api.GetRaiInvestIdentificationResp.parseFrom(resp)
                callback.callback("", out)
            }
        } catch (e: Exception) {
            // Parse errors and exceptions thrown by the receiver both arrive here, as text with a
            // null response.
            if (callback != null) {
                callback.callback(e.toString(), null)
            }
            e.printStackTrace()
        }
    }
}
