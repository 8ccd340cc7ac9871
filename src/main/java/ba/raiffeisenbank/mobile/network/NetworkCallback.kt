package ba.raiffeisenbank.mobile.network

interface NetworkCallback<T> {
    /**
     * The callers shown pass an empty error with items, or error text with null items.
     */
    fun callback(error: String?, items: T?)
}
