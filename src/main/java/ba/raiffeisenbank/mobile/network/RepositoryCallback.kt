package ba.raiffeisenbank.mobile.network

interface RepositoryCallback<in T> {
    /**
     * Has no error channel; items is null when the request failed.
     */
    fun callback(items: T?)
}
