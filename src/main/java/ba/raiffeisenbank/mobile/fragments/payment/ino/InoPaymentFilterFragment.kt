/*
 * Builds a payment filter from a date range, an amount range, a description and one status, then
 * posts it as a sticky EventBus event and navigates back. onCreateView inflates the layout and
 * initValues wires every control to this fragment's click, toggle and text listeners. The fromDate
 * and toDate fields are the shared state: date pickers, range presets, addFilter and resetFilter
 * all write them, and the apply button reads them. addFilter and the listeners touch itemView, so
 * they only work after onCreateView has assigned it.
 */
package ba.raiffeisenbank.mobile.fragments.payment.ino

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.DatePicker

import androidx.fragment.app.Fragment

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.eventBus.OnInoPaymentFilterChangeValue
import ba.raiffeisenbank.mobile.extensions.afterTextChanged
import ba.raiffeisenbank.mobile.extensions.clearText
import ba.raiffeisenbank.mobile.extensions.currencyToDouble
import ba.raiffeisenbank.mobile.extensions.getCalendarDate
import ba.raiffeisenbank.mobile.extensions.toCurrency
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.transaction.TransactionRepository

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

import khronos.Dates
import khronos.ago
import khronos.days
import khronos.minus
import khronos.year

import kotlinx.android.synthetic.main.fragment_ino_payment_filter.view.*

import org.greenrobot.eventbus.EventBus

/**
 * Acts as its own click and checked-change listener, so onClick and onCheckedChanged tell controls
 * apart by comparing the view against itemView children.
 */
