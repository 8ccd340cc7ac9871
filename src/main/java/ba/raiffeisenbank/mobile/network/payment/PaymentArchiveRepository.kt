/*
 * Adapts APIClient payment-archive requests for a paged archive list, a warrant PDF and a payment
 * decline to RepositoryCallback listeners, ignoring the error string in every case. The list call
 * rebuilds the response into an ArchiveViewItem with defaults. The PDF and decline calls pass the
 * raw response, possibly null, straight through. Every listener is optional, and nothing is
 * delivered when it is null.
 */
package ba.raiffeisenbank.mobile.network.payment

import ba.raiffeisenbank.mobile.models.ArchiveViewItem
import ba.raiffeisenbank.mobile.network.APIClient
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.NetworkCallback
import ba.raiffeisenbank.mobile.network.RepositoryCallback

object PaymentArchiveRepository {

    fun getArchives(
        pageIndex: Long,
        pageSize: Long,
        filter: Api.Filter,
        listener: RepositoryCallback<ArchiveViewItem>?
    ) {
        APIClient.getPaymentArchivesList(
            pageIndex, pageSize, filter,
            object : NetworkCallback<Api.GetWarrantResp> {
                override fun callback(error: String, items: Api.GetWarrantResp?) {
                    // Items are copied into a fresh ArrayList, which stays empty when the response
                    // or its list is null.
                    val list = ArrayList<Api.PaymentReq>()
                    items?.listList?.forEach {
                        list.add(it)
                    }
                    // A null response gives an empty list, false for both navigation flags and -1
                    // for the page numbers and totals.
                    val item = ArchiveViewItem(
                        list,
                        items?.hasNextPage ?: false,
                        items?.hasPreviousPage ?: false,
                        items?.nextPageNumber ?: -1,
                        items?.previousPageNumber ?: -1,
                        items?.totalPages ?: -1,
                        items?.totalItems ?: -1
                    )

                    listener?.callback(item)
                }
            }
        )
    }

    fun getWarrantPDF(
        warrantID: String,
        dateValue: Long,
        listener: RepositoryCallback<Api.GetWarrantPDFResp>?
    ) {
        APIClient.getWarrantPDF(warrantID, dateValue, object : NetworkCallback<Api.GetWarrantPDFResp> {
            override fun callback(error: String, items: Api.GetWarrantPDFResp?) {
                // The response is forwarded unchanged, so the listener receives null whenever
                // NetworkCallback delivers null and must handle that itself.
                listener?.callback(items)
            }
        })
    }

    fun declinePayment(
        brDokum: String,
        date: Long,
        listener: RepositoryCallback<Api.DeclinePaymentResp>?
    ) {
        APIClient.declinePayment(brDokum,date, object : NetworkCallback<Api.DeclinePaymentResp> {
            override fun callback(error: String, items: Api.DeclinePaymentResp?) {
                // As with the PDF call, the error text is dropped, so the listener can only test
                // the response for null to detect failure.
                listener?.callback(items)
            }
        })
    }
}
