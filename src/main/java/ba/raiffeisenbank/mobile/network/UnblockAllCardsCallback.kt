/*
 * Bridges syrorix's Callback to an optional NetworkCallback, parsing the answer to unblocking all
 * cards as Api.DeblockAllCardsResp.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class UnblockAllCardsCallback(private val callback: NetworkCallback<Api.DeblockAllCardsResp>?) :
    Callback {
    override fun onError(s: String) {
        callback?.callback(s, null)
    }

    override fun onSuccess(bytes: ByteArray?) {
        try {
            // The receiver is called inside the try, so its own exceptions are also caught and
            // passed back as text.
            callback?.callback("", Api.DeblockAllCardsResp.parseFrom(bytes))
        } catch (e: Exception) {
            callback?.callback("$e", null)
            e.printStackTrace()
        }
    }

}
