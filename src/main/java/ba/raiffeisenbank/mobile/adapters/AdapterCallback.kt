package ba.raiffeisenbank.mobile.adapters

/**
 * [T] is generic type which will be provided by adapter
 */
interface AdapterCallback<T> {
    fun callback(adapterItems: T)
}
