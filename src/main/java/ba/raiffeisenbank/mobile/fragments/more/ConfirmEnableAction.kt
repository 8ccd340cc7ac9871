/*
 * A function object that turns the confirm and back buttons in the offer fragment's view back on
 * when invoked.
 */
package ba.raiffeisenbank.mobile.fragments.more

import android.widget.Button
import ba.raiffeisenbank.mobile.R

internal class ConfirmEnableAction(private val fragment: CRMOfferFragment) : () -> Unit {
    override fun invoke() {
        fragment.itemView.findViewById<Button>(R.id.btnConfirm).isEnabled = true
        fragment.itemView.findViewById<Button>(R.id.btnBack).isEnabled = true
    }
}
