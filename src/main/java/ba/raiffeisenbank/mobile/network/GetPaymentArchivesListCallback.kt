package ba.raiffeisenbank.mobile.network

import syrorix.Callback

internal class GetPaymentArchivesListCallback(private val callback: NetworkCallback<Api.GetWarrantResp>?) : Callback {
    override fun onError(errMsg: String) {
        if (callback != null) {
            callback.callback(errMsg, null)
        }
    }

    /**
     * resp is non-null here, so a null from syrorix fails on entry, before the try, and the callback
     * is not notified.
     */
    override fun onSuccess(resp: ByteArray) {
        try {
            if (callback != null) {
                val out = Api.GetWarrantResp.parseFrom(resp)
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
