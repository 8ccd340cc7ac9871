package ba.raiffeisenbank.mobile.network

import syrorix.Callback

/**
 * Delivers the parsed GetTemplatesResp with an empty error string; errors carry no result.
 */
class PostStandingOrderCallback(private val callback: NetworkCallback<Api.GetTemplatesResp>?) :
    Callback {
    override fun onSuccess(bytes: ByteArray?) {
        callback?.callback("", Api.GetTemplatesResp.parseFrom(bytes))
    }

    override fun onError(s: String) {
        callback?.callback(s, null)
    }

}
