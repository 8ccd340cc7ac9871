package ba.raiffeisenbank.mobile.fragments.payment

import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.components.AtmEditText
import ba.raiffeisenbank.mobile.components.EditTextWithCounter
import ba.raiffeisenbank.mobile.extensions.currencyToDouble
import ba.raiffeisenbank.mobile.network.APIClient
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.NetworkCallback
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import java.util.ArrayList
import java.util.Date

class NewPaymentFragment : Fragment(), View.OnClickListener, View.OnFocusChangeListener,
    AdapterView.OnItemSelectedListener, RepositoryCallback<ArrayList<Api.Currency>> {

    private var accountDetails: Api.AccountDetails? = null
    lateinit var itemView: View
    private var publicDateFrom: Date? = null
    private var publicDateTo: Date? = null
    private var paymentDate = Date()
    /**
     * This stays -1 until set and is always passed alongside isEdit.
     */
    private var templateID = -1L

    // Collects the form values and posts them to the API as a new or edited payment template.
    private fun saveTemplate(isEdit: Boolean) {
        (activity as PostLoginActivity).hideOnScreenKeyboard()
        // The button stays disabled until the callback runs, which blocks a second submission
        // while the request is pending.
        itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        itemView.findViewById<Button>(R.id.btnCheck).isEnabled = false

        val convertCaseSwitch: Boolean
        val currencyCodeSender: String
        val receiverAmount: Double
        val description1: String
        val purposeOfTransaction1 = itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1).text
        val purposeOfTransaction2 = itemView.findViewById<EditTextWithCounter>(R.id.etPurpose2).text
        val purposeOfTransaction3 = itemView.findViewById<EditTextWithCounter>(R.id.etPurpose3).text
        val receiverName1 = itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo1).text
        val receiverName2 = itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo2).text
        val receiverName3 = itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo3).text
        // Epoch milliseconds become whole seconds, so 1_700_000_000_123 ms is sent as
        // 1_700_000_000.
        val receiverRef = paymentDate.time / 1000
        val receiverUrgent: Boolean
        // Surrounding whitespace is trimmed from the template name before sending.
        val templateName = itemView.findViewById<EditTextWithCounter>(R.id.etNewTemplate).text.trim().toString()
        val revenue: Api.RevenueDetails?

        revenue = if (isPublicRevenuePayment()) {
            // An unset date range bound is sent as 0, and set bounds are sent in epoch seconds
            // like receiverRef.
            Api.RevenueDetails.newBuilder()
                .setNumber(itemView.findViewById<EditTextWithCounter>(R.id.etIdentityNumber).text)
                .setPaymentType("0")
                .setType(itemView.findViewById<EditTextWithCounter>(R.id.etRevenueType).text)
                .setDateFrom((publicDateFrom?.time ?: 0L) / 1000)
                .setDateTo((publicDateTo?.time ?: 0L) / 1000)
                .setMunicipality(itemView.findViewById<EditTextWithCounter>(R.id.etMunicipality).text)
                .setBudgetOrganization(itemView.findViewById<EditTextWithCounter>(R.id.etBudgetOrganization).text)
                .setReferenceNumber(itemView.findViewById<EditTextWithCounter>(R.id.etReferenceNumber).text)
                .build()
        } else {
            null
        }

        // A hidden urgent container means urgency is not offered, so the switch state is ignored
        // and false is sent.
        receiverUrgent = if (itemView.findViewById<ConstraintLayout>(R.id.urgent_container).visibility == View.VISIBLE) {
            itemView.findViewById<SwitchCompat>(R.id.btnUrgentSwitch).isChecked
        } else {
            false
        }

        // This is true only when both the convert switch and the receiver lock are checked.
        convertCaseSwitch = if (itemView.findViewById<SwitchCompat>(R.id.btnConvertSwitch).isChecked) {
            itemView.findViewById<AppCompatCheckBox>(R.id.receiverLock).isChecked
        } else {
            false
        }
        // With conversion on, the receiver currency id is used, or an empty string if none is
        // selected; otherwise the first balance's currency code is used.
        currencyCodeSender = if (itemView.findViewById<SwitchCompat>(R.id.btnConvertSwitch).isChecked) {
            getCurrencyReceiver()?.id.orEmpty()
        } else {
            accountDetails?.balancesList?.first()?.currencyCode.toString()
        }

        // A locked receiver side means the amount was entered in the receiver field, so that one
        // is sent instead of the sender amount.
        receiverAmount = if (convertCaseSwitch) {
            itemView.findViewById<AtmEditText>(R.id.etReceiverAmount).text.toString().currencyToDouble()
        } else {
            itemView.findViewById<AtmEditText>(R.id.etSenderAmount).text.toString().currencyToDouble()
        }
        // A blank first purpose line is replaced with fixed text, so the description is never
        // blank.
        description1 =
            if (purposeOfTransaction1.isBlank()) "android payment" else purposeOfTransaction1.toString()

        APIClient.postTemplate(
            accountDetails?.cbsAccount ?: "",
            itemView.findViewById<EditText>(R.id.etReceiver).text.toString(),
            receiverAmount,
            accountDetails?.balancesList?.first()?.currencyCode.toString(),
            currencyCodeSender,
            description1,
            purposeOfTransaction2,
            purposeOfTransaction3,
            receiverName1,
            receiverName2,
            receiverName3,
            convertCaseSwitch,
            receiverUrgent,
            receiverRef,
            templateName,
            revenue,
            object : NetworkCallback() {
                override fun onResponse(success: Boolean, nResult: Int, jBalance: Balance?) {

                    // Both success and failure restore the form before any dialog is shown.
                    itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    itemView.findViewById<Button>(R.id.btnCheck).isEnabled = true

                    if (success) {
                        Analytics.tag(Analytics.Account.TRANSFER_TEMPLATE_ADD_SUCCESS)
                        empty()
                            .setText(
                                if (isEdit) R.string.transfer_edit_template
                                else R.string.transfer_add_template
                            )
                            .setView(R.layout.fragment_custom_loading)
                            .addPositiveButton(R.string.ok) {
                                it.dismiss()
                                // The hosting activity closes only after the user acknowledges the
                                // result.
                                activity?.finish()
                            }
                            .show()
                    } else {
                        if (!isEdit) {
                            Analytics.tag(
                                Analytics.Account.TRANSFER_TEMPLATE_ADD_FAIL,
                                "Error code" to nResult.toString()
                            )
                        } else {
                            Analytics.tag(
                                Analytics.Account.TRANSFER_TEMPLATE_EDIT_FAIL,
                                "Error code" to nResult.toString()
                            )
                        }
                        // The error dialog appears only when this call returns true for nResult.
                        if (RemoteServerConnection.responseErrorHandlingSilent(
                                activity!!,
                                nResult
                            )
                        ) {
                            empty()
                                .setText(R.string.error_response_message)
                                .setView(R.layout.fragment_custom_loading)
                                .addPositiveButton(R.string.ok) {
                                    activity?.finish()
                                    it.dismiss()
                                }
                                .show(childFragmentManager, "")
                        }
                    }
                }
            },
            isEdit,
            templateID
        )
    }

}
