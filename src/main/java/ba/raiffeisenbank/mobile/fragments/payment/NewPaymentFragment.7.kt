package ba.raiffeisenbank.mobile.fragments.payment

import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.components.AtmEditText
import ba.raiffeisenbank.mobile.components.EditTextWithCounter
import ba.raiffeisenbank.mobile.extensions.afterTextChanged
import ba.raiffeisenbank.mobile.extensions.currencyToDouble
import ba.raiffeisenbank.mobile.extensions.toCurrency
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.Api.ResponseCalculator
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import ba.raiffeisenbank.mobile.network.currency.CurrencyRepository
import java.util.ArrayList

class NewPaymentFragment : Fragment(), View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, RepositoryCallback<ArrayList<Api.Currency>> {

    lateinit var itemView: View

    private var senderCurrencyID: String? = null

    private var senderAmount: String = ""
    private var receiverAmount: String = ""

    var receiverCurrencyID: String? = null

    /**
     * itemView must be assigned before this runs, or the lateinit access throws.
     */
    private fun initListeners() {
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        itemView.findViewById<ImageView>(R.id.ivPaymentInfo).setOnClickListener(this)
        itemView.findViewById<Button>(R.id.btnCheck).setOnClickListener(this)
        itemView.findViewById<ImageView>(R.id.ivAddSender).setOnClickListener(this)
        itemView.findViewById<ImageView>(R.id.ivAddReceiver).setOnClickListener(this)
        itemView.findViewById<ImageView>(R.id.ivCalendar).setOnClickListener(this)
        itemView.findViewById<ImageView>(R.id.ivTaxPeriodFrom).setOnClickListener(this)
        itemView.findViewById<ImageView>(R.id.ivTaxPeriodTo).setOnClickListener(this)
        itemView.findViewById<TextView>(R.id.tvSaveAsNewTemplate).setOnClickListener(this)
        itemView.findViewById<EditText>(R.id.etReceiver).onFocusChangeListener = this
        itemView.findViewById<AtmEditText>(R.id.etReceiverAmount).onFocusChangeListener = this
        itemView.findViewById<AtmEditText>(R.id.etSenderAmount).onFocusChangeListener = this

        // An empty receiver clears its error without calling validate(). Any other text runs
        // validate() and then the account check.
        itemView.findViewById<EditText>(R.id.etReceiver).afterTextChanged {
            if (itemView.findViewById<EditText>(R.id.etReceiver).text.toString().isNotEmpty()) {
                validate()
                if (!isValidAccount(itemView.findViewById<EditText>(R.id.etReceiver).text.toString())) {
                    itemView.findViewById<EditText>(R.id.etReceiver)
                        .setError(getString(R.string.receiver_text_error))
                } else {
                    itemView.findViewById<EditText>(R.id.etReceiver).error = null
                }
            } else {
                itemView.findViewById<EditText>(R.id.etReceiver).error = null
            }
        }

        // Turning conversion on shows the receiver amount and locks the sender side by default.
        // Turning it off hides the lock but leaves its checked state unchanged.
        itemView.findViewById<SwitchCompat>(R.id.btnConvertSwitch).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                itemView.findViewById<ConstraintLayout>(R.id.receiverAmountLayout).visibility =
                    View.VISIBLE
                itemView.findViewById<AppCompatCheckBox>(R.id.senderLock).visibility = View.VISIBLE
                itemView.findViewById<AppCompatCheckBox>(R.id.senderLock).isChecked = true
            } else {
                itemView.findViewById<ConstraintLayout>(R.id.receiverAmountLayout).visibility =
                    View.GONE
                itemView.findViewById<AppCompatCheckBox>(R.id.senderLock).visibility = View.GONE
            }
            validate()
        }

        // The two locks are mutually exclusive. Unchecking one never checks the other, so both can
        // end up unchecked.
        itemView.findViewById<AppCompatCheckBox>(R.id.senderLock)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    itemView.findViewById<AppCompatCheckBox>(R.id.receiverLock).isChecked = false
                }
            }

        itemView.findViewById<AppCompatCheckBox>(R.id.receiverLock)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    itemView.findViewById<AppCompatCheckBox>(R.id.senderLock).isChecked = false
                }
            }

        itemView.findViewById<AtmEditText>(R.id.etSenderAmount).afterTextChanged {
            // Only edits made while this field has focus trigger a conversion. Text written into
            // it by the receiver-side callback arrives while it lacks focus, so the two fields
            // never keep recalculating each other.
            if (itemView.findViewById<AtmEditText>(R.id.etSenderAmount).hasFocus()) {
                // Typing a sender amount locks the sender side, and the senderLock listener then
                // unchecks receiverLock.
                if (!itemView.findViewById<AppCompatCheckBox>(R.id.senderLock).isChecked) {
                    itemView.findViewById<AppCompatCheckBox>(R.id.senderLock).isChecked = true
                }
                // Converts from the sender currency to the receiver currency. A missing currency
                // ID is passed as an empty string, and the last flag is false here but true in the
                // receiver-side call.
                CurrencyRepository.calculateSingleCurrency(
                    it.currencyToDouble(),
                    senderCurrencyID ?: "",
                    receiverCurrencyID ?: "",
                    false,
                    false,
                    object : RepositoryCallback<ResponseCalculator> {
                        override fun onSuccess(response: ResponseCalculator) {
                            itemView.findViewById<AtmEditText>(R.id.etReceiverAmount)
                                .setText(response.getRate().toCurrency(), TextView.BufferType.EDITABLE)
                        }

                        // On failure the receiver amount shows "0". The sender keeps focus, so
                        // this does not start a reverse conversion.
                        override fun onError() {
                            itemView.findViewById<AtmEditText>(R.id.etReceiverAmount)
                                .setText(0.toString())
                        }
                    }
                )
            }
        }

        itemView.findViewById<AtmEditText>(R.id.etReceiverAmount).afterTextChanged {
            if (itemView.findViewById<AtmEditText>(R.id.etReceiverAmount).hasFocus()) {
                if (!itemView.findViewById<AppCompatCheckBox>(R.id.receiverLock).isChecked) {
                    itemView.findViewById<AppCompatCheckBox>(R.id.receiverLock).isChecked = true
                }
                CurrencyRepository.calculateSingleCurrency(
                    it.currencyToDouble(),
                    receiverCurrencyID ?: "",
                    senderCurrencyID ?: "",
                    false,
                    true,
                    object : RepositoryCallback<ResponseCalculator> {
                        override fun onSuccess(response: ResponseCalculator) {
                            itemView.findViewById<AtmEditText>(R.id.etSenderAmount)
                                .setText(response.getRate().toCurrency(), TextView.BufferType.EDITABLE)
                        }

                        override fun onError() {
                            itemView.findViewById<AtmEditText>(R.id.etSenderAmount)
                                .setText(0.toString())
                        }
                    }
                )
            }
        }

        // This is a second listener on the same field and runs for every change, including text
        // set by the conversion callback. A value over 1,000,000 is replaced with the last
        // accepted text. For example, typing 1,000,001 after 500,000 restores 500,000. The first
        // over-limit entry restores the initial "" and empties the field.
        itemView.findViewById<AtmEditText>(R.id.etSenderAmount).afterTextChanged {
            val am = it.currencyToDouble()
            if (am > 1_000_000) {
                itemView.findViewById<AtmEditText>(R.id.etSenderAmount).setText(senderAmount)
            }
            // Read after any revert, so senderAmount always holds the last text of 1,000,000 or
            // less.
            senderAmount =
                    itemView.findViewById<AtmEditText>(R.id.etSenderAmount).text.toString()
            validate()
        }

        // This applies the same 1,000,000 cap to the receiver amount. A converted value above the
        // cap is also reverted.
        itemView.findViewById<AtmEditText>(R.id.etReceiverAmount).afterTextChanged {
            val am = it.currencyToDouble()
            if (am > 1_000_000) {
                itemView.findViewById<AtmEditText>(R.id.etReceiverAmount).setText(receiverAmount)
            }
            receiverAmount =
                    itemView.findViewById<AtmEditText>(R.id.etReceiverAmount).text.toString()
            validate()
        }

        // The callback receives false when the purpose text fails validation.
        itemView.findViewById<EditTextWithCounter>(R.id.etTemplate).setAfterTextValidation {
            if (!it) {
                itemView.findViewById<EditTextWithCounter>(R.id.etTemplate)
                    .setError(getString(R.string.payment_purpose_input_error))
            } else {
                itemView.findViewById<EditTextWithCounter>(R.id.etTemplate).clearError()
            }
        }

        itemView.findViewById<EditTextWithCounter>(R.id.etNewTemplate).setAfterTextValidation {
            if (!it) {
                itemView.findViewById<EditTextWithCounter>(R.id.etNewTemplate)
                    .setError(getString(R.string.payment_purpose_input_error))
            } else {
                itemView.findViewById<EditTextWithCounter>(R.id.etNewTemplate).clearError()
            }
        }
    }

}
