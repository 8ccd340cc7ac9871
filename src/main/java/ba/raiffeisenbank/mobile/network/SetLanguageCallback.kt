/*
 * Ignores both outcomes of the language call: neither the error nor the response goes anywhere.
 */
package ba.raiffeisenbank.mobile.network

import syrorix.Callback

class SetLanguageCallback : Callback {
    override fun onError(s: String?) {
    }

    override fun onSuccess(bytes: ByteArray?) {
    }

}
