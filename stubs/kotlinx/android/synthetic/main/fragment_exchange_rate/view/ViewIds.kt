// Stand-in for the Kotlin Android Extensions accessors (kotlinx.android.synthetic, no longer part of
// Kotlin) of layout fragment_exchange_rate: one findViewById property per id the app reads.
package kotlinx.android.synthetic.main.fragment_exchange_rate.view

import ba.raiffeisenbank.mobile.R

/**
 * The type is non-null here, so a missing id throws NullPointerException. The Kotlin Android
 * Extensions accessor has a platform type and returns null instead.
 */
val android.view.View.imgBack: android.widget.ImageView
    get() = findViewById(R.id.imgBack)

val android.view.View.imgCalendar: android.widget.ImageView
    get() = findViewById(R.id.imgCalendar)

val android.view.View.ivCurrencyCountry: de.hdodenhof.circleimageview.CircleImageView
    get() = findViewById(R.id.ivCurrencyCountry)

val android.view.View.llParent: android.view.View
    get() = findViewById(R.id.llParent)

val android.view.View.progressBar: android.widget.ProgressBar
    get() = findViewById(R.id.progressBar)

val android.view.View.rvExchangeRate: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.rvExchangeRate)

val android.view.View.toggleCash: android.widget.ToggleButton
    get() = findViewById(R.id.toggleCash)

val android.view.View.toggleNotCash: android.widget.ToggleButton
    get() = findViewById(R.id.toggleNotCash)

val android.view.View.tvCurrency: android.widget.TextView
    get() = findViewById(R.id.tvCurrency)

val android.view.View.tvCurrencyDate: android.widget.TextView
    get() = findViewById(R.id.tvCurrencyDate)
