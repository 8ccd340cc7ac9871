package ba.raiffeisenbank.mobile.fragments.payment

import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.components.AtmEditText
import ba.raiffeisenbank.mobile.components.EditTextWithCounter
import ba.raiffeisenbank.mobile.extensions.currencyToDouble
import ba.raiffeisenbank.mobile.extensions.toCurrency
import ba.raiffeisenbank.mobile.network.APIClient
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import java.util.Date

/**
 * Payment entry form that reads its fields, validates the payment through APIClient, and passes
 * the values on to a callback. It also receives currency lists through RepositoryCallback.
 */
class NewPaymentFragment : Fragment(), View.OnClickListener, View.OnFocusChangeListener,
    AdapterView.OnItemSelectedListener, RepositoryCallback<ArrayList<Api.Currency>> {

    lateinit var itemView: View
    private var accountDetails: Api.AccountDetails? = null
    private var paymentDate = Date()
    private var paymentCode: Long? = null
    private var templateCurrency: String? = null
    private var templateMode: TemplateMode? = null
    private var publicDateFrom: Date? = null
    private var publicDateTo: Date? = null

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

    private fun setAmountWithConversion(template: Api.PaymentReq) {
        // Template type "2" is treated as an intercurrency template. inversConv decides which side
        // is locked and which amount field gets the template amount.
        if (template.templateTypeId == "2") {
            // Intercurrency
            templateCurrency = template.currencyCR
            itemView.findViewById<SwitchCompat>(R.id.btnConvertSwitch).isChecked = true
            if (template.inversConv) {
                itemView.findViewById<AppCompatCheckBox>(R.id.receiverLock).isChecked = true
                itemView.findViewById<AtmEditText>(R.id.etReceiverAmount).setText(template.amount.toCurrency())
            } else {
                itemView.findViewById<AppCompatCheckBox>(R.id.senderLock).isChecked = true
                itemView.findViewById<AtmEditText>(R.id.etSenderAmount).setText(template.amount.toCurrency())
            }
        } else {
            itemView.findViewById<AtmEditText>(R.id.etSenderAmount).setText(
                template.amount.toCurrency()
            )
        }
    }

    private fun goBack() {
        (activity as PostLoginActivity).hideOnScreenKeyboard()
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun payIno() {
        (activity as PostLoginActivity).hideOnScreenKeyboard()

        // The check button stays disabled while the request runs, so the payment cannot be sent
        // twice.
        itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        itemView.findViewById<Button>(R.id.btnCheck).isEnabled = false

        val cbsAccount = accountDetails?.cbsAccount
        // Debit and credit are both the currency of the account's first balance. first() throws on
        // an empty list, and a null chain turns into the text "null".
        val debit = accountDetails?.balancesList?.first()?.currencyCode.toString()
        val credit = accountDetails?.balancesList?.first()?.currencyCode.toString()
        val receiverIban = itemView.findViewById<EditText>(R.id.etIban).text.toString()
        val swift = itemView.findViewById<EditText>(R.id.etSwift).text.toString()
        var purposeText1 = itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1).getText()
        var purposeText2 = itemView.findViewById<EditTextWithCounter>(R.id.etPurpose2).getText()
        var purposeText3 = itemView.findViewById<EditTextWithCounter>(R.id.etPurpose3).getText()
        var receiverInfo1 = itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo1).getText()
        var receiverInfo2 = itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo2).getText()
        var receiverInfo3 = itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo3).getText()
        val senderAmount = itemView.findViewById<AtmEditText>(R.id.etSenderAmount).text.toString().currencyToDouble()
        // If both boxes are checked, SHA wins. If neither is checked, charges is an empty string.
        val charges = when {
            itemView.findViewById<CheckBox>(R.id.cbSha).isChecked -> "SHA"
            itemView.findViewById<CheckBox>(R.id.cbOur).isChecked -> "OUR"
            else -> ""
        }
        // The purpose type is the spinner position as text, so position 2 is sent as "2".
        val purposeType = itemView.findViewById<Spinner>(R.id.spinnerCurrencyDate).selectedItemPosition.toString()
        val computedPurposeType = purposeType
        // Converts milliseconds to whole seconds, for example 90_500 ms becomes 90. This local
        // shadows the field.
        var paymentDate = paymentDate.time / 1000

        // cbsAccount must be non-null here, because !! throws otherwise.
        APIClient.validatedPaymentIno(
            cbsAccount!!,
            receiverIban,
            senderAmount,
            debit,
            credit,
            purposeText1,
            purposeText2,
            purposeText3,
            receiverInfo1,
            receiverInfo2,
            receiverInfo3,
            paymentDate,
            purposeType,
            paymentCode.toString(),
            charges,
            swift,
            (PayInoCallback(
                cbsAccount,
                receiverIban,
                senderAmount,
                debit,
                credit,
                purposeText1,
                purposeText2,
                purposeText3,
                receiverInfo1,
                receiverInfo2,
                receiverInfo3,
                this,
                computedPurposeType,
                swift,
                charges
            ))
        )
    }

    /**
     * fromTemplate is only passed through to PayCallback.
     */
    fun pay(fromTemplate: Boolean = false) {
        (activity as PostLoginActivity).hideOnScreenKeyboard()

        itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        itemView.findViewById<Button>(R.id.btnCheck).isEnabled = false

        val accountDetails = accountDetails
        var receiverAccount = itemView.findViewById<EditText>(R.id.etReceiver).text.toString()
        val currencyCodeReceiver = getCurrencyReceiver()

        val senderAmount = itemView.findViewById<AtmEditText>(R.id.etSenderAmount).text.toString().currencyToDouble()
        var receiverAmount = itemView.findViewById<AtmEditText>(R.id.etReceiverAmount).text.toString().currencyToDouble()

        // Conversion is requested only when the convert switch is on and the receiver side is
        // locked.
        val convertCurrency = itemView.findViewById<SwitchCompat>(R.id.btnConvertSwitch).isChecked && itemView.findViewById<AppCompatCheckBox>(R.id.receiverLock).isChecked
        val convertDifferentCurrency =  itemView.findViewById<SwitchCompat>(R.id.btnConvertSwitch).isChecked

        // With the switch on, this holds the receiver currency id, or "" if there is none.
        // Otherwise it holds the account's first balance currency.
        val senderCurrencyCode = if (convertDifferentCurrency) currencyCodeReceiver?.id ?: "" else accountDetails?.balancesList?.first()?.currencyCode.toString()

        // Without receiver-locked conversion, the receiver field is ignored and the sender amount
        // is sent for both.
        if (!convertCurrency) {
            receiverAmount = senderAmount
        }
        var purposeText1 = itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1).getText()
        // A blank first purpose line is replaced by a default text, so it is never sent empty.
        purposeText1 = if (purposeText1.isBlank()) "android payment" else purposeText1
        var purposeText2 = itemView.findViewById<EditTextWithCounter>(R.id.etPurpose2).getText()
        var purposeText3 = itemView.findViewById<EditTextWithCounter>(R.id.etPurpose3).getText()
        var receiverInfo1 = itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo1).getText()
        var receiverInfo2 = itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo2).getText()
        var receiverInfo3 = itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo3).getText()
        var isHitOrUnderground = false
        // The urgent switch counts only while its container is visible. A hidden container always
        // means false, even if the switch is checked.
        if(itemView.findViewById<ConstraintLayout>(R.id.urgent_container).visibility == View.VISIBLE)
            isHitOrUnderground = itemView.findViewById<SwitchCompat>(R.id.btnUrgentSwitch).isChecked
        var paymentDate = paymentDate.time / 1000
        // Standing orders take their name from a separate field. Every other mode uses the
        // template field, and the name is trimmed.
        var templateName = itemView.findViewById<EditTextWithCounter>(
            when (templateMode) {
                TemplateMode.CREATE_STANDING_ORDER -> R.id.etStandingOrderName
                else -> R.id.etTemplate
            }
        ).getText().trim()

        // Revenue details
        val revenueDetails = if (isPublicRevenuePayment()) {
            // Built only for public revenue payments; otherwise null is sent. Payment type is
            // always "0", and a missing date becomes 0 seconds.
            Api.RevenueDetails.newBuilder()
                .setNumber(itemView.findViewById<EditTextWithCounter>(R.id.etIdentityNumber).getText())
                .setPaymentType("0")
                .setType(itemView.findViewById<EditTextWithCounter>(R.id.etRevenueType).getText())
                .setDateFrom((publicDateFrom?.time ?: 0L) / 1000)
                .setDateTo((publicDateTo?.time ?: 0L) / 1000)
                .setMunicipality(itemView.findViewById<EditTextWithCounter>(R.id.etMunicipality).getText())
                .setBudgetOrganization(itemView.findViewById<EditTextWithCounter>(R.id.etBudgetOrganization).getText())
                .setReferenceNumber(itemView.findViewById<EditTextWithCounter>(R.id.etReferenceNumber).getText())
                .build()
        } else {
            null
        }
        // A missing account sends an empty account string rather than failing here.
        APIClient.validatedPayment(
            accountDetails?.cbsAccount?:"",
            receiverAccount,
            receiverAmount,
            accountDetails?.balancesList?.first()?.currencyCode.toString(),
            senderCurrencyCode,
            purposeText1,
            purposeText2,
            purposeText3,
            receiverInfo1,
            receiverInfo2,
            receiverInfo3,
            convertCurrency,
            isHitOrUnderground,
            paymentDate,
            templateName,
            revenueDetails,
            PayCallback(
                accountDetails,
                receiverAccount,
                receiverAmount,
                senderCurrencyCode,
                purposeText1,
                convertCurrency,
                paymentDate,
                isHitOrUnderground,
                purposeText2,
                purposeText3,
                receiverInfo1,
                receiverInfo2,
                receiverInfo3,
                templateName,
                revenueDetails,
                this,
                convertDifferentCurrency,
                fromTemplate
            )
        )
    }

}
