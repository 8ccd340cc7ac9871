/*
 * Wraps a payment request, exposed under the property name account.
 */
package ba.raiffeisenbank.mobile.eventBus

import ba.raiffeisenbank.mobile.network.Api

class OnTemplateSelection(val account: Api.PaymentReq)
