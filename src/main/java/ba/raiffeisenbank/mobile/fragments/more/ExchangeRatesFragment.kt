/*
 * Shows currency exchange rates and lets the user reload them for a past date. Creating the view
 * starts a fetch from CurrencyRepository with this fragment as the callback, and callback puts the
 * first currency in a header and the rest in the adapter. The calendar icon opens a date picker
 * limited to the last two years. A chosen date is kept in pickedDate and starts a new fetch that
 * ends in the same callback. The cash and non-cash toggles only switch the adapter's mode, without
 * fetching again.
 */
package ba.raiffeisenbank.mobile.fragments.more

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PreLoginActivity
import ba.raiffeisenbank.mobile.adapters.exchangeRate.ExchangeRateAdapter
import ba.raiffeisenbank.mobile.extensions.getCalendarDateWithShorterMonth
import ba.raiffeisenbank.mobile.extensions.initAlertDialog
import ba.raiffeisenbank.mobile.extensions.isProgressBarVisible
import ba.raiffeisenbank.mobile.extensions.loadFromBase64
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import ba.raiffeisenbank.mobile.network.currency.CurrencyRepository

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

import khronos.Dates
import khronos.minus
import khronos.year

import kotlinx.android.synthetic.main.fragment_exchange_rate.view.*

import syrorix.Syrorix

class ExchangeRatesFragment : Fragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        RepositoryCallback<ArrayList<Api.Currency>> {

    /**
     * Epoch millis for local midnight of the last picked day, or null until a date is chosen;
     * openCalendar uses it to reopen the picker on that day.
     */
    private var pickedDate: Long? = null
    /**
     * Root view set in onCreateView; every other method reads it, so none of them may run before
     * onCreateView.
     */
    private lateinit var itemView: View
    private lateinit var adapter: ExchangeRateAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        itemView = inflater.inflate(R.layout.fragment_exchange_rate, container, false)
        // Must follow inflation, because initValues writes to itemView and also starts the first
        // fetch, whose callback can arrive at any point after this.
        initValues()
        initListeners()

