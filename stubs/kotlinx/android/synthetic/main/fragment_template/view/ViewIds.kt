// Stand-in for the Kotlin Android Extensions accessors (kotlinx.android.synthetic, no longer part of
// Kotlin) of layout fragment_template: one findViewById property per id the app reads.
package kotlinx.android.synthetic.main.fragment_template.view

import ba.raiffeisenbank.mobile.R

val android.view.View.imgAddTemplate: android.widget.ImageView
    get() = findViewById(R.id.imgAddTemplate)

val android.view.View.imgBack: android.widget.ImageView
    get() = findViewById(R.id.imgBack)

val android.view.View.noTransactionsLayout: android.view.View
    get() = findViewById(R.id.noTransactionsLayout)

val android.view.View.rvParent: android.view.View
    get() = findViewById(R.id.rvParent)

val android.view.View.rvTemplates: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.rvTemplates)

val android.view.View.swipeRefresh: androidx.swiperefreshlayout.widget.SwipeRefreshLayout
    get() = findViewById(R.id.swipeRefresh)
