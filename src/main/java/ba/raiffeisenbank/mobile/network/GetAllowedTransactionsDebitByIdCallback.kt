package ba.raiffeisenbank.mobile.network

import syrorix.Callback

/**
 * On a parse error the callback is invoked with the error text and a null response.
 */
class GetAllowedTransactionsDebitByIdCallback(private val callback: NetworkCallback<Api.GetAccountsResp>?):Callback {
    override fun onSuccess(bytes: ByteArray?) {
        // Parse errors are reported through the callback as an error.
        val resp = try {
            Api.GetAccountsResp.parseFrom(bytes)
        } catch (e: Exception) {
            callback?.callback(e.toString(), null)
            return
        }
        callback?.callback("", resp)
    }

    override fun onError(s: String) {
        callback?.callback(s, null)
    }
}
