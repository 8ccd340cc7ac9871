package ba.raiffeisenbank.mobile.network

import syrorix.Callback

/**
 * Turns syrorix byte responses into a typed result; with a null callback, every success and error is
 * dropped.
 */
internal class GetOTPCallback(private val callback: NetworkCallback<Api.GetOTPResp>?) : Callback {
    override fun onError(errMsg: String) {
        if (callback != null) {
            callback.callback(errMsg, null)
        }
    }

    override fun onSuccess(resp: ByteArray?) {
        try {
            if (callback != null) {
                val out = Api.GetOTPResp.parseFrom(resp)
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
