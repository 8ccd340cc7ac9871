/*
 * Shows a savings calculator and a credit calculator on one screen and keeps each calculator's
 * text fields and seek bars showing the same values. Typing into a field clamps the value and
 * moves the matching bar, and dragging a bar rewrites the field, with isUserInput keeping these
 * two paths from retriggering each other. A bar whose tint is errorColor marks its input as out of
 * range, and the two calculate methods skip while either of their bars carries that tint. Results
 * are computed by Syrorix and posted to the main looper as text in the fragment's currency. Two
 * toggles choose which calculator's layout is visible, and one of them always stays checked.
 */
package ba.raiffeisenbank.mobile.fragments.more

import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.SeekBar

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.extensions.afterTextChanged
import ba.raiffeisenbank.mobile.extensions.currencyToDouble
import ba.raiffeisenbank.mobile.extensions.setProgressBackgroundColor
import ba.raiffeisenbank.mobile.extensions.toCurrency
import kotlinx.android.synthetic.main.fragment_calculators.view.*

import syrorix.Syrorix

class CalculatorsFragment : Fragment(), CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Red tint used to mark an invalid input on a seek bar; calculatePMT and calculateSavings
     * compare each bar's tint list with this exact object to decide whether to compute.
     */
    private var errorColor: ColorStateList? = null
    /**
     * Root view inflated in onCreateView; all other methods reach their widgets through it, so
     * none may run before onCreateView.
     */
    private lateinit var itemView: View
    /**
     * Cleared while the code itself calls setText, so the afterTextChanged watchers ignore those
     * changes instead of remapping text back onto a bar.
     */
    private var isUserInput = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        itemView = inflater.inflate(R.layout.fragment_calculators, container, false)
        initListeners()
        initCalculators()

        return itemView
    }

    private fun initListeners() {
        itemView.imgBack.setOnClickListener(this)
    }

    /**
     * The error colour is loaded before anything compares against it. The toggle listeners are
     * attached only after initCredit has checked toggleCredit, so that first check does not reach
     * onCheckedChanged.
     */
    private fun initCalculators() {
        errorColor = ContextCompat.getColorStateList(itemView.context, R.color.materialRed)
        initSavings()
        initCredit()
        calculateSavings()
        calculatePMT()
        itemView.toggleSavings.setOnCheckedChangeListener(this)
        itemView.toggleCredit.setOnCheckedChangeListener(this)

    }

    /**
     * Starting values are set before the watchers and bar listeners are attached, so filling in
     * these defaults triggers no recalculation.
     */
    private fun initSavings() {
        itemView.etDepositAmount.setText(500.0.toCurrency())
        // Each bar step is 10 in currency, starting from 500, so a max of 99950 reaches 500 +
        // 999500 = 1,000,000, the same ceiling the watcher clamps to.
        itemView.sbDepositAmount.max = 99950
        itemView.sbDepositAmount.progressBackgroundTintList = null
        itemView.sbDepositAmount.progress = 0
        itemView.etTimeDeposit.setText("13")
        // The bar is offset by 13, so 0..227 covers 13..240, matching the watcher's range.
        itemView.sbTimeDeposit.max = 227
        itemView.sbTimeDeposit.progressBackgroundTintList = null
        itemView.sbTimeDeposit.progress = 13 - 13
        itemView.etYearlyInterestRate.setText(0.0.toCurrency())

        itemView.sbDepositAmount.setOnSeekBarChangeListener(this)
        itemView.sbTimeDeposit.setOnSeekBarChangeListener(this)

        itemView.etDepositAmount.afterTextChanged {
            if (isUserInput) {
                val tempValue = it.currencyToDouble()
                // Amounts above one million are written back as exactly one million. isUserInput
                // is lowered around that setText so this watcher does not handle its own write.
                if (tempValue > 1000000) {
                    isUserInput = false
                    itemView.etDepositAmount.setText((1000000.0).toCurrency())
                    isUserInput = true
                }
                // Reads the field again after any clamp. For example, 1,500 gives (1500 - 500) /
                // 10 = 100, and a clamped 2,000,000 gives 99950.
                itemView.sbDepositAmount.progress = (itemView.etDepositAmount.text.toString().currencyToDouble().toInt() - 500) / 10
                // Compares the value typed before clamping. Below 500 the bar turns red and no
                // calculation runs, which also blocks later calculations until a valid value or a
                // drag clears the tint.
                if (tempValue < 500.0) {
                    itemView.sbDepositAmount.setProgressBackgroundColor(errorColor)
                } else {
                    itemView.sbDepositAmount.setProgressBackgroundColor(null)
                    calculateSavings()
                }
            }
        }

        itemView.etTimeDeposit.afterTextChanged {
            if (isUserInput) {
                // Text that is not an integer, such as an empty field, lands in the catch and
                // marks the bar red.
                try {
                    val value = it.toInt()
                    // Values above 240 are rewritten to 240 before the bar position is taken from
                    // the field. 240 maps to progress 227.
                    if (value > 240) {
                        isUserInput = false
                        itemView.etTimeDeposit.setText("240")
                        isUserInput = true
                    }
                    itemView.sbTimeDeposit.progress = (itemView.etTimeDeposit.text.toString().toInt() - 13)
                    if (value < 13) {
                        itemView.sbTimeDeposit.setProgressBackgroundColor(errorColor)
                    } else {
                        itemView.sbTimeDeposit.setProgressBackgroundColor(null)
                        calculateSavings()
                    }
                } catch (e: NumberFormatException) {
                    itemView.sbTimeDeposit.setProgressBackgroundColor(errorColor)
                }
            }
        }

        // No bar belongs to this field. A value above 100 is clamped to 100, a
        // NumberFormatException resets the field to 0, and the savings calculation runs in every
        // case.
        itemView.etYearlyInterestRate.afterTextChanged {
            if (isUserInput) {
                try {
                    val value = it.currencyToDouble()
                    if (value > 100.0) {
                        isUserInput = false
                        itemView.etYearlyInterestRate.setText((100.0).toCurrency())
                        isUserInput = true
                    }

                } catch (e: NumberFormatException) {
                    isUserInput = false
                    itemView.etYearlyInterestRate.setText((0.0).toCurrency())
                    isUserInput = true
                }
                calculateSavings()
            }
        }

    }

    private fun initCredit() {
        itemView.toggleCredit.isChecked = true
        itemView.etRequestedAmount.setText(400.0.toCurrency())
        // 400 + 19960 × 10 = 200,000, the ceiling the requested-amount watcher clamps to.
        itemView.sbRequestedAmount.max = 19960
        itemView.sbRequestedAmount.progressBackgroundTintList = null
        itemView.sbRequestedAmount.progress = 0
        itemView.etRepayment.setText("3")
        // Offset by 3, so 0..297 covers 3..300 months, the repayment watcher's range.
        itemView.sbRepayment.max = 297
        itemView.sbRepayment.progressBackgroundTintList = null
        itemView.sbRepayment.progress = 3 - 3
        itemView.etInterestRate.setText(0.0.toCurrency())

        itemView.sbRequestedAmount.setOnSeekBarChangeListener(this)
        itemView.sbRepayment.setOnSeekBarChangeListener(this)

        itemView.etRequestedAmount.afterTextChanged {
            if (isUserInput) {
                val tempValue = it.currencyToDouble()
                if (tempValue > 200000) {
                    isUserInput = false
                    itemView.etRequestedAmount.setText((200000.0).toCurrency())
                    isUserInput = true
                }

                // Same mapping as the deposit bar but based at 400. For example, 10,400 gives
                // progress 1000.
                itemView.sbRequestedAmount.progress = (itemView.etRequestedAmount.text.toString().currencyToDouble().toInt() - 400) / 10
                if (tempValue < 400.0) {
                    itemView.sbRequestedAmount.setProgressBackgroundColor(errorColor)
                } else {
                    itemView.sbRequestedAmount.setProgressBackgroundColor(null)
                    calculatePMT()
                }
            }
        }

        // Same clamp, map and validate pattern as the time-deposit watcher, here with bounds 3 and
        // 300.
        itemView.etRepayment.afterTextChanged {
            if (isUserInput) {
                try {
                    val value = it.toInt()
                    if (it.toInt() > 300) {
                        isUserInput = false
                        itemView.etRepayment.setText("300")
                        isUserInput = true
                    }

                    itemView.sbRepayment.progress = (itemView.etRepayment.text.toString().toInt() - 3)
                    if (value < 3) {
                        itemView.sbRepayment.setProgressBackgroundColor(errorColor)
                    } else {
                        itemView.sbRepayment.setProgressBackgroundColor(null)
                        calculatePMT()
                    }
                } catch (e: NumberFormatException) {
                    itemView.sbRepayment.setProgressBackgroundColor(errorColor)
                }
            }
        }

        // Mirrors the yearly interest rate watcher: clamp to 100, reset to 0 on
        // NumberFormatException, then recalculate.
        itemView.etInterestRate.afterTextChanged {
            if (isUserInput) {
                try {
                    val value = it.currencyToDouble()
                    if (value > 100.0) {
                        isUserInput = false
                        itemView.etInterestRate.setText((100.0).toCurrency())
                        isUserInput = true
                    }

                } catch (e: NumberFormatException) {
                    isUserInput = false
                    itemView.etInterestRate.setText((0.0).toCurrency())
                    isUserInput = true
                }
                calculatePMT()
            }
        }
    }

    /**
     * Runs only when neither credit bar carries errorColor. The repayment count falls back to 0.0
     * when it is not a number.
     */
    private fun calculatePMT() {
        if (itemView.sbRequestedAmount.progressBackgroundTintList != errorColor) {
            if (itemView.sbRepayment.progressBackgroundTintList != errorColor) {
                val rate = itemView.etInterestRate.text.toString().currencyToDouble()
                val nper = itemView.etRepayment.text.toString().toDoubleOrNull() ?: 0.0
                val pv = itemView.etRequestedAmount.text.toString().currencyToDouble()

                // Skipped when the fragment has no activity at call time. The result text is
                // posted to the main looper with no delay rather than set directly.
                activity?.let {
                    Handler(Looper.getMainLooper()).postDelayed(Runnable {
                        itemView.tvMonthlyAnnuity.text = "${(Syrorix.pmt(rate, nper, pv, 0.0, 0.0)).toCurrency()} ${getString(R.string.bam_code)}"
                    }, 0)
                }
            }
        }
    }

    /**
     * Same gating as calculatePMT, using the savings bars. The period falls back to 0 when the
     * field is not a whole number.
     */
    private fun calculateSavings() {
        if (itemView.sbDepositAmount.progressBackgroundTintList != errorColor) {
            if (itemView.sbTimeDeposit.progressBackgroundTintList != errorColor) {
                val rate = itemView.etDepositAmount.text.toString().currencyToDouble()
                val yr = itemView.etYearlyInterestRate.text.toString().currencyToDouble()
                val period = itemView.etTimeDeposit.text.toString().toLongOrNull() ?: 0L

                activity?.let {
                    Handler(Looper.getMainLooper()).postDelayed(Runnable {
                        itemView.tvInterestAmount.text = "${(Syrorix.calculateSavings(rate, yr, period)).toCurrency()} ${getString(R.string.bam_code)}"
                    }, 0)
                }

            }
        }
    }

    /**
     * Keeps the two toggles mutually exclusive. Checking one unchecks the other and swaps the
     * visible layout. Unchecking the only checked toggle re-checks it, so one calculator always
     * stays shown.
     */
    override fun onCheckedChanged(v: CompoundButton, isChecked: Boolean) {
        when (v.id) {
            itemView.toggleCredit.id -> {
                if (!isChecked) {
                    if (!itemView.toggleSavings.isChecked) {
                        itemView.toggleCredit.isChecked = true
                    }
                } else {
                    itemView.toggleSavings.isChecked = false
                    itemView.creditLayout.visibility = View.VISIBLE
                    itemView.savingsLayout.visibility = View.GONE
                }
            }
            itemView.toggleSavings.id -> {
                if (!isChecked) {
                    if (!itemView.toggleCredit.isChecked) {
                        itemView.toggleSavings.isChecked = true
                    }
                } else {
                    itemView.toggleCredit.isChecked = false
                    itemView.savingsLayout.visibility = View.VISIBLE
                    itemView.creditLayout.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Handles only drags by the user. Changes made in code, such as the watchers setting progress,
     * are ignored here, so the two paths do not loop.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // Lowered so the setText calls below do not reach the watchers, which would recompute
            // the bar position from the text.
            isUserInput = false
            when (seekBar.id) {
                itemView.sbDepositAmount.id -> {
                    // A drag always produces a valid value, so any red tint left by an earlier bad
                    // entry is cleared before recalculating.
                    seekBar.setProgressBackgroundColor(null)
                    // Inverse of the watcher's mapping. For example, progress 100 gives 100 × 10 +
                    // 500 = 1,500.
                    itemView.etDepositAmount.setText(((progress * 10) + 500.0).toCurrency())
                    calculateSavings()
                }
                itemView.sbRequestedAmount.id -> {
                    seekBar.setProgressBackgroundColor(null)
                    itemView.etRequestedAmount.setText(((progress * 10) + 400.0).toCurrency())
                    calculatePMT()
                }
                itemView.sbTimeDeposit.id -> {
                    seekBar.setProgressBackgroundColor(null)
                    // Progress 0 gives 13 and progress 227 gives 240.
                    itemView.etTimeDeposit.setText((progress + 13).toString())
                    calculateSavings()
                }
                itemView.sbRepayment.id -> {
                    seekBar.setProgressBackgroundColor(null)
                    itemView.etRepayment.setText((progress + 3).toString())
                    calculatePMT()
                }
            }
            isUserInput = true
        }
    }

    /**
     * Nothing happens when a drag starts or stops. Values update on every progress change instead.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    /**
     * The back image hands control to the activity's back-press dispatcher. Other views are not
     * handled here.
     */
    override fun onClick(v: View?) {
        when (v) {
            itemView.imgBack -> {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }

    }

    /**
     * Factory that takes no arguments. The fragment reads no arguments bundle and sets up all its
     * state in onCreateView.
     */
    companion object {
        fun newInstance() = CalculatorsFragment()
    }

}
