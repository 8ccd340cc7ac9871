package ba.raiffeisenbank.mobile.network

import syrorix.Callback

internal class GetTemplatesCallback(private val callback: NetworkCallback<Api.GetTemplatesResp>?) : Callback {
    override fun onError(errMsg: String) {
        if (callback != null) {
            callback.callback(errMsg, null)
        }
    }

    /**
     * The callback gets the error text from syrorix unchanged in onError; exceptions in onSuccess
     * reach it as toString text.
     */
    override fun onSuccess(resp: ByteArray) {
        try {
            if (callback != null) {
                val out = Api.GetTemplatesResp.parseFrom(resp)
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
