/*
 * Reacts to a currency picked in a dialog. After a 50 ms delay on the main looper, it selects that
 * currency in the receiver spinner, stores the receiver currency id, recomputes the amount and
 * closes the dialog.
 */
package ba.raiffeisenbank.mobile.fragments.payment

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.widget.Spinner
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.payment.events.OnCurrencyClickEventListener

class NewPaymentFragmentInitSpinnerListener(
    private val fragment: NewPaymentFragment,
    private val currencies: ArrayList<String>,
    private val dialog: Dialog
) : OnCurrencyClickEventListener {
    override fun onCurrencyClickEventListener(currency: String) {
        Handler(Looper.getMainLooper()).postDelayed({
            if (fragment.items != null) {
                // indexOf gives -1 when the currency string is not in currencies.
                fragment.itemView.findViewById<Spinner>(R.id.spinnerReceiverCurrency).setSelection(
                    currencies.indexOf(currency)
                )
                fragment.receiverCurrencyID = fragment.currencyReceiver?.id
                fragment.convertPaymentAmount()
            }
            // The dialog closes even when fragment.items is null, in which case the spinner and
            // amount stay as they were.
            dialog.dismiss()
        }, 50)
    }
}
