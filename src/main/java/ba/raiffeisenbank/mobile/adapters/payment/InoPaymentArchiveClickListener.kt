/*
 * Callbacks a host implements to receive a row's InoPayment for opening, exporting or paying.
 */
package ba.raiffeisenbank.mobile.adapters.payment

import ba.raiffeisenbank.mobile.network.Api.InoPayment

interface InoPaymentArchiveClickListener {
    fun openArchive(item: InoPayment)
    fun exportPDF(item: InoPayment)
    fun pay(item: InoPayment)
}
