/*
 * Wraps one non-null payment code item with no further behaviour.
 */
package ba.raiffeisenbank.mobile.eventBus

import ba.raiffeisenbank.mobile.models.InoPaymentCodeItem

class OnPaymentCode(val paymentCode: InoPaymentCodeItem) {
}
