/*
 * Invoked as a plain no-argument function, it forwards a back press to the hosting activity's
 * back-pressed dispatcher.
 */
package ba.raiffeisenbank.mobile.fragments.transaction

internal class OnClick2BackPressedAction(private val fragment: AccountDetailsFragment) : () -> Unit {
    override fun invoke() {
        // requireActivity throws IllegalStateException if the fragment is no longer attached to an
        // activity.
        fragment
            .requireActivity()
            .onBackPressedDispatcher.onBackPressed()
    }
}
