package ba.raiffeisenbank.mobile.fragments.payment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Button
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
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import ba.raiffeisenbank.mobile.network.payment.PaymentDetailsRepository
import java.util.Date

class NewPaymentFragment : Fragment(), View.OnClickListener, View.OnFocusChangeListener,
    AdapterView.OnItemSelectedListener, RepositoryCallback<ArrayList<Api.Currency>> {

    private var accountDetails: Api.AccountDetails? = null
    private lateinit var itemView: View
    private var standingOrderDateFrom: Date? = null
    private var standingOrderDateTo: Date? = null
    var templateMode: TemplateMode? = null
    private var templateID: Long = -1L

    /**
     * The check button stays disabled while the request is built, which blocks repeated taps. It
     * is re-enabled after the call returns.
     */
    private fun openStandingOrderDetails(isEdit: Boolean) {
        (activity as PostLoginActivity).hideOnScreenKeyboard()
        itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        itemView.findViewById<Button>(R.id.btnCheck).isEnabled = false
        val senderAccountId = accountDetails?.cbsAccount ?: ""
        val receiverAccountId = itemView.findViewById<EditText>(R.id.etReceiver).text.toString()
        // Hidden reference and purpose sections send null, so stale hidden text is dropped. Lines
        // 2 and 3 are always read.
        val receiverReference = if (itemView.findViewById<ConstraintLayout>(R.id.receiver_info_container).visibility == View.VISIBLE) itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo1).text else null
        val receiverName = accountDetails?.balancesList?.first()?.valuta ?: ""
        val purpose1 = if (itemView.findViewById<ConstraintLayout>(R.id.purpose_container).visibility == View.VISIBLE) itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1).text else null
        val senderAmount = itemView.findViewById<AtmEditText>(R.id.etSenderAmount).text.toString().currencyToDouble()
        val receiverAmount =
            itemView.findViewById<AtmEditText>(R.id.etReceiverAmount).text.toString()
                .currencyToDouble()
        // Without conversion, no converted amount is sent and the currency is empty.
        val convertAmount =
            if (itemView.findViewById<SwitchCompat>(R.id.btnConvertSwitch).isChecked) receiverAmount else null
        val convertCurrency =
            if (itemView.findViewById<SwitchCompat>(R.id.btnConvertSwitch).isChecked) itemView.findViewById<Spinner>(
                R.id.spinnerReceiverCurrency
            ).selectedItem as String else ""
        // The receiver lock counts only while the convert switch is on. Otherwise the checkbox is
        // ignored.
        val isReceiverLock =
            itemView.findViewById<SwitchCompat>(R.id.btnConvertSwitch).isChecked && itemView.findViewById<AppCompatCheckBox>(
                R.id.receiverLock
            ).isChecked
        val finalActivity = activity as PostLoginActivity
        // With conversion on, the code comes from the chosen receiver currency, or is empty if
        // none is chosen. With conversion off, it comes from the first balance. There, a null
        // account or code turns into the text "null", and an empty balance list throws.
        val receiverCurrencyCode =
            if (itemView.findViewById<SwitchCompat>(R.id.btnConvertSwitch).isChecked) currencyReceiver?.id
                ?: "" else accountDetails?.balancesList?.first()?.currencyCode.toString()
        // A locked receiver fixes the receiver-side amount. Otherwise the sender amount is used.
        val finalAmount = (if (isReceiverLock) receiverAmount else senderAmount)
        val finalTemplateCurrencyCode = accountDetails?.balancesList?.first()?.currencyCode.toString()
        val finalPurpose2 = itemView.findViewById<EditTextWithCounter>(R.id.etPurpose2).text
        val finalPurpose3 = itemView.findViewById<EditTextWithCounter>(R.id.etPurpose3).text
        val finalReceiverInfo2 = itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo2).text
        val finalReceiverInfo3 = itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo3).text
        val finalTemplateId = templateID
        val finalTemplateName = itemView.findViewById<EditTextWithCounter>(R.id.etStandingOrderName).text
        val soDynamics = itemView.findViewById<Spinner>(R.id.spinnerDynamics).selectedItem as String
        val soExecutionDate = itemView.findViewById<Spinner>(R.id.spinnerExecutionDate).selectedItem as String
        // Dates go from epoch milliseconds to seconds, so 1,700,000,000,500 ms becomes
        // 1,700,000,000 s. An unset date is sent as 0.
        val soDateFrom = (standingOrderDateFrom?.time ?: 0L) / 1000
        val soDateTo = (standingOrderDateTo?.time ?: 0L) / 1000

        // first throws NoSuchElementException if no pair's key matches the dynamics spinner
        // position.
        val soFrequency = standingOrderFrequencyPairsList
            .first { it.first == itemView.findViewById<Spinner>(R.id.spinnerDynamics).selectedItemPosition }
            .second
        // Position 0 gives day 1, position 27 gives day 28, and position 28 gives day 0.
        val soDate = itemView.findViewById<Spinner>(R.id.spinnerExecutionDate).selectedItemPosition
        // Spinner position to execution day; the last position wraps to 0
        val soFrequencyDay = ((soDate + 1) % 29).toLong()

        finalActivity.openStandingOrderDetails(
            PaymentDetailsRepository.getStandingOrderDetails(
                activity as Context?,
                senderAccountId, receiverAccountId, receiverReference, purpose1, senderAmount,
                receiverName, convertAmount, convertCurrency, finalAmount, finalTemplateCurrencyCode,
                receiverCurrencyCode, finalPurpose2, finalPurpose3, finalReceiverInfo2, finalReceiverInfo3,
                isReceiverLock, finalTemplateId, finalTemplateName,
                soDynamics, soExecutionDate, soDateFrom, soDateTo,
                soFrequency, soFrequencyDay,
                isEdit
            )
        )
        itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        itemView.findViewById<Button>(R.id.btnCheck).isEnabled = true
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        /* NOP */
    }

    companion object {
        /**
         * Both arguments may be null and are stored under the "template" and "templateMode" keys.
         */
        fun newInstance(
            template: ByteArray? = null,
            templateMode: TemplateMode? = null
        ): NewPaymentFragment {

            val fragment = NewPaymentFragment()
            val bundle = Bundle()
            bundle.putByteArray("template", template)
            bundle.putSerializable("templateMode", templateMode)
            fragment.arguments = bundle
            return fragment
        }
    }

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
}
