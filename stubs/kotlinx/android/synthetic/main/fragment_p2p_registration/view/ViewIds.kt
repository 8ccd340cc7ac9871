// Stand-in for the Kotlin Android Extensions accessors (kotlinx.android.synthetic, no longer part of
// Kotlin) of layout fragment_p2p_registration: one findViewById property per id the app reads.
package kotlinx.android.synthetic.main.fragment_p2p_registration.view

import ba.raiffeisenbank.mobile.R

val android.view.View.btnRegister: android.widget.Button
    get() = findViewById(R.id.btnRegister)

val android.view.View.etName: android.widget.EditText
    get() = findViewById(R.id.etName)

val android.view.View.etNumber: android.widget.EditText
    get() = findViewById(R.id.etNumber)

val android.view.View.etSurname: android.widget.EditText
    get() = findViewById(R.id.etSurname)

val android.view.View.etTrn: android.widget.EditText
    get() = findViewById(R.id.etTrn)

val android.view.View.etUniqueId: android.widget.EditText
    get() = findViewById(R.id.etUniqueId)

val android.view.View.imgBack: android.widget.ImageView
    get() = findViewById(R.id.imgBack)

val android.view.View.progressBarP2p: android.widget.ProgressBar
    get() = findViewById(R.id.progressBarP2p)
