/*
 * Shows the details of one archived international payment that arrives through the fragment
 * arguments. newInstance serializes the payment into the arguments bundle. onCreateView inflates
 * the layout, reads the payment back, fills the fields and then wires the buttons, in that order,
 * because both steps rely on itemView and item. The payment's status sets the status text colour
 * and decides whether the button row stays visible, and tapping pay hands the payment to the
 * hosting activity to repeat it.
 */
package ba.raiffeisenbank.mobile.fragments.payment.ino

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.adapters.payment.InoPaymentArchiveAdapter
import ba.raiffeisenbank.mobile.extensions.getCalendarDateWithClock
import ba.raiffeisenbank.mobile.extensions.getDateFromLong
import ba.raiffeisenbank.mobile.network.Api
import java.util.Date

class InoPaymentArchiveDetailsFragment : Fragment(), View.OnClickListener {

    /**
     * Both lateinit fields are set only in onCreateView, so reading them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var item : Api.InoPayment
    private lateinit var itemView: View

    companion object {

        const val PAYMENT_REQ = "paymentReq"

        /**
         * Storing the payment in the arguments bundle lets the fragment be recreated by the system
         * with the same payment, which the constructor alone cannot do.
         */
        fun newInstance(item: Api.InoPayment): InoPaymentArchiveDetailsFragment {
            return InoPaymentArchiveDetailsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(PAYMENT_REQ, item)
                }
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        itemView = inflater.inflate(R.layout.fragment_ino_payment_archive_details, container, false)
        // API 33 added a typed getSerializable overload, and older versions fall back to the
        // untyped call plus a cast, so a missing argument throws on either path.
        item = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            arguments?.getSerializable(PAYMENT_REQ, Api.InoPayment::class.java)!!
        }else{
            arguments?.getSerializable(PAYMENT_REQ) as Api.InoPayment
        }
        initValues()
        initListeners()
        return itemView
    }

    private fun initValues() {
        val titleHeader: TextView = itemView.findViewById(R.id.titleHeader)
        // The three description parts are joined with newlines, and each following line starts
        // with one space.
        titleHeader.text = String.format("%s\n %s\n %s", item.description, item.description1, item.description2)
        val tvAccountCharged: TextView = itemView.findViewById(R.id.tvAccountCharged)
        tvAccountCharged.text = item.accountDRID

        val tvAccountToBenefit: TextView = itemView.findViewById(R.id.tvAccountToBenefit)
        tvAccountToBenefit.text = item.iBan
        val tvSwift: TextView = itemView.findViewById(R.id.tvSwift)
        tvSwift.text = item.swift
        val tvRecepient: TextView = itemView.findViewById(R.id.tvRecepient)
        tvRecepient.text = item.accountCRName

        val tvAmountCR: TextView = itemView.findViewById(R.id.tvAmountCR)
        // The amount is shown with two decimals, so 1234.5 with EUR gives "1234.50 EUR", and the
        // default locale decides whether the separator is a point or a comma.
        tvAmountCR.text = String.format("%.2f %s", item.amount, item.currencyName)

        val tvArchiveNumber: TextView = itemView.findViewById(R.id.tvArchiveNumber)
        tvArchiveNumber.text = item.brdokum

        val tvInoExpense: TextView = itemView.findViewById(R.id.tvInoExpense)
        tvInoExpense.text = item.inoBankExpenses

        // Pending and rejected payments hide the button row, while accepted ones keep it. A status
        // matching none of the three cases leaves the status text as the layout defines it.
        if (item.status == InoPaymentArchiveAdapter.ViewHolder.TemplateStatus.TEMPLATE_PENDING.templateStatus) {
            val tvAccountStatus: TextView = itemView.findViewById(R.id.tvAccountStatus)
            tvAccountStatus.text = item.statusDES
            tvAccountStatus.setTextColor(ContextCompat.getColor(itemView.context, R.color.brightYellow))
            itemView.findViewById<LinearLayout>(R.id.buttonParent).visibility = View.GONE
        } else if (item.status == InoPaymentArchiveAdapter.ViewHolder.TemplateStatus.TEMPLATE_REJECTED.templateStatus) {
            val tvAccountStatus: TextView = itemView.findViewById(R.id.tvAccountStatus)
            tvAccountStatus.text = item.statusDES
            tvAccountStatus.setTextColor(ContextCompat.getColor(itemView.context, R.color.materialRed))
            itemView.findViewById<LinearLayout>(R.id.buttonParent).visibility = View.GONE
        } else if (item.status == InoPaymentArchiveAdapter.ViewHolder.TemplateStatus.TEMPLATE_ACCEPTED.templateStatus) {
            val tvAccountStatus: TextView = itemView.findViewById(R.id.tvAccountStatus)
            tvAccountStatus.text = item.statusDES
            tvAccountStatus.setTextColor(ContextCompat.getColor(itemView.context, R.color.asparagus))
        }

        val tvDate: TextView = itemView.findViewById(R.id.tvDate)
        tvDate.text = Date().getDateFromLong(item.unosTimestamp).getCalendarDateWithClock()

        // A verification timestamp of zero or less counts as not yet processed, so the processing
        // date row is hidden instead of filled.
        if(item.verifTimestamp > 0){
            val tvProcessingDate: TextView = itemView.findViewById(R.id.tvProcessingDate)
            tvProcessingDate.text = Date().getDateFromLong(item.verifTimestamp).getCalendarDateWithClock()
        }else{
            itemView.findViewById<LinearLayout>(R.id.linearLayout8).visibility = View.GONE
        }
    }
    private fun initListeners() {
        itemView.findViewById<Button>(R.id.btnPay).setOnClickListener(this)
        itemView.findViewById<Button>(R.id.btnSend).setOnClickListener(this)
    }

    /**
     * Each clicked view is matched by reference against the buttons looked up again in itemView.
     */
    override fun onClick(view: View?) {
        when(view) {
            itemView.findViewById<Button>(R.id.btnPay) -> {
                // This cast assumes the fragment is hosted by PostLoginActivity and throws
                // ClassCastException under any other activity.
                val activity = activity as PostLoginActivity
                activity.repeatInoPayment(item)
            }
            itemView.findViewById<Button>(R.id.btnSend) -> {

            }
        }
    }

    /**
     * The card is looked up on every access, so it can be read only after onCreateView has set
     * itemView.
     */
    val cardView: CardView get() = itemView.findViewById(R.id.cardView)
}
