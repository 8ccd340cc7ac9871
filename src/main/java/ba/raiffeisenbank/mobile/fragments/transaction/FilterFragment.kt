/*
 * Builds a transaction filter (date range, amount range, description text and incoming/outgoing
 * type) and hands it to the rest of the app through the default EventBus. onCreateView inflates
 * the layout, reads the account item from the arguments and calls initValues, which wires the
 * listeners that keep the two amount fields, the three quick-range toggles and the two type boxes
 * consistent. The fromDate, toDate and toggle fields are the shared state: the toggles, the date
 * pickers, resetFilter and addFilter write them, and onClick reads them when the filter button is
 * pressed. addFilter pushes an existing filter back into the views, so it must only be called
 * after onCreateView has set itemView.
 */
package ba.raiffeisenbank.mobile.fragments.transaction

import android.app.DatePickerDialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton

import androidx.fragment.app.Fragment

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.components.AtmEditText
import ba.raiffeisenbank.mobile.components.EditTextWithCounter
import ba.raiffeisenbank.mobile.eventBus.OnTransactionFilterChangeValue
import ba.raiffeisenbank.mobile.extensions.afterTextChanged
import ba.raiffeisenbank.mobile.extensions.clearText
import ba.raiffeisenbank.mobile.extensions.currencyToDouble
import ba.raiffeisenbank.mobile.extensions.getCalendarDate
import ba.raiffeisenbank.mobile.extensions.toCurrency
import ba.raiffeisenbank.mobile.models.AccountDashBoardItem
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.transaction.TransactionRepository

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

import khronos.Dates
import khronos.days
import khronos.year
import khronos.minus
import khronos.plus

import kotlin.text.isBlank

import org.greenrobot.eventbus.EventBus

class FilterFragment : Fragment(), View.OnClickListener {

