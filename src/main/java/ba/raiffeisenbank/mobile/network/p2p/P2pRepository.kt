/*
 * Fetches P2P data through APIClient and converts the response lists into app models for a
 * RepositoryCallback. One method returns the accounts from the registration check, the other the
 * most recent payment contacts. In both, a null response is passed to the listener as null, while
 * a response with an empty list yields an empty list. Callers can therefore tell a failed call
 * from one that returned no data. Neither method inspects the error string.
 */
package ba.raiffeisenbank.mobile.network.p2p

import ba.raiffeisenbank.mobile.models.ContactsItem
import ba.raiffeisenbank.mobile.models.P2pAccountItem
import ba.raiffeisenbank.mobile.network.APIClient
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.NetworkCallback
import ba.raiffeisenbank.mobile.network.RepositoryCallback

object P2pRepository {

    fun getP2pAccountList(listener: RepositoryCallback<List<P2pAccountItem>>?) {
        APIClient.checkP2pRegistration(object : NetworkCallback<Api.CheckP2PRegistrationResp> {
            override fun callback(error: String, items: Api.CheckP2PRegistrationResp?) {
                items?.let {
                    val list = ArrayList<P2pAccountItem>()

                    // Each registration record becomes one P2pAccountItem, kept in the same order.
                    // The item copies the phone number, first and last name, charge account and
                    // status code.
                    items.listList.forEach { model ->
                        list.add(
                                P2pAccountItem(
                                        model.phoneNumber,
                                        model.firstName,
                                        model.lastName,
                                        model.chargeAccount,
                                        model.statusCode
                                )
                        )
                    }

                    listener?.callback(list)
                } ?: run {
                    listener?.callback(null)
                }
            }
        })
    }

    fun getP2pLatestContactsList(listener: RepositoryCallback<MutableList<ContactsItem>>?) {
        APIClient.getP2pLastPaymentContacts(object : NetworkCallback<Api.GetP2PLastPaymentContactsResp> {
            override fun callback(error: String, items: Api.GetP2PLastPaymentContactsResp?) {
                items?.let {
                    val list = ArrayList<ContactsItem>()

                    items.listList.forEach { model ->
                        list.add(ContactsItem( -1, -1,null,null, model.name, setOf(model.phoneNumber)))
                    }

                    listener?.callback(list)
                } ?: run {
                    listener?.callback(null)
                }
            }
        })
    }

}
