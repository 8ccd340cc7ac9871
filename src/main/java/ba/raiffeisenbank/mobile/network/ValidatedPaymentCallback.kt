package ba.raiffeisenbank.mobile.network

import syrorix.Callback

/**
 * Success reports an empty error string together with the decoded PaymentResp.
 */
class ValidatedPaymentCallback(private val callback: NetworkCallback<Api.PaymentResp>?) :
    Callback {
    override fun onSuccess(bytes: ByteArray?) {
        callback?.callback("", Api.PaymentResp.parseFrom(bytes))
    }

    override fun onError(s: String) {
        callback?.callback(s, null)
    }

}
