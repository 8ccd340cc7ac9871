package ba.raiffeisenbank.mobile.network

import syrorix.Callback

/**
 * Success passes an empty error and the parsed GetTemplatesResp; onError passes no result.
 */
class PutStandingOrderCallback(private val callback: NetworkCallback<Api.GetTemplatesResp>?) :
    Callback {
    override fun onSuccess(bytes: ByteArray?) {
        callback?.callback("", Api.GetTemplatesResp.parseFrom(bytes))
    }

    override fun onError(s: String) {
        callback?.callback(s, null)
    }

}
