/*
 * Completes a successful payment. It clears the busy state, then passes the response, the
 * conversion flag, the fragment's special payment type and the template flag to the host activity,
 * which opens the payment details screen.
 */
package ba.raiffeisenbank.mobile.fragments.payment

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.network.Api

class NewPaymentFragmentPaySuccessRunnable(
    private val fragment: NewPaymentFragment,
    private val paymentResponse: Api.PaymentResp,
    private val isConversion: Boolean,
    private val fromTemplate: Boolean
) : Runnable {
    override fun run() {
        fragment.itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        // The statement after this line casts the activity to PostLoginActivity and throws if the
        // activity is null or of another type.
        fragment.itemView.findViewById<Button>(R.id.btnCheck).isEnabled = true

        (fragment.activity as PostLoginActivity).openPaymentDetailsFragment(
            paymentResponse,
            isConversion,
            fragment.getSpecialPaymentType(),
            fromTemplate
        )
    }
}
