package ba.raiffeisenbank.mobile.fragments.payment

import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.components.AtmEditText
import ba.raiffeisenbank.mobile.components.EditTextWithCounter
import ba.raiffeisenbank.mobile.extensions.getCalendarDate
import ba.raiffeisenbank.mobile.extensions.getDateFromLong
import ba.raiffeisenbank.mobile.extensions.toCurrency
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import java.util.ArrayList
import java.util.Date

/**
 * Acts as its own click, focus and spinner listener, and receives currency lists as a
 * RepositoryCallback.
 */
class NewPaymentFragment : Fragment(), View.OnClickListener, View.OnFocusChangeListener,
        AdapterView.OnItemSelectedListener, RepositoryCallback<ArrayList<Api.Currency>> {
    lateinit var itemView: View
    /**
     * Stays -1 until a template sets it; templates set 0 for types "1" and "2", 1 for "3", and 2
     * for "4" and "5".
     */
    private var accountInputFiledRules = -1
    private var currencyFromTemplate = false
    /**
     * -1L means no template has been applied yet.
     */
    private var templateID = -1L
    /**
     * Both dates stay null unless a type "5" template fills them.
     */
    private var publicDateFrom: Date? = null
    private var publicDateTo: Date? = null

    // Fills the payment form from a saved payment template
    private fun initFromTemplate(template: Api.PaymentReq) {
        templateID = template.templateId
        itemView.findViewById<EditText>(R.id.etReceiver).setText(template.accountCRID)
        // The type id is compared as a string. A value other than "1" to "5" matches no branch, so
        // container visibility, amount and currencyFromTemplate keep their previous values, while
        // the receiver and template id are still updated.
        when(template.templateTypeId) {
            "1"-> {
                accountInputFiledRules = 0
                itemView.findViewById<ConstraintLayout>(R.id.urgent_container).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.purpose_container).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.receiver_info_container).visibility = View.GONE
                // Types "1" and "5" write the amount as given. Types "2" to "4" set
                // currencyFromTemplate and leave the amount to setAmountWithConversion.
                itemView.findViewById<AtmEditText>(R.id.etSenderAmount).setText(template.amount.toCurrency())
                currencyFromTemplate = false
            }
            "2"-> {
                accountInputFiledRules = 0
                itemView.findViewById<ConstraintLayout>(R.id.urgent_container).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.purpose_container).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.receiver_info_container).visibility = View.GONE
                currencyFromTemplate = true
                setAmountWithConversion(template)
            }
            "3"-> {
                accountInputFiledRules = 1
                itemView.findViewById<ConstraintLayout>(R.id.urgent_container).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.purpose_container).visibility = View.VISIBLE
                itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1).setEtText(template.description)
                itemView.findViewById<EditTextWithCounter>(R.id.etPurpose2).setEtText(template.description1)
                itemView.findViewById<EditTextWithCounter>(R.id.etPurpose3).setEtText(template.description2)
                itemView.findViewById<ConstraintLayout>(R.id.receiver_info_container).visibility = View.GONE
                currencyFromTemplate = true
                setAmountWithConversion(template)
            }
            "4"-> {
                accountInputFiledRules = 2
                itemView.findViewById<ConstraintLayout>(R.id.urgent_container).visibility = View.VISIBLE
                itemView.findViewById<ConstraintLayout>(R.id.purpose_container).visibility = View.VISIBLE
                itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1).setEtText(template.description)
                itemView.findViewById<EditTextWithCounter>(R.id.etPurpose2).setEtText(template.description1)
                itemView.findViewById<EditTextWithCounter>(R.id.etPurpose3).setEtText(template.description2)
                itemView.findViewById<ConstraintLayout>(R.id.receiver_info_container).visibility = View.VISIBLE
                itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo1).setEtText(template.accountCRName)
                itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo2).setEtText(template.accountCRAdress)
                itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo3).setEtText(template.accountCROther)
                currencyFromTemplate = true
                setAmountWithConversion(template)
            }
            "5"-> {
                accountInputFiledRules = 2
                itemView.findViewById<ConstraintLayout>(R.id.urgent_container).visibility = View.VISIBLE
                itemView.findViewById<ConstraintLayout>(R.id.purpose_container).visibility = View.VISIBLE
                itemView.findViewById<ConstraintLayout>(R.id.receiver_info_container).visibility = View.VISIBLE
                itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1).setEtText(template.description)
                itemView.findViewById<EditTextWithCounter>(R.id.etPurpose2).setEtText(template.description1)
                itemView.findViewById<EditTextWithCounter>(R.id.etPurpose3).setEtText(template.description2)
                itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo1).setEtText(template.accountCRName)
                itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo2).setEtText(template.accountCRAdress)
                itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo3).setEtText(template.accountCROther)
                itemView.findViewById<AtmEditText>(R.id.etSenderAmount).setText(template.amount.toCurrency())
                currencyFromTemplate = false
                // Only type "5" makes the public revenue container visible, and no other branch
                // hides it again.
                initPublicRevenueFromTemplate(template.revenue)
            }
        }
        // Runs for every type id, including unmatched ones, after the branch has set up the form.
        loadInitDataById(template.currencyDR, template.accountDRID)
    }

    private fun initPublicRevenueFromTemplate(revenueDetails: Api.RevenueDetails) {
        itemView.findViewById<View>(R.id.public_revenue_container).visibility = View.VISIBLE
        itemView.findViewById<EditTextWithCounter>(R.id.etIdentityNumber).setEtText(revenueDetails.number)
        itemView.findViewById<EditTextWithCounter>(R.id.etRevenueType).setEtText(revenueDetails.type)

        // A null date reaches setText as null through the safe call, which leaves the tax period
        // field empty.
        publicDateFrom = Date().getDateFromLong(revenueDetails.dateFrom)
        itemView.findViewById<EditText>(R.id.etTaxPeriodFrom).setText(publicDateFrom?.getCalendarDate())
        publicDateTo = Date().getDateFromLong(revenueDetails.dateTo)
        itemView.findViewById<EditText>(R.id.etTaxPeriodTo).setText(publicDateTo?.getCalendarDate())

        itemView.findViewById<EditTextWithCounter>(R.id.etMunicipality).setEtText(revenueDetails.municipality)
        itemView.findViewById<EditTextWithCounter>(R.id.etBudgetOrganization).setEtText(revenueDetails.budgetOrganization)
        itemView.findViewById<EditTextWithCounter>(R.id.etReferenceNumber).setEtText(revenueDetails.referenceNumber)
    }
}
