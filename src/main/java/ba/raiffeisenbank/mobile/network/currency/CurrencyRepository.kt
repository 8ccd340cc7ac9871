/*
 * Fetches exchange rates and conversion results through APIClient and copies the currencies of
 * each response into a new ArrayList before passing it to an optional listener. All three methods
 * use the same copy step, so a null response or a missing currency list reaches the listener as an
 * empty list.
 */
package ba.raiffeisenbank.mobile.network.currency

import ba.raiffeisenbank.mobile.network.APIClient
import ba.raiffeisenbank.mobile.network.Api.Currency
import ba.raiffeisenbank.mobile.network.NetworkCallback
import ba.raiffeisenbank.mobile.network.RepositoryCallback

object CurrencyRepository {

    /**
     * currencyDate defaults to null and is passed to APIClient as it is.
     */
    fun getCurrencyList(listener: RepositoryCallback<ArrayList<Currency>>?, currencyDate: Long? = null) {
        APIClient.getCurrencyList(NetworkCallback { _, items ->
            val array = ArrayList<Currency>()
            items?.currenciesList?.forEach {  array.add(it) }
            listener?.callback(array)
        }, currencyDate)
    }


    fun calculateCurrency(amount: Double, currID: String,
                          isCach: Boolean, isDemand: Boolean,
                          listener : RepositoryCallback<ArrayList<Currency>>?) {

        APIClient.calculateCurrency(amount, currID, isCach, isDemand, NetworkCallback { _, items ->
            val array = ArrayList<Currency>()
            items?.currenciesList?.forEach {  array.add(it) }
            listener?.callback(array)
        })
    }

    /**
     * Unlike calculateCurrency, this also sends a target currency ID, toCurrID, along with the
     * source currID.
     */
    fun calculateSingleCurrency(amount: Double, currID: String, toCurrID: String,
                                isCach: Boolean, isDemand: Boolean,
                                listener : RepositoryCallback<ArrayList<Currency>>?) {
        APIClient.calculateSingleCurrency(amount, currID, toCurrID, isCach, isDemand, NetworkCallback { _, items ->
            val array = ArrayList<Currency>()
            items?.currenciesList?.forEach {  array.add(it) }
            listener?.callback(array)
        })
    }

}
