/*
 * Passes a syrorix payment-validation outcome to an optional NetworkCallback.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

/**
 * Decodes bytes as PaymentResp; a null callback drops every outcome.
 */
class ValidatedPaymentInoCallback(private val callback: NetworkCallback<Api.PaymentResp>?) :
    Callback {
    override fun onSuccess(bytes: ByteArray?) {
        val resp = try {
            // Parsing runs even when callback is null, because only the callback calls are
            // null-safe.
            Api.PaymentResp.parseFrom(bytes)
        } catch (e: Exception) {
            callback?.callback(e.toString(), null)
            // Returning avoids a second, success call after the error call.
            return
        }
        callback?.callback("", resp)
    }

    override fun onError(s: String) {
        callback?.callback(s, null)
    }
}
