// Stand-in for the Kotlin Android Extensions accessors (kotlinx.android.synthetic, no longer part of
// Kotlin) of layout fragment_fund_details: one findViewById property per id the app reads.
package kotlinx.android.synthetic.main.fragment_fund_details.view

import ba.raiffeisenbank.mobile.R

/**
 * The type is declared non-null, so when the id is not in this view or its descendants, the getter
 * throws NullPointerException at the call. The Kotlin Android Extensions accessor has a platform
 * type and returns null, which leaves any failure to the later use of the view.
 */
val android.view.View.btnNewPayment: android.widget.Button
    get() = findViewById(R.id.btnNewPayment)

val android.view.View.clFundDetail: android.view.View
    get() = findViewById(R.id.clFundDetail)

val android.view.View.imgArrow1: android.widget.ImageView
    get() = findViewById(R.id.imgArrow1)

val android.view.View.imgArrow2: android.widget.ImageView
    get() = findViewById(R.id.imgArrow2)

val android.view.View.imgBack: android.widget.ImageView
    get() = findViewById(R.id.imgBack)

val android.view.View.lastTwoTransactionContainer: android.view.View
    get() = findViewById(R.id.lastTwoTransactionContainer)

val android.view.View.noTransactionsLayout: android.view.View
    get() = findViewById(R.id.noTransactionsLayout)

val android.view.View.progressBar: android.widget.ProgressBar
    get() = findViewById(R.id.progressBar)

val android.view.View.progressBar2: android.widget.ProgressBar
    get() = findViewById(R.id.progressBar2)

val android.view.View.transactionLayout1: android.view.View
    get() = findViewById(R.id.transactionLayout1)

val android.view.View.transactionLayout2: android.view.View
    get() = findViewById(R.id.transactionLayout2)

val android.view.View.tvCurrency: android.widget.TextView
    get() = findViewById(R.id.tvCurrency)

val android.view.View.tvCurrencyValue: android.widget.TextView
    get() = findViewById(R.id.tvCurrencyValue)

val android.view.View.tvDate: android.widget.TextView
    get() = findViewById(R.id.tvDate)

val android.view.View.tvFundTitle: android.widget.TextView
    get() = findViewById(R.id.tvFundTitle)

val android.view.View.tvShareNumber: android.widget.TextView
    get() = findViewById(R.id.tvShareNumber)

val android.view.View.txtCurrency1: android.widget.TextView
    get() = findViewById(R.id.txtCurrency1)

val android.view.View.txtCurrency2: android.widget.TextView
    get() = findViewById(R.id.txtCurrency2)

val android.view.View.txtHeaderTitle: android.widget.TextView
    get() = findViewById(R.id.txtHeaderTitle)

val android.view.View.txtNumberOfShares1: android.widget.TextView
    get() = findViewById(R.id.txtNumberOfShares1)

val android.view.View.txtNumberOfShares2: android.widget.TextView
    get() = findViewById(R.id.txtNumberOfShares2)

val android.view.View.txtNumberOfSharesValue1: android.widget.TextView
    get() = findViewById(R.id.txtNumberOfSharesValue1)

val android.view.View.txtNumberOfSharesValue2: android.widget.TextView
    get() = findViewById(R.id.txtNumberOfSharesValue2)

val android.view.View.txtPrice1: android.widget.TextView
    get() = findViewById(R.id.txtPrice1)

val android.view.View.txtPrice2: android.widget.TextView
    get() = findViewById(R.id.txtPrice2)

val android.view.View.txtPriceOfShares1: android.widget.TextView
    get() = findViewById(R.id.txtPriceOfShares1)

val android.view.View.txtPriceOfShares2: android.widget.TextView
    get() = findViewById(R.id.txtPriceOfShares2)

val android.view.View.txtPriceOfSharesValue1: android.widget.TextView
    get() = findViewById(R.id.txtPriceOfSharesValue1)

val android.view.View.txtPriceOfSharesValue2: android.widget.TextView
    get() = findViewById(R.id.txtPriceOfSharesValue2)

val android.view.View.txtSubtitle1: android.widget.TextView
    get() = findViewById(R.id.txtSubtitle1)

val android.view.View.txtSubtitle2: android.widget.TextView
    get() = findViewById(R.id.txtSubtitle2)

val android.view.View.txtTitle1: android.widget.TextView
    get() = findViewById(R.id.txtTitle1)

val android.view.View.txtTitle2: android.widget.TextView
    get() = findViewById(R.id.txtTitle2)

val android.view.View.txtTitleFooter: android.widget.TextView
    get() = findViewById(R.id.txtTitleFooter)

val android.view.View.viewDivider1: android.view.View
    get() = findViewById(R.id.viewDivider1)

val android.view.View.viewDivider2: android.view.View
    get() = findViewById(R.id.viewDivider2)
