/*
 * Ends the initial load on screen. It validates the form, shows the missing-account notice in the
 * two INO payment template modes and hides the progress bar.
 */
package ba.raiffeisenbank.mobile.fragments.payment

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import ba.raiffeisenbank.mobile.R

class NewPaymentFragmentLoadInitDataUiRunnable(
    private val fragment: NewPaymentFragment
) : Runnable {
    override fun run() {
        fragment.validate()

        // Any other template mode leaves the notice's visibility as it was.
        if (fragment.templateMode == NewPaymentFragment.TemplateMode.CREATE_INO_PAYMENT ||
            fragment.templateMode == NewPaymentFragment.TemplateMode.REPEAT_INO_PAYMENT)
            fragment.itemView.findViewById<TextView>(R.id.tvInoPaymentAccountMissing).visibility = View.VISIBLE

        fragment.itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
    }
}
