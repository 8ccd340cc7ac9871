package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class GetWarrantPDFCallback(private val callback: NetworkCallback<Api.GetWarrantPDFResp>?) :
    Callback {
    override fun onError(s: String) {
        callback?.callback(s, null)
    }

    override fun onSuccess(bytes: ByteArray) {
        try {
            callback?.callback("", Api.GetWarrantPDFResp.parseFrom(bytes))
        } catch (e: Exception) {
            // A parse failure goes to callback as exception text and is never thrown to the syrorix
            // caller.
            callback?.callback("$e", null)
            e.printStackTrace()
        }
    }

}
