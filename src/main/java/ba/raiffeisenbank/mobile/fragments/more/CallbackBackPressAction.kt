/*
 * A function object that, when invoked, sends a back press through the offer fragment's activity
 * dispatcher.
 */
package ba.raiffeisenbank.mobile.fragments.more

internal class CallbackBackPressAction(private val fragment: CRMOfferFragment) : () -> Unit {
    override fun invoke() {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
