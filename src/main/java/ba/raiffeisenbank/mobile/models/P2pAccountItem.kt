package ba.raiffeisenbank.mobile.models

/**
 * P2P Account item data
 *
 * @property [phoneNumber] : String
 * @property [firstName] : String
 * @property [lastName] : String
 * @property [chargeAccount] : String
 * @property [statusCode] : String
 */
data class P2pAccountItem(
    var phoneNumber: String = String(),
    var firstName: String = String(),
    var lastName: String = String(),
    var chargeAccount: String = String(),
    var statusCode: String = String()
)
