package ba.raiffeisenbank.mobile.fragments.payment

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.payment.CurrencyAdapter
import ba.raiffeisenbank.mobile.adapters.payment.events.OnCurrencyClickEventListener
import ba.raiffeisenbank.mobile.components.AtmEditText
import ba.raiffeisenbank.mobile.extensions.currencyToDouble
import ba.raiffeisenbank.mobile.extensions.toCurrency
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import ba.raiffeisenbank.mobile.network.currency.CurrencyRepository
import ba.raiffeisenbank.mobile.network.transaction.TransactionRepository
import syrorix.Syrorix

class NewPaymentFragment : Fragment(), View.OnClickListener,
        View.OnFocusChangeListener,
        AdapterView.OnItemSelectedListener,
        RepositoryCallback<ArrayList<Api.Currency>> {

    private var senderCurrencyID: String? = null

    var receiverCurrencyID: String? = null

    private var accountDetails: Api.AccountDetails? = null
    private var templateCurrency: String? = null
    private var currencyFromTemplate = false
    lateinit var itemView: View
    var items: ArrayList<Api.Currency>? = arrayListOf()
    private var senderCurrency = "BAM"
    private var currencies: ArrayList<String> = arrayListOf()

    /** Loads the debit accounts allowed for the current special payment type **/
    private fun loadInitData() {
        TransactionRepository.getAllowedTransactionsDebit(object : RepositoryCallback<ArrayList<Api.AccountDetails>> {
            override fun callback(items: ArrayList<Api.AccountDetails>?) {
                if (items != null && items.isNotEmpty()) {
                    activity?.let {
                        Handler(Looper.getMainLooper()).postDelayed({
                        }, 0)
                    }
                } else {
                    activity?.let {
                        Handler(Looper.getMainLooper()).postDelayed({
                        }, 0)
                    }
                }
            }
        }, getSpecialPaymentType())
    }

    /** Loads the allowed debit accounts for the given currency and account **/
    private fun loadInitDataById(currID: String?, cbsAccount: String?) {
        TransactionRepository.getAllowerTransactionsDebitById(currID, cbsAccount, object : RepositoryCallback<ArrayList<Api.AccountDetails>> {
            override fun callback(items: ArrayList<Api.AccountDetails>?) {
                if (items != null && items.isNotEmpty()) {
                    activity?.let {
                        Handler(Looper.getMainLooper()).postDelayed({
                        }, 0)
                    }
                } else {
                    activity?.let {
                        Handler(Looper.getMainLooper()).postDelayed({
                        }, 0)
                    }
                }
            }
        })
    }

    override fun callback(items: ArrayList<Api.Currency>?) {
        // Set data
        this.items = items
        // A fresh list is built so entries from a previously selected account do not carry over.
        currencies = arrayListOf()
        items?.forEach {
            // The sender's own currency is left out, so the receiver spinner never offers it.
            if (it.name != senderCurrency) currencies.add(it.name)
        }

        // Postavi currency list
        activity?.let {
            // Spinner work is posted to the main looper, so it runs on the main thread whichever
            // thread the repository calls back on. It is skipped when the fragment has no
            // activity.
            Handler(Looper.getMainLooper()).postDelayed({
                initSpinner(currencies)
            }, 0)
        }
    }

    private fun initSpinner(currencies: ArrayList<String>) {
        val adapter =
                ArrayAdapter(
                        itemView.context,
                        R.layout.spinner_header_default,
                                ba.raiffeisenbank.mobile.prod.R.id.currencyName,
                        currencies
                )

        itemView.findViewById<Spinner>(R.id.spinnerReceiverCurrency).adapter = adapter
        itemView.findViewById<Spinner>(R.id.spinnerReceiverCurrency).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                val dialog = Dialog(v!!.context)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialog_currency_selection)
                val currencyFrom = currencyReceiver
                val recyclerView = dialog.findViewById<RecyclerView>(R.id.rvContainer)
                val currencyAdapter = CurrencyAdapter(currencies, currencyFrom)
                currencyAdapter.setListener(object : OnCurrencyClickEventListener {
                    override fun onCurrencyClick(currency: String) {
                        // Selecting by name keeps currencyReceiver in step, since that getter
                        // matches on the selected name.
                        itemView.findViewById<Spinner>(R.id.spinnerReceiverCurrency).setSelection(currencies.indexOf(currency))
                        dialog.dismiss()
                    }
                })
                recyclerView.layoutManager = LinearLayoutManager(activity as Context)
                recyclerView.adapter = currencyAdapter
                recyclerView.scrollToPosition(currencies.indexOf(currencyFrom?.name))
                dialog.show()
                // Returning false leaves the touch unconsumed, so the spinner's own handling still
                // runs.
                return false
            }
        })

        // With an empty list nothing is selected and no conversion is requested.
        if (currencies.size > 0) {
            if (currencyFromTemplate) {
                val currency = items?.firstOrNull { it.id == templateCurrency }
                // The template currency is matched by id but selected by name. The flag is cleared
                // afterwards, so only the first list load uses the template.
                itemView.findViewById<Spinner>(R.id.spinnerReceiverCurrency).setSelection(currencies.indexOf(currency?.name))
                // This is read after setSelection because currencyReceiver reflects the spinner's
                // current selection.
                receiverCurrencyID = currencyReceiver?.id
                convertPaymentAmount()
                currencyFromTemplate = false
            } else {
                itemView.findViewById<Spinner>(R.id.spinnerReceiverCurrency).setSelection(0)
                // Postavi receiver currency ID
                receiverCurrencyID = currencyReceiver?.id

                // Dohvati kalkulaciju
                convertPaymentAmount()
            }
        }

        // The progress bar is hidden whether or not any currencies were available.
        itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
    }

    /**
     * This is null when nothing is selected or no loaded currency has the selected name.
     */
    val currencyReceiver: Api.Currency?
        get() {
            val selectedCurrency = itemView.findViewById<Spinner>(R.id.spinnerReceiverCurrency).selectedItem
            return items?.firstOrNull { it.name == selectedCurrency }
        }

    fun addSelectedAccount(accountDetails: Api.AccountDetails) {
        this.accountDetails = accountDetails

        // Set Account currency ID
        senderCurrencyID = accountDetails.balancesList!!.first().currencyCode
        changeAccountValue(accountDetails)
        // This must be set before the currency list is requested below, because the list callback
        // filters out the sender currency by this name.
        senderCurrency = accountDetails.balancesList!!.first().valuta!!
        itemView.findViewById<TextView>(R.id.tvSenderCurrency).setText(senderCurrency)
        // Dohvati Currency list
        if (accountDetails.currID == senderCurrencyID && currencies.isNotEmpty()) {
            // Dohvati kalkulaciju
            convertPaymentAmount()
            itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        } else {
            CurrencyRepository.getCurrencyList(this)
        }
    }

    private fun isValidAccount(account: String): Boolean {
        // Public revenue payments are checked with the UJP account rule. All other payments use
        // the general account rule.
        return if (isPublicRevenuePayment())
            Syrorix.isUJPAccountValid(account)
        else
            Syrorix.isValidAccount(account)
    }

    private fun changeAccountValue(account: Api.AccountDetails) {
        itemView.findViewById<TextView>(R.id.tvInoPaymentAccountMissing).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.accountLayout).visibility = View.VISIBLE
        itemView.findViewById<AppCompatTextView>(R.id.tvAccountTitle).text = account.proizvod
        itemView.findViewById<AppCompatTextView>(R.id.tvAccountNumber).text = account.accountDisplayNumber

        // firstOrNull leaves the balance and currency labels empty when the account has no
        // balances.
        val balance = account.balancesList!!.firstOrNull()
        itemView.findViewById<AppCompatTextView>(R.id.tvAccountBalance).text = balance?.saldoWithoutOVD?.toCurrency()
        itemView.findViewById<TextView>(R.id.tvAccountCurrency).text = balance?.valuta
    }

    private fun addSelectedReceiver(account: Api.AccountDetails) {
        itemView.findViewById<EditText>(R.id.etReceiver).setText(account.accountDisplayNumber)
        // The check runs on the text read back from the field, which is the same value the user
        // sees.
        if (!isValidAccount(itemView.findViewById<EditText>(R.id.etReceiver).text.toString())) {
            itemView.findViewById<EditText>(R.id.etReceiver).error = getString(R.string.receiver_text_error)
        } else {
            itemView.findViewById<EditText>(R.id.etReceiver).error = null
        }
        validate()
    }

    /** Calculate receiver or sender amount depends on user inputs **/
    internal fun convertPaymentAmount() {
        // Sender-to-receiver conversion runs when the receiver field is not focused and either the
        // receiver amount is zero or the sender amount is non-zero. For example, sender 100 and
        // receiver 0 fills the receiver field. Otherwise, such as when the user is typing in the
        // receiver field, the receiver amount is converted back into the sender field.
        if (!itemView.findViewById<AtmEditText>(R.id.etReceiverAmount).hasFocus() &&
                (itemView.findViewById<AtmEditText>(R.id.etReceiverAmount).text.toString().currencyToDouble() == 0.toDouble() ||
                itemView.findViewById<AtmEditText>(R.id.etSenderAmount).text.toString().currencyToDouble() != 0.toDouble())) {
            // Lock sender amount checkbox
            if (!itemView.findViewById<AppCompatCheckBox>(R.id.senderLock).isChecked) {
                // Checking senderLock marks the sender amount as the fixed side of the conversion.
                itemView.findViewById<AppCompatCheckBox>(R.id.senderLock).isChecked = true
            }

            // Convert amount and set result to receiver amount field
            CurrencyRepository.calculateSingleCurrency(itemView.findViewById<AtmEditText>(R.id.etSenderAmount).text.toString().currencyToDouble(),
                    this.senderCurrencyID ?: "",
                    this.receiverCurrencyID ?: "",
                    shouldUpdateUI = false,
                    shouldConvertSender = false, object : RepositoryCallback<ArrayList<Api.Currency>> {
                override fun callback(items: ArrayList<Api.Currency>?) {
                    items?.let {
                        // Only the first result's conversionValue is written, formatted as
                        // currency.
                        itemView.findViewById<AtmEditText>(R.id.etReceiverAmount).setText(items[0].conversionValue.toCurrency())
                    }

                }
            })
        } else {
            // Lock receiver amount checkbox
            if (!itemView.findViewById<AppCompatCheckBox>(R.id.receiverLock).isChecked) {
                itemView.findViewById<AppCompatCheckBox>(R.id.receiverLock).isChecked = true
            }

            // This is the reverse direction: the ids are swapped and shouldConvertSender is true,
            // so the result fills the sender amount.
            CurrencyRepository.calculateSingleCurrency(itemView.findViewById<AtmEditText>(R.id.etReceiverAmount).text.toString().currencyToDouble(),
                    this.receiverCurrencyID ?: "",
                    this.senderCurrencyID ?: "",
                    shouldUpdateUI = false,
                    shouldConvertSender = true,
                    object : RepositoryCallback<ArrayList<Api.Currency>> {
                        override fun callback(items: ArrayList<Api.Currency>?) {
                            items?.let {
                                itemView.findViewById<AtmEditText>(R.id.etSenderAmount).setText(items[0].conversionValue.toCurrency())
                            }

                        }
                    })
        }
    }

}
