package ba.raiffeisenbank.mobile.network

import syrorix.Callback

/**
 * Every outcome goes through the one callback: errMsg from syrorix, exception text, or the parsed
 * yield response.
 */
internal class RaiInvestFundsYieldsCallback(private val callback: NetworkCallback<Api.GetRaiInvestFundsYieldsResp>?) : Callback {
    override fun onError(errMsg: String) {
        if (callback != null) {
            callback.callback(errMsg, null)
        }
    }

    override fun onSuccess(resp: ByteArray?) {
        try {
            if (callback != null) {
                val out = Api.GetRaiInvestFundsYieldsResp.parseFrom(resp)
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
