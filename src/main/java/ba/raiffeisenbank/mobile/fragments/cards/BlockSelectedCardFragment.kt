/*
 * Shows one payment card's details and lets the user block an active card or unblock a blocked
 * one, with three spending-limit radio buttons driven by two countdown timers. The card arrives as
 * a serialized CardInfoItem in the fragment arguments and is read back in onCreateView. initValues
 * then fills the header and calls initCardStatus to set the status text, colour and button state.
 * Pressing the button opens a two-button confirmation dialog; confirming shows the progress bar
 * and sends a block or unblock request through CardManagerRepository. The same Dialog object is
 * reused later for the result prompt, and network replies are moved to the main looper before they
 * touch any view.
 */
package ba.raiffeisenbank.mobile.fragments.cards

import android.app.AlertDialog
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.extensions.initAlertDialog
import ba.raiffeisenbank.mobile.extensions.initDialogTwoButtonsInTwoRows
import ba.raiffeisenbank.mobile.extensions.load
import ba.raiffeisenbank.mobile.models.CardInfoItem
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import ba.raiffeisenbank.mobile.network.cards.CardManagerRepository

/**
 * Acts as its own click listener for the back arrow, info icon and block button, and as the
 * checked-change listener for the three spending-limit radio buttons; it tells the sources apart
 * by view identity or by id.
 */
