/*
 * Pairs a phone number and a message with an Api payment response.
 */
package ba.raiffeisenbank.mobile.models

import ba.raiffeisenbank.mobile.network.Api

data class P2pPaymentDetailsItem(
    var phoneNumber: String,
    val message: String,
    var paymentDetails: Api.PaymentResp
)
