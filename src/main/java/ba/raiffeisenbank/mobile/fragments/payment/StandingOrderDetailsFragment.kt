/*
 * Shows a standing order passed in as a fragment argument and submits it to the server only after
 * the user passes a transaction PIN check. newInstance stores the item in the arguments, and
 * onCreateView reads it back, fills the views and wires the buttons. Confirm opens the PIN screen,
 * and a sticky OnTransactionOtpSuccess event, received while the fragment is resumed, starts
 * finishStandingOrder. That sends the order with this fragment as the NetworkCallback. callback
 * then clears the progress state and shows a success or error dialog, and on success the dialog
 * ends the flow in the host activity.
 */
package ba.raiffeisenbank.mobile.fragments.payment

import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.adapters.payment.StandingOrderDetailsAdapter
import ba.raiffeisenbank.mobile.eventBus.OnTransactionOtpSuccess
import ba.raiffeisenbank.mobile.extensions.initAlertDialog
import ba.raiffeisenbank.mobile.extensions.toCurrency
import ba.raiffeisenbank.mobile.models.PinMode
import ba.raiffeisenbank.mobile.models.StandingOrderDetailsItem
import ba.raiffeisenbank.mobile.network.APIClient
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.NetworkCallback
import ba.raiffeisenbank.mobile.utils.ActivityUtil

import ly.count.android.sdk.Countly

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The host activity must be a PostLoginActivity, because the success dialogs cast it to that type
 * to call finishStandingOrder.
 */
