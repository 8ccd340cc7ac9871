/*
 * Forwards a no-argument callback to the hosting activity's back-press dispatcher.
 */
package ba.raiffeisenbank.mobile.fragments.payment

class OnBackPressedAction(private val fragment: NewPaymentFragment) : () -> Unit {
    override fun invoke() {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
