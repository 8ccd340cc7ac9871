package ba.raiffeisenbank.mobile.network

import syrorix.Callback

/**
 * Decodes bytes as PaymentResp; a null callback drops every outcome.
 */
class ValidatedPaymentInoCallback(private val callback: NetworkCallback<Api.PaymentResp>?) :
    Callback {
    override fun onSuccess(bytes: ByteArray?) {
        callback?.callback("", Api.PaymentResp.parseFrom(bytes))
    }

    override fun onError(s: String) {
        callback?.callback(s, null)
    }
}
