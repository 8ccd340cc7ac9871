/*
 * Wraps three APIClient requests for ino payments, turning each NetworkCallback response into
 * plain values for a RepositoryCallback. None of the methods reads the error string. A null
 * response is replaced by defaults (false, an empty list, or -1 paging values), so a listener is
 * always called with a non-null value and must read those defaults as the failure case.
 */
package ba.raiffeisenbank.mobile.network.payment

import ba.raiffeisenbank.mobile.models.InoArchiveViewItem
import ba.raiffeisenbank.mobile.models.InoPaymentCodeItem
import ba.raiffeisenbank.mobile.network.APIClient
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.NetworkCallback
import ba.raiffeisenbank.mobile.network.RepositoryCallback

object InoPaymentRepository {

    fun checkIban(iban: String, listener: RepositoryCallback<Boolean>) {
        APIClient.checkIban(iban, object : NetworkCallback<Api.CheckIBANResp> {
            override fun callback(error: String, items: Api.CheckIBANResp?) {
                // A null response yields false, so a failed request reaches the listener the same
                // way as an incorrect IBAN.
                listener.callback(items?.correct ?: false)
            }
        })
    }

    fun getInoPaymentCodes(listener: RepositoryCallback<List<InoPaymentCodeItem>>) {
        APIClient.getInoPaymentCodes(object : NetworkCallback<Api.GetInoPaymentCodesResp> {
            override fun callback(error: String, items: Api.GetInoPaymentCodesResp?) {
                val list = ArrayList<InoPaymentCodeItem>()
                // Each entry becomes InoPaymentCodeItem(translation, code); a null response or
                // list leaves the list empty, and that empty list is still passed on.
                items?.listList?.forEach {
                    list.add(InoPaymentCodeItem(it.translation, it.code))
                }

                listener.callback(list)
            }
        })
    }

    fun getInoPaymentsList(
        pageIndex: Long,
        pageSize: Long,
        filter: Api.Filter,
        listener: RepositoryCallback<InoArchiveViewItem>?
    ) {
        APIClient.getInoPayments(
            pageIndex, pageSize, filter,
            object : NetworkCallback<Api.GetInoPaymentsResp> {
                override fun callback(error: String, items: Api.GetInoPaymentsResp?) {
                    val list = ArrayList<Api.InoPayment>()
                    items?.listList?.forEach {
                        list.add(it)
                    }

                    // With a null response, a null response gives (empty list, false, false, -1,
                    // -1, -1, -1): no payments, neither navigation flag set, and -1 for both page
                    // numbers and both totals.
                    val item = InoArchiveViewItem(
                        list,
                        items?.hasNextPage ?: false,
                        items?.hasPreviousPage ?: false,
                        items?.nextPageNumber ?: -1,
                        items?.previousPageNumber ?: -1,
                        items?.totalPages ?: -1,
                        items?.totalItems ?: -1
                    )

                    // The listener is optional; when it is null the built page is discarded.
                    listener?.callback(item)
                }
            }
        )
    }
}
