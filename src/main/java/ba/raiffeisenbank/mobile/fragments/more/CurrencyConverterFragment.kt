/*
 * Runs a currency converter screen where an amount, a receiving currency, a cash or non-cash
 * toggle pair and a switch each feed one recalculation request to CurrencyRepository. onCreateView
 * inflates the layout into itemView, which every other method reads, and then sets up the date,
 * the results list, the currency fetch, the default inputs and the listeners. The fetched list is
 * kept as Api.Currency objects in serverCurrencies and as names in currencies, and the spinner is
 * built from the names. Each calculation result comes back through callback, which shows the
 * selected currency's flag and lists the remaining currencies.
 */
package ba.raiffeisenbank.mobile.fragments.more

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.ToggleButton

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.payment.CurrencyAdapter
import ba.raiffeisenbank.mobile.adapters.payment.CurrencyConversionsAdapter
import ba.raiffeisenbank.mobile.adapters.payment.events.OnCurrencyClickEventListener
import ba.raiffeisenbank.mobile.components.AtmEditText
import ba.raiffeisenbank.mobile.extensions.afterTextChanged
import ba.raiffeisenbank.mobile.extensions.currencyToDouble
import ba.raiffeisenbank.mobile.extensions.getCalendarDateWithShorterMonth
import ba.raiffeisenbank.mobile.extensions.loadFromBase64
import ba.raiffeisenbank.mobile.extensions.toCurrency
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import ba.raiffeisenbank.mobile.network.currency.CurrencyRepository

import de.hdodenhof.circleimageview.CircleImageView

import java.util.Date

/**
 * The fragment is its own listener for touches, checked changes and clicks, and it is also the
 * RepositoryCallback for every calculation request.
 */
