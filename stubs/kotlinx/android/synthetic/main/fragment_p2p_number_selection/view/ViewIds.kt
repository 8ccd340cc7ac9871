// Stand-in for the Kotlin Android Extensions accessors (kotlinx.android.synthetic, no longer part of
// Kotlin) of layout fragment_p2p_number_selection: one findViewById property per id the app reads.
package kotlinx.android.synthetic.main.fragment_p2p_number_selection.view

import ba.raiffeisenbank.mobile.R

val android.view.View.btnContinue: android.widget.Button
    get() = findViewById(R.id.btnContinue)

val android.view.View.etPhoneNumber: android.widget.EditText
    get() = findViewById(R.id.etPhoneNumber)

val android.view.View.imgBack: android.widget.ImageView
    get() = findViewById(R.id.imgBack)

val android.view.View.ivContacts: android.widget.ImageView
    get() = findViewById(R.id.ivContacts)

val android.view.View.ivPaymentInfo: android.widget.ImageView
    get() = findViewById(R.id.ivPaymentInfo)

val android.view.View.progressBarP2p: android.widget.ProgressBar
    get() = findViewById(R.id.progressBarP2p)

val android.view.View.progressBarRecentContacts: android.widget.ProgressBar
    get() = findViewById(R.id.progressBarRecentContacts)

val android.view.View.rvP2PNumberSelection: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.rvP2PNumberSelection)

val android.view.View.tvRecentContacts: android.widget.TextView
    get() = findViewById(R.id.tvRecentContacts)
