package ba.raiffeisenbank.mobile.network

import syrorix.Callback

/**
 * On a parse error the callback is never invoked and nothing is logged.
 */
class GetAllowedTransactionsDebitByIdCallback(private val callback: NetworkCallback<Api.GetAccountsResp>?):Callback {
    override fun onSuccess(bytes: ByteArray?) {
        // Parse errors are not caught here; they propagate to the caller.
        callback?.callback("", Api.GetAccountsResp.parseFrom(bytes))
    }

    override fun onError(s: String) {
        callback?.callback(s, null)
    }
}