class BlockSelectedCardFragment : Fragment(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {
    /**
     * Root view inflated in onCreateView. It is lateinit, so initValues, initCardStatus and the
     * click handlers throw UninitializedPropertyAccessException if they run before that
     * assignment.
     */
    lateinit var itemView: View
    /**
     * Card being shown. It is null when the arguments lack it or hold another type; the null-safe
     * calls below then fall through to their default branches.
     */
    private var selectedCard: CardInfoItem? = null

    companion object {
        private const val CARD = "selectedCard"
        /**
         * Packs the card into a fresh Bundle under the CARD key. onCreateView reads it back from
         * there, so CardInfoItem must stay Serializable.
         */
        fun newInstances(card: CardInfoItem): BlockSelectedCardFragment {
            val fragment = BlockSelectedCardFragment()
            val b = Bundle()
            b.putSerializable(CARD, card)
            fragment.arguments = b
            return fragment
        }
    }

    /**
     * Timer for the medium option, with a 20 s total and a 4 s interval. The first four ticks
     * raise count to 1, 2, 3 and 4. The fifth tick finds count == 4, restores the current limit,
     * makes the other two buttons clickable, resets count and cancels the timer. onFinish does
     * nothing, so that reset happens only from onTick.
     */
    private val timerMedium: CountDownTimer = object : CountDownTimer(20000, 4000) {
        // Only the reset branch sets this back to 0. Starting the timer again mid-count therefore
        // continues from the old value.
        var count = 0
        override fun onTick(left: Long) {
            if (count == 4) {
                Toast.makeText(context, "cetvrti brojac2", Toast.LENGTH_SHORT).show()
                // If the listeners from initRadio are attached, checking this button fires
                // onCheckedChanged, which makes medium and high unclickable. The two assignments
                // that follow must come after it to make them clickable again.
                requireView().findViewById<RadioButton>(R.id.rbSpendingLimitCurrent).isChecked = true
                requireView().findViewById<RadioButton>(R.id.rbSpendingLimitMedium).isClickable =
                    true
                requireView().findViewById<RadioButton>(R.id.rbSpendingLimitHigh).isClickable = true
                count = 0
                this.cancel()
            } else {
                count++
                Toast.makeText(context, "medium brojac " + String.format(" %d", count), Toast.LENGTH_SHORT).show()
            }
        }

        override fun onFinish() {}
    }
    /**
     * Same cycle as timerMedium, differing only in its toast text. The two timers keep separate
     * counters.
     */
    private val timerHigh: CountDownTimer = object : CountDownTimer(20000, 4000) {
        var count = 0
        override fun onTick(left: Long) {
            if (count == 4) {
                Toast.makeText(context, "cetvrti brojac2", Toast.LENGTH_SHORT).show()
                requireView().findViewById<RadioButton>(R.id.rbSpendingLimitCurrent).isChecked = true
                requireView().findViewById<RadioButton>(R.id.rbSpendingLimitMedium).isClickable =
                    true
                requireView().findViewById<RadioButton>(R.id.rbSpendingLimitHigh).isClickable = true
                count = 0
                this.cancel()
            } else {
                count++
                Toast.makeText(context, "high brojac " + String.format(" %d", count), Toast.LENGTH_SHORT).show()
            }
        }

        override fun onFinish() {}
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        itemView = inflater.inflate(R.layout.fragment_block_selected_card, container, false)
        // API 33 added the typed getSerializable. Older versions use the deprecated form with a
        // safe cast, so a value of the wrong type yields null instead of throwing.
        selectedCard = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getSerializable(CARD, CardInfoItem::class.java)
        } else {
            @Suppress("DEPRECATION")
            (arguments?.getSerializable(CARD) as? CardInfoItem)
        }

        // initValues reads both itemView and selectedCard, so it must run after both are assigned.
        initValues()
        return itemView
    }

    /**
     * Binds the header texts and click listeners, picks the card artwork, then hands over to
     * initCardStatus for the status line and the button.
     */
    private fun initValues() {
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        itemView.findViewById<ImageView>(R.id.ivLimitInfo).setOnClickListener(this)
        itemView.findViewById<TextView>(R.id.tvCardName).text = selectedCard?.cardName
        itemView.findViewById<AppCompatTextView>(R.id.tvCardNumber).text =
            selectedCard?.maskedCardNumber
        itemView.findViewById<TextView>(R.id.tvCardExpiration).text = selectedCard?.expirationDate

        // Picks the artwork by the leading characters of partija. "07" gives the debit image;
        // "08", "11" or "15" give the credit image. Any other value, a null partija included,
        // leaves the layout's image unchanged. Example: "1512345" loads the credit card drawable.
        if (selectedCard?.partija.orEmpty().startsWith("07")) {
            itemView.findViewById<ImageView>(R.id.ivCardView).load(R.drawable.ic_debit_card)
        } else if (selectedCard?.partija.orEmpty().startsWith("08") || selectedCard?.partija.orEmpty()
                .startsWith("11") || selectedCard?.partija.orEmpty().startsWith("15")
        ) {
            itemView.findViewById<ImageView>(R.id.ivCardView).load(R.drawable.ic_credit_card)
        }

        itemView.findViewById<Button>(R.id.btnBlockCard).setOnClickListener(this)
        initCardStatus()
    }

    /**
     * Maps cardStatus to a colour and a button state. "0" shows green text and an enabled block
     * button. "1" shows orange text and an unblock button that is enabled only when stopCause is
     * "R". Any other value, null included, shows red text and disables the button without changing
     * its label. It reads only selectedCard, which no code here updates after a request.
     */
    private fun initCardStatus() {
        if (selectedCard?.cardStatus.orEmpty() == "0") {
            itemView.findViewById<TextView>(R.id.tvCardStatus).text =
                selectedCard?.cardStatusName
            // getColor needs a Context. When the fragment is detached the colour step is skipped,
            // but the text is still set.
            context?.let {
                itemView.findViewById<TextView>(R.id.tvCardStatus)
                    .setTextColor(it.getColor(R.color.asparagus))
            }
            itemView.findViewById<Button>(R.id.btnBlockCard)
                .setText(getText(R.string.block_this_card))
            itemView.findViewById<Button>(R.id.btnBlockCard).isClickable = true
            itemView.findViewById<Button>(R.id.btnBlockCard).isEnabled = true
        } else if (selectedCard?.cardStatus.orEmpty() == "1") {
            itemView.findViewById<TextView>(R.id.tvCardStatus).text =
                selectedCard?.cardStatusName
            context?.let {
                itemView.findViewById<TextView>(R.id.tvCardStatus)
                    .setTextColor(it.getColor(R.color.materialOrange))
            }
            itemView.findViewById<Button>(R.id.btnBlockCard)
                .setText(getText(R.string.unblock_this_card))
            if (selectedCard?.stopCause == "R") {
                itemView.findViewById<Button>(R.id.btnBlockCard).isClickable = true
                itemView.findViewById<Button>(R.id.btnBlockCard).isEnabled = true
            } else {
                itemView.findViewById<Button>(R.id.btnBlockCard).isClickable = false
                itemView.findViewById<Button>(R.id.btnBlockCard).isEnabled = false
            }
        } else {
            itemView.findViewById<TextView>(R.id.tvCardStatus).text =
                selectedCard?.cardStatusName
            context?.let {
                itemView.findViewById<TextView>(R.id.tvCardStatus)
                    .setTextColor(it.getColor(R.color.materialRed))
            }
            itemView.findViewById<Button>(R.id.btnBlockCard).isClickable = false
            itemView.findViewById<Button>(R.id.btnBlockCard).isEnabled = false
        }
    }

    /**
     * Preselects a spending-limit button from riskLevel. "C" checks high and "A" checks medium;
     * each locks the other two buttons and starts the matching timer. "J" checks current, and
     * other values leave the buttons as they are. The listeners are attached only after this step,
     * so these isChecked changes do not reach onCheckedChanged.
     */
    private fun initRadio() {
        when (selectedCard?.riskLevel.orEmpty()) {
            "C" -> {
                itemView.findViewById<RadioButton>(R.id.rbSpendingLimitHigh).isChecked = true
                itemView.findViewById<RadioButton>(R.id.rbSpendingLimitCurrent).isClickable = false
                itemView.findViewById<RadioButton>(R.id.rbSpendingLimitMedium).isClickable = false
                timerHigh.start()
            }

            "A" -> {
                itemView.findViewById<RadioButton>(R.id.rbSpendingLimitMedium).isChecked = true
                itemView.findViewById<RadioButton>(R.id.rbSpendingLimitCurrent).isClickable = false
                itemView.findViewById<RadioButton>(R.id.rbSpendingLimitHigh).isClickable = false
                timerMedium.start()
            }

            "J" -> {
                itemView.findViewById<RadioButton>(R.id.rbSpendingLimitCurrent).isChecked = true
            }
        }

        itemView.findViewById<RadioButton>(R.id.rbSpendingLimitCurrent).setOnCheckedChangeListener(this)
        itemView.findViewById<RadioButton>(R.id.rbSpendingLimitMedium).setOnCheckedChangeListener(this)
        itemView.findViewById<RadioButton>(R.id.rbSpendingLimitHigh).setOnCheckedChangeListener(this)
    }

    /**
     * Compares the clicked view with fresh lookups from itemView to decide which of the three
     * clickable views was pressed.
     */
    override fun onClick(view: View?) {
        if (view == itemView.findViewById<ImageView>(R.id.imgBack)) {
            // Both timers are cancelled on the way back so that no later tick reaches for the
            // fragment's view.
            requireActivity().onBackPressedDispatcher.onBackPressed()
            timerMedium.cancel()
            timerHigh.cancel()
        } else if (view == itemView.findViewById<ImageView>(R.id.ivLimitInfo)) {
            // Opens an info dialog with the spending-limits text and an OK button whose action
            // does nothing.
            val dialog: AlertDialog.Builder = AlertDialog.Builder(context)
            dialog.initAlertDialog(null,
                getString(R.string.card_spending_limits_info),
                getString(R.string.button_ok),
                null,
                { },
                null)
            dialog.show()
        } else if (view == itemView.findViewById<Button>(R.id.btnBlockCard)) {
            // With no Context the Dialog stays null, and nothing in this branch is shown.
            val customDialog: Dialog? = context?.let { Dialog(it) }
            // The dialog texts follow cardStatus. A status other than "0" or "1" shows no dialog,
            // which matches the disabled button set by initCardStatus.
            if (selectedCard?.cardStatus.orEmpty() == "0") {
                customDialog?.let {
                    it.initDialogTwoButtonsInTwoRows(
                        getString(R.string.block_this_card_message),
                        getString(R.string.understand_block_card),
                        getString(R.string.cancel),
                        confirm = {
                            activity?.let {
                                // Posts the progress bar change to the main looper with no delay,
                                // so it runs on a later pass of the main thread. The request below
                                // is started before that posted step runs.
                                Handler(Looper.getMainLooper()).postDelayed(
                                    {
                                        itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                                    },
                                    0
                                )
                            }
                            blockSelectedCard(customDialog)
                            initCardStatus()
                            customDialog.let { customDialog.dismiss() }
                        }, { //negative callback
                            // Cancel sends no request; it only re-applies the current status and
                            // closes the dialog.
                            initCardStatus()
                            customDialog.let { customDialog.dismiss() }
                        }
                    )
                }
                // show is called after setup so the dialog opens with the block texts and
                // callbacks already in place.
                customDialog?.show()
            } else if (selectedCard?.cardStatus.orEmpty() == "1") {
                customDialog?.let {
                    it.initDialogTwoButtonsInTwoRows(
                        getString(R.string.unblock_this_card_message),
                        getString(R.string.understand_unblock_card),
                        getString(R.string.cancel), confirm = {
                            activity?.let {
                                Handler(Looper.getMainLooper()).postDelayed(
                                    {
                                        itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                                    },
                                    0
                                )
                            }
                            unblockSelectedCard(customDialog)
                            initCardStatus()
                            customDialog.let { customDialog.dismiss() }
                        }, { //negative callback
                            initCardStatus()
                            customDialog.let { customDialog.dismiss() }
                        }
                    )
                }
                customDialog?.show()
            }
        }

    }

    /**
     * Sends the block request with the masked card number and the first eight characters of
     * cardAccount; for example, "1234567890" becomes "12345678". An account shorter than eight
     * characters makes substring throw StringIndexOutOfBoundsException. If either field is null,
     * no request is made. The passed Dialog, already dismissed by the caller, is reused to show
     * the result.
     */
    private fun blockSelectedCard(dialog: Dialog) {
        selectedCard?.maskedCardNumber?.let {
            // The !! holds here because the enclosing let runs only when selectedCard was
            // non-null.
            selectedCard!!.cardAccount?.let { it1 ->
                CardManagerRepository.blockCard(
                    it,
                    it1.substring(0,8),
                    object : RepositoryCallback<Api.BlockCardResp> {
                    // Hides the progress bar first, then treats status "200" as success and
                    // anything else, a null reply included, as failure.
                    override fun callback(items: Api.BlockCardResp?) {
                        activity?.let {
                            Handler(Looper.getMainLooper()).postDelayed(
                                {
                                    itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                                },
                                0
                            )
                        }
                        if (items?.status == "200") {
                            activity?.let {
                                Handler(Looper.getMainLooper()).postDelayed(
                                    {
                                        // Refills the same Dialog with success texts. The first
                                        // button goes to the dashboard, which requires the host to
                                        // be PostLoginActivity or the cast throws
                                        // ClassCastException. The second button pops back to card
                                        // management.
                                        dialog.initDialogTwoButtonsInTwoRows(
                                            getString(R.string.blocked_card_successfully),
                                            getString(R.string.back_to_dashboard),
                                            getString(R.string.back_to_card_management),
                                            {//positive callback
                                                dialog.dismiss()
                                                (activity as PostLoginActivity).goToDashboard()
                                            },
                                            {//negative callback
                                                dialog.dismiss()
                                                requireActivity().onBackPressedDispatcher.onBackPressed()
                                            })
                                        dialog.show()
                                    },
                                    0
                                )
                            }
                        } else {
                            // The reply comes off the main thread, so the dialog is built on it.
                            Handler(Looper.getMainLooper()).post {
                                val builder: AlertDialog.Builder = AlertDialog.Builder(itemView.context)
                                // When items is null, initAlertDialog is skipped and the builder
                                // is shown with no message or button set.
                                items?.let { resp ->
                                    builder.initAlertDialog(
                                        null,
                                        resp.friendlyMessage,
                                        itemView.context.getString(R.string.button_ok),
                                        null,
                                        {
                                            // OK also dismisses the confirmation Dialog that was
                                            // passed in.
                                            dialog.dismiss()
                                        },
                                        null
                                    )
                                }
                                builder.show()
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Mirror of blockSelectedCard for unblocking. It takes the same inputs, uses the same
     * eight-character account prefix and handles success and failure the same way, with unblock
     * texts and a DeblockCardResp reply.
     */
    private fun unblockSelectedCard(dialog: Dialog) {
        selectedCard?.maskedCardNumber?.let {
            selectedCard!!.cardAccount?.let { it1 ->
                CardManagerRepository.unblockCard(
                    it,
                    it1.substring(0,8),
                    object : RepositoryCallback<Api.DeblockCardResp> {
                    override fun callback(items: Api.DeblockCardResp?) {
                        activity?.let {
                            Handler(Looper.getMainLooper()).postDelayed(
                                {
                                    itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                                },
                                0
                            )
                        }
                        if (items?.status == "200") {
                            activity?.let {
                                Handler(Looper.getMainLooper()).postDelayed(
                                    {
                                        dialog.initDialogTwoButtonsInTwoRows(
                                            getString(R.string.unblocked_card_successfully),
                                            getString(R.string.back_to_dashboard),
                                            getString(R.string.back_to_card_management),
                                            {//positive callback
                                                dialog.dismiss()
                                                (activity as PostLoginActivity).goToDashboard()
                                            },
                                            {//negative callback
                                                dialog.dismiss()
                                                requireActivity().onBackPressedDispatcher.onBackPressed()
                                            })
                                        dialog.show()
                                    },
                                    0
                                )
                            }
                        } else {
                            // The failure path posts to the main looper just as the block reply
                            // does; a null reply shows an empty alert.
                            Handler(Looper.getMainLooper()).post {
                                val builder: AlertDialog.Builder = AlertDialog.Builder(itemView.context)
                                items?.let { resp ->
                                    builder.initAlertDialog(
                                        null,
                                        resp.friendlyMessage,
                                        itemView.context.getString(R.string.button_ok),
                                        null,
                                        {
                                            dialog.dismiss()
                                        },
                                        null
                                    )
                                }
                                builder.show()
                            }
                        }
                    }
                })
            }
        }
    }



    /**
     * Keeps the three spending-limit buttons mutually exclusive by hand. Checking one unchecks the
     * other two and makes them unclickable; for medium or high it also starts that option's timer,
     * whose fifth tick restores the current option. The false branch sets the same state again,
     * and CompoundButton fires the listener only on an actual change, so the nested calls stop
     * there.
     */
    override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {
        when (view.id) {
            R.id.rbSpendingLimitCurrent -> {
                if (!isChecked) {
                    itemView.findViewById<RadioButton>(R.id.rbSpendingLimitCurrent).isChecked = false
                } else {
                    // Each of these unchecks re-enters this method with isChecked false for that
                    // button.
                    itemView.findViewById<RadioButton>(R.id.rbSpendingLimitMedium).isChecked = false
                    itemView.findViewById<RadioButton>(R.id.rbSpendingLimitHigh).isChecked = false
                    Toast.makeText(context, "ovo je current", Toast.LENGTH_SHORT).show()
                    // Current starts no timer. Only a timer's reset tick lifts the two locks set
                    // here.
                    requireView().findViewById<RadioButton>(R.id.rbSpendingLimitMedium).isClickable =
                        false
                    requireView().findViewById<RadioButton>(R.id.rbSpendingLimitHigh).isClickable =
                        false
                }
            }

            R.id.rbSpendingLimitHigh -> {
                if (!isChecked) {
                    itemView.findViewById<RadioButton>(R.id.rbSpendingLimitHigh).isChecked = false
                } else {
                    itemView.findViewById<RadioButton>(R.id.rbSpendingLimitCurrent).isChecked = false
                    itemView.findViewById<RadioButton>(R.id.rbSpendingLimitMedium).isChecked = false
                    Toast.makeText(context, "ovo je high", Toast.LENGTH_SHORT).show()
                    requireView().findViewById<RadioButton>(R.id.rbSpendingLimitCurrent).isClickable =
                        false
                    requireView().findViewById<RadioButton>(R.id.rbSpendingLimitMedium).isClickable =
                        false
                    // The timer keeps its count from any earlier run, so the reset may come after
                    // fewer ticks than on a first start.
                    timerHigh.start()
                }
            }

            R.id.rbSpendingLimitMedium -> {
                if (!isChecked) {
                    itemView.findViewById<RadioButton>(R.id.rbSpendingLimitMedium).isChecked = false
                } else {
                    itemView.findViewById<RadioButton>(R.id.rbSpendingLimitCurrent).isChecked = false
                    itemView.findViewById<RadioButton>(R.id.rbSpendingLimitHigh).isChecked = false
                    Toast.makeText(context, "ovo je medium", Toast.LENGTH_SHORT).show()
                    requireView().findViewById<RadioButton>(R.id.rbSpendingLimitCurrent).isClickable =
                        false
                    requireView().findViewById<RadioButton>(R.id.rbSpendingLimitHigh).isClickable =
                        false
                    // Same as the high branch: the count from an earlier run carries over into
                    // this start.
                    timerMedium.start()
                }
            }
        }
    }
}
