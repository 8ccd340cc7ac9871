/*
 * Reports syrorix outcomes to a NetworkCallback: errors carry their text, while a success sends
 * empty text and a null response without reading the returned bytes.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class FinishActivationCallback(private val callback: NetworkCallback<Api.FinishActivationResp>?): Callback {
    override fun onError(s: String) {
        callback?.callback(s, null)
    }

    override fun onSuccess(bytes: ByteArray?) {
        try {
            callback?.callback("", null)
        }catch (e: Exception){
            callback?.callback(e.toString(), null)
            e.printStackTrace()
        }
    }
}
