/*
 * Shows the details of one account transaction and lets the user fetch it as a PDF. newInstance
 * stores the item in the arguments under "transItem". onCreateView reads it back, fills the views
 * and wires the download button. A click shows a spinner and asks TransactionRepository for the
 * PDF, with this fragment as the callback. The callback hides the spinner, then either shows an
 * error dialog or has the media scanner scan the returned path and opens it through an app
 * chooser. itemView is set in onCreateView, and every other member reads it afterwards.
 */
package ba.raiffeisenbank.mobile.fragments.transaction

import android.app.AlertDialog
import android.content.Intent
import android.media.MediaScannerConnection
import android.media.MediaScannerConnection.OnScanCompletedListener
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.extensions.getCalendarDateWithClock
import ba.raiffeisenbank.mobile.extensions.getDateFromLong
import ba.raiffeisenbank.mobile.extensions.initAlertDialog
import ba.raiffeisenbank.mobile.extensions.load
import ba.raiffeisenbank.mobile.models.AccountTransactionAdapterItem
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import ba.raiffeisenbank.mobile.network.transaction.TransactionRepository

import java.util.Date

class TransactionDetailsFragment: Fragment(), View.OnClickListener, RepositoryCallback<Api.GetTransactionPDFResp> {

    lateinit var itemView: View
    private var transactionItem: AccountTransactionAdapterItem? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        itemView = inflater.inflate(R.layout.fragment_transaction_details, container, false)

        // On API 33 and later the typed getSerializable is used; older versions fall back to the
        // deprecated untyped call plus a cast, under the same "transItem" key that newInstance
        // writes.
        transactionItem =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                arguments?.getSerializable("transItem", AccountTransactionAdapterItem::class.java)
            else
                @Suppress("DEPRECATION")
                arguments?.getSerializable("transItem") as AccountTransactionAdapterItem

