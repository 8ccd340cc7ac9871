package ba.raiffeisenbank.mobile.network

import syrorix.Callback

internal class GetStandingOrdersCallback(private val callback: NetworkCallback<Api.GetTemplatesResp>?) : Callback {
    override fun onError(errMsg: String) {
        if (callback != null) {
            callback.callback(errMsg, null)
        }
    }

    /**
     * resp is non-null, so syrorix passing null fails before the try block, with no error reaching
     * the callback.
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
