// Stand-in for the Kotlin Android Extensions accessors (kotlinx.android.synthetic, no longer part of
// Kotlin) of layout dialog_raiffeisen_invest: one findViewById property per id the app reads.
package kotlinx.android.synthetic.main.dialog_raiffeisen_invest.view

import ba.raiffeisenbank.mobile.R

val android.view.View.llInvestBalance: android.view.View
    get() = findViewById(R.id.llInvestBalance)

val android.view.View.llInvestCancel: android.view.View
    get() = findViewById(R.id.llInvestCancel)

val android.view.View.llInvestCash: android.view.View
    get() = findViewById(R.id.llInvestCash)

val android.view.View.llInvestEuroBond: android.view.View
    get() = findViewById(R.id.llInvestEuroBond)
