/*
 * Wraps the card endpoints of APIClient in a stateless singleton and turns each asynchronous
 * NetworkCallback result into a RepositoryCallback call. The list request maps every returned card
 * record into a CardInfoItem and hands over a newly built list. The block and unblock requests
 * pass the response object through unchanged. Every callback parameter is nullable, so a caller
 * can send a request without receiving its result.
 */
package ba.raiffeisenbank.mobile.network.cards

import ba.raiffeisenbank.mobile.extensions.getShortMonthYearFromLong
import ba.raiffeisenbank.mobile.models.CardInfoItem
import ba.raiffeisenbank.mobile.network.APIClient
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.NetworkCallback
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import java.util.Date

object CardManagerRepository {

    fun getCardsObjectList(callback: RepositoryCallback<ArrayList<CardInfoItem>>?) {
        APIClient.getCardInfo(NetworkCallback { _, items ->
            val cardsList: ArrayList<CardInfoItem> = ArrayList()
            // When the response or its list is null, the loop is skipped and the callback still
            // gets an empty list rather than null. A response with three cards gives a
            // three-element list in the same order.
            items?.listList?.forEach {
                val item = CardInfoItem(
                    it.cardAccount, it.maskedCardNumber, it.clientId, it.cardName, it.cardStatus,
                    it.cardStatusName, Date().getShortMonthYearFromLong(it.expirationDate),
                    it.partija, it.riskLevel, it.stopCause
                )
                cardsList.add(item)
            }
            callback?.callback(cardsList)
        })
    }

    fun blockCard(maskedCard: String, clientNumber: String, callback: RepositoryCallback<Api.BlockCardResp>?) {
        APIClient.blockCard(maskedCard, clientNumber, NetworkCallback { _, items ->
            callback?.callback(items)
        })
    }

    fun blockAllCards(clientNumber: String, callback: RepositoryCallback<Api.BlockAllCardsResp>?) {
        APIClient.blockAllCards(clientNumber, NetworkCallback { _, items ->
            callback?.callback(items)
        })
    }

    fun unblockCard(maskedCard: String, clientNumber: String, callback: RepositoryCallback<Api.DeblockCardResp>?) {
        APIClient.unblockCard(maskedCard, clientNumber, NetworkCallback { _, items ->
            callback?.callback(items)
        })
    }

    fun unblockAllCards(clientNumber: String, callback: RepositoryCallback<Api.DeblockAllCardsResp>?) {
        APIClient.unblockAllCards(clientNumber, NetworkCallback { _, items ->
            callback?.callback(items)
        })
    }

}
