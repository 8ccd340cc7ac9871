/*
 * Bridges syrorix's Callback to an optional NetworkCallback, parsing the answer to an activity
 * record as Api.ActivityResp.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class RecordActivityCallback(private val callback: NetworkCallback<Api.ActivityResp>?) :
    Callback {
    override fun onError(s: String) {
        callback?.callback(s, null)
    }

    override fun onSuccess(bytes: ByteArray) {
        try {
            // The receiver call sits inside the try, so anything it throws is caught and reported
            // to it as an error too.
            callback?.callback("", Api.ActivityResp.parseFrom(bytes))
        } catch (e: Exception) {
            callback?.callback("$e", null)
            e.printStackTrace()
        }
    }

}
