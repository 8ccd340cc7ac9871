/*
 * Two-action callback for edit and delete of an Api.PaymentReq; delete also receives the swipe
 * library's SwipeItemRecyclerMangerImpl.
 */
package ba.raiffeisenbank.mobile.adapters.payment.events

import ba.raiffeisenbank.mobile.network.Api

import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl

interface StandingOrderSwipeItemClickListener {
    fun edit(item: Api.PaymentReq)
    fun delete(item: Api.PaymentReq, mItemManger: SwipeItemRecyclerMangerImpl)
}
