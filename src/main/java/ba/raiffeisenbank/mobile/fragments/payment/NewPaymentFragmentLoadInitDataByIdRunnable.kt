/*
 * Makes the first loaded account the selected one, then validates the form again.
 */
package ba.raiffeisenbank.mobile.fragments.payment

import ba.raiffeisenbank.mobile.network.Api

class NewPaymentFragmentLoadInitDataByIdRunnable(
    private val fragment: NewPaymentFragment,
    private val items: ArrayList<Api.AccountDetails>
) : Runnable {
    override fun run() {
        // first() throws NoSuchElementException if the list is empty.
        fragment.addSelectedAccount(items.first())
        fragment.validate()
    }
}
