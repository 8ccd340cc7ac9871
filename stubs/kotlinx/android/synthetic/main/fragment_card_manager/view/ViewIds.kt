// Stand-in for the Kotlin Android Extensions accessors (kotlinx.android.synthetic, no longer part of
// Kotlin) of layout fragment_card_manager: one findViewById property per id the app reads.
package kotlinx.android.synthetic.main.fragment_card_manager.view

import ba.raiffeisenbank.mobile.R

val android.view.View.imgBack: android.widget.ImageView
    get() = findViewById(R.id.imgBack)

val android.view.View.ivBlockAllCards: android.widget.ImageView
    get() = findViewById(R.id.ivBlockAllCards)

val android.view.View.ivCardManagerInfo: android.widget.ImageView
    get() = findViewById(R.id.ivCardManagerInfo)

val android.view.View.progressBar: android.widget.ProgressBar
    get() = findViewById(R.id.progressBar)

val android.view.View.rbCreditCards: android.widget.CheckBox
    get() = findViewById(R.id.rbCreditCards)

val android.view.View.rbDebitCards: android.widget.CheckBox
    get() = findViewById(R.id.rbDebitCards)

val android.view.View.rvCardManager: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.rvCardManager)

val android.view.View.tvNoCards: android.widget.TextView
    get() = findViewById(R.id.tvNoCards)
