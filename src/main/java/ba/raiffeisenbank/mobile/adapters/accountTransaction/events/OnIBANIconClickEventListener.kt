/*
 * Callback contract for a tap on an icon, receiving a possibly null Icon.
 */
package ba.raiffeisenbank.mobile.adapters.accountTransaction.events

import android.graphics.drawable.Icon

interface OnIBANIconClickEventListener {
    fun onIBANIconClickEventListener(item: Icon?)
}