    companion object {
        /**
         * Stores the item under "accountDashBoardItem", the same key onCreateView reads, so the
         * two strings must change together.
         */
        fun newInstance(currentAccountDashBoardItem: AccountDashBoardItem): FilterFragment {
            val fragment = FilterFragment()
            val args = Bundle()
            args.putParcelable("accountDashBoardItem", currentAccountDashBoardItem)
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Both dates start at the moment of creation, so the form first shows a range from today to
     * today.
     */
    private var toDate = Date()
    private var fromDate = Date()
    private lateinit var itemView: View
    private lateinit var accountDashBoardItem: AccountDashBoardItem
    /**
     * Created on first use and never refreshed; its day only seeds the dialogs, and updateDate
     * then moves each picker to the stored date.
     */
    private val calendar by lazy { Calendar.getInstance() }
    /**
     * Remembers which quick range is active so it can be posted with the filter and restored
     * through addFilter; null after a manual date pick or a reset.
     */
    private var toggle: FilterToggle? = null

    enum class FilterToggle {
        TOGGLE_MIN, TOGGLE_MEDIUM, TOGGLE_MAX
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        itemView = inflater.inflate(R.layout.fragment_filter, container, false)

        // Uses the typed getParcelable on API 33+ and the deprecated form below it; a missing
        // argument falls back to a default AccountDashBoardItem, so the lateinit is always set.
        accountDashBoardItem =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable("accountDashBoardItem", AccountDashBoardItem::class.java)
            } else {
                @Suppress("DEPRECATION") arguments?.getParcelable("accountDashBoardItem")
            } ?: AccountDashBoardItem()
        initValues()
        // Casts the host to PostLoginActivity, so this fragment can only live inside that
        // activity.
        checkForFilter()
        return itemView
    }

    private fun initValues() {
        itemView.findViewById<TextView>(R.id.tvFromAmountCurrency).text =
            accountDashBoardItem.currency
        itemView.findViewById<TextView>(R.id.tvToAmountCurrency).text =
            accountDashBoardItem.currency
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        itemView.findViewById<Button>(R.id.btnFilters).setOnClickListener(this)
        itemView.findViewById<TextView>(R.id.tvDelete).setOnClickListener(this)
        itemView.findViewById<EditText>(R.id.etFromDate)
            .setText(fromDate.getCalendarDate())
        itemView.findViewById<EditText>(R.id.etToDate).setText(toDate.getCalendarDate())
        itemView.findViewById<EditText>(R.id.etFromDate).setOnClickListener(this)
        itemView.findViewById<EditText>(R.id.etToDate).setOnClickListener(this)
        // Caps the lower bound at 1,000,000; the setText call fires this listener once more, but
        // the capped value no longer exceeds the cap, so it stops there. When both fields hold
        // positive amounts and the upper is below the lower, the error goes on this field: lower
        // 500 and upper 200 gives the lesser-amount message with "200" filled in. Otherwise it
        // clears the error on the upper field, which the sibling listener sets.
        itemView.findViewById<AtmEditText>(R.id.etFromAmount).afterTextChanged {
            if (it.currencyToDouble() > 1000000.toDouble())
                itemView.findViewById<AtmEditText>(R.id.etFromAmount).setText(1000000.toDouble().toCurrency())
            if (!itemView.findViewById<AtmEditText>(R.id.etToAmount).text.isNullOrEmpty() && !itemView.findViewById<AtmEditText>(R.id.etFromAmount).text.isNullOrEmpty()) {
                try {
                    if (itemView.findViewById<AtmEditText>(R.id.etToAmount).text.toString().currencyToDouble() < it.currencyToDouble() && itemView.findViewById<AtmEditText>(R.id.etFromAmount).text.toString().currencyToDouble() > 0 && itemView.findViewById<AtmEditText>(R.id.etToAmount).text.toString().currencyToDouble() > 0) {
                        itemView.findViewById<AtmEditText>(R.id.etFromAmount).error =
                            String.format(
                                getString(R.string.amount_error_message_lesser),
                                itemView.findViewById<AtmEditText>(R.id.etToAmount).text
                            )
                    } else {
                        if (itemView.findViewById<AtmEditText>(R.id.etToAmount).error != null)
                            itemView.findViewById<AtmEditText>(R.id.etToAmount).error = null
                    }
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
        }

        // Mirror of the lower-bound listener: same cap, but the error lands on this field with the
        // lower amount in the message, and the else branch clears the lower field's error.
        itemView.findViewById<AtmEditText>(R.id.etToAmount).afterTextChanged {
            if (it.currencyToDouble() > 1000000.toDouble())
                itemView.findViewById<AtmEditText>(R.id.etToAmount).setText(1000000.toDouble().toCurrency())
            if (!itemView.findViewById<AtmEditText>(R.id.etToAmount).text.isNullOrEmpty() && !itemView.findViewById<AtmEditText>(R.id.etFromAmount).text.isNullOrEmpty()) {
                try {
                    if (itemView.findViewById<AtmEditText>(R.id.etFromAmount).text.toString().currencyToDouble() > it.currencyToDouble() && itemView.findViewById<AtmEditText>(R.id.etFromAmount).text.toString().currencyToDouble() > 0 && itemView.findViewById<AtmEditText>(R.id.etToAmount).text.toString().currencyToDouble() > 0) {
                        itemView.findViewById<AtmEditText>(R.id.etToAmount).error =
                            String.format(
                                getString(R.string.amount_error_message),
                                itemView.findViewById<AtmEditText>(R.id.etFromAmount).text
                            )
                    } else {
                        if (itemView.findViewById<AtmEditText>(R.id.etFromAmount).error != null)
                            itemView.findViewById<AtmEditText>(R.id.etFromAmount).error = null
                    }
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
        }

        // Only a check moves the dates: from becomes today minus 7 days and to becomes today.
        // Unchecking by hand leaves the dates and the toggle field as they were.
        itemView.findViewById<ToggleButton>(R.id.toggleMinimum)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    setDateFromDate(Dates.today - 7.days)
                    setDateToDate(Dates.today)
                    // Unchecks the other two toggles; their listeners then run with isChecked
                    // false and do nothing, so there is no loop.
                    setButtonBackground(7)
                }
            }

        itemView.findViewById<ToggleButton>(R.id.toggleMedium)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    setDateFromDate(Dates.today - 14.days)
                    setDateToDate(Dates.today)
                    setButtonBackground(14)
                }
            }
        itemView.findViewById<ToggleButton>(R.id.toggleMaximum)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    setDateFromDate(Dates.today - 30.days)
                    setDateToDate(Dates.today)
                    setButtonBackground(30)
                }
            }

