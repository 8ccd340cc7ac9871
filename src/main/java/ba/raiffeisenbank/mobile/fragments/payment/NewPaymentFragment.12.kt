package ba.raiffeisenbank.mobile.fragments.payment

import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.components.AtmEditText
import ba.raiffeisenbank.mobile.components.EditTextWithCounter
import ba.raiffeisenbank.mobile.extensions.currencyToDouble
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import java.util.ArrayList
import java.util.Date

class NewPaymentFragment : Fragment(), View.OnClickListener,
    View.OnFocusChangeListener,
    AdapterView.OnItemSelectedListener, RepositoryCallback<ArrayList<Api.Currency>> {

    private var paymentMode: Int = 0
    lateinit var itemView: View

    private var accountDetails: Api.AccountDetails? = null

    var templateMode: TemplateMode? = null

    private var publicDateFrom: Date? = null
    private var publicDateTo: Date? = null

    private var standingOrderDateFrom: Date? = null
    private var standingOrderDateTo: Date? = null

    enum class TemplateMode {
        CREATE_TEMPLATE,
        EDIT_TEMPLATE,
        CREATE_STANDING_ORDER,
        EDIT_STANDING_ORDER,
        CREATE_PUBLIC_REVENUE,
        EDIT_PUBLIC_REVENUE,
        PAY_FROM_PUBLIC_REVENUE,
        CREATE_PUBLIC_REVENUE_TEMPLATE,
        CREATE_INO_PAYMENT,
        REPEAT_INO_PAYMENT
    }

    // Enables the check button only when every field required by the current mode is valid
    fun validate(): Boolean {
        val amount: Double
        val receiverAccount = itemView.findViewById<EditText>(R.id.etReceiver).text.toString()
        val isWithConversion =
            itemView.findViewById<SwitchCompat>(R.id.btnConvertSwitch).isChecked &&
                    itemView.findViewById<AppCompatCheckBox>(R.id.receiverLock).isChecked
        val lastPaymentValidation: Boolean
        val isValidReceiverInfo: Boolean
        val isValidNewTemplate: Boolean
        // The receiver amount is used only when conversion is switched on and the receiver side is
        // locked; in every other case the sender amount decides.
        if (isWithConversion) {
            amount =
                currencyToDouble(itemView.findViewById<AtmEditText>(R.id.etReceiverAmount).text.toString())
        } else {
            amount = currencyToDouble(itemView.findViewById<AtmEditText>(R.id.etSenderAmount).text.toString())
        }

        // This runs on every validation pass, before the receiver account is checked.
        changedRecipientAccount(receiverAccount)

        val validAccount = isValidAccount(receiverAccount)

        // A purpose error blocks only while the purpose container is shown; a hidden purpose field
        // never disables the button.
        lastPaymentValidation = if (itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1).error &&
            (itemView.findViewById<ConstraintLayout>(R.id.purpose_container).visibility != View.GONE)){
            false
        }else{
            true
        }

        // An empty receiver info only matters while its container is shown, but an error on it
        // blocks even when hidden.
        isValidReceiverInfo = if (itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo1).text.isEmpty() &&
            (itemView.findViewById<ConstraintLayout>(R.id.receiver_info_container).visibility != View.GONE)){
            false
        } else if (itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo1).error){
            false
        } else {
            true
        }

        // The new template name is required only when paymentMode is 4; any other mode accepts it
        // empty.
        isValidNewTemplate = if (itemView.findViewById<EditTextWithCounter>(R.id.etNewTemplate).text.isEmpty() && paymentMode == 4){
            false
        } else {
            true
        }

        // These modes skip the receiver account check and the template name check. Instead they
        // need IBAN, SWIFT, a payment code and at least one of cbOur or cbSha.
        if (templateMode == TemplateMode.CREATE_INO_PAYMENT ||
            templateMode == TemplateMode.REPEAT_INO_PAYMENT) {
            itemView.findViewById<Button>(R.id.btnCheck).isEnabled = amount > 0 &&
                    lastPaymentValidation &&
                    isValidReceiverInfo &&
                    accountDetails != null &&
                    itemView.findViewById<EditText>(R.id.etIban).text.isNotEmpty() &&
                    itemView.findViewById<EditText>(R.id.etSwift).text.isNotEmpty() &&
                    (itemView.findViewById<CheckBox>(R.id.cbOur).isChecked || itemView.findViewById<CheckBox>(R.id.cbSha).isChecked ) &&
                    itemView.findViewById<EditText>(R.id.etPaymentCode).text.isNotEmpty()

        } else if (templateMode == TemplateMode.CREATE_STANDING_ORDER ||
            templateMode == TemplateMode.EDIT_STANDING_ORDER) {
            // Standing orders do not check the template name. They need a non-blank name without
            // error and both start and end dates.
            itemView.findViewById<Button>(R.id.btnCheck).isEnabled =
                amount > 0 && validAccount && lastPaymentValidation && isValidReceiverInfo && accountDetails != null &&
                        itemView.findViewById<EditTextWithCounter>(R.id.etStandingOrderName).text.isNotBlank() &&
                        !itemView.findViewById<EditTextWithCounter>(R.id.etStandingOrderName).error && standingOrderDateFrom != null &&
                        standingOrderDateTo != null
        } else {
            // A null templateMode also lands here and gets the plain payment rules.
            if (!isPublicRevenuePayment()) {
                itemView.findViewById<Button>(R.id.btnCheck).isEnabled =
                    amount > 0.0
                            && validAccount
                            && lastPaymentValidation
                            && isValidReceiverInfo
                            && accountDetails != null
                            && isValidNewTemplate
            } else {
                // Public revenue adds the plain payment rules plus five fully entered fields and
                // both period dates.
                itemView.findViewById<Button>(R.id.btnCheck).isEnabled =
                    amount > 0.0
                            && validAccount
                            && lastPaymentValidation
                            && isValidReceiverInfo
                            && accountDetails != null
                            && isValidNewTemplate
                            && itemView.findViewById<EditTextWithCounter>(R.id.etIdentityNumber).isFieldEnteredFull
                            && itemView.findViewById<EditTextWithCounter>(R.id.etRevenueType).isFieldEnteredFull
                            && itemView.findViewById<EditTextWithCounter>(R.id.etMunicipality).isFieldEnteredFull
                            && itemView.findViewById<EditTextWithCounter>(R.id.etBudgetOrganization).isFieldEnteredFull
                            && itemView.findViewById<EditTextWithCounter>(R.id.etReferenceNumber).isFieldEnteredFull
                            && publicDateFrom != null
                            && publicDateTo != null
            }
        }
        // The result is always true whatever the fields hold; the outcome of validation is the
        // enabled state of btnCheck.
        return true
    }

    private fun resetPublicRevenueFields() {
        itemView.findViewById<EditTextWithCounter>(R.id.etIdentityNumber).setEtText("")
        itemView.findViewById<EditTextWithCounter>(R.id.etIdentityNumber).clearError()
        itemView.findViewById<EditTextWithCounter>(R.id.etRevenueType).setEtText("")
        itemView.findViewById<EditTextWithCounter>(R.id.etRevenueType).clearError()
        itemView.findViewById<EditTextWithCounter>(R.id.etMunicipality).setEtText("")
        itemView.findViewById<EditTextWithCounter>(R.id.etMunicipality).clearError()
        itemView.findViewById<EditTextWithCounter>(R.id.etBudgetOrganization).setEtText("")
        itemView.findViewById<EditTextWithCounter>(R.id.etBudgetOrganization).clearError()
        itemView.findViewById<EditTextWithCounter>(R.id.etReferenceNumber).setEtText("")
        itemView.findViewById<EditTextWithCounter>(R.id.etReferenceNumber).clearError()
        itemView.findViewById<EditText>(R.id.etTaxPeriodTo).setText("")
        itemView.findViewById<EditText>(R.id.etTaxPeriodFrom).setText("")
    }

    /**
     * Returns false when templateMode is null.
     */
    private fun isPublicRevenuePayment(): Boolean {
        return templateMode == TemplateMode.CREATE_PUBLIC_REVENUE
                || templateMode == TemplateMode.PAY_FROM_PUBLIC_REVENUE
                || templateMode == TemplateMode.EDIT_PUBLIC_REVENUE
                || templateMode == TemplateMode.CREATE_PUBLIC_REVENUE_TEMPLATE
    }

    /**
     * Returns null for every mode outside the public revenue and INO groups, including a null
     * templateMode.
     */
    internal fun getSpecialPaymentType(): String? {
        return when {
            isPublicRevenuePayment() -> "UJP"
            templateMode == TemplateMode.CREATE_INO_PAYMENT ||
                    templateMode == TemplateMode.REPEAT_INO_PAYMENT -> "INO"
            else -> null
        }
    }

}
