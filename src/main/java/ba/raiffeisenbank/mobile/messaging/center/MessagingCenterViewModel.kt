/*
 * Sets a file-private page size constant with the value one.
 */
package ba.raiffeisenbank.mobile.messaging.center

private const val PAGE_SIZE = 1
