/*
 * Turns syrorix results into a NetworkCallback call: errors keep their text, and bytes parse into
 * UnauthCurrencyResp with empty text.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class GetCurrencyListCallback(private val callback : NetworkCallback<Api.UnauthCurrencyResp>?): Callback {

    override fun onSuccess(bytes: ByteArray?) {
        // Null bytes count as a success without data: the callback gets empty text and a null
        // response, and no parse is tried.
        if(bytes!=null){
            try {
                callback?.callback("", Api.UnauthCurrencyResp.parseFrom(bytes))
            }catch (e: Exception){
                callback?.callback(e.toString(), null)
                e.printStackTrace()
            }
        } else {
            callback?.callback("", null)
        }
    }

    override fun onError(s: String) {
        callback?.callback(s, null)
    }
}