        return itemView
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the calendar icon matches connectivity each time the screen
        // returns.
        if (Syrorix.connectedToNetwork()) {
            itemView.imgCalendar.visibility = View.VISIBLE
        } else {
            itemView.imgCalendar.visibility = View.GONE
        }
    }

    private fun initValues() {
        itemView.tvCurrencyDate.text = getString(R.string.today_date, Date().getCalendarDateWithShorterMonth())
        adapter = ExchangeRateAdapter(ArrayList())
        itemView.rvExchangeRate.layoutManager = LinearLayoutManager(context)
        itemView.rvExchangeRate.adapter = adapter
        CurrencyRepository.getCurrencyList(this)
    }

    private fun initListeners() {
        itemView.imgBack.setOnClickListener(this)
        itemView.imgCalendar.setOnClickListener(this)
        itemView.toggleCash.setOnCheckedChangeListener(this)
        itemView.toggleNotCash.setOnCheckedChangeListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            itemView.imgBack -> requireActivity().onBackPressedDispatcher.onBackPressed()
            itemView.imgCalendar -> {
                try {
                    // The picker opens only when getMaintenanceInfo returns null; otherwise the
                    // maintenance screen is shown instead.
                    if ((activity as PreLoginActivity).getMaintenanceInfo() == null)
                        openCalendar()
                    else
                        (activity as PreLoginActivity).openMaintenanceFragment()
                } catch (ex: Exception) {
                    // A failed cast to PreLoginActivity, or any other exception from these calls,
                    // still opens the calendar directly.
                    ex.printStackTrace()
                    openCalendar()
                }
            }
        }
    }

    // The two toggles are exclusive and one of them always stays checked
    override fun onCheckedChanged(view: CompoundButton, b: Boolean) {
        when (view.id) {
            ba.raiffeisenbank.mobile.prod.R.id.toggleCash -> {
                if (!b) {
                    if (!itemView.toggleNotCash.isChecked) {
                        // Re-checking fires this listener again with b true, which sets the other
                        // toggle to false (already false) and calls isCash(true) again.
                        itemView.toggleCash.isChecked = true
                    }
                } else {
                    // Unchecking the other toggle fires its listener with b false; since this
                    // toggle is now checked, that listener does not re-check itself.
                    itemView.toggleNotCash.isChecked = false
                    adapter.isCash(b)
                }
            }
            ba.raiffeisenbank.mobile.prod.R.id.toggleNotCash -> {
                if (!b) {
                    if (!itemView.toggleCash.isChecked) {
                        itemView.toggleNotCash.isChecked = true
                    }
                } else {
                    itemView.toggleCash.isChecked = false
                    // b is true here, so this passes false to the adapter.
                    adapter.isCash(!b)
                }
            }
        }
    }

    private fun openCalendar() {
        if (Syrorix.connectedToNetwork()) {
            val calendar = Calendar.getInstance()

            val datePicker = DatePickerDialog(requireContext(), R.style.DatePickerStyle,
                    DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                        val pickedDateTime = GregorianCalendar(year, month, dayOfMonth).timeInMillis
                        pickedDate = pickedDateTime
                        refreshListWithPickedDate(pickedDateTime)
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH))

            // The earliest selectable day is two years before Dates.today, measured with khronos
            // date arithmetic.
            datePicker.datePicker.minDate = (Dates.today - 2.year).time
            // The latest selectable day is the current moment, so future dates cannot be picked.
            datePicker.datePicker.maxDate = System.currentTimeMillis()

            if (pickedDate != null) {
                val savedCalendarInstance = Calendar.getInstance()
                val lastSavedDate = pickedDate ?: System.currentTimeMillis()
                savedCalendarInstance.time = Date(lastSavedDate)
                // Moves the picker from today to the last picked day, keeping the user's previous
                // choice.
                datePicker.datePicker.updateDate(savedCalendarInstance.get(Calendar.YEAR),
                        savedCalendarInstance.get(Calendar.MONTH), savedCalendarInstance.get(Calendar.DAY_OF_MONTH))
            }

            datePicker.show()
        } else {
            val builder = AlertDialog.Builder(itemView.context)
            builder.initAlertDialog(subtitle = getString(R.string.exchange_rates_connection_error),
                    confirmTitle = getString(R.string.button_ok))
            builder.show()
        }
    }

    private fun refreshListWithPickedDate(pickedDate: Long?) {
        if (Syrorix.connectedToNetwork()) {
            // Shows the progress bar while the request runs; callback hides it on both the data
            // path and the empty path.
            itemView.isProgressBarVisible(itemView.progressBar, itemView.llParent)
            CurrencyRepository.getCurrencyList(this, pickedDate)
        } else {
            val builder = AlertDialog.Builder(itemView.context)
            builder.initAlertDialog(subtitle = getString(R.string.exchange_rates_connection_error),
                    confirmTitle = getString(R.string.button_ok))
            builder.show()
        }
    }

    /**
     * Shows the first entry in the header and lists the rest. A null or empty list only hides the
     * progress bar, and nothing runs once the fragment has no activity.
     */
    override fun callback(items: ArrayList<Api.Currency>?) {
        activity?.let { activity ->
            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                if (items != null && items.size > 0) {
                    // Works on a copy, so removeAt(0) leaves the list passed in unchanged.
                    ArrayList(items).let { itemsList ->
                        itemView.tvCurrencyDate.text = getString(R.string.today_date,
                                Date(itemsList[0].date.toLong() * 1000).getCalendarDateWithShorterMonth())
                        itemView.ivCurrencyCountry.loadFromBase64(itemsList[0].landFlag.fileContents, true)
                        // Joins unit and name with a single space.
                        itemView.tvCurrency.text = "%s %s".format(itemsList[0].unit, itemsList[0].name)
                        // Removes the header entry, so the list below shows only the remaining
                        // currencies.
                        itemsList.removeAt(0)
                        adapter.setData(itemsList)
                        itemView.isProgressBarVisible(itemView.progressBar, itemView.llParent, false)
                    }
                } else {
                    itemView.isProgressBarVisible(itemView.progressBar, itemView.llParent, false)
                }
            }, 0L)
        }
    }

    companion object {
        /**
         * Factory with no arguments; it returns the same thing as calling the constructor.
         */
        fun newInstance() = ExchangeRatesFragment()
    }
}
