/*
 * A single-method callback that receives an error string and nullable items; as a fun interface, a
 * lambda can implement it.
 */
package ba.raiffeisenbank.mobile.network

fun interface NetworkCallback<in T> {
    fun callback(error: String, items: T?)
}
