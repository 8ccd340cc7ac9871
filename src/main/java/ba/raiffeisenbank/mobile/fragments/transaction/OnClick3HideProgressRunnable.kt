/*
 * Removes the details progress bar from the layout by setting its visibility to GONE.
 */
package ba.raiffeisenbank.mobile.fragments.transaction

import android.view.View
import android.widget.ProgressBar
import ba.raiffeisenbank.mobile.R

class OnClick3HideProgressRunnable(private val fragment: AccountDetailsFragment) : Runnable {
    override fun run() {
        // requireView throws IllegalStateException when the fragment has no view, for example
        // after it was destroyed.
        fragment.requireView().findViewById<ProgressBar>(R.id.progressBarDetails).visibility = View.GONE
    }
}
