/*
 * Same edit and delete pair as the standing order listener, plus pay; delete also receives the
 * SwipeItemRecyclerMangerImpl.
 */
package ba.raiffeisenbank.mobile.adapters.payment.events

import ba.raiffeisenbank.mobile.network.Api

import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl

interface SwipeItemClickListener {
    fun edit(item: Api.PaymentReq)
    fun delete(item: Api.PaymentReq, mItemManger: SwipeItemRecyclerMangerImpl)
    fun pay(item: Api.PaymentReq)
}
