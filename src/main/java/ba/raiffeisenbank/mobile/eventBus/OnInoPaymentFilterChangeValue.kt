/*
 * Wraps a single filter value; the class adds no logic.
 */
package ba.raiffeisenbank.mobile.eventBus

import ba.raiffeisenbank.mobile.network.Api

class OnInoPaymentFilterChangeValue(val filter: Api.Filter)
