/*
 * Pairs an account's details with its account type; no behaviour.
 */
package ba.raiffeisenbank.mobile.eventBus

import ba.raiffeisenbank.mobile.models.AccountType
import ba.raiffeisenbank.mobile.network.Api

class OnAccountSelection(val account: Api.AccountDetails, val type: AccountType)
