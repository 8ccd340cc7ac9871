/*
 * Hides the details progress bar by setting it to GONE, so it also stops taking space in the
 * layout.
 */
package ba.raiffeisenbank.mobile.fragments.transaction

import android.view.View
import android.widget.ProgressBar
import ba.raiffeisenbank.mobile.R

class OnClick2HideProgressRunnable(private val fragment: AccountDetailsFragment) : Runnable {
    override fun run() {
        // requireView throws IllegalStateException if the fragment's view has not been created yet
        // or was already destroyed.
        fragment.requireView().findViewById<ProgressBar>(R.id.progressBarDetails).visibility = View.GONE
    }
}
