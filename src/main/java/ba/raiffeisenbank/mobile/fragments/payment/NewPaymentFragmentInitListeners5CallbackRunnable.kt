/*
 * Writes the first currency's conversion value, formatted by toCurrency, into the receiver amount
 * field.
 */
package ba.raiffeisenbank.mobile.fragments.payment

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.components.AtmEditText
import ba.raiffeisenbank.mobile.extensions.toCurrency
import ba.raiffeisenbank.mobile.network.Api

class NewPaymentFragmentInitListeners5CallbackRunnable(
    private val fragment: NewPaymentFragment,
    private val items: ArrayList<Api.Currency>
) : Runnable {
    override fun run() {
        // Only index 0 is read; an empty list makes items[0] throw IndexOutOfBoundsException.
        fragment.itemView.findViewById<AtmEditText>(R.id.etReceiverAmount).setText(
            items[0].conversionValue.toCurrency()
        )
    }
}
