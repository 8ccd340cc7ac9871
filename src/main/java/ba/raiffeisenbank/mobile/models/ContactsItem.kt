/*
 * Holds one contact; phoneNumbers is a Set, so repeated numbers collapse, and it starts empty.
 */
package ba.raiffeisenbank.mobile.models

data class ContactsItem (
        val id: Long,
        val contactId: Long,
        val firstName: String?,
        val surname: String?,
        val fullName: String?,
        var phoneNumbers: Set<String> = emptySet()
)
