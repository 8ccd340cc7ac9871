package ba.raiffeisenbank.mobile.network

import syrorix.Callback

/**
 * A null callback discards both outcomes; success reports an empty error string.
 */
class PostTemplateCallback(private val callback: NetworkCallback<Api.GetTemplatesResp>?) :
    Callback {
    override fun onSuccess(bytes: ByteArray?) {
        callback?.callback("", Api.GetTemplatesResp.parseFrom(bytes))
    }

    override fun onError(s: String) {
        callback?.callback(s, null)
    }
}
