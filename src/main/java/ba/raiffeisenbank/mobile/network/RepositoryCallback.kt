package ba.raiffeisenbank.mobile.network

interface RepositoryCallback<T> {
    /**
     * Has no error channel; items is null when the request failed.
     */
    fun callback(items: T?)
}
