// Stand-in for the Kotlin Android Extensions accessors (kotlinx.android.synthetic, no longer part of
// Kotlin) of layout fragment_ino_payment_archive_details_list: one findViewById property per id the app reads.
package kotlinx.android.synthetic.main.fragment_ino_payment_archive_details_list.view

import ba.raiffeisenbank.mobile.R

val android.view.View.imgBack: android.widget.ImageView
    get() = findViewById(R.id.imgBack)

val android.view.View.progressBar: android.widget.ProgressBar
    get() = findViewById(R.id.progressBar)

val android.view.View.tvPageCounter: android.widget.TextView
    get() = findViewById(R.id.tvPageCounter)

val android.view.View.viewPager: androidx.viewpager2.widget.ViewPager2
    get() = findViewById(R.id.viewPager)
