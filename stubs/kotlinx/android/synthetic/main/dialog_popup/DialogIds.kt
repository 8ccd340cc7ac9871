// Stand-in for the Kotlin Android Extensions accessors (kotlinx.android.synthetic, no longer part of
// Kotlin) of layout dialog_popup: one findViewById property per id the app reads.
package kotlinx.android.synthetic.main.dialog_popup

import ba.raiffeisenbank.mobile.R

val android.app.Dialog.btnCancel: android.widget.TextView
    get() = findViewById(R.id.btnCancel)

val android.app.Dialog.btnConfirm: android.widget.TextView
    get() = findViewById(R.id.btnConfirm)

val android.app.Dialog.tvDialogSubtitle: android.widget.TextView
    get() = findViewById(R.id.tvDialogSubtitle)

val android.app.Dialog.tvDialogTitle: android.widget.TextView
    get() = findViewById(R.id.tvDialogTitle)
