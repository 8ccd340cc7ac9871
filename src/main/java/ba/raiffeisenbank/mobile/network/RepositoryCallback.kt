package ba.raiffeisenbank.mobile.network

interface RepositoryCallback<T> {
    /**
     * Has no error channel; items is non-null unless T itself is nullable.
     */
    fun callback(items: T)
}
