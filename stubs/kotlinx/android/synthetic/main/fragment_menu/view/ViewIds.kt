// Stand-in for the Kotlin Android Extensions accessors (kotlinx.android.synthetic, no longer part of
// Kotlin) of layout fragment_menu: one findViewById property per id the app reads.
package kotlinx.android.synthetic.main.fragment_menu.view

import ba.raiffeisenbank.mobile.R

val android.view.View.imgBack: android.widget.ImageView
    get() = findViewById(R.id.imgBack)

val android.view.View.rvContainer: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.rvContainer)

val android.view.View.tvHeader: android.widget.TextView
    get() = findViewById(R.id.tvHeader)
