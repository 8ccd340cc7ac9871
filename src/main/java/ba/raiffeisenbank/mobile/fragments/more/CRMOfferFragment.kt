/*
 * Shows one CRM offer passed in through the fragment arguments and lets the user accept or decline
 * it. onCreateView reads the offer, starts loading organization parts and lays out the screen by
 * offer type and product code. For a pre-approved credit, two text fields and two seek bars keep
 * each other in sync and feed calculatePMT, which stores the amount, months and installment that
 * the confirm handler later sends. Confirm is enabled once a headquarters and an office have been
 * picked from dialogs built from the loaded parts; for credits this also needs neither seek bar to
 * carry the error tint, and every network result is posted to the main looper before views are
 * touched.
 */
package ba.raiffeisenbank.mobile.fragments.more

import android.app.AlertDialog
import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.widget.OrganizationPartsAdapter
import ba.raiffeisenbank.mobile.adapters.widget.OrganizationPartsDetailsAdapter
import ba.raiffeisenbank.mobile.adapters.widget.events.OnOrganizationPartClickEventListener
import ba.raiffeisenbank.mobile.adapters.widget.events.OnOrganizationPartDetailsClickEventListener
import ba.raiffeisenbank.mobile.components.AtmEditText
import ba.raiffeisenbank.mobile.extensions.afterTextChanged
import ba.raiffeisenbank.mobile.extensions.currencyToDouble
import ba.raiffeisenbank.mobile.extensions.initAlertDialog
import ba.raiffeisenbank.mobile.extensions.setProgressBackgroundColor
import ba.raiffeisenbank.mobile.extensions.toCurrency
import ba.raiffeisenbank.mobile.models.CRMDetailsItem
import ba.raiffeisenbank.mobile.network.APIClient
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.NetworkCallback

import syrorix.Syrorix

/**
 * Offer type id for which initOffer hides the credit, credit info and limit sections and shows
 * only the invitation text.
 */
private const val TYPE_INVITATION = 1L

/**
 * Offer type id under which initOffer branches further on productLevel4Code.
 */
private const val TYPE_PREAPPROVED = 2L

/**
 * productLevel4Code value that gets the interactive credit calculator; the confirm handler also
 * matches it to decide what values the accept request carries.
 */
private const val CREDIT = "L/L"

/**
 * productLevel4Code value that shows only the limit section; the accept request then sends values
 * read straight from the offer.
 */
private const val CREDIT_CARD = "C/C"

/**
 * Acts as its own click, seek bar and organization-parts callback, so this one instance receives
 * button taps, seek bar drags and the parts response.
 */
