/*
 * Shows one archived payment passed in through the fragment arguments and lets the user act on it.
 * onCreateView reads the payment, then fills the views and wires the buttons. The payment's
 * template status decides the status colour and which button rows are visible. The three buttons
 * repeat the payment through the hosting PostLoginActivity, fetch a PDF warrant, or cancel the
 * payment after a confirmation dialog. The fragment is itself the callback for the PDF request,
 * while cancellation uses an anonymous callback. UI changes from both callbacks are posted to the
 * main looper only while an activity is attached.
 */
package ba.raiffeisenbank.mobile.fragments.payment

import android.app.AlertDialog
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.adapters.payment.PaymentArchiveAdapter
import ba.raiffeisenbank.mobile.extensions.getCalendarDateWithClock
import ba.raiffeisenbank.mobile.extensions.getDateFromLong
import ba.raiffeisenbank.mobile.extensions.getNumberOfYearsFromLong
import ba.raiffeisenbank.mobile.extensions.initAlertDialog
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import ba.raiffeisenbank.mobile.network.payment.PaymentArchiveRepository

import java.util.Date

import ly.count.android.sdk.Countly

class PaymentArchiveDetailsFragment : Fragment(), View.OnClickListener, RepositoryCallback<Api.GetWarrantPDFResp>{

