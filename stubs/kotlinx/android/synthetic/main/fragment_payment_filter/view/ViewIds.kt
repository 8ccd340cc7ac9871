// Stand-in for the Kotlin Android Extensions accessors (kotlinx.android.synthetic, no longer part of
// Kotlin) of layout fragment_payment_filter: one findViewById property per id the app reads.
package kotlinx.android.synthetic.main.fragment_payment_filter.view

import ba.raiffeisenbank.mobile.R

/**
 * Because the type is declared non-null, an id that is absent from this view or its descendants
 * throws NullPointerException here. The Kotlin Android Extensions accessor has a platform type and
 * returns null for it.
 */
val android.view.View.btnFilters: android.widget.Button
    get() = findViewById(R.id.btnFilters)

val android.view.View.etDescription: ba.raiffeisenbank.mobile.components.EditTextWithCounter
    get() = findViewById(R.id.etDescription)

val android.view.View.etFromAmount: ba.raiffeisenbank.mobile.components.AtmEditText
    get() = findViewById(R.id.etFromAmount)

val android.view.View.etFromDate: android.widget.EditText
    get() = findViewById(R.id.etFromDate)

val android.view.View.etToAmount: ba.raiffeisenbank.mobile.components.AtmEditText
    get() = findViewById(R.id.etToAmount)

val android.view.View.etToDate: android.widget.EditText
    get() = findViewById(R.id.etToDate)

val android.view.View.imgBack: android.widget.ImageView
    get() = findViewById(R.id.imgBack)

val android.view.View.toggleDB: android.widget.ToggleButton
    get() = findViewById(R.id.toggleDB)

val android.view.View.toggleEBank: android.widget.ToggleButton
    get() = findViewById(R.id.toggleEBank)

val android.view.View.toggleInProgress: android.widget.ToggleButton
    get() = findViewById(R.id.toggleInProgress)

val android.view.View.toggleMBank: android.widget.ToggleButton
    get() = findViewById(R.id.toggleMBank)

val android.view.View.toggleMaximum: android.widget.ToggleButton
    get() = findViewById(R.id.toggleMaximum)

val android.view.View.toggleMedium: android.widget.ToggleButton
    get() = findViewById(R.id.toggleMedium)

val android.view.View.toggleMinimum: android.widget.ToggleButton
    get() = findViewById(R.id.toggleMinimum)

val android.view.View.toggleProcessed: android.widget.ToggleButton
    get() = findViewById(R.id.toggleProcessed)

val android.view.View.toggleRejected: android.widget.ToggleButton
    get() = findViewById(R.id.toggleRejected)

val android.view.View.toggleViber: android.widget.ToggleButton
    get() = findViewById(R.id.toggleViber)

val android.view.View.tvDelete: android.widget.TextView
    get() = findViewById(R.id.tvDelete)
