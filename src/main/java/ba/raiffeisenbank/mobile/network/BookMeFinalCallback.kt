package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class BookMeFinalCallback
internal constructor(private val callback: NetworkCallback<Api.BookMeFinalResp>?) : Callback {
    override fun onSuccess(data: ByteArray?) {
        // Parse failures are not caught here; they propagate to whoever invoked onSuccess.
        callback?.callback("",
                Api.BookMeFinalResp.parseFrom(data))
    }

    override fun onError(error: String) {
        callback?.callback(error, null)
    }
}
