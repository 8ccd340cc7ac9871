/*
 * Bridges syrorix's Callback to an optional NetworkCallback for detailed RaiInvest fund data,
 * parsing the bytes as Api.GetRaiInvestFundsDetailedResp.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

internal class RaiInvestFundsDetailedCallback(private val callback: NetworkCallback<Api.GetRaiInvestFundsDetailedResp>?) : Callback {
    override fun onError(errMsg: String) {
        if (callback != null) {
            callback.callback(errMsg, null)
        }
    }

    override fun onSuccess(resp: ByteArray?) {
        try {
            // The bytes are parsed only for a set receiver, so a null one leaves nothing to catch.
            if (callback != null) {
                val out = Api.GetRaiInvestFundsDetailedResp.parseFrom(resp)
                callback.callback("", out)
            }
        } catch (e: Exception) {
            // Both a parse error and an exception thrown by the receiver end here, as text with a
            // null response.
            if (callback != null) {
                callback.callback(e.toString(), null)
            }
            e.printStackTrace()
        }
    }
}
