// Stand-in for the Kotlin Android Extensions accessors (kotlinx.android.synthetic, no longer part of
// Kotlin) of layout fragment_new_payment_fund: one findViewById property per id the app reads.
package kotlinx.android.synthetic.main.fragment_new_payment_fund.view

import ba.raiffeisenbank.mobile.R

/**
 * The non-null type makes this getter throw NullPointerException for an id that is not in the view
 * tree. The Kotlin Android Extensions accessor has a platform type and returns null there.
 */
val android.view.View.accountLayout: android.view.View
    get() = findViewById(R.id.accountLayout)

val android.view.View.btnPaymentDetails: android.widget.Button
    get() = findViewById(R.id.btnPaymentDetails)

val android.view.View.etSenderAmount: android.widget.EditText
    get() = findViewById(R.id.etSenderAmount)

val android.view.View.exclamation_mark: android.view.View
    get() = findViewById(R.id.exclamation_mark)

val android.view.View.imgBack: android.widget.ImageView
    get() = findViewById(R.id.imgBack)

val android.view.View.ivAddSender: android.widget.ImageView
    get() = findViewById(R.id.ivAddSender)

val android.view.View.progressBar: android.widget.ProgressBar
    get() = findViewById(R.id.progressBar)

val android.view.View.progressBar2: android.widget.ProgressBar
    get() = findViewById(R.id.progressBar2)

val android.view.View.tvAccountBalance: android.widget.TextView
    get() = findViewById(R.id.tvAccountBalance)

val android.view.View.tvAccountCurrency: android.widget.TextView
    get() = findViewById(R.id.tvAccountCurrency)

val android.view.View.tvAccountNumber: android.widget.TextView
    get() = findViewById(R.id.tvAccountNumber)

val android.view.View.tvAccountTitle: android.widget.TextView
    get() = findViewById(R.id.tvAccountTitle)

val android.view.View.tvFundType: android.widget.TextView
    get() = findViewById(R.id.tvFundType)

val android.view.View.tvHeader: android.widget.TextView
    get() = findViewById(R.id.tvHeader)

val android.view.View.tvSenderCurrency: android.widget.TextView
    get() = findViewById(R.id.tvSenderCurrency)

val android.view.View.tv_warnning: android.widget.TextView
    get() = findViewById(R.id.tv_warnning)
