/*
 * Wraps the template and standing-order calls on APIClient and passes results to an optional
 * RepositoryCallback. The three list methods convert the response the same way. Each builds a
 * fresh ArrayList, copies templatesList into it when both the response and the list are non-null,
 * and hands it to the listener. The error string is not forwarded, so a failed call reaches the
 * listener as an empty list. deleteTemplate does the opposite: it forwards only the error string
 * and discards the response object.
 */
package ba.raiffeisenbank.mobile.network.payment

import ba.raiffeisenbank.mobile.network.APIClient
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.NetworkCallback
import ba.raiffeisenbank.mobile.network.RepositoryCallback

object PaymentTemplateRepository {

    fun getTemplates(listener: RepositoryCallback<ArrayList<Api.PaymentReq>>?) {
        APIClient.getTemplates(object : NetworkCallback<Api.GetTemplatesResp> {

            override fun callback(error: String, items: Api.GetTemplatesResp?) {
                val list = arrayListOf<Api.PaymentReq>()
                // A null response or a null templatesList leaves the list empty, so the listener
                // cannot tell no templates apart from a failed call.
                items?.templatesList?.let { list.addAll(it) }
                listener?.callback(list)
            }
        })
    }
    fun getTemplatesFiltered(cbsAccount: String, currencyDr: String, paymentType: String? = null, listener: RepositoryCallback<ArrayList<Api.PaymentReq>>?) {
        // cbsAccount, currencyDr and paymentType are forwarded unchanged to
        // APIClient.getTemplatesFiltered, and a null paymentType is passed through as null.
        APIClient.getTemplatesFiltered(cbsAccount, currencyDr, paymentType, object : NetworkCallback<Api.GetTemplatesResp> {

            override fun callback(error: String, items: Api.GetTemplatesResp?) {
                val list = arrayListOf<Api.PaymentReq>()
                items?.templatesList?.let { list.addAll(it) }
                listener?.callback(list)
            }
        })
    }

    fun deleteTemplate(id: Long, listener: RepositoryCallback<String>?) {
        APIClient.deleteTemplate(id, object : NetworkCallback<Api.DeleteTemplateReq> {
            override fun callback(error: String, items: Api.DeleteTemplateReq?) {
                // Only the error string reaches the listener; the DeleteTemplateReq argument is
                // ignored.
                listener?.callback(error)
            }
        })
    }

    fun getStandingOrders(listener: RepositoryCallback<ArrayList<Api.PaymentReq>>?) {
        // Standing orders arrive as a GetTemplatesResp and are unpacked into PaymentReq items
        // exactly as templates are.
        APIClient.getStandingOrders(object : NetworkCallback<Api.GetTemplatesResp> {

            override fun callback(error: String, items: Api.GetTemplatesResp?) {
                val list = arrayListOf<Api.PaymentReq>()
                items?.templatesList?.let { list.addAll(it) }
                listener?.callback(list)
            }
        })
    }

}
