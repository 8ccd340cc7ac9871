package ba.raiffeisenbank.mobile.fragments.payment

import android.app.DatePickerDialog
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.extensions.getCalendarDate
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import khronos.Dates
import khronos.years
import syrorix.Syrorix

class NewPaymentFragment : Fragment(), View.OnClickListener, View.OnFocusChangeListener,
        AdapterView.OnItemSelectedListener, RepositoryCallback<ArrayList<Api.Currency>> {

    /**
     * Selects which kind of form this fragment shows. It decides the date bounds and whether the
     * urgent option is offered.
     */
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

    lateinit var itemView: View

    var templateMode: TemplateMode? = null

    /**
     * Used to hide and show some containers that appear in the view.
     *
     * Possible values are:
     * 0 -> [INCOMPLETE_ACCOUNT]
     * 1 -> [RAIFFEISEN_BH]
     * 2 -> [OUTSIDE_BANK]
     */
    private var accountInputFiledRules: Int = -1

    /**
     * Defaults to the moment the fragment is created until a date is picked.
     */
    private var paymentDate: Date = Date()

    private var publicDateFrom: Date? = null
    private var publicDateTo: Date? = null

    private var standingOrderDateFrom: Date? = null
    private var standingOrderDateTo: Date? = null

    /**
     * Called whenever the receiver account changes.
     */
    private fun changedRecipientAccount(changedStr: String) {
        // Each branch acts only when the account category changes. Typing more characters in the
        // same category then neither clears values nor toggles containers again. A result other
        // than the three constants leaves the form as it is.
        when (Syrorix.accountInputFiledRules(changedStr)) {
            INCOMPLETE_ACCOUNT -> {
                // The starting value of -1 matches no category, so the first result always applies
                // its branch.
                if (accountInputFiledRules != INCOMPLETE_ACCOUNT) {
                    accountInputFiledRules = INCOMPLETE_ACCOUNT
                    purposeContainerClearValues()
                    receiverInfoContainerClearValues()
                    itemView.findViewById<ConstraintLayout>(R.id.urgent_container).visibility = View.GONE
                    // A public revenue payment keeps its purpose container visible even while the
                    // account is incomplete.
                    if (!isPublicRevenuePayment()) itemView.findViewById<ConstraintLayout>(R.id.purpose_container).visibility = View.GONE
                    itemView.findViewById<ConstraintLayout>(R.id.receiver_info_container).visibility = View.GONE
                }
            }
            RAIFFEISEN_BH -> {
                if (accountInputFiledRules != RAIFFEISEN_BH) {
                    accountInputFiledRules = RAIFFEISEN_BH
                    // Receiver info is hidden here but not cleared, unlike the incomplete case.
                    purposeContainerClearValues()
                    itemView.findViewById<ConstraintLayout>(R.id.urgent_container).visibility = View.GONE
                    itemView.findViewById<ConstraintLayout>(R.id.purpose_container).visibility = View.VISIBLE
                    itemView.findViewById<ConstraintLayout>(R.id.receiver_info_container).visibility = View.GONE
                }
            }
            OUTSIDE_BANK -> {
                if (accountInputFiledRules != OUTSIDE_BANK) {
                    accountInputFiledRules = OUTSIDE_BANK
                    receiverInfoContainerClearValues()
                    itemView.findViewById<ConstraintLayout>(R.id.purpose_container).visibility = View.VISIBLE
                    itemView.findViewById<ConstraintLayout>(R.id.receiver_info_container).visibility = View.VISIBLE
                    // Standing orders never offer the urgent option, even for accounts outside the
                    // bank.
                    if (templateMode != TemplateMode.CREATE_STANDING_ORDER &&
                            templateMode != TemplateMode.EDIT_STANDING_ORDER) {
                        itemView.findViewById<ConstraintLayout>(R.id.urgent_container).visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Shows a dialog for the payment date and writes the picked date to etDate.
     */
    private fun datePicker() {

        val startTime = java.util.Calendar.getInstance()

        // The listener
        val dateSetListener: DatePickerDialog.OnDateSetListener =
                DatePickerDialog.OnDateSetListener { _, y, mo, d ->
                    val calendar = GregorianCalendar(y, mo, d)
                    // GregorianCalendar(y, mo, d) is local midnight, so this test is true only for
                    // a day after today. Such a day is moved to noon (picking tomorrow gives
                    // tomorrow 12:00), while today keeps midnight.
                    if (calendar.after(GregorianCalendar())) {
                        calendar.add(Calendar.HOUR_OF_DAY, 12)
                    }
                    paymentDate = calendar.time
                    itemView.findViewById<EditText>(R.id.etDate).setText(paymentDate.getCalendarDate())
                }

        // now it's time to create a new DatePickerDialog object with the listener we've defined before
        val pickerDialog =
                DatePickerDialog(
                        itemView.context,
                        R.style.DatePickerStyle,
                        dateSetListener,
                        startTime.get(Calendar.YEAR), // gets the current year as the starting date
                        startTime.get(Calendar.MONTH),
                        startTime.get(Calendar.DAY_OF_MONTH)
                )
        // Days before today can't be picked.
        pickerDialog.datePicker.minDate = System.currentTimeMillis()

        if (templateMode == TemplateMode.CREATE_INO_PAYMENT ||
                templateMode == TemplateMode.REPEAT_INO_PAYMENT) {
            // INO payments may be dated at most one year ahead. Other modes have no upper limit.
            pickerDialog.datePicker.maxDate = 1.years.since.time
        }

        // show it
        pickerDialog.show()
    }

    /**
     * Picks the start of the tax period. No min or max date is set, so past days are allowed.
     */
    private fun datePickerFrom() {

        val startTime = java.util.Calendar.getInstance()

        // The listener
        val dateSetListener: DatePickerDialog.OnDateSetListener =
            DatePickerDialog.OnDateSetListener { _, y, mo, d ->
                val calendar = GregorianCalendar(y, mo, d)
                if (calendar.after(GregorianCalendar())) {
                    calendar.add(Calendar.HOUR_OF_DAY, 12)
                }
                publicDateFrom = calendar.time
                itemView.findViewById<EditText>(R.id.etTaxPeriodFrom).setText(publicDateFrom?.getCalendarDate())
            }

        // now it's time to create a new DatePickerDialog object with the listener we've defined before
        val pickerDialog =
            DatePickerDialog(
                itemView.context,
                R.style.DatePickerStyle,
                dateSetListener,
                startTime.get(Calendar.YEAR), // gets the current year as the starting date
                startTime.get(Calendar.MONTH),
                startTime.get(Calendar.DAY_OF_MONTH)
            )

        // show it
        pickerDialog.show()
    }

    /**
     * Picks the end of the tax period. As with the start, no bounds are set, and nothing checks it
     * against the start.
     */
    private fun datePickerTo() {

        val startTime = java.util.Calendar.getInstance()

        // The listener
        val dateSetListener: DatePickerDialog.OnDateSetListener =
            DatePickerDialog.OnDateSetListener { _, y, mo, d ->
                val calendar = GregorianCalendar(y, mo, d)
                if (calendar.after(GregorianCalendar())) {
                    calendar.add(Calendar.HOUR_OF_DAY, 12)
                }
                publicDateTo = calendar.time
                itemView.findViewById<EditText>(R.id.etTaxPeriodTo).setText(publicDateTo?.getCalendarDate())
            }

        // now it's time to create a new DatePickerDialog object with the listener we've defined before
        val pickerDialog =
            DatePickerDialog(
                itemView.context,
                R.style.DatePickerStyle,
                dateSetListener,
                startTime.get(Calendar.YEAR), // gets the current year as the starting date
                startTime.get(Calendar.MONTH),
                startTime.get(Calendar.DAY_OF_MONTH)
            )

        // show it
        pickerDialog.show()
    }

    /**
     * Picks the first day of a standing order. Its range is today up to the end date or five years
     * ahead.
     */
    private fun datePickerStandingOrderFrom() {
        val startTime = java.util.Calendar.getInstance()

        // The listener
        val dateSetListener: DatePickerDialog.OnDateSetListener =
                DatePickerDialog.OnDateSetListener { _, y, mo, d ->
                    val calendar = GregorianCalendar(y, mo, d)
                    if (calendar.after(GregorianCalendar())) {
                        calendar.add(Calendar.HOUR_OF_DAY, 12)
                    }
                    standingOrderDateFrom = calendar.time
                    itemView.findViewById<EditText>(R.id.etStandingOrderPeriodFrom).setText(standingOrderDateFrom?.getCalendarDate())
                    // Validation is re-run because the standing order period has changed.
                    validate()
                }

        // now it's time to create a new DatePickerDialog object with the listener we've defined before
        val pickerDialog =
                DatePickerDialog(
                        itemView.context,
                        R.style.DatePickerStyle,
                        dateSetListener,
                        startTime.get(Calendar.YEAR), // gets the current year as the starting date
                        startTime.get(Calendar.MONTH),
                        startTime.get(Calendar.DAY_OF_MONTH)
                )

        pickerDialog.datePicker.minDate = Dates.today.time

        // A "to" date already set and later than today caps the start. Otherwise the start may lie
        // up to five years ahead.
        if ((standingOrderDateTo?.time ?: 0L) > Dates.today.time) {
            pickerDialog.datePicker.maxDate = (standingOrderDateTo ?: 5.years.since).time
        } else {
            pickerDialog.datePicker.maxDate = 5.years.since.time
        }

        // show it
        pickerDialog.show()
    }

    /**
     * Picks the last day of a standing order. Its range is from the start date, or today, up to
     * five years ahead.
     */
    private fun datePickerStandingOrderTo() {
        val startTime = java.util.Calendar.getInstance()

        // The listener
        val dateSetListener: DatePickerDialog.OnDateSetListener =
                DatePickerDialog.OnDateSetListener { _, y, mo, d ->
                    val calendar = GregorianCalendar(y, mo, d)
                    if (calendar.after(GregorianCalendar())) {
                        calendar.add(Calendar.HOUR_OF_DAY, 12)
                    }
                    standingOrderDateTo = calendar.time
                    itemView.findViewById<EditText>(R.id.etStandingOrderPeriodTo).setText(standingOrderDateTo?.getCalendarDate())
                    validate()
                }

        // now it's time to create a new DatePickerDialog object with the listener we've defined before
        val pickerDialog =
                DatePickerDialog(
                        itemView.context,
                        R.style.DatePickerStyle,
                        dateSetListener,
                        startTime.get(Calendar.YEAR), // gets the current year as the starting date
                        startTime.get(Calendar.MONTH),
                        startTime.get(Calendar.DAY_OF_MONTH)
                )

        // The end can't fall before the chosen start. With no start set, it can't fall before
        // today.
        pickerDialog.datePicker.minDate = standingOrderDateFrom?.time ?: Dates.today.time
        pickerDialog.datePicker.maxDate = 5.years.since.time

        // show it
        pickerDialog.show()
    }

    /**
     * The values that Syrorix.accountInputFiledRules returns for each account category.
     */
    companion object {
        const val INCOMPLETE_ACCOUNT = 0
        const val RAIFFEISEN_BH = 1
        const val OUTSIDE_BANK = 2
    }

}
