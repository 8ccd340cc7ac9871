// Stand-in for the Kotlin Android Extensions accessors (kotlinx.android.synthetic, no longer part of
// Kotlin) of layout fragment_p2p_contacts_list: one findViewById property per id the app reads.
package kotlinx.android.synthetic.main.fragment_p2p_contacts_list.view

import ba.raiffeisenbank.mobile.R

val android.view.View.imgBack: android.widget.ImageView
    get() = findViewById(R.id.imgBack)

val android.view.View.noContactsMessage: android.widget.TextView
    get() = findViewById(R.id.noContactsMessage)

val android.view.View.progressBarP2p: android.widget.ProgressBar
    get() = findViewById(R.id.progressBarP2p)

val android.view.View.rvContainer: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.rvContainer)

val android.view.View.svContacts: androidx.appcompat.widget.SearchView
    get() = findViewById(R.id.svContacts)
