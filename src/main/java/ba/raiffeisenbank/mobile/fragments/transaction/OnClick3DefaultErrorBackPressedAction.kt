/*
 * Confirm action for the default error dialog of this group; it performs a back press through the
 * fragment's activity.
 */
package ba.raiffeisenbank.mobile.fragments.transaction

internal class OnClick3DefaultErrorBackPressedAction(private val fragment: AccountDetailsFragment) : () -> Unit {
    override fun invoke() {
        fragment
            .requireActivity()
            .onBackPressedDispatcher.onBackPressed()
    }
}
