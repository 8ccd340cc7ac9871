/*
 * Bridges syrorix's Callback to an optional NetworkCallback for basic RaiInvest fund data, parsing
 * the bytes as Api.GetRaiInvestFundsBasicResp.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

internal class RaiInvestFundsBasicCallback(private val callback: NetworkCallback<Api.GetRaiInvestFundsBasicResp>?) : Callback {
    override fun onError(errMsg: String) {
        if (callback != null) {
            callback.callback(errMsg, null)
        }
    }

    override fun onSuccess(resp: ByteArray?) {
        try {
            // A missing receiver means no parse, so no exception and no printed stack trace.
            if (callback != null) {
                val out = Api.GetRaiInvestFundsBasicResp.parseFrom(resp)
                callback.callback("", out)
            }
        } catch (e: Exception) {
            // Parse errors and exceptions from the receiver both come here, passed on as text with
            // a null response.
            if (callback != null) {
                callback.callback(e.toString(), null)
            }
            e.printStackTrace()
        }
    }
}
