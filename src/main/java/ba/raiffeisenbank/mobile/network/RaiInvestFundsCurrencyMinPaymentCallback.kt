/*
 * Decodes a syrorix success body into GetRaiInvestFundsCurrMinPaymentResp and hands it, or an
 * error text with no result, to an optional NetworkCallback.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

internal class RaiInvestFundsCurrencyMinPaymentCallback(private val callback: NetworkCallback<Api.GetRaiInvestFundsCurrMinPaymentResp>?) : Callback {
    override fun onError(errMsg: String) {
        if (callback != null) {
            callback.callback(errMsg, null)
        }
    }

    override fun onSuccess(resp: ByteArray?) {
        try {
            // Parsing runs only when a callback exists; if the callback itself throws, the catch
            // calls it again with that error text.
            if (callback != null) {
                val out = Api.GetRaiInvestFundsCurrMinPaymentResp.parseFrom(resp)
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
