// Stand-in for the Kotlin Android Extensions accessors (kotlinx.android.synthetic, no longer part of
// Kotlin) of layout dialog_dont_show_logout: one findViewById property per id the app reads.
package kotlinx.android.synthetic.main.dialog_dont_show_logout

import ba.raiffeisenbank.mobile.R

val android.app.Dialog.cbDoNotAskAgain: android.widget.CheckBox
    get() = findViewById(R.id.cbDoNotAskAgain)

val android.app.Dialog.tvDialogMessage: android.widget.TextView
    get() = findViewById(R.id.tvDialogMessage)
