/*
 * Passes syrorix outcomes to a NetworkCallback: error text with a null response, or success bytes
 * parsed into GetAccountsResp with empty error text.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class GetAccountListCallback (private val callback: NetworkCallback<Api.GetAccountsResp>?): Callback {
    override fun onError(s: String) {
        callback?.callback(s, null)
    }

    override fun onSuccess(bytes: ByteArray?) {
        try {
            callback?.callback("", Api.GetAccountsResp.parseFrom(bytes))
        }
        catch (e: Exception){
            callback?.callback(e.toString(), null)
            e.printStackTrace()
        }
    }
}
