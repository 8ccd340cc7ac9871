/*
 * Holds one filter value, shaped like the Ino payment filter class.
 */
package ba.raiffeisenbank.mobile.eventBus

import ba.raiffeisenbank.mobile.network.Api

class OnPaymentFilterChangeValue(val filter: Api.Filter)