class CRMOfferFragment : Fragment(), View.OnClickListener, SeekBar.OnSeekBarChangeListener,
    NetworkCallback<Api.OrgPartResp> {

    companion object {
        /**
         * Stores the offer under the "crmOffer" key, which onCreateView reads back with the same
         * key.
         */
        fun newInstance(item: CRMDetailsItem): CRMOfferFragment {
            val fragment = CRMOfferFragment()
            val bundle = Bundle()

            bundle.putParcelable("crmOffer", item)
            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * Amount, months and installment from the last calculatePMT run that passed the error-tint
     * check; the confirm handler sends these, not the live field texts.
     */
    private var creditAmount: Double = 0.0
    /**
     * Bounds copied from the offer in initCreditInput, 0.0 when missing; they set both seek bar
     * ranges and the clamping done in the text watchers.
     */
    private var creditAmountMax: Double = 0.0
    private var creditAmountMin: Double = 0.0
    private var creditInstallment: Double = 0.0
    private var creditMonths: Double = 0.0
    private var crmOffer: CRMDetailsItem? = null
    /**
     * Resolved only in the pre-approved credit branch of initOffer; a seek bar whose
     * progressBackgroundTintList equals it is treated as holding invalid input.
     */
    private var errorColor: ColorStateList? = null
    /**
     * Root view inflated in onCreateView; every lookup goes through it, so it must be assigned
     * before initOffer, initListeners or any posted callback runs.
     */
    internal lateinit var itemView: View
    /**
     * Repayment bounds in whole months, truncated from the offer's values in initCreditInput.
     */
    private var repaymentAmountMax: Int = 0
    private var repaymentAmountMin: Int = 0
    /**
     * Picked in the two dialogs; calculatePMT enables confirm only when both are set, and choosing
     * a different headquarters clears the office.
     */
    private var selectedHeadquarters: Api.OrgPartInfo? = null
    private var selectedOffice: Api.OrgPartDetails? = null
    /**
     * Filled by callback; the headquarters dialog lists it, which is why that container only
     * becomes clickable after the response arrives.
     */
    private var organizationParts = ArrayList<Api.OrgPartInfo>()
    /**
     * Set to false while code itself writes to the amount or months fields, so the
     * afterTextChanged watchers ignore those writes instead of feeding them back into the seek
     * bars.
     */
    private var isUserInput = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        itemView = inflater.inflate(R.layout.fragment_crm_offer, container, false)
        // Android 13 added the typed getParcelable overload; older versions fall back to the
        // deprecated untyped one.
        crmOffer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("crmOffer", CRMDetailsItem::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable("crmOffer")
        }
        // Started before the layout is filled; the result comes back through callback, which hides
        // the progress bar and enables the headquarters picker.
        APIClient.getOrganizationParts(this)
        initOffer()
        initListeners()
        return itemView
    }

    private fun initListeners() {
        // The headquarters and office containers are not wired here; callback and the headquarters
        // dialog attach their click listeners once their data exists.
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        itemView.findViewById<Button>(R.id.btnConfirm).setOnClickListener(this)
        itemView.findViewById<Button>(R.id.btnBack).setOnClickListener(this)
    }

    private fun initOffer() {
        itemView.findViewById<TextView>(R.id.tvProductName).text = crmOffer?.productname

        // Any other type id leaves only the product name set, with every section at its layout
        // default.
        when (crmOffer?.caOfferTypeId) {
            TYPE_INVITATION -> {
                itemView.findViewById<ConstraintLayout>(R.id.creditInfoContainer).visibility =
                    ConstraintLayout.GONE
                itemView.findViewById<ConstraintLayout>(R.id.creditContainer).visibility =
                    ConstraintLayout.GONE
                itemView.findViewById<ConstraintLayout>(R.id.limitContainer).visibility =
                    ConstraintLayout.GONE
                itemView.findViewById<TextView>(R.id.tvOfferInfo).text =
                    getString(R.string.offer_info_invitation)
            }
            TYPE_PREAPPROVED -> {
                when (crmOffer?.productLevel4Code) {
                    CREDIT -> {
                        errorColor = ContextCompat.getColorStateList(
                            itemView.context,
                            R.color.materialRed
                        )
                        itemView.findViewById<ConstraintLayout>(R.id.limitContainer).visibility =
                            ConstraintLayout.GONE
                        itemView.findViewById<TextView>(R.id.tvInterestRate).text =
                            crmOffer?.preKKamatnaStopa?.toCurrency()
                        itemView.findViewById<TextView>(R.id.tvOfferInfo).text = String.format(
                            getString(R.string.offer_info_preapproved_credit),
                            crmOffer?.preKIznosKredita?.toCurrency()
                        )
                        // initCreditInput fills the fields before calculatePMT reads them, so the
                        // first installment shown is for the maximum amount over the maximum term.
                        initCreditInput()
                        calculatePMT()
                    }
                    CREDIT_CARD -> {
                        itemView.findViewById<ConstraintLayout>(R.id.creditInfoContainer).visibility =
                            ConstraintLayout.GONE
                        itemView.findViewById<ConstraintLayout>(R.id.creditContainer).visibility =
                            ConstraintLayout.GONE
                        itemView.findViewById<TextView>(R.id.tvLimitAmount).text = String.format(
                            getString(R.string.amount_bam),
                            crmOffer?.preCcIznosLimita?.toCurrency()
                        )
                        itemView.findViewById<TextView>(R.id.tvOfferInfo).text = String.format(
                            getString(R.string.offer_info_preapproved_card),
                            crmOffer?.preCcIznosLimita?.toCurrency()
                        )
                    }
                }
            }
        }
    }

    private fun initCreditInput() {
        // A missing bound falls back to 0, so an offer without minimums gets seek bars that start
        // at zero.
        creditAmountMin = crmOffer?.preKMinIznosKredita ?: 0.0
        creditAmountMax = crmOffer?.preKIznosKredita ?: 0.0
        repaymentAmountMin = crmOffer?.preKMinRokOtplate?.toInt() ?: 0
        repaymentAmountMax = crmOffer?.preKRokOtplate?.toInt() ?: 0

        itemView.findViewById<TextView>(R.id.tvMinCreditAmount).text = String.format(
            getString(R.string.amount_bam),
            creditAmountMin.toCurrency()
        )
        itemView.findViewById<TextView>(R.id.tvMaxCreditAmount).text = String.format(
            getString(R.string.amount_bam),
            creditAmountMax.toCurrency()
        )
        itemView.findViewById<TextView>(R.id.tvMinRepayment).text = String.format(
            getString(R.string.amount_months),
            repaymentAmountMin.toString()
        )
        itemView.findViewById<TextView>(R.id.tvMaxRepayment).text = String.format(
            getString(R.string.amount_months),
            repaymentAmountMax.toString()
        )
        // The field starts at the maximum amount and is written before its watcher is attached
        // below, so this write does not trigger it.
        itemView.findViewById<AtmEditText>(R.id.etCreditAmount)
            .setText(creditAmountMax.toCurrency())

        // The credit amount seek bar moves in steps of 10
        itemView.findViewById<AppCompatSeekBar>(R.id.sbCreditAmount).max =
            (creditAmountMax.toInt() - creditAmountMin.toInt()) / 10
        // Clearing the tint gives the no-error state that calculatePMT and the office dialog
        // compare against errorColor.
        itemView.findViewById<AppCompatSeekBar>(R.id.sbCreditAmount)
            .progressBackgroundTintList = null
        // Progress starts at the top of the range: min 1000 and max 5000 give max and progress
        // (5000 - 1000) / 10 = 400; both amounts are truncated to Int before subtracting.
        itemView.findViewById<AppCompatSeekBar>(R.id.sbCreditAmount).progress =
            (creditAmountMax.toInt() - creditAmountMin.toInt()) / 10

        itemView.findViewById<EditText>(R.id.etRepayment).setText(
            repaymentAmountMax.toString()
        )

        // Repayment moves one month per step: min 12 and max 60 give a range of 48, and progress
        // 48 matches the initial text of 60.
        itemView.findViewById<AppCompatSeekBar>(R.id.sbRepayment).max = repaymentAmountMax - repaymentAmountMin
        itemView.findViewById<AppCompatSeekBar>(R.id.sbRepayment).progressBackgroundTintList = null
        itemView.findViewById<AppCompatSeekBar>(R.id.sbRepayment).progress =
            repaymentAmountMax - repaymentAmountMin

        // Listeners are attached only after the initial progress values are set.
        itemView.findViewById<AppCompatSeekBar>(R.id.sbCreditAmount)
            .setOnSeekBarChangeListener(this)

        itemView.findViewById<AppCompatSeekBar>(R.id.sbRepayment)
            .setOnSeekBarChangeListener(this)

        itemView.findViewById<AtmEditText>(R.id.etCreditAmount).afterTextChanged {
            if (isUserInput) {
                // Values above the maximum are rewritten to the maximum with isUserInput off so
                // the rewrite does not re-enter this watcher; it still holds the original text
                // afterwards.
                if (it.currencyToDouble() > creditAmountMax) {
                    isUserInput = false
                    itemView.findViewById<AtmEditText>(R.id.etCreditAmount).setText(
                        creditAmountMax.toCurrency()
                    )
                    isUserInput = true
                }

                // Progress is read from the field after any clamp; a value below the minimum gives
                // a negative step, e.g. 750 with min 1000 gives -25, which SeekBar pins to 0.
                itemView.findViewById<AppCompatSeekBar>(R.id.sbCreditAmount).progress =
                    (itemView.findViewById<AtmEditText>(R.id.etCreditAmount).text.toString()
                        .currencyToDouble().toInt() - creditAmountMin.toInt()) / 10

                // Below the minimum the seek bar gets the error tint and confirm is disabled;
                // calculatePMT then does nothing until the value is back in range.
                if (it.currencyToDouble() < creditAmountMin) {
                    itemView.findViewById<AppCompatSeekBar>(R.id.sbCreditAmount)
                        .setProgressBackgroundColor(errorColor)
                    itemView.findViewById<Button>(R.id.btnConfirm).isEnabled = false
                } else {
                    itemView.findViewById<AppCompatSeekBar>(R.id.sbCreditAmount)
                        .setProgressBackgroundColor(null)
                    calculatePMT()
                }
            }
        }

        itemView.findViewById<EditText>(R.id.etRepayment).afterTextChanged {
            if (isUserInput) {
                try {
                    // parseInt throws for an empty or non-digit field, which the catch at the
                    // bottom handles.
                    if (Integer.parseInt(it) > repaymentAmountMax) {
                        isUserInput = false
                        itemView.findViewById<EditText>(R.id.etRepayment).setText(
                            repaymentAmountMax.toString()
                        )
                        isUserInput = true
                    }

                    // Progress is the field value after any clamp minus the minimum, e.g. 18
                    // months with min 12 gives 6.
                    itemView.findViewById<AppCompatSeekBar>(R.id.sbRepayment).progress =
                        Integer.parseInt(
                            itemView.findViewById<EditText>(R.id.etRepayment).text.toString()
                        ) - repaymentAmountMin

                    // Below the minimum the error tint is set and confirm disabled; otherwise the
                    // tint is cleared and the installment recomputed.
                    if (Integer.parseInt(it) < repaymentAmountMin) {
                        itemView.findViewById<AppCompatSeekBar>(R.id.sbRepayment)
                            .setProgressBackgroundColor(errorColor)
                        itemView.findViewById<Button>(R.id.btnConfirm).isEnabled = false
                    } else {
                        itemView.findViewById<AppCompatSeekBar>(R.id.sbRepayment)
                            .setProgressBackgroundColor(null)
                        calculatePMT()
                    }
                } catch (e: NumberFormatException) {
                    // An empty or non-numeric field counts as invalid, the same as a value below
                    // the minimum: error tint and confirm disabled.
                    itemView.findViewById<AppCompatSeekBar>(R.id.sbRepayment)
                        .setProgressBackgroundColor(errorColor)
                    itemView.findViewById<Button>(R.id.btnConfirm).isEnabled = false
                }
            }
        }
    }

    /**
     * Recomputes the installment from the current field texts, but skips everything while either
     * seek bar carries the error tint. The three result fields are updated at once and the labels
     * in a main-looper post, which also enables confirm when both a headquarters and an office are
     * picked; it never disables confirm, callers do that.
     */
    private fun calculatePMT() {
        if (itemView.findViewById<AppCompatSeekBar>(R.id.sbCreditAmount).progressBackgroundTintList != errorColor) {
            if (itemView.findViewById<AppCompatSeekBar>(R.id.sbRepayment).progressBackgroundTintList != errorColor) {
                val rate = crmOffer?.preKKamatnaStopa ?: 0.0
                // An unparseable months field gives 0.0 here.
                creditMonths =
                    itemView.findViewById<EditText>(R.id.etRepayment).text.toString().toDoubleOrNull()
                        ?: 0.0
                creditAmount =
                    itemView.findViewById<AtmEditText>(R.id.etCreditAmount).text.toString()
                        .currencyToDouble()
                // Arguments are rate, months, amount and two zeros; the result is kept for the
                // confirm handler as well as shown in tvMonthlyRate.
                creditInstallment = Syrorix.pmt(rate, creditMonths, creditAmount, 0.0, 0.0)


                // Label updates are skipped when the fragment has no activity, but the fields
                // above are already updated.
                activity?.let {
                    Handler(Looper.getMainLooper()).postDelayed(Runnable {
                        itemView.findViewById<TextView>(R.id.tvMonthlyRate).text = String.format(
                            "%s %s",
                            creditInstallment.toCurrency(),
                            getString(R.string.bam_code)
                        )

                        itemView.findViewById<TextView>(R.id.tvCreditAmountInfo).text = String.format(
                            getString(R.string.amount_bam),
                            creditAmount.toCurrency()
                        )

                        itemView.findViewById<TextView>(R.id.tvRepaymentInfo).text = String.format(
                            getString(R.string.amount_months_capital),
                            creditMonths.toInt().toString()
                        )

                        if (selectedOffice != null) {
                            if (selectedHeadquarters != null){
                                itemView.findViewById<Button>(R.id.btnConfirm).isEnabled = true
                            }
                        }
                    }, 0)
                }
            }
        }
    }

    override fun onClick(view: View) {
        // Matches the tapped view against fresh findViewById lookups of each clickable view to
        // choose a branch.
        when (view) {
            itemView.findViewById<ImageView>(R.id.imgBack) -> {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            // Reachable only after callback has attached this container's click listener together
            // with the loaded parts.
            itemView.findViewById<ConstraintLayout>(R.id.headquartersContainer) -> {
                val dialog = Dialog(itemView.context)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialog_organization_part_selection)

                dialog.findViewById<TextView>(R.id.tvTitle).text =
                    getString(R.string.select_main_branch_hint)

                val rvContainer = dialog.findViewById<RecyclerView>(R.id.rvContainer)
                // The adapter gets the loaded parts and the current headquarters id, or an empty
                // string when none is picked.
                val organizationPartsAdapter = OrganizationPartsAdapter(
                    organizationParts,
                    selectedHeadquarters?.orgPartID ?: ""
                )
                organizationPartsAdapter.setListener(object :
                    OnOrganizationPartClickEventListener {
                    override fun onOrganizationPartClickEventListener(item: Api.OrgPartInfo) {
                        // View updates and dismissal run 50 ms later on the main looper.
                        Handler(Looper.getMainLooper()).postDelayed({
                            itemView.findViewById<TextView>(R.id.etHeadquarters).text = item.name

                            // The office container starts GONE, so the first pick reveals it and
                            // wires its click; a later pick of a different headquarters clears the
                            // office, since that office came from the previous headquarters' list,
                            // and disables confirm.
                            if (itemView.findViewById<ConstraintLayout>(R.id.officeContainer).visibility == ConstraintLayout.GONE) {
                                itemView.findViewById<ConstraintLayout>(R.id.officeContainer).visibility =
                                    ConstraintLayout.VISIBLE
                                itemView.findViewById<ConstraintLayout>(R.id.officeContainer).setOnClickListener(this@CRMOfferFragment)
                            } else {
                                if (selectedHeadquarters?.orgPartID != item.orgPartID) {
                                    itemView.findViewById<TextView>(R.id.etOffice).text = ""
                                    selectedOffice = null
                                    itemView.findViewById<Button>(R.id.btnConfirm).isEnabled = false
                                }
                            }

                            // Assigned last, because the comparison above needs the previous
                            // headquarters.
                            selectedHeadquarters = item
                            dialog.dismiss()
                        }, 50)
                    }

                })
                rvContainer.layoutManager = LinearLayoutManager(activity)
                rvContainer.adapter = organizationPartsAdapter

                dialog.show()
            }
            itemView.findViewById<ConstraintLayout>(R.id.officeContainer) -> {
                val dialog = Dialog(itemView.context)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialog_organization_part_selection)

                dialog.findViewById<TextView>(R.id.tvTitle).text =
                    getString(R.string.select_branch_hint)

                val rvContainer = dialog.findViewById<RecyclerView>(R.id.rvContainer)
                // Lists the offices of the selected headquarters, or an empty list when none is
                // selected.
                val organizationPartsDetailsAdapter = OrganizationPartsDetailsAdapter(
                    selectedHeadquarters?.orgPartsList ?: ArrayList(),
                    selectedHeadquarters?.orgPartID ?: ""
                )
                organizationPartsDetailsAdapter.setListener(object :
                    OnOrganizationPartDetailsClickEventListener {
                    override fun onOrganizationPartDetailsClickEventListener(
                        item: Api.OrgPartDetails
                    ) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            selectedOffice = item
                            itemView.findViewById<TextView>(R.id.etOffice).text = item.name
                            // For a pre-approved credit, picking an office enables confirm only
                            // while neither seek bar shows the error tint; any other offer enables
                            // it unconditionally.
                            if (crmOffer?.productLevel4Code == CREDIT && crmOffer?.caOfferTypeId == TYPE_PREAPPROVED) {
                                if (itemView.findViewById<AppCompatSeekBar>(R.id.sbCreditAmount).progressBackgroundTintList != errorColor) {
                                    if (itemView.findViewById<AppCompatSeekBar>(R.id.sbRepayment).progressBackgroundTintList != errorColor) {
                                        itemView.findViewById<Button>(R.id.btnConfirm).isEnabled =
                                            true
                                    }
                                }
                                dialog.dismiss()
                                // Leaves the posted lambda so the unconditional enable below is
                                // skipped.
                                return@postDelayed
                            }
                            itemView.findViewById<Button>(R.id.btnConfirm).isEnabled = true
                            dialog.dismiss()

                        }, 50)
                    }

                })
                rvContainer.layoutManager = LinearLayoutManager(activity)
                rvContainer.adapter = organizationPartsDetailsAdapter

                dialog.show()
            }
            itemView.findViewById<Button>(R.id.btnConfirm) -> {
                // Both buttons are disabled and the progress shown first, so a second tap cannot
                // send another request while one is pending; the error dialogs re-enable them.
                itemView.findViewById<Button>(R.id.btnConfirm).isEnabled = false
                itemView.findViewById<Button>(R.id.btnBack).isEnabled = false
                itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = ProgressBar.VISIBLE

                val amount: Double
                val months: Long
                val installment: Double
                val rate: Double

                // The branch is chosen by productLevel4Code alone, not by offer type.
                if (crmOffer?.productLevel4Code == CREDIT) {
                    // Elvis binds tighter than the comparisons, so installments inside
                    // [preKMinAnuitet, preKAnuitet] inclusive pass, with 0.0 for a missing bound;
                    // e.g. min 100 and max 300: 250 is sent, 320 shows the error dialog.
                    if (!(creditInstallment > crmOffer?.preKAnuitet ?: 0.0) && !(creditInstallment < crmOffer?.preKMinAnuitet ?: 0.0)) {
                        amount = creditAmount
                        months = creditMonths.toLong()
                        installment = creditInstallment
                        rate = crmOffer?.preKKamatnaStopa ?: 0.0
                    } else {
                        // Out of range: the progress is hidden, a dialog names both bounds, its OK
                        // re-enables the buttons, and the return skips the request.
                        activity?.let {
                            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                                itemView.findViewById<ProgressBar>(R.id.progressBar).visibility =
                                    ProgressBar.GONE
                                val errorAlert = AlertDialog.Builder(itemView.context)
                                errorAlert.initAlertDialog(
                                    subtitle = String.format(
                                        getString(R.string.monthly_payment_error),
                                        crmOffer?.preKMinAnuitet?.toCurrency(),
                                        crmOffer?.preKAnuitet?.toCurrency()
                                    ),
                                    confirmTitle = getString(R.string.button_ok),
                                    confirm = {
                                        itemView.findViewById<Button>(R.id.btnConfirm).isEnabled = true
                                        itemView.findViewById<Button>(R.id.btnBack).isEnabled = true
                                    }
                                )
                                errorAlert.show()
                            }, 0)
                        }

                        return
                    }
                } else if (crmOffer?.productLevel4Code == CREDIT_CARD) {
                    // Card offers send values taken straight from the offer fields rather than
                    // from any input.
                    amount = crmOffer?.preKIznosKredita ?: 0.0
                    months = crmOffer?.preKRokOtplate?.toLong() ?: 0L
                    installment = crmOffer?.preKAnuitet ?: 0.0
                    rate = crmOffer?.preKKamatnaStopa ?: 0.0
                } else {
                    // Any other product code sends zeros.
                    amount = 0.0
                    installment = 0.0
                    months = 0L
                    rate = 0.0
                }

                // A missing offer id or office falls back to 0 and an empty string.
                APIClient.acceptOCRMOffer(
                    crmOffer?.offerId ?: 0,
                    selectedOffice?.orgPartID ?: "",
                    object : NetworkCallback<Api.AcceptOfferReq> {
                        override fun callback(error: String, items: Api.AcceptOfferReq?) {
                            // Success is decided by a blank error string alone; the response body
                            // is not read.
                            if (error.isBlank()) {
                                activity?.let {
                                    // OfferAcceptedYesTask receives this fragment and runs on the
                                    // main looper.
                                    Handler(Looper.getMainLooper()).postDelayed(OfferAcceptedYesTask(this@CRMOfferFragment), 0)
                                }
                            } else {
                                activity?.let {
                                    Handler(Looper.getMainLooper()).postDelayed(Runnable {
                                        showRequestError()
                                    }, 0)
                                }
                            }
                        }
                    },
                    amount,
                    months,
                    installment,
                    rate
                )
            }
            itemView.findViewById<Button>(R.id.btnBack) -> {
                // The back button declines the offer on the server, using the same
                // disable-and-progress pattern as confirm.
                itemView.findViewById<Button>(R.id.btnBack).isEnabled = false
                itemView.findViewById<Button>(R.id.btnConfirm).isEnabled = false
                itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = ProgressBar.VISIBLE

                APIClient.declineOCRMOffer(
                    crmOffer?.offerId ?: 0,
                    object : NetworkCallback<Api.DeclineOfferResp> {
                        override fun callback(error: String, items: Api.DeclineOfferResp?) {
                            // As with accept, a blank error string means success and
                            // OfferDeclinedTask runs on the main looper; anything else shows the
                            // retry dialog.
                            if (error.isBlank()) {
                                activity?.let {
                                    Handler(Looper.getMainLooper()).postDelayed(OfferDeclinedTask(this@CRMOfferFragment), 0)
                                }
                            } else {
                                activity?.let {
                                    Handler(Looper.getMainLooper()).postDelayed(Runnable {
                                        showRequestError()
                                    }, 0)
                                }
                            }
                        }

                    })
            }
        }
    }

    // Hides the progress, shows a server error and lets the user try again
    private fun showRequestError() {
        itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = ProgressBar.GONE
        val errorAlert = AlertDialog.Builder(itemView.context)
        // Both buttons stay disabled until the user taps OK.
        errorAlert.initAlertDialog(
            subtitle = getString(R.string.server_error_other),
            confirmTitle = getString(R.string.button_ok),
            confirm = {
                itemView.findViewById<Button>(R.id.btnConfirm).isEnabled = true
                itemView.findViewById<Button>(R.id.btnBack).isEnabled = true
            }
        )
        errorAlert.show()
    }

    /**
     * Only user drags are handled; progress set by the text watchers arrives with fromUser false
     * and is ignored, which stops the field and seek bar from updating each other in a loop.
     */
    override fun onProgressChanged(view: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // Off for this block so the setText calls below do not run the text watchers.
            isUserInput = false
            when (view.id) {
                ba.raiffeisenbank.mobile.prod.R.id.sbCreditAmount -> {
                    // Every seek bar position lies inside the allowed range, so the error tint is
                    // cleared before recalculating.
                    view.setProgressBackgroundColor(null)
                    // Amount is the minimum plus ten per step, e.g. min 1000 and progress 25 give
                    // 1250.
                    itemView.findViewById<AtmEditText>(R.id.etCreditAmount)
                        .setText((creditAmountMin + progress * 10).toCurrency())
                    calculatePMT()
                }
                ba.raiffeisenbank.mobile.prod.R.id.sbRepayment -> {
                    view.setProgressBackgroundColor(null)
                    // Months are the minimum plus one per step, e.g. min 12 and progress 6 give
                    // 18.
                    itemView.findViewById<EditText>(R.id.etRepayment)
                        .setText((repaymentAmountMin + progress).toString())
                    calculatePMT()
                }
            }
            isUserInput = true
        }
    }

    /**
     * Required by SeekBar.OnSeekBarChangeListener; touch start and stop need no handling.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }

    /**
     * Result of the getOrganizationParts request from onCreateView; success is judged by a
     * non-null response, not by the error string.
     */
    override fun callback(error: String, items: Api.OrgPartResp?) {
        if (items != null) {
            // Copied into a new ArrayList that the headquarters dialog lists.
            organizationParts = ArrayList(items.orgPartsList)
            activity?.let {
                Handler(Looper.getMainLooper()).postDelayed(Runnable {
                    itemView.findViewById<ProgressBar>(R.id.progressBar).visibility =
                        ProgressBar.GONE
                    // Headquarters picking becomes possible only from this point.
                    itemView.findViewById<ConstraintLayout>(R.id.headquartersContainer)
                        .setOnClickListener(this@CRMOfferFragment)
                }, 0)
            }
        } else {
            activity?.let {
                Handler(Looper.getMainLooper()).postDelayed(Runnable {
                    itemView.findViewById<ProgressBar>(R.id.progressBar).visibility =
                        ProgressBar.GONE
                    val errorAlert = AlertDialog.Builder(itemView.context)
                    // Without the parts no headquarters or office can be chosen, so OK leaves the
                    // screen through the back dispatcher.
                    errorAlert.initAlertDialog(
                        subtitle = getString(R.string.server_error_other),
                        confirmTitle = getString(R.string.button_ok),
                        confirm = {
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        }
                    )
                    errorAlert.show()
                }, 0)
            }
        }
    }
}
