/*
 * Puts the payment screen back to idle by hiding the progress bar and enabling the check button,
 * without showing any message.
 */
package ba.raiffeisenbank.mobile.fragments.payment

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import ba.raiffeisenbank.mobile.R

class NewPaymentFragmentPayResetRunnable(
    private val fragment: NewPaymentFragment
) : Runnable {
    override fun run() {
        fragment.itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        fragment.itemView.findViewById<Button>(R.id.btnCheck).isEnabled = true
    }
}
