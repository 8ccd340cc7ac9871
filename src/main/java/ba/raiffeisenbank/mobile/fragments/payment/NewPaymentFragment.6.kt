package ba.raiffeisenbank.mobile.fragments.payment

import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.Fragment
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.components.EditTextWithCounter
import ba.raiffeisenbank.mobile.extensions.initAlertDialog
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import ba.raiffeisenbank.mobile.network.payment.InoPaymentRepository
import ba.raiffeisenbank.mobile.utils.convertFromHtml

class NewPaymentFragment : Fragment(), View.OnClickListener, View.OnFocusChangeListener,
    AdapterView.OnItemSelectedListener, RepositoryCallback<ArrayList<Api.Currency>> {

    private lateinit var itemView: View

    private var isFrequencyWeekly = false
    /**
     * -1 means no template day is waiting to be applied.
     */
    private var spinnerFrequencyFromTemplate = -1

    var items: ArrayList<Api.Currency> = ArrayList()

    private fun openInfoDialog(infoText: String) {
        val builder = AlertDialog.Builder(activity)
        builder.initAlertDialog( null, infoText,
            getString(R.string.button_ok))
        builder.show()
    }

    private fun openInfoDialogFromHtml(infoText: String) {
        val builder = AlertDialog.Builder(activity)
        builder.initAlertDialog(null, infoText.convertFromHtml(),
            getString(R.string.button_ok))
        builder.show()
    }

    private fun checkIban() {
        val ibanCallback = object : RepositoryCallback<Boolean> {
            override fun callback(items: Boolean?) {
                // Skipped when the fragment has no activity. Posting with no delay moves handling
                // onto the main thread, whichever thread the callback runs on.
                activity?.let {
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed(
                        CheckIbanResultRunnable(items, this@NewPaymentFragment),
                        0
                    )
                }
            }
        }
        // Surrounding whitespace is trimmed before the IBAN is checked.
        InoPaymentRepository.checkIban(
            itemView.findViewById<EditText>(R.id.etIban).text.trim().toString(),
            ibanCallback
        )
    }

    private fun initSpinner(spinner: Spinner, list: List<*>) {
        val adapter = ArrayAdapter(itemView.context, R.layout.spinner_item_location, list)
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_location)
        spinner.adapter = adapter
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        when (parent) {
            itemView.findViewById<Spinner>(R.id.spinnerDynamics) -> {
                when (pos) {
                    0 -> {
                        // Position 0 is weekly, so execution days become working days instead of
                        // days of the month.
                        isFrequencyWeekly = true
                        initSpinner(
                            itemView.findViewById(R.id.spinnerExecutionDate),
                            resources.getStringArray(R.array.standing_order_working_days)
                                .toList()
                        )
                    }
                    else -> {
                        // Rebuild the day list only when leaving weekly mode, so choosing another
                        // non-weekly option keeps the current day selection.
                        if (isFrequencyWeekly) {
                            initSpinner(
                                itemView.findViewById(R.id.spinnerExecutionDate),
                                (1..28).toList().map { it.toString() }
                                    .toMutableList().apply { add(getString(R.string.last_day)) })
                            isFrequencyWeekly = false
                        }
                    }
                }

                // A pending template day is applied once, after the list for the chosen frequency
                // is built. 0 selects "last day"; n > 0 selects index n - 1, so day 15 becomes
                // index 14.
                if (spinnerFrequencyFromTemplate != -1) {
                    // Index 28 is the "last day" entry that follows days 1..28
                    itemView.findViewById<Spinner>(R.id.spinnerExecutionDate)
                        .setSelection(if (spinnerFrequencyFromTemplate > 0) spinnerFrequencyFromTemplate - 1 else 28)
                    // Reset so later user changes of frequency don't reapply the template day.
                    spinnerFrequencyFromTemplate = -1
                }
            }
        }
    }

    private fun purposeContainerClearValues() {
        itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1).clearText()
        itemView.findViewById<EditTextWithCounter>(R.id.etPurpose2).clearText()
        itemView.findViewById<EditTextWithCounter>(R.id.etPurpose3).clearText()
    }

    private fun receiverInfoContainerClearValues() {
        itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo1).clearText()
        itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo2).clearText()
        itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo3).clearText()
    }

}
