/*
 * Holds a filter plus an optional toggle that defaults to null when omitted.
 */
package ba.raiffeisenbank.mobile.eventBus

import ba.raiffeisenbank.mobile.fragments.transaction.FilterFragment
import ba.raiffeisenbank.mobile.network.Api

class OnTransactionFilterChangeValue(val filter: Api.Filter, val toggle: FilterFragment.FilterToggle? = null)
