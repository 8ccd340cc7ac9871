/*
 * Bridges syrorix's Callback to an optional NetworkCallback, parsing the answer to unblocking one
 * card as Api.DeblockCardResp.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class UnblockCardCallback(private val callback: NetworkCallback<Api.DeblockCardResp>?) :
    Callback {
    override fun onError(s: String) {
        callback?.callback(s, null)
    }

    override fun onSuccess(bytes: ByteArray?) {
        try {
            // Calling the receiver inside the try means its own exceptions are caught and reported
            // as text too.
            callback?.callback("", Api.DeblockCardResp.parseFrom(bytes))
        } catch (e: Exception) {
            callback?.callback("$e", null)
            e.printStackTrace()
        }
    }

}
