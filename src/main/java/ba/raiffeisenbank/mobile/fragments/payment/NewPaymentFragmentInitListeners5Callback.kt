/*
 * Handles the currency list from a repository call and posts a runnable to the main looper that
 * fills the receiver amount field.
 */
package ba.raiffeisenbank.mobile.fragments.payment

import android.os.Handler
import android.os.Looper
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.RepositoryCallback

class NewPaymentFragmentInitListeners5Callback(
    private val fragment: NewPaymentFragment
) : RepositoryCallback<ArrayList<Api.Currency>> {
    override fun callback(items: ArrayList<Api.Currency>?) {
        // A null list or a fragment with no activity drops the result.
        if (items == null || fragment.activity == null) return

        Handler(Looper.getMainLooper()).postDelayed(
            NewPaymentFragmentInitListeners5CallbackRunnable(fragment, items), 0
        )
    }
}