        // At least one of the incoming / outgoing boxes stays checked
        itemView.findViewById<CheckBox>(R.id.cbIngoing)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (!isChecked && !itemView.findViewById<CheckBox>(R.id.cbOutgoing).isChecked)
                    // Setting the box back to checked fires this listener again with isChecked
                    // true, which falls through without change.
                    buttonView.isChecked = true;
            }

        // Same guard from the outgoing side, so the user can never clear both boxes.
        itemView.findViewById<CheckBox>(R.id.cbOutgoing)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (!isChecked && !itemView.findViewById<CheckBox>(R.id.cbIngoing).isChecked)
                    buttonView.isChecked = true
            }
    }

    /**
     * Maps a day count onto exactly one checked toggle and the matching enum; any other count
     * clears all three. This file only passes 7, 14 or 30.
     */
    private fun setButtonBackground(selectedItem: Int) {
        when (selectedItem) {
            7 -> {
                itemView.findViewById<ToggleButton>(R.id.toggleMedium).isChecked = false
                itemView.findViewById<ToggleButton>(R.id.toggleMaximum).isChecked = false
                toggle = FilterToggle.TOGGLE_MIN
            }

            14 -> {
                itemView.findViewById<ToggleButton>(R.id.toggleMinimum).isChecked = false
                itemView.findViewById<ToggleButton>(R.id.toggleMaximum).isChecked = false
                toggle = FilterToggle.TOGGLE_MEDIUM
            }

            30 -> {
                itemView.findViewById<ToggleButton>(R.id.toggleMinimum).isChecked = false
                itemView.findViewById<ToggleButton>(R.id.toggleMedium).isChecked = false
                toggle = FilterToggle.TOGGLE_MAX
            }

            else -> {
                itemView.findViewById<ToggleButton>(R.id.toggleMinimum).isChecked = false
                itemView.findViewById<ToggleButton>(R.id.toggleMedium).isChecked = false
                itemView.findViewById<ToggleButton>(R.id.toggleMaximum).isChecked = false
                toggle = null
            }
        }
    }

    /**
     * Keeps the field and its text box in step; every programmatic date change in this file
     * outside the picker callbacks goes through this pair.
     */
    private fun setDateFromDate(fromDate: Date) {
        this.fromDate = fromDate
        itemView.findViewById<EditText>(R.id.etFromDate).setText(this.fromDate.getCalendarDate())
    }

    private fun setDateToDate(toDate: Date) {
        this.toDate = toDate
        itemView.findViewById<EditText>(R.id.etToDate).setText(this.toDate.getCalendarDate())
    }

    /**
     * Tells the buttons apart by comparing the clicked view with each looked-up view by reference.
     */
    override fun onClick(v: View?) {
        if (v == itemView.findViewById<ImageView>(R.id.imgBack)) {
            (activity as PostLoginActivity).hideOnScreenKeyboard()
            requireActivity().onBackPressedDispatcher.onBackPressed()
        } else if (v == itemView.findViewById<Button>(R.id.btnFilters)) {
            (activity as PostLoginActivity).hideOnScreenKeyboard()

            // A blank field becomes null, which leaves that end of the amount range open.
            val amountFrom: Double? =
                if (itemView.findViewById<AtmEditText>(R.id.etFromAmount).text.isNullOrBlank())
                    null
                else itemView.findViewById<AtmEditText>(R.id.etFromAmount).text.toString()
                    .currencyToDouble()
            val amountTo: Double? =
                if (itemView.findViewById<AtmEditText>(R.id.etToAmount).text.isNullOrBlank())
                    null
                else
                    itemView.findViewById<AtmEditText>(R.id.etToAmount).text.toString()
                        .currencyToDouble()

            // A blank from-date box turns into the epoch, and the field keeps that value
            // afterwards, not only for this post.
            if (itemView.findViewById<EditText>(R.id.etFromDate).text.isBlank()) {
                fromDate = Date(0)
            }
            // Filter dates are sent in seconds
            EventBus.getDefault().post(
                OnTransactionFilterChangeValue(
                    TransactionRepository.getFilter(
                        fromDate.time / 1000,
                        toDate.time / 1000,
                        itemView.findViewById<EditTextWithCounter>(R.id.etDescription).text.trim()
                            .toString(),
                        amountFrom,
                        amountTo,
                        itemView.findViewById<CheckBox>(R.id.cbOutgoing).isChecked,
                        itemView.findViewById<CheckBox>(R.id.cbIngoing).isChecked
                    ),
                    toggle
                )
            )
            // Back navigation follows the post, so the event is already sent while this fragment
            // is still attached.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        } else if (v == itemView.findViewById<TextView>(R.id.tvDelete)) {
            (activity as PostLoginActivity).hideOnScreenKeyboard()
            resetFilter()
        } else if (v == itemView.findViewById<EditText>(R.id.etFromDate)) {
            // Picks the lower date. The callback stores it and then enforces the one-year span by
            // dragging the upper date along: if the upper date is fourteen months after the pick,
            // it becomes the pick plus one year.
            val dpd = DatePickerDialog(
                requireActivity(),
                R.style.DatePickerStyle,
                { _, year, month, dayOfMonth ->
                    fromDate = GregorianCalendar(year, month, dayOfMonth).time
                    itemView.findViewById<EditText>(R.id.etFromDate)
                        .setText(GregorianCalendar(year, month, dayOfMonth).time.getCalendarDate())
                    // Keep the range within one year
                    if (fromDate < toDate - 1.year)
                        setDateToDate(fromDate + 1.year)

                    // A hand-picked date no longer matches any quick range, so all toggles and the
                    // toggle field are cleared.
                    itemView.findViewById<ToggleButton>(R.id.toggleMinimum).isChecked = false
                    itemView.findViewById<ToggleButton>(R.id.toggleMedium).isChecked = false
                    itemView.findViewById<ToggleButton>(R.id.toggleMaximum).isChecked = false
                    toggle = null
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            // The lower date may reach back five years but never past the current upper date.
            dpd.datePicker.minDate = (Dates.today - 5.year).time
            dpd.datePicker.maxDate = toDate.time
            val cal = Calendar.getInstance()
            cal.time = this.fromDate
            dpd.datePicker.updateDate(
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
            )

            dpd.show()
        } else if (v == itemView.findViewById<EditText>(R.id.etToDate)) {
            // Picks the upper date; if it lands more than a year after the lower date, the lower
            // date is pulled up to the pick minus one year.
            val dpd = DatePickerDialog(
                requireActivity(),
                R.style.DatePickerStyle,
                { _, year, month, dayOfMonth ->
                    toDate = GregorianCalendar(year, month, dayOfMonth).time
                    itemView.findViewById<EditText>(R.id.etToDate)
                        .setText(GregorianCalendar(year, month, dayOfMonth).time.getCalendarDate())
                    // Keep the range within one year
                    if (toDate > fromDate + 1.year)
                        setDateFromDate(toDate - 1.year)

                    itemView.findViewById<ToggleButton>(R.id.toggleMinimum).isChecked = false
                    itemView.findViewById<ToggleButton>(R.id.toggleMedium).isChecked = false
                    itemView.findViewById<ToggleButton>(R.id.toggleMaximum).isChecked = false
                    toggle = null
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            // The upper date must sit between the lower date and now.
            dpd.datePicker.minDate = fromDate.time
            dpd.datePicker.maxDate = System.currentTimeMillis()
            val cal = Calendar.getInstance()
            cal.time = this.toDate
            dpd.datePicker.updateDate(
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
            )

            dpd.show()
        }
    }

    private fun checkForFilter() {
        (activity as PostLoginActivity).isFilterAvailable()
    }

    /**
     * Restores the defaults: both dates today, no quick range, both types checked and all text
     * boxes empty. Outgoing is checked first, so the checkbox guards never have to step in.
     */
    private fun resetFilter() {
        setDateFromDate(Date())
        setDateToDate(Date())
        itemView.findViewById<ToggleButton>(R.id.toggleMinimum).isChecked = false
        itemView.findViewById<ToggleButton>(R.id.toggleMedium).isChecked = false
        itemView.findViewById<ToggleButton>(R.id.toggleMaximum).isChecked = false
        toggle = null
        itemView.findViewById<CheckBox>(R.id.cbOutgoing).isChecked = true
        itemView.findViewById<CheckBox>(R.id.cbIngoing).isChecked = true
        itemView.findViewById<AtmEditText>(R.id.etFromAmount).clearText()
        itemView.findViewById<AtmEditText>(R.id.etToAmount).clearText()
        itemView.findViewById<EditTextWithCounter>(R.id.etDescription).clearText()
    }

    /**
     * Dates arrive in seconds and are turned back into milliseconds; if either is 0, the form
     * shows the last year up to now instead. With a null toggle, the else branch leaves the
     * toggles and the toggle field as they are.
     */
    fun addFilter(filter: Api.Filter, toggle: FilterToggle? = null) {
        if (filter.startDate != 0L && filter.endDate != 0L) {
            setDateFromDate(Date(filter.startDate * 1000))
            setDateToDate(Date(filter.endDate * 1000))
        } else {
            setDateFromDate(Dates.today - 1.year)
            setDateToDate(Date())
        }
        when (toggle) {
            FilterToggle.TOGGLE_MIN -> {
                // Checking a toggle runs its listener, which replaces the dates just set with
                // today minus the toggle's span. The quick range therefore wins over the stored
                // dates.
                itemView.findViewById<ToggleButton>(R.id.toggleMinimum).isChecked = true
            }

            FilterToggle.TOGGLE_MEDIUM -> {
                itemView.findViewById<ToggleButton>(R.id.toggleMedium).isChecked = true
            }

            FilterToggle.TOGGLE_MAX -> {
                itemView.findViewById<ToggleButton>(R.id.toggleMaximum).isChecked = true
            }

            else -> {}
        }
        // Outgoing is set before incoming, and the checkbox guards can override both. With a
        // filter where both are false, outgoing is cleared while incoming is still checked;
        // clearing incoming then makes its guard re-check it.
        itemView.findViewById<CheckBox>(R.id.cbOutgoing).isChecked = filter.typeOutgoing
        itemView.findViewById<CheckBox>(R.id.cbIngoing).isChecked = filter.typeIncoming
        // Writing the amounts fires the afterTextChanged listeners above, so the cap and the range
        // errors are applied to restored values too.
        itemView.findViewById<AtmEditText>(R.id.etFromAmount).setText(filter.fromAmount.toCurrency())
        itemView.findViewById<AtmEditText>(R.id.etToAmount).setText(filter.toAmount.toCurrency())
        itemView.findViewById<EditTextWithCounter>(R.id.etDescription).setEtText(filter.description)
    }
}
