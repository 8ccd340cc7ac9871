package ba.raiffeisenbank.mobile.fragments.payment

import android.view.View
import android.widget.AdapterView
import androidx.fragment.app.Fragment
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.components.EditTextWithCounter
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import java.util.ArrayList

/**
 * Listens to clicks, focus changes and spinner selections, and receives a list of Api.Currency
 * through RepositoryCallback.
 */
class NewPaymentFragment : Fragment(),
        View.OnClickListener,
        View.OnFocusChangeListener,
        AdapterView.OnItemSelectedListener,
        RepositoryCallback<ArrayList<Api.Currency>> {

    /**
     * Must be assigned before initPublicRevenue() runs, or the first access throws
     * UninitializedPropertyAccessException. The listeners read it when they fire, not when they
     * are set, so they find fields in whatever view it holds at that moment.
     */
    lateinit var itemView: View

    // Wires the public revenue input fields to their length-error checks: on every text
    // change (followed by validation) and when a field loses focus.
    private fun initPublicRevenue() {
        itemView.findViewById<EditTextWithCounter>(R.id.etIdentityNumber)
            .setAfterTextChanged {
                // The error text is built from this field's own getMaxChars(), passed as the only
                // format argument. Each of the five fields therefore reports its own limit, and a
                // changed limit needs no change to the string.
                itemView.findViewById<EditTextWithCounter>(R.id.etIdentityNumber).checkTextLength(
                    String.format(
                        getString(R.string.public_revenue_length_error),
                        itemView.findViewById<EditTextWithCounter>(R.id.etIdentityNumber).getMaxChars()
                    )
                )
                // validate() runs after the length check on every text change.
                validate()
            }
        // Losing focus repeats only the length check. validate() is not called here, so only text
        // edits lead to validate().
        itemView.findViewById<EditTextWithCounter>(R.id.etIdentityNumber)
            .setEtFocus { _, hasFocus ->
                if (!hasFocus) {
                    itemView.findViewById<EditTextWithCounter>(R.id.etIdentityNumber)
                        .checkTextLength(
                            String.format(
                                getString(R.string.public_revenue_length_error),
                                itemView.findViewById<EditTextWithCounter>(R.id.etIdentityNumber)
                                    .getMaxChars()
                            )
                        )
                }
            }
        // The remaining fields follow the same pattern: on text change, check the length and then
        // validate; on focus loss, check the length again. Keep the five blocks in step when
        // changing one of them.
        itemView.findViewById<EditTextWithCounter>(R.id.etRevenueType).setAfterTextChanged {
            itemView.findViewById<EditTextWithCounter>(R.id.etRevenueType).checkTextLength(
                String.format(
                    getString(R.string.public_revenue_length_error),
                    itemView.findViewById<EditTextWithCounter>(R.id.etRevenueType).getMaxChars()
                )
            )
            validate()
        }
        itemView.findViewById<EditTextWithCounter>(R.id.etRevenueType)
            .setEtFocus { _, hasFocus ->
                if (!hasFocus) {
                    itemView.findViewById<EditTextWithCounter>(R.id.etRevenueType)
                        .checkTextLength(
                            String.format(
                                getString(R.string.public_revenue_length_error),
                                itemView.findViewById<EditTextWithCounter>(R.id.etRevenueType)
                                    .getMaxChars()
                            )
                        )
                }
            }
        itemView.findViewById<EditTextWithCounter>(R.id.etMunicipality)
            .setAfterTextChanged {
                itemView.findViewById<EditTextWithCounter>(R.id.etMunicipality).checkTextLength(
                    String.format(
                        getString(R.string.public_revenue_length_error),
                        itemView.findViewById<EditTextWithCounter>(R.id.etMunicipality).getMaxChars()
                    )
                )
                validate()
            }
        itemView.findViewById<EditTextWithCounter>(R.id.etMunicipality)
            .setEtFocus { _, hasFocus ->
                if (!hasFocus) {
                    itemView.findViewById<EditTextWithCounter>(R.id.etMunicipality)
                        .checkTextLength(
                            String.format(
                                getString(R.string.public_revenue_length_error),
                                itemView.findViewById<EditTextWithCounter>(R.id.etMunicipality)
                                    .getMaxChars()
                            )
                        )
                }
            }
        itemView.findViewById<EditTextWithCounter>(R.id.etBudgetOrganization)
            .setAfterTextChanged {
                itemView.findViewById<EditTextWithCounter>(R.id.etBudgetOrganization)
                    .checkTextLength(
                        String.format(
                            getString(R.string.public_revenue_length_error),
                            itemView.findViewById<EditTextWithCounter>(R.id.etBudgetOrganization)
                                .getMaxChars()
                        )
                    )
                validate()
            }
        itemView.findViewById<EditTextWithCounter>(R.id.etBudgetOrganization)
            .setEtFocus { _, hasFocus ->
                if (!hasFocus) {
                    itemView.findViewById<EditTextWithCounter>(R.id.etBudgetOrganization)
                        .checkTextLength(
                            String.format(
                                getString(R.string.public_revenue_length_error),
                                itemView.findViewById<EditTextWithCounter>(R.id.etBudgetOrganization)
                                    .getMaxChars()
                            )
                        )
                }
            }
        itemView.findViewById<EditTextWithCounter>(R.id.etReferenceNumber)
            .setAfterTextChanged {
                itemView.findViewById<EditTextWithCounter>(R.id.etReferenceNumber).checkTextLength(
                    String.format(
                        getString(R.string.public_revenue_length_error),
                        itemView.findViewById<EditTextWithCounter>(R.id.etReferenceNumber).getMaxChars()
                    )
                )
                validate()
            }
        itemView.findViewById<EditTextWithCounter>(R.id.etReferenceNumber)
            .setEtFocus { _, hasFocus ->
                if (!hasFocus) {
                    itemView.findViewById<EditTextWithCounter>(R.id.etReferenceNumber)
                        .checkTextLength(
                            String.format(
                                getString(R.string.public_revenue_length_error),
                                itemView.findViewById<EditTextWithCounter>(R.id.etReferenceNumber)
                                    .getMaxChars()
                            )
                        )
                }
            }
    }

}