    /**
     * Assigned in onCreateView and read by every other method, so none of them may run before the
     * view is created.
     */
    private lateinit var item: Api.PaymentReq
    /**
     * Root of the inflated layout. Every view lookup, including the cardView getter, goes through
     * it, and reading it before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var itemView: View

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        itemView = inflater.inflate(R.layout.fragment_payment_archive_details, container, false)

        // API 33 and later use the typed getSerializable, while older versions use the untyped
        // call plus a cast. The key must match the one newInstance writes.
        item = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("paymentReq", Api.PaymentReq::class.java) as Api.PaymentReq
        } else {
            arguments?.getSerializable("paymentReq") as Api.PaymentReq
        }

        // Must come after both assignments above, because initValues and initListeners read item
        // and itemView.
        initValues()
        initListeners()

        return itemView
    }

    private fun initValues() {
        // Joins the three description lines with a newline and a leading space. A null field is
        // printed as the text "null" by %s.
        itemView.findViewById<TextView>(R.id.titleHeader).text = String.format("%s\n %s\n %s",
            item.description,item.description1,item.description2)
        itemView.findViewById<TextView>(R.id.tvAccountCharged).text = item.accountDRID
        itemView.findViewById<TextView>(R.id.tvAccountToBenefit).text = item.accountCRID
        itemView.findViewById<TextView>(R.id.tvRecepient).text = item.accountCRName
        // %.2f pads or rounds to two decimals, so 12.3 with currency name EUR shows "12.30 EUR".
        // The decimal separator follows the default locale.
        itemView.findViewById<TextView>(R.id.tvAmountDR).text =  String.format("%.2f %s", item.amountDRDisplay,item.currencyDRName)
        itemView.findViewById<TextView>(R.id.tvAmountCR).text =  String.format("%.2f %s", item.amountCRDisplay,item.currencyCRName)
        // The field named tvAccountNumber shows the templateId, not an account.
        itemView.findViewById<TextView>(R.id.tvAccountNumber).text = item.templateId.toString()

        // Pending and on-hold hide buttonParent and may show the cancellation row. Rejected and
        // both accepted codes hide the cancellation row. Any other status leaves the status text
        // empty and both rows as inflated.
        item.templateStatus.also {
            if (it == PaymentArchiveAdapter.ViewHolder.TemplateStatus.TEMPLATE_PENDING.templateStatus) {
                itemView.findViewById<TextView>(R.id.tvAccountStatus).text = item.statusDescription
                itemView.findViewById<TextView>(R.id.tvAccountStatus).setTextColor(
                    ContextCompat.getColor(itemView.context,
                        R.color.brightYellow
                    )
                )
                itemView.findViewById<LinearLayout>(R.id.buttonParent).visibility = View.GONE
                // The cancellation row is shown only when canCancel is true; otherwise it keeps
                // its layout visibility.
                if (item.canCancel) itemView.findViewById<LinearLayout>(R.id.buttonCancellationParent).visibility = View.VISIBLE
            } else if (it == PaymentArchiveAdapter.ViewHolder.TemplateStatus.TEMPLATE_REJECTED.templateStatus) {
                itemView.findViewById<TextView>(R.id.tvAccountStatus).text = item.statusDescription
                itemView.findViewById<TextView>(R.id.tvAccountStatus).setTextColor(
                    ContextCompat.getColor(itemView.context,
                        R.color.materialRed
                    )
                )
                itemView.findViewById<LinearLayout>(R.id.buttonCancellationParent).visibility = View.GONE
            } else if (it == PaymentArchiveAdapter.ViewHolder.TemplateStatus.TEMPLATE_ACCEPTED_2.templateStatus ||
                it == PaymentArchiveAdapter.ViewHolder.TemplateStatus.TEMPLATE_ACCEPTED_4.templateStatus) {
                itemView.findViewById<TextView>(R.id.tvAccountStatus).text = item.statusDescription
                itemView.findViewById<TextView>(R.id.tvAccountStatus).setTextColor(
                    ContextCompat.getColor(itemView.context,
                        R.color.asparagus
                    )
                )
                itemView.findViewById<LinearLayout>(R.id.buttonCancellationParent).visibility = View.GONE
            } else if (it == PaymentArchiveAdapter.ViewHolder.TemplateStatus.TEMPLATE_ON_HOLD.templateStatus) {
                itemView.findViewById<TextView>(R.id.tvAccountStatus).text = item.statusDescription
                itemView.findViewById<TextView>(R.id.tvAccountStatus).setTextColor(
                    ContextCompat.getColor(itemView.context,
                        R.color.materialOrange
                    )
                )
                itemView.findViewById<LinearLayout>(R.id.buttonParent).visibility = View.GONE
                if (item.canCancel) itemView.findViewById<LinearLayout>(R.id.buttonCancellationParent).visibility = View.VISIBLE
            }
        }

        // Both dates go through the same Date extensions, so they share one display format.
        itemView.findViewById<TextView>(R.id.tvDate).text =
            Date().getDateFromLong(item.valueDate).getCalendarDateWithClock()

        itemView.findViewById<TextView>(R.id.tvProcessingDate).text =
            Date().getDateFromLong(item.transactionProcessingDate).getCalendarDateWithClock()

    }

    /**
     * All three buttons share this fragment as listener, and onClick tells them apart by view.
     */
    private fun initListeners() {
        itemView.findViewById<Button>(R.id.btnPay).setOnClickListener(this)
        itemView.findViewById<Button>(R.id.btnSend).setOnClickListener(this)
        itemView.findViewById<Button>(R.id.btnCancel).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Each branch looks its view up again and compares it to v. View equality is identity, so
        // only the actual clicked button matches.
        when (v) {
            itemView.findViewById<Button>(R.id.btnPay)-> {
                // The analytics event is recorded before the cast, so it is logged even if the
                // host is not a PostLoginActivity.
                Countly.sharedInstance().events().recordEvent("RepeatPaymentLabelChosen")
                (activity as PostLoginActivity).openNewPaymentFromTemplate(item)
            }
            itemView.findViewById<Button>(R.id.btnSend)-> {
                // The spinner shown here is hidden only in callback below, whatever the outcome.
                itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                // Passing this routes the repository result to this fragment's callback method.
                PaymentArchiveRepository.getWarrantPDF(item.templateId.toString(), item.valueDate, this@PaymentArchiveDetailsFragment)
            }
            itemView.findViewById<Button>(R.id.btnCancel) -> {
                // Only the positive button starts cancellation; the negative action is null, so it
                // just closes the dialog.
                val builder = AlertDialog.Builder(itemView.context)
                builder.initAlertDialog(
                    null,
                    getString(R.string.payment_cancelation_subtitle),
                    getString(R.string.yes),
                    getString(R.string.no),
                    {
                        activity?.let {
                            // A zero-delay post to the main looper runs the view change on the
                            // main thread whatever thread the code runs on. It is skipped when the
                            // fragment has no activity.
                            Handler(Looper.getMainLooper()).postDelayed({
                                itemView.findViewById<ProgressBar>(R.id.progressBar).visibility =
                                    View.VISIBLE
                            }, 0L)
                        }
                        // The templateId is sent as a string, and the Int from the valueDate
                        // extension is widened to Long for the request.
                        PaymentArchiveRepository.declinePayment(item.templateId.toString(), Date().getNumberOfYearsFromLong(item.valueDate*1000).toLong(),
                            object : RepositoryCallback<Api.DeclinePaymentResp> {
                                override fun callback(items: Api.DeclinePaymentResp?) {
                                    activity?.let {
                                        Handler(Looper.getMainLooper()).postDelayed({
                                            itemView.findViewById<ProgressBar>(R.id.progressBar).visibility =
                                                View.GONE
                                        }, 0L)
                                    }
                                    // A non-null response shows the server's friendlyMessage, and
                                    // null shows the generic error. Both OK actions call
                                    // finishArchiveCancellation, so the screen leaves on success
                                    // and on failure alike.
                                    if (items != null)
                                        activity?.let {
                                            Handler(Looper.getMainLooper()).postDelayed({
                                                val builder = AlertDialog.Builder(itemView.context)
                                                builder.initAlertDialog(
                                                    null,
                                                    items.friendlyMessage,
                                                    getString(R.string.button_ok),
                                                    null,
                                                    {
                                                        // Any exception here, including a ClassCastException
                                                        // from a different host activity, is only printed
                                                        // and does not stop the dialog closing.
                                                        try {
                                                            (activity as PostLoginActivity).finishArchiveCancellation()
                                                        } catch (e: Exception) {
                                                            e.printStackTrace()
                                                        }
                                                    },
                                                    null
                                                )
                                                builder.show()
                                            }, 0L)
                                        }
                                    else
                                        activity?.let {
                                            Handler(Looper.getMainLooper()).postDelayed({
                                                val builder = AlertDialog.Builder(itemView.context)
                                                builder.initAlertDialog(
                                                    null,
                                                    getString(R.string.default_error),
                                                    getString(R.string.button_ok),
                                                    null,
                                                    {
                                                        try {
                                                            (activity as PostLoginActivity).finishArchiveCancellation()
                                                        } catch (e: Exception) {
                                                            e.printStackTrace()
                                                        }
                                                    },
                                                    null
                                                )
                                                builder.show()
                                            }, 0L)
                                        }
                                }
                            })
                        },
                    null
                )
                builder.show()
            }
        }
    }

