// Stand-in for the Kotlin Android Extensions accessors (kotlinx.android.synthetic, no longer part of
// Kotlin) of layout fragment_ino_payment_code_list: one findViewById property per id the app reads.
package kotlinx.android.synthetic.main.fragment_ino_payment_code_list.view

import ba.raiffeisenbank.mobile.R

val android.view.View.imgBack: android.widget.ImageView
    get() = findViewById(R.id.imgBack)

val android.view.View.progressBarIno: android.widget.ProgressBar
    get() = findViewById(R.id.progressBarIno)

val android.view.View.rvContainer: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.rvContainer)

val android.view.View.svCodes: androidx.appcompat.widget.SearchView
    get() = findViewById(R.id.svCodes)
