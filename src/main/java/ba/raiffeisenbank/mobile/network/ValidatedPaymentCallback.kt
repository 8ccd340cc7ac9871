/*
 * Passes a validated payment outcome from syrorix to an optional NetworkCallback.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

/**
 * Success reports an empty error string together with the decoded PaymentResp.
 */
class ValidatedPaymentCallback(private val callback: NetworkCallback<Api.PaymentResp>?) :
    Callback {
    override fun onSuccess(bytes: ByteArray?) {
        val resp = try {
            Api.PaymentResp.parseFrom(bytes)
        } catch (e: Exception) {
            callback?.callback(e.toString(), null)
            // Returning limits a failed parse to one call; the later success call is outside the
            // try, so a callback exception escapes onSuccess.
            return
        }
        callback?.callback("", resp)
    }

    override fun onError(s: String) {
        callback?.callback(s, null)
    }

}
