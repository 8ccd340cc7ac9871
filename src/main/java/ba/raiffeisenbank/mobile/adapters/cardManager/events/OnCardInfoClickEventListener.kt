/*
 * Callback through which CardManagerAdapter reports the card whose row was tapped.
 */
package ba.raiffeisenbank.mobile.adapters.cardManager.events

import ba.raiffeisenbank.mobile.models.CardInfoItem

interface OnCardInfoClickEventListener {
    fun onCardInfoClickEventListener(item: CardInfoItem)
}
