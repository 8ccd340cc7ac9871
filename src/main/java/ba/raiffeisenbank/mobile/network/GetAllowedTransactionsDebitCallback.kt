/*
 * Forwards syrorix results to a NetworkCallback: success bytes parse into GetAccountsResp, sent
 * with empty text, and errors pass their text with a null response.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class GetAllowedTransactionsDebitCallback(private val callback: NetworkCallback<Api.GetAccountsResp>?):Callback {
    override fun onSuccess(bytes: ByteArray?) {
        try {
            callback?.callback("", Api.GetAccountsResp.parseFrom(bytes))
        }
        catch (e: Exception){
            callback?.callback(e.toString(), null)
            e.printStackTrace()
        }
    }

    override fun onError(s: String) {
        callback?.callback(s, null)
    }
}
