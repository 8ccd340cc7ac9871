/*
 * Bridges syrorix's Callback to an optional NetworkCallback for RaiInvest client transactions,
 * parsing the bytes as Api.GetRaiInvestTransactionsResp.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

internal class RaiInvestClientTransactionsCallback(private val callback: NetworkCallback<Api.GetRaiInvestTransactionsResp>?) : Callback {
    override fun onError(errMsg: String) {
        if (callback != null) {
            callback.callback(errMsg, null)
        }
    }

    override fun onSuccess(resp: ByteArray?) {
        try {
            // Without a receiver the bytes are not parsed at all, so nothing can throw or be
            // printed.
            if (callback != null) {
                val out = Api.GetRaiInvestTransactionsResp.parseFrom(resp)
                callback.callback("", out)
            }
        } catch (e: Exception) {
            // Reached by parse errors and by exceptions from the receiver, reported as text with a
            // null response.
            if (callback != null) {
                callback.callback(e.toString(), null)
            }
            e.printStackTrace()
        }
    }
}
