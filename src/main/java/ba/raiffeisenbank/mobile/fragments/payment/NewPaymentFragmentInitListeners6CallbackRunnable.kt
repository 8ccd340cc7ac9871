/*
 * Writes the first currency's conversion value, formatted by toCurrency, into the sender amount
 * field.
 */
package ba.raiffeisenbank.mobile.fragments.payment

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.components.AtmEditText
import ba.raiffeisenbank.mobile.extensions.toCurrency
import ba.raiffeisenbank.mobile.network.Api

class NewPaymentFragmentInitListeners6CallbackRunnable(
    private val fragment: NewPaymentFragment,
    private val items: ArrayList<Api.Currency>
) : Runnable {
    override fun run() {
        // Only index 0 is read; an empty list makes items[0] throw IndexOutOfBoundsException.
        fragment.itemView.findViewById<AtmEditText>(R.id.etSenderAmount).setText(
            items[0].conversionValue.toCurrency()
        )
    }
}
