package ba.raiffeisenbank.mobile.extensions

import android.view.LayoutInflater
import android.widget.TextView

import ba.raiffeisenbank.mobile.R

import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView

fun BottomNavigationView.addView(position: Int, value: String) {
    // The menu view is this view's first child and the position indexes its items; either cast throws
    // if the child is another type.
    val bottomNavigationMenuView = this.getChildAt(0) as BottomNavigationMenuView
    val bottomNavigationItemView = bottomNavigationMenuView.getChildAt(position) as BottomNavigationItemView
    // attachToRoot is false because the badge is added to the item view, not the menu view.
    val badge = LayoutInflater.from(this.context).inflate(R.layout.view_notification_badge, bottomNavigationMenuView, false)
    badge.findViewById<TextView>(R.id.badge).text = value
    bottomNavigationItemView.addView(badge)
}
