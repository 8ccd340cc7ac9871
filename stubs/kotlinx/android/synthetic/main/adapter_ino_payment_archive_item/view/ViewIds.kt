// Stand-in for the Kotlin Android Extensions accessors (kotlinx.android.synthetic, no longer part of
// Kotlin) of layout adapter_ino_payment_archive_item: one findViewById property per id the app reads.
package kotlinx.android.synthetic.main.adapter_ino_payment_archive_item.view

import ba.raiffeisenbank.mobile.R

val android.view.View.leftWrapper: android.widget.LinearLayout
    get() = findViewById(R.id.leftWrapper)

val android.view.View.llParent: android.view.View
    get() = findViewById(R.id.llParent)

val android.view.View.pay: android.widget.TextView
    get() = findViewById(R.id.pay)

val android.view.View.statusView: android.view.View
    get() = findViewById(R.id.statusView)

val android.view.View.swipeParent: com.daimajia.swipe.SwipeLayout
    get() = findViewById(R.id.swipeParent)

val android.view.View.tvAmount: android.widget.TextView
    get() = findViewById(R.id.tvAmount)

val android.view.View.tvArchiveName: android.widget.TextView
    get() = findViewById(R.id.tvArchiveName)

val android.view.View.tvDate: android.widget.TextView
    get() = findViewById(R.id.tvDate)
