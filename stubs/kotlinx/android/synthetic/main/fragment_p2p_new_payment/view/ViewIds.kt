// Stand-in for the Kotlin Android Extensions accessors (kotlinx.android.synthetic, no longer part of
// Kotlin) of layout fragment_p2p_new_payment: one findViewById property per id the app reads.
package kotlinx.android.synthetic.main.fragment_p2p_new_payment.view

import ba.raiffeisenbank.mobile.R

/**
 * A missing id throws NullPointerException in this getter, because its type is non-null. The
 * platform-typed Kotlin Android Extensions accessor returns null instead.
 */
val android.view.View.accountContainer: android.view.View
    get() = findViewById(R.id.accountContainer)

val android.view.View.btnP2pAction: android.widget.Button
    get() = findViewById(R.id.btnP2pAction)

val android.view.View.etDescription: android.widget.EditText
    get() = findViewById(R.id.etDescription)

val android.view.View.etPaymentAmount: ba.raiffeisenbank.mobile.components.AtmEditText
    get() = findViewById(R.id.etPaymentAmount)

val android.view.View.imgBack: android.widget.ImageView
    get() = findViewById(R.id.imgBack)

val android.view.View.ivPaymentInfo: android.widget.ImageView
    get() = findViewById(R.id.ivPaymentInfo)

val android.view.View.progressBarP2pPayment: android.widget.ProgressBar
    get() = findViewById(R.id.progressBarP2pPayment)

val android.view.View.tvAccountBalance: android.widget.TextView
    get() = findViewById(R.id.tvAccountBalance)

val android.view.View.tvAccountCurrency: android.widget.TextView
    get() = findViewById(R.id.tvAccountCurrency)

val android.view.View.tvAccountSubtitle: android.widget.TextView
    get() = findViewById(R.id.tvAccountSubtitle)

val android.view.View.tvAccountTitle: android.widget.TextView
    get() = findViewById(R.id.tvAccountTitle)

val android.view.View.tvReceiverName: android.widget.TextView
    get() = findViewById(R.id.tvReceiverName)

val android.view.View.tvReceiverNumber: android.widget.TextView
    get() = findViewById(R.id.tvReceiverNumber)
