/*
 * Forwards syrorix results to a NetworkCallback: errors keep their text with a null response, and
 * success bytes parse into GetCityLocationsResp, sent with empty text.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class GetCitiesCallback(private val callback: NetworkCallback<Api.GetCityLocationsResp>?): Callback {
    override fun onError(s: String) {
        callback?.callback(s, null)
    }

    override fun onSuccess(bytes: ByteArray?) {
        try {
            callback?.callback("", Api.GetCityLocationsResp.parseFrom(bytes))
        }catch (e: Exception){
            callback?.callback(e.toString(), null)
            e.printStackTrace()
        }
    }
}
