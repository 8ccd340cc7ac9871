/*
 * Bridges syrorix's Callback to an optional NetworkCallback for RaiInvest fund unit prices,
 * parsing the bytes as Api.GetRaiInvestFundsUnitPricesResp.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

internal class RaiInvestFundsUnitPricesCallback(private val callback: NetworkCallback<Api.GetRaiInvestFundsUnitPricesResp>?) : Callback {
    override fun onError(errMsg: String) {
        if (callback != null) {
            callback.callback(errMsg, null)
        }
    }

    override fun onSuccess(resp: ByteArray?) {
        try {
            // With no receiver nothing is parsed, so the catch below is never reached.
            if (callback != null) {
                val out = Api.GetRaiInvestFundsUnitPricesResp.parseFrom(resp)
                callback.callback("", out)
            }
        } catch (e: Exception) {
            // Parse errors and exceptions from the receiver both arrive here, as text with a null
            // response.
            if (callback != null) {
                callback.callback(e.toString(), null)
            }
            e.printStackTrace()
        }
    }
}
