/*
 * Hosts a payment-history filter form: a date range, an amount range, a description, a status, a
 * channel and quick 7/14/30-day range shortcuts. The chosen dates live in `fromDate`/`toDate` and
 * are mirrored into their text fields by the setters. Amount fields are capped and cross-checked
 * while typing. The toggles in each group behave as single-choice through `onCheckedChanged`.
 * Pressing the filter button converts the form into a filter through
 * `TransactionRepository.getFilter`, posts it as a sticky EventBus event and goes back.
 * `addFilter` fills the form from an existing `Api.Filter`, so it needs the view created first.
 */
package ba.raiffeisenbank.mobile.fragments.payment

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.eventBus.OnPaymentFilterChangeValue
import ba.raiffeisenbank.mobile.extensions.afterTextChanged
import ba.raiffeisenbank.mobile.extensions.clearText
import ba.raiffeisenbank.mobile.extensions.currencyToDouble
import ba.raiffeisenbank.mobile.extensions.getCalendarDate
import ba.raiffeisenbank.mobile.extensions.toCurrency
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.transaction.TransactionRepository
import khronos.Dates
import khronos.days
import khronos.minus
import khronos.year
import kotlinx.android.synthetic.main.fragment_payment_filter.view.*
import org.greenrobot.eventbus.EventBus
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * Acts as its own click listener and toggle listener, so one `onClick` and one `onCheckedChanged`
 * dispatch on which view fired.
 */