class InoPaymentFilterFragment : Fragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private lateinit var itemView: View
    /**
     * Created on first use with the current time; it only seeds the pickers' initial values, which
     * updateDate then replaces with the stored dates.
     */
    private val calendar: Calendar by lazy { Calendar.getInstance() }
    /**
     * Together with toDate this gives a default range of the past year; both hold
     * milliseconds-based Dates and are sent as seconds when applied.
     */
    private var fromDate: Date = Date().minus(1.year)
    private var toDate: Date = Date()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        itemView = inflater.inflate(R.layout.fragment_ino_payment_filter, container, false)
        // Must run after itemView is assigned, because it reads the inflated children.
        initValues()
        (activity as PostLoginActivity).isInoPaymentFilterAvailable()
        return itemView
    }

    private fun initValues() {
        itemView.imgBack.setOnClickListener(this)

        itemView.btnFilters.setOnClickListener(this)

        itemView.tvDelete.setOnClickListener(this)

        // The date fields show the default range before the user picks anything.
        itemView.etFromDate.setText(fromDate.getCalendarDate())
        itemView.etToDate.setText(toDate.getCalendarDate())

        itemView.etFromDate.setOnClickListener(this)
        itemView.etToDate.setOnClickListener(this)

        // amount
        itemView.etFromAmount.afterTextChanged {

            // Amounts above 1,000,000 are replaced by the cap; setText fires this listener again,
            // this time with the capped value.
            val maxAmount = 1000000.0
            if (it.currencyToDouble() > maxAmount)
                itemView.etFromAmount.setText(maxAmount.toCurrency())

            // Cross-field checks only make sense once both bounds are filled in.
            if (itemView.etToAmount.text.isNullOrEmpty() || itemView.etFromAmount.text.isNullOrEmpty()) return@afterTextChanged

            try {

                // Example: From 500 and To 200 puts the error on From; a zero in either field
                // skips the check.
                if (itemView.etToAmount.text.toString()
                        .currencyToDouble() < it.currencyToDouble() &&
                    itemView.etFromAmount.text.toString().currencyToDouble() > 0 &&
                    itemView.etToAmount.text.toString().currencyToDouble() > 0
                ) {

                    itemView.etFromAmount.error = String.format(
                        getString(R.string.amount_error_message_lesser),
                        itemView.etToAmount.text
                    )
                    return@afterTextChanged
                }

                // A valid pair also clears an error the To listener may have left on its own
                // field.
                if (itemView.etToAmount.error != null)
                    itemView.etToAmount.error = null

            } catch (exception: NumberFormatException) {
                // Unparseable text is logged and leaves both error states untouched.
                exception.printStackTrace()
            }
        }
        // Mirrors the From listener, but on an inverted range it flags the To field instead.
        itemView.etToAmount.afterTextChanged {

            val maxAmount = 1000000.0
            if (it.currencyToDouble() > maxAmount)
                itemView.etToAmount.setText(maxAmount.toCurrency())

            if (itemView.etToAmount.text.isNullOrEmpty() || itemView.etFromAmount.text.isNullOrEmpty()) return@afterTextChanged

            try {

                // Example: From 500 and To 200 puts the error on To, quoting 500 as the lower
                // bound.
                if (itemView.etFromAmount.text.toString()
                        .currencyToDouble() > it.currencyToDouble() &&
                    itemView.etFromAmount.text.toString().currencyToDouble() > 0 &&
                    itemView.etToAmount.text.toString().currencyToDouble() > 0
                ) {

                    itemView.etToAmount.error = String.format(
                        getString(R.string.amount_error_message),
                        itemView.etFromAmount.text
                    )
                    return@afterTextChanged
                }

                if (itemView.etFromAmount.error != null)
                    itemView.etFromAmount.error = null

            } catch (exception: NumberFormatException) {
                exception.printStackTrace()
            }
        }

        // status
        itemView.toggleInProgress.setOnCheckedChangeListener(this)
        // The three status toggles share onCheckedChanged, which keeps at most one checked.
        itemView.toggleProcessed.setOnCheckedChangeListener(this)
        itemView.toggleRejected.setOnCheckedChangeListener(this)

        // Range presets also share onCheckedChanged, and a manual date pick unchecks all three.
        itemView.toggleMinimum.setOnCheckedChangeListener(this)
        itemView.toggleMedium.setOnCheckedChangeListener(this)
        itemView.toggleMaximum.setOnCheckedChangeListener(this)
    }

    override fun onClick(view: View) {
        if (view == itemView.imgBack) {
            (activity as PostLoginActivity).hideOnScreenKeyboard()
            // Leaves without posting, so the previous filter stays in effect.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        } else if (view == itemView.btnFilters) {
            (activity as PostLoginActivity).hideOnScreenKeyboard()

            // A blank field yields null, meaning that bound is not applied.
            var amountFrom: Double? = null
            if (!itemView.etFromAmount.text.isNullOrBlank()) {
                amountFrom = itemView.etFromAmount.text.toString().currencyToDouble()
            }

            var amountTo: Double? = null
            if (!itemView.etToAmount.text.isNullOrBlank()) {
                amountTo = itemView.etToAmount.text.toString().currencyToDouble()
            }

            // A blank start field sends epoch 0 as the start; addFilter treats a zero start as no
            // range and falls back to the past year.
            if (itemView.etFromDate.text.isBlank()) fromDate = Date(0)

            // Dates go out in seconds, e.g. 1,700,000,000,000 ms becomes 1,700,000,000. Posting it
            // sticky lets a subscriber that registers after this fragment closes still receive the
            // filter.
            EventBus.getDefault().postSticky(
                OnInoPaymentFilterChangeValue(
                    TransactionRepository.getFilter(
                        fromDate.time / 1000,
                        toDate.time / 1000,
                        itemView.etDescription.text.trim().toString(),
                        amountFrom,
                        amountTo,
                        status = getStatus()
                    )
                )
            )
            // Navigates back only after the event is posted, so the previous screen can read the
            // filter on return.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        } else if (view == itemView.tvDelete) {
            (activity as PostLoginActivity).hideOnScreenKeyboard()
            // Clears the form but does not post anything until the filter button is pressed.
            resetFilter()
        } else if (view == itemView.etFromDate) {
            // Date Picker
            val dialog =
                DatePickerDialog(requireActivity(),
                    R.style.DatePickerStyle,
                    { _: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int ->
                        this@InoPaymentFilterFragment.fromDate =
                            GregorianCalendar(year, monthOfYear, dayOfMonth).time
                        // The field text is built from the same year, month and day as fromDate,
                        // so the two stay in step.
                        itemView.etFromDate.setText(
                            GregorianCalendar(
                                year,
                                monthOfYear,
                                dayOfMonth
                            ).time.getCalendarDate()
                        )
                        // A hand-picked date no longer matches a preset, so every range toggle is
                        // unchecked.
                        uncheckDateRange(true, true, true)
                    }, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH))

            // The start can be at most three years back and never after the current end date,
            // which keeps fromDate no later than toDate.
            dialog.datePicker.minDate = Dates.today.minus(3.year).time
            dialog.datePicker.maxDate = toDate.time

            // Opens the picker on the stored start date rather than on today.
            val cal = Calendar.getInstance()
            cal.time = fromDate

            dialog.datePicker.updateDate(
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
            )

            dialog.show()
        } else if (view == itemView.etToDate) {
            // Date Picker
            val dialog =
                DatePickerDialog(requireActivity(),
                    R.style.DatePickerStyle,
                    { _: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int ->
                        this@InoPaymentFilterFragment.toDate =
                            GregorianCalendar(year, monthOfYear, dayOfMonth).time
                        itemView.etToDate.setText(
                            GregorianCalendar(
                                year,
                                monthOfYear,
                                dayOfMonth
                            ).time.getCalendarDate()
                        )
                        uncheckDateRange(true, true, true)
                    }, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH))

            // The end date must fall between the chosen start and now.
            dialog.datePicker.minDate = fromDate.time
            dialog.datePicker.maxDate = System.currentTimeMillis()

            val cal = Calendar.getInstance()
            cal.time = toDate

            dialog.datePicker.updateDate(
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
            )

            dialog.show()
        }
    }

    /**
     * Only checks are acted on; the unchecks done by uncheckStatus and uncheckDateRange fire this
     * again with false and fall through, so there is no loop.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView == itemView.toggleInProgress) {
            if (isChecked) {
                uncheckStatus(false, true, true)
            }
        } else if (buttonView == itemView.toggleProcessed) {
            if (isChecked) {
                uncheckStatus(true, false, true)
            }
        } else if (buttonView == itemView.toggleRejected) {
            if (isChecked) {
                uncheckStatus(true, true, false)
            }
        } else if (buttonView == itemView.toggleMinimum) {
            if (isChecked) {
                uncheckDateRange(false, true, true)

                // Example: the minimum preset sets the range from seven days ago to today; medium
                // and maximum use 14 and 30 days.
                setDateFromDate(7.days.ago)
                setDateToDate(Dates.today)
            }
        } else if (buttonView == itemView.toggleMedium) {
            if (isChecked) {
                uncheckDateRange(true, false, true)

                setDateFromDate(14.days.ago)
                setDateToDate(Dates.today)
            }
        } else if (buttonView == itemView.toggleMaximum) {
            if (isChecked) {
                uncheckDateRange(true, true, false)

                setDateFromDate(30.days.ago)
                setDateToDate(Dates.today)
            }
        }
    }

    /**
     * Writes the field and its text together, so the sent value always matches what is shown.
     */
    private fun setDateToDate(date: Date) {
        toDate = date
        itemView.etToDate.setText(toDate.getCalendarDate())
    }

    private fun setDateFromDate(date: Date) {
        fromDate = date
        itemView.etFromDate.setText(fromDate.getCalendarDate())
    }

    /**
     * Pre-fills the form from an existing filter and may only be called once the view exists.
     * Setting a toggle here triggers onCheckedChanged, which unchecks the other statuses. Setting
     * the amounts fires their validation listeners.
     */
    fun addFilter(filter: Api.Filter) {
        // date
        if (filter.startDate == 0L || filter.endDate == 0L) {
            // If either stored bound is zero, the form falls back to the one-year default instead
            // of showing an epoch date.
            setDateFromDate(Dates.today.minus(1.year))
            setDateToDate(Date())
        } else {
            // Stored bounds are seconds, e.g. 1,700,000,000 becomes 1,700,000,000,000 ms.
            setDateFromDate(Date((filter.startDate * 1000)))
            setDateToDate(Date(filter.endDate * 1000))
        }

        // status
        when (filter.status) {
            "2", "4" -> {
                // Processed
                itemView.toggleProcessed.isChecked = true
            }
            "0" -> {
                // Rejected
                itemView.toggleRejected.isChecked = true
            }
            "-1" -> {
                // In Progress
                itemView.toggleInProgress.isChecked = true
            }
        }

        // amount
        itemView.etFromAmount.setText(filter.fromAmount.toCurrency())
        // An unknown status code leaves every status toggle unchanged; "4" maps to Processed, but
        // getStatus only ever sends "2" for it.
        itemView.etToAmount.setText(filter.toAmount.toCurrency())

        // description
        itemView.etDescription.setEtText(filter.description)
    }

    /**
     * Both dates are set to now, so after a reset the range covers just the current moment rather
     * than the one-year default.
     */
    private fun resetFilter() {
        setDateFromDate(Date())
        setDateToDate(Date())

        itemView.toggleInProgress.isChecked = false
        itemView.toggleProcessed.isChecked = false
        itemView.toggleRejected.isChecked = false

        itemView.toggleMinimum.isChecked = false
        itemView.toggleMedium.isChecked = false
        itemView.toggleMaximum.isChecked = false

        itemView.etFromAmount.clearText()
        itemView.etToAmount.clearText()

        itemView.etDescription.clearText()
    }

    /**
     * A true flag unchecks that toggle, so callers pass false only for the toggle that was just
     * checked.
     */
    private fun uncheckStatus(inProgress: Boolean, processed: Boolean, rejected: Boolean) {
        if (inProgress) itemView.toggleInProgress.isChecked = false
        if (processed) itemView.toggleProcessed.isChecked = false
        if (rejected) itemView.toggleRejected.isChecked = false
    }

    /**
     * Checked in fixed order and returns null when none is checked, so no status is sent; the
     * codes match those that addFilter reads back.
     */
    private fun getStatus(): String? {
        return if (itemView.toggleInProgress.isChecked) "-1"
        else if (itemView.toggleProcessed.isChecked) "2"
        else if (itemView.toggleRejected.isChecked) "0"
        else null
    }

    /**
     * Uses the same flag convention as uncheckStatus.
     */
    private fun uncheckDateRange(minimum: Boolean, medium: Boolean, maximum: Boolean) {
        if (minimum) itemView.toggleMinimum.isChecked = false
        if (medium) itemView.toggleMedium.isChecked = false
        if (maximum) itemView.toggleMaximum.isChecked = false
    }

    companion object {

        /**
         * Creates a new instance of this fragment.
         */
        fun newInstance() =
            InoPaymentFilterFragment()
    }
}
