/*
 * Passes syrorix outcomes to a non-null NetworkCallback, so each error, LoginResponse parsed from
 * the bytes, or parse failure as exception text reaches it.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class LoginWithOTPCallback(private val callback: NetworkCallback<Api.LoginResponse>) :
    Callback {
    override fun onError(s: String) {
        callback.callback(s, null)
    }

    override fun onSuccess(bytes: ByteArray) {
        try {
            callback.callback("", Api.LoginResponse.parseFrom(bytes))
        } catch (e: Exception) {
            callback.callback("$e", null)
            e.printStackTrace()
        }
    }
}
