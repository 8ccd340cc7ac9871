// Stand-in for the Kotlin Android Extensions accessors (kotlinx.android.synthetic, no longer part of
// Kotlin) of layout fragment_payment_archive: one findViewById property per id the app reads.
package kotlinx.android.synthetic.main.fragment_payment_archive.view

import ba.raiffeisenbank.mobile.R

val android.view.View.imgBack: android.widget.ImageView
    get() = findViewById(R.id.imgBack)

val android.view.View.imgFilter: android.widget.ImageView
    get() = findViewById(R.id.imgFilter)

val android.view.View.noArchivesLayout: android.view.View
    get() = findViewById(R.id.noArchivesLayout)

val android.view.View.noArchivesSubtitle: android.widget.TextView
    get() = findViewById(R.id.noArchivesSubtitle)

val android.view.View.progressBar: android.widget.ProgressBar
    get() = findViewById(R.id.progressBar)

val android.view.View.rvArchives: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.rvArchives)

val android.view.View.rvParent: android.view.View
    get() = findViewById(R.id.rvParent)

val android.view.View.swipeRefresh: androidx.swiperefreshlayout.widget.SwipeRefreshLayout
    get() = findViewById(R.id.swipeRefresh)
