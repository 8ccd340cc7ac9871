/*
 * Wraps the network client's fund requests in one stateless object, passing each method's
 * arguments straight through and handing the asynchronous reply to the caller's callback. Most
 * methods relay the error string and the nullable response unchanged, and a null caller callback
 * means the reply is dropped. The transaction query is different: it turns the raw response into
 * adapter items, choosing sign, unit count and arrow icon by order category, and hands over only
 * that list. Nothing is kept between calls, so the methods can be called in any order.
 */
package ba.raiffeisenbank.mobile.network.fund

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.models.FundTransactionAdapterItem
import ba.raiffeisenbank.mobile.network.APIClient
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.NetworkCallback
import ba.raiffeisenbank.mobile.network.RepositoryCallback

/**
 * Every caller shares this single instance; each method only builds an anonymous callback around
 * the one the caller passed in.
 */
object FundRepository {

    fun getRaiInvestClientIdentification(callback: NetworkCallback<Api.GetRaiInvestIdentificationResp>?) {
        APIClient.getRaiInvestClientIdentification(object : NetworkCallback<Api.GetRaiInvestIdentificationResp> {
            override fun callback(error: String, items: Api.GetRaiInvestIdentificationResp?) {
                // The ?. call skips forwarding when no callback was given; otherwise the error
                // string and response go through exactly as received.
                callback?.callback(error, items)
            }
        })
    }

    fun getRaiInvestClientBalances(
        clientId: Long,
        fundId: String,
        callback: NetworkCallback<Api.GetRaiInvestBalancesResp>?
    ) {
        APIClient.getRaiInvestClientBalances(clientId, fundId, object : NetworkCallback<Api.GetRaiInvestBalancesResp> {
            override fun callback(error: String, items: Api.GetRaiInvestBalancesResp?) {
                callback?.callback(error, items)
            }
        })
    }

    fun getRaiInvestClientTransactions(
        clientId: Long,
        dateFrom: Long,
        dateTo: Long,
        pageNumber: Long,
        pageSize: Long,
        fundId: String,
        callback: RepositoryCallback<ArrayList<FundTransactionAdapterItem>>?
    ) {
        APIClient.getRaiInvestClientTransactions(
            clientId,
            dateFrom,
            dateTo,
            pageNumber,
            pageSize,
            fundId,
            object : NetworkCallback<Api.GetRaiInvestTransactionsResp> {
                override fun callback(error: String, items: Api.GetRaiInvestTransactionsResp?) {
                    // The list starts empty, so a null response, a null listList or an empty page
                    // all reach the caller as an empty list.
                    val result = ArrayList<FundTransactionAdapterItem>()
                    if (items != null) {
                        // Each raw item becomes exactly one adapter item, keeping the server's
                        // order.
                        items.listList?.forEach { item ->
                            var amount: String? = null
                            var units: String? = null
                            var image = -1
                            // type: U = uplata, I = isplata
                            if (item.orderCategoryId == "I") {
                                // The sign is prepended to the amount's string form, so a
                                // withdrawalAmount of 50 becomes "-50".
                                amount = "-" + item.withdrawalAmount
                                units = item.unitsWithdrawn.toString()
                                image = R.drawable.ic_transaction_arrow_up

                            } else if (item.orderCategoryId == "U") {
                                // Issued amounts get a plus sign, so 50 becomes "+50", and show
                                // units issued instead of units withdrawn.
                                amount = "+" + item.issuingAmount
                                units = item.unitsIssued.toString()
                                image = R.drawable.ic_transaction_arrow_down
                            }
                            result.add(
                                FundTransactionAdapterItem(
                                    item.unitPriceDate,
                                    item.orderCategoryName,
                                    item.unitPriceDate,
                                    image,
                                    item.orderCategoryId,
                                    amount,
                                    units,
                                    item.unitPrice.toString()
                                )
                            )
                        }
                    }
                    // The error string is not passed on, so a reply with a null response looks the
                    // same to the caller as a page with no transactions.
                    callback?.callback(result)
                }
            })
    }

    /**
     * The annotation declares a checked exception for Java callers; the body itself only forwards
     * the reply.
     */
    @Throws(Exception::class)
    fun getRaiInvestFundsBasic(callback: NetworkCallback<Api.GetRaiInvestFundsBasicResp>?) {
        APIClient.getRaiInvestFundsBasic(object : NetworkCallback<Api.GetRaiInvestFundsBasicResp> {
            override fun callback(error: String, items: Api.GetRaiInvestFundsBasicResp?) {
                callback?.callback(error, items)
            }
        })
    }

    @Throws(Exception::class)
    fun getRaiInvestFundsDetailed(callback: NetworkCallback<Api.GetRaiInvestFundsDetailedResp>?) {
        APIClient.getRaiInvestFundsDetailed(object : NetworkCallback<Api.GetRaiInvestFundsDetailedResp> {
            override fun callback(error: String, items: Api.GetRaiInvestFundsDetailedResp?) {
                callback?.callback(error, items)
            }
        })
    }

    @Throws(Exception::class)
    fun getRaiInvestFundsYields(callback: NetworkCallback<Api.GetRaiInvestFundsYieldsResp>?) {
        APIClient.getRaiInvestFundsYields(object : NetworkCallback<Api.GetRaiInvestFundsYieldsResp> {
            override fun callback(error: String, items: Api.GetRaiInvestFundsYieldsResp?) {
                callback?.callback(error, items)
            }
        })
    }

    @Throws(Exception::class)
    fun getRaiInvestFundsUnitPrices(
        dateFrom: Long,
        dateTo: Long,
        fundId: String,
        pageNumber: Long,
        pageSize: Long,
        callback: NetworkCallback<Api.GetRaiInvestFundsUnitPricesResp>?
    ) {
        // Arguments go in this order, dates then fund id then paging, unlike the transaction query
        // where the fund id comes after the paging values.
        APIClient.getRaiInvestFundsUnitPrices(
            dateFrom,
            dateTo,
            fundId,
            pageNumber,
            pageSize,
            object : NetworkCallback<Api.GetRaiInvestFundsUnitPricesResp> {
                override fun callback(error: String, items: Api.GetRaiInvestFundsUnitPricesResp?) {
                    callback?.callback(error, items)
                }
            })
    }

    @Throws(Exception::class)
    fun getRaiInvestFundsCurrenciesMinimumPayment(
        fundId: String,
        callback: NetworkCallback<Api.GetRaiInvestFundsCurrMinPaymentResp>?
    ) {
        // The fund id is the only request argument; the reply is forwarded untouched like the
        // other relay methods.
        APIClient.getRaiInvestFundsCurrenciesMinimumPayment(fundId, object : NetworkCallback<Api.GetRaiInvestFundsCurrMinPaymentResp> {
            override fun callback(error: String, items: Api.GetRaiInvestFundsCurrMinPaymentResp?) {
                callback?.callback(error, items)
            }
        })
    }


}
