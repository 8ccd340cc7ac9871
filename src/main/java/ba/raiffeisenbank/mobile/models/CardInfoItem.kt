/*
 * Holds one card's details as nullable strings, all defaulting to null, and implements
 * java.io.Serializable so an instance can pass through Java serialization.
 */
package ba.raiffeisenbank.mobile.models

import java.io.Serializable

data class CardInfoItem(
        var cardAccount: String? = null,
        var maskedCardNumber: String? = null,
        var clientId: String? = null,
        var cardName: String? = null,
        var cardStatus: String? = null,
        var cardStatusName: String? = null,
        var expirationDate: String? = null,
        var partija: String? = null,
        var riskLevel: String? = null,
        var stopCause: String? = null
) : Serializable
