/*
 * Bridges syrorix's Callback to an optional NetworkCallback for RaiInvest client balances, parsing
 * the bytes as Api.GetRaiInvestBalancesResp.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

internal class RaiInvestClientBalancesCallback(private val callback: NetworkCallback<Api.GetRaiInvestBalancesResp>?) : Callback {
    override fun onError(errMsg: String) {
        if (callback != null) {
            callback.callback(errMsg, null)
        }
    }

    override fun onSuccess(resp: ByteArray?) {
        try {
            // With no receiver the bytes are never parsed, so no exception can arise and nothing
            // is printed.
            if (callback != null) {
                val out = Api.GetRaiInvestBalancesResp.parseFrom(resp)
                callback.callback("", out)
            }
        } catch (e: Exception) {
            // Parse errors and exceptions thrown by the receiver both land here, as text with a
            // null response.
            if (callback != null) {
                callback.callback(e.toString(), null)
            }
            e.printStackTrace()
        }
    }
}
