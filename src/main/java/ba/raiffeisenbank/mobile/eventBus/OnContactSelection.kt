/*
 * Wraps one contact item, which may be null, without further logic.
 */
package ba.raiffeisenbank.mobile.eventBus

import ba.raiffeisenbank.mobile.models.ContactsItem

class OnContactSelection(val contact: ContactsItem?) {
}
