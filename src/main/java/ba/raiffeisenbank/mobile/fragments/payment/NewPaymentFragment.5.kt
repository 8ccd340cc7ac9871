package ba.raiffeisenbank.mobile.fragments.payment

import android.view.View
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import androidx.fragment.app.Fragment
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.components.AtmEditText
import ba.raiffeisenbank.mobile.components.EditTextWithCounter
import ba.raiffeisenbank.mobile.extensions.afterTextChanged
import ba.raiffeisenbank.mobile.extensions.getCalendarDate
import ba.raiffeisenbank.mobile.extensions.getDateFromLong
import ba.raiffeisenbank.mobile.extensions.toCurrency
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import java.util.Date

class NewPaymentFragment : Fragment(), View.OnClickListener,
    View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, RepositoryCallback<ArrayList<Api.Currency>> {

    lateinit var itemView: View

    private var standingOrderDateFrom: Date? = null
    private var standingOrderDateTo: Date? = null
    private var spinnerFrequencyFromTemplate = -1

    private fun initStandingOrder() {
        itemView.findViewById<EditTextWithCounter>(R.id.etStandingOrderName).setAfterTextChanged { validate() }
        itemView.findViewById<EditTextWithCounter>(R.id.etStandingOrderName).setAfterTextValidation { isValid ->
            if (!isValid) {
                itemView.findViewById<EditTextWithCounter>(R.id.etStandingOrderName)
                    .setError(getString(R.string.payment_purpose_input_error))
            } else itemView.findViewById<EditTextWithCounter>(R.id.etStandingOrderName).clearError()
        }

        // The blank check runs only when focus is lost, but validate runs on every focus change.
        itemView.findViewById<EditTextWithCounter>(R.id.etStandingOrderName).setEtFocus { _, hasFocus ->
            if (!hasFocus) {
                if (itemView.findViewById<EditTextWithCounter>(R.id.etStandingOrderName).text.isBlank()) {
                    itemView.findViewById<EditTextWithCounter>(R.id.etStandingOrderName)
                        .setError(getString(R.string.please_fill_this_field))
                }
            }
            validate()
        }

        val frequencyAdapter = resources.getStringArray(R.array.standing_order_frequencies).toList()
        initSpinner(itemView.findViewById<Spinner>(R.id.spinnerDynamics), frequencyAdapter)

        // Days 1 to 28 exist in every month; the last-day entry follows them at position 28, so
        // the list has 29 items.
        val dueDateAdapter = (1..28).map { day -> "$day" }.toMutableList()
        dueDateAdapter.add(getString(R.string.last_day))
        initSpinner(itemView.findViewById<Spinner>(R.id.spinnerExecutionDate), dueDateAdapter)

        // Only the frequency spinner reports selections to this fragment; the execution-date
        // spinner has no listener here.
        itemView.findViewById<Spinner>(R.id.spinnerDynamics).onItemSelectedListener = this

        itemView.findViewById<ImageView>(R.id.ivStandingOrderPeriodFrom).setOnClickListener(this)
        itemView.findViewById<ImageView>(R.id.ivStandingOrderPeriodTo).setOnClickListener(this)
    }

    private fun fillStandingOrderFromTemplate(template: Api.PaymentReq) {
        itemView.findViewById<EditTextWithCounter>(R.id.etStandingOrderName).setEtText(template.templateName)
        val standingOrder = template.standingOrder
        val spinnerDynamics = itemView.findViewById<Spinner>(R.id.spinnerDynamics)
        // Throws if no pair's second matches the template's booking frequency; the pair's first is
        // used as the spinner position.
        val bookingFrequency = standingOrderFrequencyPairsList.first { it.second == standingOrder.bookingFrequency }
        spinnerDynamics.setSelection(bookingFrequency.first)
        // Stays -1 unless a template supplied a booking day.
        spinnerFrequencyFromTemplate = standingOrder.bookingDay.toInt()
        standingOrderDateFrom = Date().getDateFromLong(standingOrder.validFrom)
        itemView.findViewById<EditText>(R.id.etStandingOrderPeriodFrom)
            .setText(standingOrderDateFrom?.getCalendarDate())
        standingOrderDateTo = Date().getDateFromLong(standingOrder.validUntil)
        itemView.findViewById<EditText>(R.id.etStandingOrderPeriodTo)
            .setText(standingOrderDateTo?.getCalendarDate())
    }

    private fun fillInoPayment(inoPayment: Api.InoPayment) {
        itemView.findViewById<EditText>(R.id.etIban).setText(inoPayment.iBan)
        itemView.findViewById<EditText>(R.id.etSwift).setText(inoPayment.swift)
        // The amount is shown in currency format, not as the raw value.
        itemView.findViewById<AtmEditText>(R.id.etSenderAmount).setText(inoPayment.amount.toCurrency())
        itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1).setEtText(inoPayment.description)
        itemView.findViewById<EditTextWithCounter>(R.id.etPurpose2).setEtText(inoPayment.description1)
        itemView.findViewById<EditTextWithCounter>(R.id.etPurpose3).setEtText(inoPayment.description2)
        itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo1).setEtText(inoPayment.accountCRName)
        itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo2).setEtText(inoPayment.accountCRAdress)
        itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo3).setEtText(inoPayment.accountCROther)
        // T+0, T+1 and T+2 map to spinner positions 0 to 2; any other value keeps the current
        // selection.
        when (inoPayment.valuePaymentDate) {
            "T+0" -> itemView.findViewById<Spinner>(R.id.spinnerCurrencyDate).setSelection(0)
            "T+1" -> itemView.findViewById<Spinner>(R.id.spinnerCurrencyDate).setSelection(1)
            "T+2" -> itemView.findViewById<Spinner>(R.id.spinnerCurrencyDate).setSelection(2)
            else -> {}
        }
        // Any value other than OUR or SHA leaves both boxes as they are.
        when (inoPayment.inoBankExpenses) {
            "OUR" -> {itemView.findViewById<CheckBox>(R.id.cbOur).isChecked = true}
            "SHA" -> {itemView.findViewById<CheckBox>(R.id.cbSha).isChecked = true}
            else -> {}
        }
        validate()
    }

    private fun initInoPayment() {
        itemView.findViewById<EditText>(R.id.etIban).onFocusChangeListener = this
        itemView.findViewById<EditText>(R.id.etSwift).afterTextChanged { swift ->
            if (swift.length == 11 || swift.length == 8) {
                itemView.findViewById<EditText>(R.id.etSwift).error = null
            } else itemView.findViewById<EditText>(R.id.etSwift).error = "Swift mora biti 8 ili 11 karaktera"
            validate()
        }

        itemView.findViewById<EditText>(R.id.etIban).afterTextChanged {
            validate()
        }

        // OUR and SHA exclude each other, but both may be unchecked. Unchecking SHA here fires its
        // own listener, so validate runs twice.
        itemView.findViewById<CheckBox>(R.id.cbOur).setOnCheckedChangeListener { _, checked ->
            if (checked) {
                itemView.findViewById<CheckBox>(R.id.cbSha).isChecked = false
            }
            validate()
        }
        itemView.findViewById<CheckBox>(R.id.cbSha).setOnCheckedChangeListener { _, checked ->
            if (checked) {
                itemView.findViewById<CheckBox>(R.id.cbOur).isChecked = false
            }
            validate()
        }


        itemView.findViewById<ImageView>(R.id.ivAddPaymentCode).setOnClickListener(this)
        itemView.findViewById<ImageView>(R.id.ivInoFeeInfo).setOnClickListener(this)
        itemView.findViewById<ImageView>(R.id.ivCurrencyDateInfo).setOnClickListener(this)

        val currencyDate = resources.getStringArray(R.array.ino_currency_date).toList()
        initSpinner(itemView.findViewById<Spinner>(R.id.spinnerCurrencyDate), currencyDate)
        // Starts on position 2, the same position that fillInoPayment selects for T+2.
        itemView.findViewById<Spinner>(R.id.spinnerCurrencyDate).setSelection(2)
    }

}