class PaymentFilterFragment : Fragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    //region VARIABLES
    companion object {
        fun newInstance(): PaymentFilterFragment {
            return PaymentFilterFragment()
        }
    }

    /**
     * Set in `onCreateView`; any method reaching it earlier, `addFilter` included, throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var itemView: View
    /**
     * Created on first access and never refreshed, so it only seeds the date pickers' constructor,
     * and `updateDate` then overrides it.
     */
    private val calendar: Calendar by lazy { Calendar.getInstance() }
    /**
     * Upper bound of the range; sent as epoch seconds and used as the from-picker's max date.
     */
    private var toDate: Date = Date()
    /**
     * Defaults to one year before creation, giving an initial one-year window.
     */
    private var fromDate: Date = Date() - 1.year

    /**
     * Channel codes sent as the filter's `source` by `getChannel` and matched back in `addFilter`.
     */
    private val mBanking = "MB"
    private val eBanking = "IB"
    private val viberBaking = "VB"
    private val bankomatiQ = "DB"
    //endregion

    //region METHODS
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching (`false`), because the fragment framework adds the returned
        // view to the container itself.
        itemView = inflater.inflate(R.layout.fragment_payment_filter, container, false)
        // Wiring must happen after inflation because every listener is set on views inside
        // `itemView`.
        initValues()
        (activity as PostLoginActivity).isPaymentFilterAvailable()
        return itemView
    }

    private fun initValues() {
        itemView.imgBack.setOnClickListener(this)
        itemView.btnFilters.setOnClickListener(this)
        itemView.tvDelete.setOnClickListener(this)
        // Shows the default one-year range before the user touches anything.
        itemView.etFromDate.setText(fromDate.getCalendarDate())
        itemView.etToDate.setText(toDate.getCalendarDate())
        itemView.etFromDate.setOnClickListener(this)
        itemView.etToDate.setOnClickListener(this)
        // Caps the from amount and flags it when it exceeds a positive to amount.
        itemView.etFromAmount.afterTextChanged {
            val amount = it.currencyToDouble()
            // Anything above 1,000,000 is replaced by 1,000,000 formatted as currency, e.g. typing
            // 1,500,000 leaves 1,000,000 in the field.
            if (amount > 1_000_000) {
                itemView.etFromAmount.setText(1_000_000.0.toCurrency())
            }
            if (!itemView.etToAmount.text.isNullOrEmpty()) {
                if (!itemView.etFromAmount.text.isNullOrEmpty()) {
                    try {
                        // The error is shown only when both amounts are positive and to < from,
                        // e.g. from 250 with to 100 marks the from field; a zero in either field
                        // skips the check.
                        if (itemView.etToAmount.text.toString().currencyToDouble() < it.currencyToDouble() && itemView.etFromAmount.text.toString().currencyToDouble() > 0 && itemView.etToAmount.text.toString().currencyToDouble() > 0) {
                            itemView.etFromAmount.error = String.format(getString(R.string.amount_error_message_lesser), itemView.etToAmount.text)
                        } else if (itemView.etToAmount.error != null) {
                            itemView.etToAmount.error = null
                        }
                    } catch (e: NumberFormatException) {
                        // A parse failure inside the check is only logged, leaving both error
                        // states as they were.
                        e.printStackTrace()
                    }
                }
            }
        }
        // Mirror of the from-amount watcher: the error goes on the to field and the from field's
        // error is cleared.
        itemView.etToAmount.afterTextChanged {
            val amount = it.currencyToDouble()
            if (amount > 1_000_000) {
                itemView.etToAmount.setText(1_000_000.0.toCurrency())
            }
            if (!itemView.etToAmount.text.isNullOrEmpty()) {
                if (!itemView.etFromAmount.text.isNullOrEmpty()) {
                    try {
                        // Flags the to field when from > to, with both positive, e.g. from 300 and
                        // to 50.
                        if (itemView.etFromAmount.text.toString().currencyToDouble() > it.currencyToDouble() && itemView.etFromAmount.text.toString().currencyToDouble() > 0 && itemView.etToAmount.text.toString().currencyToDouble() > 0) {
                            itemView.etToAmount.error = String.format(getString(R.string.amount_error_message), itemView.etFromAmount.text)
                        } else if (itemView.etFromAmount.error != null) {
                            itemView.etFromAmount.error = null
                        }
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // All ten toggles share `onCheckedChanged`, which enforces one choice per group.
        itemView.toggleInProgress.setOnCheckedChangeListener(this)
        itemView.toggleProcessed.setOnCheckedChangeListener(this)
        itemView.toggleRejected.setOnCheckedChangeListener(this)
        itemView.toggleMBank.setOnCheckedChangeListener(this)
        itemView.toggleEBank.setOnCheckedChangeListener(this)
        itemView.toggleViber.setOnCheckedChangeListener(this)
        itemView.toggleDB.setOnCheckedChangeListener(this)
        itemView.toggleMinimum.setOnCheckedChangeListener(this)
        itemView.toggleMedium.setOnCheckedChangeListener(this)
        itemView.toggleMaximum.setOnCheckedChangeListener(this)
    }

    override fun onClick(view: View?) {
        when {
            // Views are compared by identity in order; a click from an unlisted view does nothing.
            view == itemView.imgBack -> {
                (activity as PostLoginActivity).hideOnScreenKeyboard()
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            view == itemView.btnFilters -> {
                (activity as PostLoginActivity).hideOnScreenKeyboard()
                // A blank amount yields null rather than zero, so only filled fields give an
                // amount bound.
                val minFilterAmount = when {
                    itemView.etFromAmount.text.isNullOrBlank() -> {
                        null
                    }
                    else -> {
                        itemView.etFromAmount.text.toString().currencyToDouble()
                    }
                }
                val maxFilterAmount = when {
                    itemView.etToAmount.text.isNullOrBlank() -> {
                        null
                    }
                    else -> {
                        itemView.etToAmount.text.toString().currencyToDouble()
                    }
                }
                // A blank from field sets the start to `Date(0)`, the epoch, so the start bound
                // becomes 0 seconds.
                if (itemView.etFromDate.text.isBlank()) {
                    fromDate = Date(0)
                }
                // Sticky posting keeps the latest filter in EventBus, so a subscriber registered
                // after this fragment closes still receives it.
                EventBus.getDefault().postSticky(
                    OnPaymentFilterChangeValue(
                        TransactionRepository.getFilter(
                            startDate = fromDate.time / 1000,
                            endDate = toDate.time / 1000,
                            description = itemView.etDescription.text.trim().toString(),
                            amountFrom = minFilterAmount,
                            amountTo = maxFilterAmount,
                            status = getStatus(),
                            source = getChannel()
                        )
                    )
                )
                // Only navigates back after the event is posted, so the previous screen can read
                // it when it resumes.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            view == itemView.tvDelete -> {
                (activity as PostLoginActivity).hideOnScreenKeyboard()
                // Hides the keyboard first, then clears every field and toggle without leaving the
                // screen.
                resetFilter()
            }
            view == itemView.etFromDate -> {
                val onDateSetFromListener =
                    DatePickerDialog.OnDateSetListener { _, year: Int, month: Int, day: Int ->
                        fromDate = GregorianCalendar(year, month, day).time
                        itemView.etFromDate.setText(GregorianCalendar(year, month, day).time.getCalendarDate())
                        // A manual pick no longer matches any quick range, so all three range
                        // toggles are cleared.
                        uncheckDateRange(minimum = true, medium = true, maximum = true)
                    }
                val year = calendar[Calendar.YEAR]
                val month = calendar[Calendar.MONTH]
                val day = calendar[Calendar.DAY_OF_MONTH]
                val dp = DatePickerDialog(
                    requireActivity(),
                    R.style.DatePickerStyle,
                    onDateSetFromListener, year, month, day
                )

                // The start can go back at most three years and never past the current end date,
                // so the range can't invert.
                dp.datePicker.minDate = (Dates.today - 3.year).time
                dp.datePicker.maxDate = toDate.time
                Calendar.getInstance().also {
                    it.time = fromDate
                    // Opens the picker on the currently stored start date rather than the seed
                    // values passed to the constructor.
                    dp.datePicker.updateDate(
                        it.get(Calendar.YEAR),
                        it.get(Calendar.MONTH),
                        it.get(Calendar.DAY_OF_MONTH)
                    )
                }
                dp.show()
            }
            view == itemView.etToDate -> {
                val onDateSetToListener =
                    DatePickerDialog.OnDateSetListener { _, year: Int, month: Int, day: Int ->
                        toDate = GregorianCalendar(year, month, day).time
                        itemView.etToDate.setText(GregorianCalendar(year, month, day).time.getCalendarDate())
                        uncheckDateRange(minimum = true, medium = true, maximum = true)
                    }
                val year = calendar[Calendar.YEAR]
                val month = calendar[Calendar.MONTH]
                val day = calendar[Calendar.DAY_OF_MONTH]
                val dp = DatePickerDialog(
                    requireActivity(),
                    R.style.DatePickerStyle,
                    onDateSetToListener, year, month, day
                )
                // The end can't precede the start or lie in the future.
                dp.datePicker.minDate = fromDate.time
                dp.datePicker.maxDate = System.currentTimeMillis()
                Calendar.getInstance().also {
                    it.time = toDate
                    dp.datePicker.updateDate(
                        it.get(Calendar.YEAR),
                        it.get(Calendar.MONTH),
                        it.get(Calendar.DAY_OF_MONTH)
                    )
                }
                dp.show()
            }
        }
    }

    /**
     * Only a toggle turning on acts; the unchecks it causes re-enter here with `isChecked` false
     * and are ignored, so there is no cascade.
     */
    override fun onCheckedChanged(view: CompoundButton?, isChecked: Boolean) {
        when (view) {
            itemView.toggleInProgress -> {
                if (isChecked) {
                    uncheckStatus(inProgress = false, processed = true, rejected = true)
                }
            }
            itemView.toggleProcessed -> {
                if (isChecked) {
                    uncheckStatus(inProgress = true, processed = false, rejected = true)
                }
            }
            itemView.toggleRejected -> {
                if (isChecked) {
                    uncheckStatus(inProgress = true, processed = true, rejected = false)
                }
            }
            itemView.toggleMBank -> {
                if (isChecked) {
                    uncheckChannel(mBank = false, eBank = true, viber = true, db = true)
                }
            }
            itemView.toggleEBank -> {
                if (isChecked) {
                    uncheckChannel(mBank = true, eBank = false, viber = true, db = true)
                }
            }
            itemView.toggleViber -> {
                if (isChecked) {
                    uncheckChannel(mBank = true, eBank = true, viber = false, db = true)
                }
            }
            itemView.toggleDB -> {
                if (isChecked) {
                    uncheckChannel(mBank = true, eBank = true, viber = true, db = false)
                }
            }
            itemView.toggleMinimum -> {
                if (isChecked) {
                    uncheckDateRange(minimum = false, medium = true, maximum = true)
                    // A quick range sets the start to 7 days before now and the end to today;
                    // choosing 14 or 30 below works the same way.
                    setDateFromDate(7.days.ago)
                    setDateToDate(Dates.today)
                }
            }
            itemView.toggleMedium -> {
                if (isChecked) {
                    uncheckDateRange(minimum = true, medium = false, maximum = true)
                    setDateFromDate(14.days.ago)
                    setDateToDate(Dates.today)
                }
            }
            itemView.toggleMaximum -> {
                if (isChecked) {
                    uncheckDateRange(minimum = true, medium = true, maximum = false)
                    setDateFromDate(30.days.ago)
                    setDateToDate(Dates.today)
                }
            }
        }
    }

    /**
     * Keeps the stored date and the displayed text in step; the parameter shadows the field, hence
     * `this.`.
     */
    private fun setDateFromDate(fromDate: Date) {
        this.fromDate = fromDate
        itemView.etFromDate.setText(fromDate.getCalendarDate())
    }

    private fun setDateToDate(toDate: Date) {
        this.toDate = toDate
        itemView.etToDate.setText(toDate.getCalendarDate())
    }

    /**
     * Fills the form from an existing filter; requires `onCreateView` to have run. Checking a
     * toggle here fires `onCheckedChanged`, which clears the rest of its group.
     */
    fun addFilter(filter: Api.Filter) {
        when {
            // A zero start or end counts as no stored range, and the form falls back to the past
            // year up to now.
            filter.startDate != 0L && filter.endDate != 0L -> {
                // Stored seconds are turned back into milliseconds, e.g. 90 becomes 90,000.
                setDateFromDate(Date(filter.startDate * 1000))
                setDateToDate(Date(filter.endDate * 1000))
            }
            else -> {
                setDateFromDate(Dates.today - 1.year)
                setDateToDate(Date())
            }
        }

        when (filter.status) {
            "-1" -> {
                itemView.toggleInProgress.isChecked = true
            }
            "0" -> {
                itemView.toggleRejected.isChecked = true
            }
            "2", "4" -> {
                itemView.toggleProcessed.isChecked = true
            }
        }

        // An unrecognised source, like an unrecognised status above, leaves those toggles as they
        // were.
        when (filter.source) {
            bankomatiQ -> {
                itemView.toggleDB.isChecked = true
            }
            mBanking -> {
                itemView.toggleMBank.isChecked = true
            }
            eBanking -> {
                itemView.toggleEBank.isChecked = true
            }
            viberBaking -> {
                itemView.toggleViber.isChecked = true
            }
        }
        // Amounts are always written back, so the field shows the formatted value of whatever the
        // filter holds.
        itemView.etFromAmount.setText(filter.fromAmount.toCurrency())
        itemView.etToAmount.setText(filter.toAmount.toCurrency())
        itemView.etDescription.setTextValue(filter.description)
    }

    private fun resetFilter() {
        // Both dates become now, so after a reset the range covers only the current moment until
        // the user picks again.
        setDateFromDate(Date())
        setDateToDate(Date())
        // Unchecking fires `onCheckedChanged` with false, which does nothing, so these lines don't
        // interfere with each other.
        itemView.toggleInProgress.isChecked = false
        itemView.toggleProcessed.isChecked = false
        itemView.toggleRejected.isChecked = false
        itemView.toggleMBank.isChecked = false
        itemView.toggleEBank.isChecked = false
        itemView.toggleViber.isChecked = false
        itemView.toggleDB.isChecked = false
        itemView.toggleMinimum.isChecked = false
        itemView.toggleMedium.isChecked = false
        itemView.toggleMaximum.isChecked = false
        itemView.etFromAmount.clearText()
        itemView.etToAmount.clearText()
        itemView.etDescription.clearText()
    }

    /**
     * A true argument unchecks that toggle; callers pass false only for the toggle that just
     * turned on.
     */
    private fun uncheckStatus(inProgress: Boolean, processed: Boolean, rejected: Boolean) {
        if (inProgress) {
            itemView.toggleInProgress.isChecked = false
        }
        if (processed) {
            itemView.toggleProcessed.isChecked = false
        }
        if (rejected) {
            itemView.toggleRejected.isChecked = false
        }
    }

    /**
     * Checks toggles in order and returns the first checked one's code, or null when none is
     * checked; group exclusivity normally leaves at most one.
     */
    private fun getStatus(): String? {
        return if (itemView.toggleInProgress.isChecked) {
            "-1"
        } else if (itemView.toggleProcessed.isChecked) {
            "2"
        } else if (itemView.toggleRejected.isChecked) {
            "0"
        } else {
            null
        }
    }

    /**
     * Same pattern as `uncheckStatus`, applied to the four channel toggles.
     */
    private fun uncheckChannel(mBank: Boolean, eBank: Boolean, viber: Boolean, db: Boolean) {
        if (mBank) {
            itemView.toggleMBank.isChecked = false
        }
        if (eBank) {
            itemView.toggleEBank.isChecked = false
        }
        if (viber) {
            itemView.toggleViber.isChecked = false
        }
        if (db) {
            itemView.toggleDB.isChecked = false
        }
    }

    /**
     * Also called with all true after a manual date pick, clearing every quick range.
     */
    private fun uncheckDateRange(minimum: Boolean, medium: Boolean, maximum: Boolean) {
        if (minimum) {
            itemView.toggleMinimum.isChecked = false
        }
        if (medium) {
            itemView.toggleMedium.isChecked = false
        }
        if (maximum) {
            itemView.toggleMaximum.isChecked = false
        }
    }

    /**
     * Returns the code of the first checked channel toggle, or null when none is checked, in which
     * case the filter carries no source.
     */
    private fun getChannel(): String? {
        return if (itemView.toggleMBank.isChecked) {
            mBanking
        } else if (itemView.toggleEBank.isChecked) {
            eBanking
        } else if (itemView.toggleViber.isChecked) {
            viberBaking
        } else if (itemView.toggleDB.isChecked) {
            bankomatiQ
        } else {
            null
        }
    }
    //end region
}
