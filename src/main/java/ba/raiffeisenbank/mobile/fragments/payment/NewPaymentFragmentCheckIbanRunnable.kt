/*
 * Sets or clears the error on the IBAN field from a nullable check result.
 */
package ba.raiffeisenbank.mobile.fragments.payment

import android.widget.EditText
import ba.raiffeisenbank.mobile.R

class NewPaymentFragmentCheckIbanRunnable(
    private val items: Boolean?,
    private val fragment: NewPaymentFragment
) : Runnable {
    override fun run() {
        // A null result counts as a failed check, so the receiver error text is shown.
        val result = items ?: false
        if (!result)
            fragment.itemView.findViewById<EditText>(R.id.etIban).error =
                fragment.getString(R.string.receiver_text_error)
        else
            fragment.itemView.findViewById<EditText>(R.id.etIban).error = null
    }
}