class CurrencyConverterFragment : Fragment(),
    RepositoryCallback<ArrayList<Api.Currency>>,
    View.OnTouchListener,
    CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Starts empty in initAdapter and is refilled by callback with each calculation result.
     */
    private var adapter: CurrencyConversionsAdapter? = null
    private lateinit var itemView: View
    /**
     * Holds the latest calculation result with the receiving currency removed.
     */
    private var items: ArrayList<Api.Currency>? = ArrayList()
    /**
     * Full list from the last fetch, or null if the repository delivered null; spinner names are
     * matched against it to get a currency id.
     */
    private var serverCurrencies: ArrayList<Api.Currency>? = ArrayList()
    /**
     * Names in the same order as serverCurrencies, so a spinner position and an index here refer
     * to the same currency.
     */
    var currencies = ArrayList<String>()
    private val initialAmount = 1.0

    companion object {
        fun newInstance(): CurrencyConverterFragment {
            return CurrencyConverterFragment()
        }
    }

    /**
     * itemView must be assigned first because every init method looks views up through it.
     * initAmountPicker runs before initListeners, so setting the default switch and toggle states
     * does not reach onCheckedChanged.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        itemView = inflater.inflate(R.layout.fragment_currency_converter, container, false)

        initValues()
        initAdapter()
        getCurrencyList()
        initAmountPicker()
        initListeners()

        return itemView
    }

    private fun initValues() {
        itemView.findViewById<TextView>(R.id.tvDate).text = getString(
            R.string.today_date,
            Date().getCalendarDateWithShorterMonth()
        )
    }

    /**
     * Defaults are an amount of 1.0, the switch off and the non-cash toggle on.
     */
    private fun initAmountPicker() {
        itemView.findViewById<AtmEditText>(R.id.etAmount).setText(initialAmount.toCurrency())
        itemView.findViewById<SwitchCompat>(R.id.btnConvertSwitch).isChecked = false
        itemView.findViewById<ToggleButton>(R.id.toggleNotCash).isChecked = true
    }

    private fun initListeners() {
        itemView.findViewById<AtmEditText>(R.id.etAmount)
            .afterTextChanged {
                // Amounts above 1,000,000 are rewritten to exactly 1,000,000. That text is not
                // above the limit, so if this check runs again it does not rewrite it a second
                // time.
                if (it.currencyToDouble() > 1_000_000.00) {
                    itemView.findViewById<AtmEditText>(R.id.etAmount).setText(1_000_000.00.toCurrency())
                }
                // Every edit requests a calculation, even before the spinner has a selection, in
                // which case an empty id is sent.
                getConvertedCurrencies()
            }
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        itemView.findViewById<SwitchCompat>(R.id.btnConvertSwitch).setOnCheckedChangeListener(this)
        itemView.findViewById<ToggleButton>(R.id.toggleCash).setOnCheckedChangeListener(this)
        itemView.findViewById<ToggleButton>(R.id.toggleNotCash).setOnCheckedChangeListener(this)
    }

    private fun initAdapter() {
        adapter = CurrencyConversionsAdapter(ArrayList(), context)

        itemView.findViewById<RecyclerView>(R.id.rvContainer).layoutManager = LinearLayoutManager(activity)
        itemView.findViewById<RecyclerView>(R.id.rvContainer).adapter = adapter
    }

    override fun onClick(v: View?) {
        when (v) {
            // Only the back image is handled, and it is matched by comparing view instances.
            itemView.findViewById<ImageView>(R.id.imgBack) -> requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun getCurrencyList() {
        CurrencyRepository.getCurrencyList(object : RepositoryCallback<ArrayList<Api.Currency>> {
            override fun callback(items: ArrayList<Api.Currency>?) {
                // A null result leaves serverCurrencies null and currencies empty, so the spinner
                // is built with no entries.
                serverCurrencies = items
                currencies = ArrayList()
                items?.forEach { currency ->
                    currencies.add(currency.name)
                }
                // Checks for an attached activity when the result arrives. Posting with zero delay
                // runs initSpinner on the main looper, whichever thread delivered the list.
                activity?.let {
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            initSpinner(currencies)
                        },
                        0
                    )
                }
            }
        })
    }

    /**
     * The ArrayAdapter puts each name into the currencyName view of the header layout. When the
     * list is not empty, the first entry is selected and a calculation starts. With an empty list,
     * nothing is selected and no calculation is requested.
     */
    fun initSpinner(currencies: ArrayList<String>) {
        val adapter = ArrayAdapter(
            requireActivity(),
            R.layout.spinner_header_converter,
            R.id.currencyName,
            currencies
        )
        itemView.findViewById<Spinner>(R.id.spinnerReceiverCurrency).adapter = adapter
        // The touch listener replaces the spinner's own dropdown with the dialog built in onTouch.
        itemView.findViewById<Spinner>(R.id.spinnerReceiverCurrency).setOnTouchListener(this)

        if (currencies.size > 0) {
            itemView.findViewById<Spinner>(R.id.spinnerReceiverCurrency).setSelection(0)
            getConvertedCurrencies()
        }
    }

    override fun onTouch(view: View, event: MotionEvent?): Boolean {
        // The dialog opens only on ACTION_UP. Other touch actions on the spinner are still
        // consumed by the return below.
        if (view.id == R.id.spinnerReceiverCurrency && event?.action == MotionEvent.ACTION_UP) {
            // Custom Dialog
            val dialog = Dialog(view.context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_currency_selection)

            // Used to highlight the current choice in the dialog and to scroll to it. With no
            // selection, indexOf(null) gives -1.
            val currency = getSelectedCurrency()
            val rvCurrencies = dialog.findViewById<RecyclerView>(R.id.rvContainer)
            val currencyAdapter = CurrencyAdapter(currencies, currency)
            currencyAdapter.setListener(object : OnCurrencyClickEventListener {
                override fun onCurrencyClickEventListener(currency: String) {
                    // Waits 50 ms, then applies the tapped name and closes the dialog. For
                    // example, with names ["EUR","USD"], tapping USD selects position 1 and
                    // recalculates. If serverCurrencies is null, the dialog only closes.
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            if (serverCurrencies != null) {
                                this@CurrencyConverterFragment.itemView.findViewById<Spinner>(R.id.spinnerReceiverCurrency).setSelection(
                                    currencies.indexOf(currency)
                                )
                                getConvertedCurrencies()
                            }
                            dialog.dismiss()
                        },
                        50
                    )
                }
            })
            rvCurrencies.layoutManager = LinearLayoutManager(activity)
            rvCurrencies.adapter = currencyAdapter
            rvCurrencies.scrollToPosition(currencies.indexOf(currency?.name))

            dialog.show()
        }
        // Touches on the receiver spinner are consumed so its own dropdown does not open.
        return view.id == R.id.spinnerReceiverCurrency
    }

    /**
     * The cash and non-cash toggles act as an exclusive pair with at least one always on. Turning
     * cash on sets non-cash off, which re-enters here with false while cash is checked, so nothing
     * more happens and only one calculation runs. Trying to turn the last checked toggle off
     * re-checks it, which re-enters the "on" branch and recalculates.
     */
    override fun onCheckedChanged(view: CompoundButton, toggleValue: Boolean) {
        when (view.id) {
            R.id.toggleCash -> {
                if (!toggleValue) {
                    // User cannot update toggle to 'Off' if 'Not cash' toggle is already being set to 'Off'
                    if (!itemView.findViewById<ToggleButton>(R.id.toggleNotCash).isChecked) {
                        itemView.findViewById<ToggleButton>(R.id.toggleCash).isChecked = true
                    }
                } else {
                    // Update 'Not cash' toggle to 'False' when 'Cash' toggle is updated to 'On'
                    itemView.findViewById<ToggleButton>(R.id.toggleNotCash).isChecked = false
                    getConvertedCurrencies()
                }
            }
            R.id.toggleNotCash -> {
                if (!toggleValue) {
                    if (!itemView.findViewById<ToggleButton>(R.id.toggleCash).isChecked) {
                        itemView.findViewById<ToggleButton>(R.id.toggleNotCash).isChecked = true
                    }

                } else {
                    itemView.findViewById<ToggleButton>(R.id.toggleCash).isChecked = false
                    getConvertedCurrencies()
                }
            }
            // The switch changes the subtitle text and recalculates in both of its states.
            R.id.btnConvertSwitch -> {
                if (!toggleValue) {
                    itemView.findViewById<TextView>(R.id.tvAmountSubtitle).text = getString(R.string.not_demand)
                } else {
                    itemView.findViewById<TextView>(R.id.tvAmountSubtitle).text = getString(R.string.is_demand)
                }
                getConvertedCurrencies()
            }
        }
    }

    /**
     * Maps the spinner's selected name to its Api.Currency. It returns null when nothing is
     * selected, when the list is null or when the name is absent. With duplicate names, the first
     * match wins.
     */
    private fun getSelectedCurrency(): Api.Currency? {
        val selectedCurrency = itemView.findViewById<Spinner>(R.id.spinnerReceiverCurrency).selectedItem
        return serverCurrencies?.firstOrNull { it.name == selectedCurrency }
    }

    /**
     * Sends the parsed amount, the selected id or an empty string, the cash toggle state and the
     * switch state, with this fragment as the callback.
     */
    private fun getConvertedCurrencies() {
        CurrencyRepository.calculateCurrency(
            itemView.findViewById<AtmEditText>(R.id.etAmount).text.toString().currencyToDouble(),
            getSelectedCurrency()?.id ?: "",
            itemView.findViewById<ToggleButton>(R.id.toggleCash).isChecked,
            itemView.findViewById<SwitchCompat>(R.id.btnConvertSwitch).isChecked,
            this
        )
    }

    override fun callback(items: ArrayList<Api.Currency>?) {
        // Results arrive on the network thread; the views are updated on the main thread.
        Handler(Looper.getMainLooper()).post {
            // The info area is hidden until the first result arrives.
            if (itemView.findViewById<RelativeLayout>(R.id.infoLayout).visibility == View.GONE) {
                itemView.findViewById<RelativeLayout>(R.id.infoLayout).visibility = View.VISIBLE
            }
            // The receiving currency is found in the result by its spinner name. Its flag is
            // decoded from base64 into the round image.
            val receiverCurrency = items?.firstOrNull { it.name == itemView.findViewById<Spinner>(R.id.spinnerReceiverCurrency).selectedItem }
            receiverCurrency?.let { currency ->
                itemView.findViewById<CircleImageView>(R.id.selectedImgItem)
                    .loadFromBase64(currency.landFlag.fileContents, true)
            }
            // Mutates the list it was given. If no match was found, remove(null) leaves the list
            // unchanged.
            items?.remove(receiverCurrency)
            this.items = items

            if (itemView.findViewById<ConstraintLayout>(R.id.currencySelectorContainer).visibility == View.GONE) {
                itemView.findViewById<ConstraintLayout>(R.id.currencySelectorContainer).visibility = View.VISIBLE
            }
            adapter?.setData(this.items)
            // The progress bar is hidden after the first result, and nothing here makes it visible
            // again.
            itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        }
    }
}
