/*
 * Callback with three actions, open, export PDF and pay, each given the affected Api.PaymentReq.
 */
package ba.raiffeisenbank.mobile.adapters.payment.events

import ba.raiffeisenbank.mobile.network.Api

interface PaymentArchiveClickListener {
    fun openArchive(item: Api.PaymentReq)
    fun exportPDF(item: Api.PaymentReq)
    fun pay(item: Api.PaymentReq)
}
