// Stand-in for the Kotlin Android Extensions accessors (kotlinx.android.synthetic, no longer part of
// Kotlin) of layout fragment_calculators: one findViewById property per id the app reads.
package kotlinx.android.synthetic.main.fragment_calculators.view

import ba.raiffeisenbank.mobile.R

val android.view.View.creditLayout: android.view.View
    get() = findViewById(R.id.creditLayout)

val android.view.View.etDepositAmount: android.widget.EditText
    get() = findViewById(R.id.etDepositAmount)

val android.view.View.etInterestRate: android.widget.EditText
    get() = findViewById(R.id.etInterestRate)

val android.view.View.etRepayment: android.widget.EditText
    get() = findViewById(R.id.etRepayment)

val android.view.View.etRequestedAmount: android.widget.EditText
    get() = findViewById(R.id.etRequestedAmount)

val android.view.View.etTimeDeposit: android.widget.EditText
    get() = findViewById(R.id.etTimeDeposit)

val android.view.View.etYearlyInterestRate: android.widget.EditText
    get() = findViewById(R.id.etYearlyInterestRate)

val android.view.View.imgBack: android.widget.ImageView
    get() = findViewById(R.id.imgBack)

val android.view.View.savingsLayout: android.view.View
    get() = findViewById(R.id.savingsLayout)

val android.view.View.sbDepositAmount: android.widget.SeekBar
    get() = findViewById(R.id.sbDepositAmount)

val android.view.View.sbRepayment: android.widget.SeekBar
    get() = findViewById(R.id.sbRepayment)

val android.view.View.sbRequestedAmount: android.widget.SeekBar
    get() = findViewById(R.id.sbRequestedAmount)

val android.view.View.sbTimeDeposit: android.widget.SeekBar
    get() = findViewById(R.id.sbTimeDeposit)

val android.view.View.toggleCredit: android.widget.ToggleButton
    get() = findViewById(R.id.toggleCredit)

val android.view.View.toggleSavings: android.widget.ToggleButton
    get() = findViewById(R.id.toggleSavings)

val android.view.View.tvInterestAmount: android.widget.TextView
    get() = findViewById(R.id.tvInterestAmount)

val android.view.View.tvMonthlyAnnuity: android.widget.TextView
    get() = findViewById(R.id.tvMonthlyAnnuity)