class StandingOrderDetailsFragment : Fragment(), View.OnClickListener,
    NetworkCallback<Api.GetTemplatesResp> {

    /**
     * Root of the inflated layout. Every view lookup goes through it, so nothing may touch it
     * before onCreateView assigns it.
     */
    private lateinit var itemView: View
    /**
     * The order being shown and submitted. It is read from the arguments in onCreateView and is
     * not changed afterwards.
     */
    private lateinit var standingOrderDetails: StandingOrderDetailsItem

    companion object {
        /**
         * The "standingOrderDetails" key must match the key onCreateView reads, or the screen gets
         * an empty item.
         */
        fun newInstance(item: StandingOrderDetailsItem): StandingOrderDetailsFragment {
            return StandingOrderDetailsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("standingOrderDetails", item)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        itemView = inflater.inflate(R.layout.fragment_standing_order_details, container, false)
        // Missing arguments fall back to an empty item
        standingOrderDetails = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the type-checked overload is used. Older versions fall back to the
            // deprecated untyped call.
            arguments?.getParcelable("standingOrderDetails", StandingOrderDetailsItem::class.java)
                ?: StandingOrderDetailsItem()
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<StandingOrderDetailsItem>("standingOrderDetails")
                ?: StandingOrderDetailsItem()
        }
        // Both init calls use itemView and standingOrderDetails, so they must run after the two
        // assignments above.
        initValues()
        initListeners()
        return itemView
    }

    override fun onResume() {
        super.onResume()
        // Because the subscriber is sticky, a PIN success event posted while the PIN screen
        // covered this fragment is delivered as soon as this registration runs.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        // Registration is kept paired with onResume. EventBus rejects registering the same
        // subscriber twice, and while paused no PIN result reaches this fragment.
        EventBus.getDefault().unregister(this)
    }

    private fun initValues() {
        itemView.findViewById<TextView>(R.id.tvSenderNumber).text =
            standingOrderDetails.senderAccount
        itemView.findViewById<TextView>(R.id.tvReceiverNumber).text =
            standingOrderDetails.receiverAccount
        // The receiver name row is made visible only when a name is present.
        standingOrderDetails.receiverName?.let {
            itemView.findViewById<TextView>(R.id.tvReceiverName).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvReceiverName).text = it
        }
        standingOrderDetails.purpose?.let {
            itemView.findViewById<TextView>(R.id.tvPurposeHeader).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvPurpose).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.purposeDivider).visibility = View.VISIBLE
            // Purpose and the two description lines are joined with newlines. trimEnd drops
            // trailing blank lines, so purpose "Rent" with descriptions "" and "" gives
            // "Rent\n\n", which becomes "Rent".
            itemView.findViewById<TextView>(R.id.tvPurpose).text = String.format(
                "%s\n%s\n%s",
                it,
                standingOrderDetails.description1,
                standingOrderDetails.description2
            ).trimEnd()
        }
        // The debit amount is always shown, formatted by toCurrency and followed by the debit
        // currency code.
        itemView.findViewById<AppCompatTextView>(R.id.tvDebitAmount).text =
            String.format(
                "%s %s",
                standingOrderDetails.amountDebit.toCurrency(),
                standingOrderDetails.currencyDebit
            )
        // The credit container stays hidden unless a credit amount exists. The amount is converted
        // to Double before toCurrency formats it.
        standingOrderDetails.amountCredit?.let {
            val amount = it.toDouble()
            itemView.findViewById<ConstraintLayout>(R.id.creditAmountContainer).visibility =
                View.VISIBLE
            itemView.findViewById<AppCompatTextView>(R.id.tvCreditAmount).text =
                String.format(
                    "%s %s",
                    amount.toCurrency(),
                    standingOrderDetails.currencyCredit
                )
        }
        // The adapter lists the order's payment detail rows in a vertical list.
        val adapter = StandingOrderDetailsAdapter(standingOrderDetails.paymentDetails)
        itemView.findViewById<RecyclerView>(R.id.rvContainer).layoutManager =
            LinearLayoutManager(activity)
        itemView.findViewById<RecyclerView>(R.id.rvContainer).adapter = adapter
    }

    private fun initListeners() {
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        itemView.findViewById<Button>(R.id.btnConfirm).setOnClickListener(this)
        itemView.findViewById<Button>(R.id.btnBack).setOnClickListener(this)
    }

    /**
     * A non-null items value counts as success, and the error text is not read here. The result is
     * split four ways, by success or failure and by edit or create. Each branch runs only if the
     * fragment is still attached to an activity. It posts its work to the main looper, so the view
     * and dialog updates run on the main thread.
     */
    override fun callback(error: String, items: Api.GetTemplatesResp?) {
        if (items != null) {
            // An edit reports success with the edit message, and OK finishes the standing order
            // flow in the host activity.
            if (standingOrderDetails.isEdit) {
                activity?.let {
                    Handler(
                        Looper.getMainLooper()
                    ).postDelayed({
                        itemView.findViewById<ProgressBar>(R.id.progressBar)
                            .visibility = View.GONE
                        itemView.findViewById<Button>(R.id.btnConfirm).isEnabled = true
                        val alertDialogBuilder = AlertDialog.Builder(itemView.context)
                        alertDialogBuilder.initAlertDialog(
                            subtitle = getString(R.string.standing_order_edit_success),
                            confirmTitle = getString(R.string.button_ok),
                            confirm = {
                                (activity as PostLoginActivity).finishStandingOrder()
                            }
                        )
                        alertDialogBuilder.show()
                    }, 0)
                }
            } else {
                // A new order is the only case that records the analytics event. It uses the save
                // message, and Confirm is re-enabled after the dialog is shown.
                activity?.let {
                    Handler(
                        Looper.getMainLooper()
                    ).postDelayed({
                        Countly.sharedInstance().events().recordEvent("StandingOrderCreated")
                        itemView.findViewById<ProgressBar>(R.id.progressBar).visibility =
                            View.GONE
                        val alertDialogBuilder = AlertDialog.Builder(itemView.context)
                        alertDialogBuilder.initAlertDialog(
                            subtitle = getString(R.string.standing_order_save_success),
                            confirmTitle = getString(R.string.button_ok),
                            confirm = {
                                (activity as PostLoginActivity).finishStandingOrder()
                            }
                        )
                        alertDialogBuilder.show()
                        itemView.findViewById<Button>(R.id.btnConfirm).isEnabled = true
                    }, 0)
                }
            }

        } else {
            // The failure dialogs have no confirm action, so the user stays on this screen with
            // Confirm enabled again to retry.
            if (standingOrderDetails.isEdit) {
                activity?.let {
                    Handler(
                        Looper.getMainLooper()
                    ).postDelayed({
                        itemView.findViewById<ProgressBar>(R.id.progressBar)
                            .visibility = View.GONE
                        itemView.findViewById<Button>(R.id.btnConfirm).isEnabled = true
                        val alertDialogBuilder = AlertDialog.Builder(itemView.context)
                        alertDialogBuilder.initAlertDialog(
                            subtitle = getString(R.string.standing_order_edit_error),
                            confirmTitle = getString(R.string.button_ok)
                        )
                        alertDialogBuilder.show()
                    }, 0)
                }
            } else {
                activity?.let {
                    Handler(
                        Looper.getMainLooper()
                    ).postDelayed({
                        itemView.findViewById<ProgressBar>(R.id.progressBar)
                            .visibility = View.GONE
                        itemView.findViewById<Button>(R.id.btnConfirm).isEnabled = true
                        val alertDialogBuilder = AlertDialog.Builder(itemView.context)
                        alertDialogBuilder.initAlertDialog(
                            subtitle = getString(R.string.standing_order_save_error),
                            confirmTitle = getString(R.string.button_ok)
                        )
                        alertDialogBuilder.show()
                    }, 0)
                }
            }

        }
    }

    /**
     * Shows the progress bar and disables Confirm while the request is in flight. callback
     * reverses both in every branch.
     */
    @Throws(Exception::class)
    private fun finishStandingOrder() {
        itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        itemView.findViewById<Button>(R.id.btnConfirm).isEnabled = false
        // The schedule (validity range, booking frequency and booking day) goes to the server as a
        // separate details message.
        val details = Api.StandingOrderDetails.newBuilder()
            .setValidFrom(standingOrderDetails.validFrom)
            .setValidUntil(standingOrderDetails.validTo)
            .setBookingFrequency(standingOrderDetails.bookingFrequency)
            .setBookingDay(standingOrderDetails.bookingDay)
            .build()

        // A null purpose is sent as "android payment" and a null receiver name as an empty string.
        // isEdit and templateID are passed along with the rest, and this fragment receives the
        // result.
        APIClient.postStandingOrder(
            standingOrderDetails.senderAccount,
            standingOrderDetails.receiverAccount,
            standingOrderDetails.amount,
            standingOrderDetails.currencyDr,
            standingOrderDetails.currencyCr,
            standingOrderDetails.purpose ?: "android payment",
            standingOrderDetails.description1,
            standingOrderDetails.description2,
            standingOrderDetails.receiverName ?: "",
            standingOrderDetails.accountCRAdress,
            standingOrderDetails.accountCROther,
            standingOrderDetails.inversConv,
            standingOrderDetails.templateName,
            this,
            standingOrderDetails.isEdit,
            standingOrderDetails.templateID,
            details
        )
    }

    /**
     * Views are matched by identity against fresh lookups in itemView. The back icon and the Back
     * button do the same thing.
     */
    override fun onClick(view: View?) {
        when (view) {
            itemView.findViewById<ImageView>(R.id.imgBack) -> {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            itemView.findViewById<Button>(R.id.btnConfirm) -> {
                // Confirm does not submit. It only opens the PIN screen, and the actual request
                // starts when the PIN success event arrives.
                ActivityUtil.openPinActivity(activity, PinMode.TRANSACTION_PIN)
            }
            itemView.findViewById<Button>(R.id.btnBack) -> {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * The sticky event is removed before submitting. Otherwise the next onResume registration
     * would deliver it again and send the order twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @Throws(Exception::class)
    fun onTransactionOtpSuccessEvent(event: OnTransactionOtpSuccess) {
        EventBus.getDefault().removeStickyEvent(event)
        finishStandingOrder()
    }
}