        initValues()
        initListeners()
        return itemView
    }

    private fun initValues(){
        itemView.findViewById<TextView>(R.id.titleHeader).text = transactionItem?.title
        itemView.findViewById<TextView>(R.id.tvTransactionType).text = transactionItem?.transactionType
        itemView.findViewById<TextView>(R.id.tvStatus).text = transactionItem?.status
        itemView.findViewById<TextView>(R.id.tvTransactionNumber).text = transactionItem?.transactionNumber
        itemView.findViewById<TextView>(R.id.tvTransactionDate).text = transactionItem?.subtitle
        // processingDate goes through getDateFromLong and is then formatted with a clock; a null
        // item leaves the text null.
        itemView.findViewById<TextView>(R.id.tvProcessingDate).text = transactionItem?.let { Date().getDateFromLong(it.processingDate).getCalendarDateWithClock() }
        // Multiplying by 0 always sets the maximum elevation to zero, whatever the current
        // elevation is.
        itemView.findViewById<CardView>(R.id.cardView).maxCardElevation = itemView.findViewById<CardView>(R.id.cardView).cardElevation * 0
        // The comparison ignores case, so "isplata" also gets the up arrow; any other type,
        // including a null one, gets the down arrow.
        if (transactionItem?.transactionType.equals("Isplata", true))
            itemView.findViewById<ImageView>(R.id.imgTransactionType).load(R.drawable.ic_transaction_arrow_up)
        else
            itemView.findViewById<ImageView>(R.id.imgTransactionType).load(R.drawable.ic_transaction_arrow_down)
        // Two decimals are used, so for example 12.5 is shown as "12.50 BAM"; the decimal
        // separator follows the default locale.
        itemView.findViewById<TextView>(R.id.tvAmount).text = String.format("%.2f %s", transactionItem?.currencyBAM, "BAM")
        itemView.findViewById<TextView>(R.id.tvOriginalAmount).text = String.format("%.2f %s", transactionItem?.currencyValue, transactionItem?.currency)

        // The warning row is only made visible here, so when showWarning is false or null the
        // layout's own visibility stays.
        if (transactionItem?.showWarning == true)
            itemView.findViewById<LinearLayout>(R.id.llWarning).visibility = View.VISIBLE
    }

    private fun initListeners(){
        itemView.findViewById<Button>(R.id.btnDownload).setOnClickListener(this)
    }

    /**
     * The getter looks the card up again on each access, so it is only usable after onCreateView
     * has set itemView.
     */
    val cardView: CardView get() {
        return itemView.findViewById(R.id.cardView)
    }

    override fun onClick(v: View?) {
        // Only the download button registers this listener, and the check keeps other views from
        // starting a request.
        if (v == itemView.findViewById<Button>(R.id.btnDownload)){
            itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            // The transaction type, timestamp, number, title and currency must all be non-null,
            // because each is forced with !! before the request is sent.
            TransactionRepository.getTransactionPDF(
                transactionItem!!.transactionType!!,
                transactionItem!!.timestamp!!,
                transactionItem!!.transactionNumber!!,
                transactionItem!!.processingDate,
                transactionItem!!.currencyBAM,
                transactionItem!!.currencyValue,
                transactionItem!!.title!!,
                transactionItem!!.currency!!,
                this
            )
        }
    }

    /**
     * UI changes are posted to the main looper, so they run on the main thread whatever thread
     * delivers the result; the activity check skips them once the fragment is detached.
     */
    override fun callback(items: Api.GetTransactionPDFResp?) {
        if (activity != null)
            Handler(Looper.getMainLooper()).postDelayed({
                itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            }, 0)

        // A missing response and an error response are handled the same way: an alert whose OK
        // button navigates back.
        if (items == null || items.isError) {
            if (activity != null)
                Handler(Looper.getMainLooper()).postDelayed({
                    val alertDialog = AlertDialog.Builder(itemView.context)
                    alertDialog.initAlertDialog(
                        subtitle = getString(R.string.pdf_error),
                        confirmTitle = getString(R.string.button_ok),
                        confirm = { requireActivity().onBackPressedDispatcher.onBackPressed() }
                    )
                    alertDialog.show()
                }, 0)
        } else if (activity != null) {
            // Specify the path to a PDF or media file
            val path = items.documentUrl
            // The scanner registers the file at documentUrl, and its completion listener gets the
            // content URI that the view intent then opens.
            MediaScannerConnection.scanFile(
                requireContext(),
                arrayOf(path),
                null,
                OnScanCompletedListener { _, uri ->
                    // Create an intent to view the file
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(uri, "application/pdf") // Set the MIME type to PDF
                    // With NO_HISTORY, the viewer activity is not kept in the back stack after the
                    // user leaves it.
                    intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                    // Create a chooser to select an app to handle the intent
                    val chooser = Intent.createChooser(intent, itemView.context.getString(R.string.open_pdf))

                    // Check if an app is available to handle the intent
                    if (chooser.resolveActivity(itemView.context.packageManager) != null) {
                        // Start the chosen app
                        context?.startActivity(chooser)
                    } else {
                        // If no installed app can show PDFs, an alert is shown instead, and its OK
                        // button also navigates back.
                        if (activity != null)
                            Handler(Looper.getMainLooper()).postDelayed({
                                val alertDialog = AlertDialog.Builder(itemView.context)
                                alertDialog.initAlertDialog(
                                    subtitle = getString(R.string.no_pdf_reader_error),
                                    confirmTitle = getString(R.string.button_ok),
                                    confirm = { requireActivity().onBackPressedDispatcher.onBackPressed() }
                                )
                                alertDialog.show()
                            }, 0)
                    }
                })
        }
    }

    companion object {
        /**
         * The item defaults to null, and putSerializable stores it under "transItem" for
         * onCreateView to read.
         */
        fun newInstance(
            item: AccountTransactionAdapterItem? = null
        ) = TransactionDetailsFragment().apply {
            val bundle = Bundle()
            bundle.putSerializable("transItem", item)
            arguments = bundle
        }
    }
}