    /**
     * Receives the PDF warrant result requested by the send button. The spinner is hidden first in
     * every case.
     */
    override fun callback(items: Api.GetWarrantPDFResp?) {
        activity?.let {
            Handler(Looper.getMainLooper()).postDelayed({
                itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            }, 0L)
        }
        // Success needs a non-null response whose isError is false. Anything else shows pdf_error,
        // and OK navigates back.
        if (items != null && !items.isError){
            // If the fragment is already detached, it returns without opening anything.
            val ctx = context ?: return
            // Scans the file at documentUrl, and the completion listener gets the uri that the
            // viewer intent opens.
            MediaScannerConnection.scanFile(
                ctx,
                arrayOf(items.documentUrl),
                null
            ) { _, uri ->
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(uri, "application/pdf")
                // With NO_HISTORY the viewer activity is not kept on the back stack once the user
                // leaves it.
                intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                val intent3 = Intent.createChooser(intent, itemView.context.getString(R.string.open_pdf))
                // The chooser is started only if some activity can handle it; otherwise an error
                // dialog is shown and OK navigates back.
                if (intent3.resolveActivity(itemView.context.packageManager) != null) {
                    context?.startActivity(intent3)
                } else {
                    activity?.let {
                        Handler(Looper.getMainLooper()).postDelayed({
                            val builder = AlertDialog.Builder(itemView.context)
                            builder.initAlertDialog(
                                null,
                                getString(R.string.no_pdf_reader_error),
                                getString(R.string.button_ok),
                                null,
                                {
                                    // Goes back through the dispatcher, so any registered back
                                    // callbacks run first.
                                    requireActivity().onBackPressedDispatcher.onBackPressed()
                                },
                                null
                            )
                            builder.show()
                        }, 0L)
                    }
                }
            }
        } else {
            activity?.let {
                Handler(Looper.getMainLooper()).postDelayed({
                    val builder = AlertDialog.Builder(itemView.context)
                    builder.initAlertDialog(
                        null,
                        getString(R.string.pdf_error),
                        getString(R.string.button_ok),
                        null,
                        {
                            // Closes the screen after the error is acknowledged, so the user never
                            // stays on a details view whose PDF failed.
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        },
                        null
                    )
                    builder.show()
                }, 0L)
            }
        }
    }

    companion object {

        /**
         * The only shown way to build the arguments. It stores the payment under the same
         * "paymentReq" key that onCreateView reads.
         */
        fun newInstance(item: Api.PaymentReq): PaymentArchiveDetailsFragment {
            val fragment = PaymentArchiveDetailsFragment()
            val bundle = Bundle()

            // putSerializable requires Api.PaymentReq to be Serializable.
            bundle.putSerializable("paymentReq", item)
            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * Looks the card up on every access, so it is valid only after onCreateView has set itemView.
     */
    val cardView: CardView
        get() = itemView.findViewById<CardView>(R.id.cardView)
}
