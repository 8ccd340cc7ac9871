/*
 * Wraps the transaction-related APIClient calls and turns their responses into the shapes the UI
 * layer uses. getListOfAllTransaction groups one page of transactions by calendar day into
 * sections that each start with a header, then packs them with the paging fields into a
 * TransactionViewItem. The three allowed-account methods copy the returned AccountDetails into a
 * list, or pass null when the call reports an error. getFilter builds the Api.Filter that the
 * transaction-list request takes, and getTransactionPDF passes the PDF response straight through.
 */
package ba.raiffeisenbank.mobile.network.transaction

import android.util.Log
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.accountTransaction.AccountTransactionAdapterType
import ba.raiffeisenbank.mobile.extensions.getCalendarDate
import ba.raiffeisenbank.mobile.extensions.getCalendarDateWithClock
import ba.raiffeisenbank.mobile.extensions.getDateFromLong
import ba.raiffeisenbank.mobile.models.AccountTransactionAdapterItem
import ba.raiffeisenbank.mobile.models.TransactionAdapterItem
import ba.raiffeisenbank.mobile.models.TransactionViewItem
import ba.raiffeisenbank.mobile.network.APIClient
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.Api.AccountDetails
import ba.raiffeisenbank.mobile.network.Api.Filter
import ba.raiffeisenbank.mobile.network.Api.GetAccountsResp
import ba.raiffeisenbank.mobile.network.Api.GetTransactionPDFResp
import ba.raiffeisenbank.mobile.network.Api.GetTransactionsResp
import ba.raiffeisenbank.mobile.network.NetworkCallback
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import khronos.Dates
import khronos.months
import java.util.Date

object TransactionRepository {
    fun getListOfAllTransaction(
        currID: String?,
        cardAccount: String,
        cbsAccount: String,
        accountType: String,
        page: Long,
        pageSize: Long = 15,
        filter: Filter,
        listener: RepositoryCallback<TransactionViewItem>?
    ) {
        // The error string is never checked here, so the callback fires with whatever items holds.
        // With null items it gets an empty section list, false for both page flags and -1 for
        // every page number and count.
        APIClient.getTransactionList(
            currID,
            cardAccount,
            cbsAccount,
            page,
            pageSize,
            filter,
            object : NetworkCallback<GetTransactionsResp?> {
                override fun callback(error: String, items: GetTransactionsResp?) {

                    // A LinkedHashMap keeps the days in the order their first transaction arrives,
                    // so sections follow the server's ordering instead of being re-sorted.
                    val map = LinkedHashMap<String, ArrayList<AccountTransactionAdapterItem>>()

                    // Account types 07, 11 and 15 count as card accounts. The check depends only
                    // on accountType, so it gives the same answer for every transaction on the
                    // page.
                    items?.listList?.forEach { trans ->
                        val isCardTransaction: Boolean = when (accountType) {
                            "07" -> true
                            "11" -> true
                            "15" -> true
                            else -> false
                        }
                        // The string from getCalendarDate is the section key, so transactions
                        // whose timestamps give the same string land in the same section.
                        val date = Date().getDateFromLong(trans.vrijemeTransakcije).getCalendarDate()
                        if (map[date] == null) {
                            map[date] = ArrayList()
                        }
                        // Only a vrstaTransakcije equal to Isplata, ignoring case, gets the up
                        // arrow. Every other value, including unknown ones, gets the down arrow.
                        val icon = if (trans.vrstaTransakcije.equals(
                                "Isplata", true
                            )
                        ) R.drawable.ic_transaction_arrow_up else R.drawable.ic_transaction_arrow_down
                        // showWarning is set only for card accounts whose currency is neither BAM
                        // nor EUR. For example, a USD entry on a type 11 account warns, while a
                        // USD entry on a type 01 account does not.
                        map[date]?.add(
                            AccountTransactionAdapterItem(
                                AccountTransactionAdapterType.TRANSACTION_VIEW,
                                trans.opis,
                                Date().getDateFromLong(trans.vrijemeTransakcije).getCalendarDateWithClock(),
                                trans.vrijemeTransakcije,
                                trans.valuta,
                                trans.iznos,
                                trans.vrstaTransakcije,
                                trans.status,
                                trans.brojNaloga,
                                trans.vrijemeProcesiranjaTransakcije,
                                trans.iznosBAM,
                                icon,
                                showWarning = if (trans.valuta != "BAM" && trans.valuta != "EUR" && isCardTransaction) true else false
                            )
                        )
                    }
                    val list = ArrayList<TransactionAdapterItem>()
                    for (it in map) {
                        // The header goes in at index 0 after all rows are collected, so each
                        // section reads as the header followed by that day's transactions. A map
                        // entry exists only once a transaction has been added to it, so last() on
                        // the next line always has a row to work on.
                        it.value.add(
                            0, AccountTransactionAdapterItem(
                                AccountTransactionAdapterType.TRANSACTION_VIEW_HEADER,
                                it.key
                            )
                        )
                        // Each day's final transaction row drops its separator, matching how the
                        // dashboard card treats its last row.
                        it.value.last().isSeparatorEnabled = false
                        list.add(TransactionAdapterItem(it.value))
                    }


                    val item = TransactionViewItem(
                        list,
                        items?.hasNextPage ?: false,
                        items?.hasPreviousPage ?: false,
                        items?.nextPageNumber ?: -1,
                        items?.previousPageNumber ?: -1,
                        items?.totalPages ?: -1,
                        items?.totalItems ?: -1
                    )
                    Log.e("TEST", "getTransactionList listener")
                    listener?.callback(item)
                }
            })
    }

    /**
     * A non-blank error gives null rather than an empty list, so callers can tell a failed call
     * from an account list with no entries. paymentType is forwarded as given and is null by
     * default.
     */
    fun getAllowedTransactionsDebit(
        listener: RepositoryCallback<ArrayList<AccountDetails>>?
        , paymentType: String? = null
    ) {
        APIClient.getAllowedTransactionsDebit(object : NetworkCallback<GetAccountsResp?> {
            override fun callback(error: String, items: GetAccountsResp?) {
                if (error.isNotBlank()) {
                    listener?.callback(null)
                    return
                }
                val list = ArrayList<AccountDetails>()
                items?.accountDetailsList?.forEach { accDet ->
                    list.add(accDet)
                }
                listener?.callback(list)
            }
        }, paymentType)
    }

    /**
     * Uses the same null-on-error and copy rules as getAllowedTransactionsDebit, for the accounts
     * allowed under the given currID and cbsAccount.
     */
    fun getAllowerTransactionsDebitById(
        currID: String,
        cbsAccount: String,
        listener: RepositoryCallback<ArrayList<AccountDetails>>?
    ) {
        APIClient.getAllowedTransactionsDebitById(
            currID,
            cbsAccount,
            object : NetworkCallback<GetAccountsResp?> {
                override fun callback(error: String, items: GetAccountsResp?) {
                    if (error.isNotBlank()) {
                        listener?.callback(null)
                        return
                    }
                    val list = ArrayList<AccountDetails>()
                    items?.accountDetailsList?.forEach { accDet
                        ->
                        list.add(accDet)
                    }
                    listener?.callback(list)
                }
            }
        )
    }

    /**
     * Uses the same null-on-error and copy rules, with the request keyed only by cbsAccount.
     */
    fun getAllowedTransactionsCredit(
        cbsAccount: String,
        listener: RepositoryCallback<ArrayList<AccountDetails>>?
    ) {
        APIClient.getAllowedTransactionsCredit(
            cbsAccount,
            object : NetworkCallback<GetAccountsResp?> {
                override fun callback(error: String, items: GetAccountsResp?) {
                    if (error.isNotBlank()) {
                        listener?.callback(null)
                        return
                    }
                    val list = ArrayList<AccountDetails>()
                    items?.accountDetailsList?.forEach { accDet
                        ->
                        list.add(accDet)
                    }
                    listener?.callback(list)
                }
            }
        )
    }

    /**
     * By default the window runs from four months before now to Dates.today, and both are divided
     * by 1000 to turn milliseconds into seconds. Both direction flags default to false and are
     * always set. A blank description or a null amount, status or source is simply left unset on
     * the builder.
     */
    fun getFilter(
        startDate: Long = 4.months.ago.time / 1000,
        endDate: Long = Dates.today.time / 1000,
        description: String = "",
        amountFrom: Double? = null,
        amountTo: Double? = null,
        outgoing: Boolean = false,
        incoming: Boolean = false,
        status: String? = null,
        source: String? = null
    ): Api.Filter {
        val filter = Filter.newBuilder().setStartDate(startDate).setEndDate(endDate)
            .setTypeOutgoing(outgoing)
            .setTypeIncoming(incoming)
        if (description.isNotBlank())
            filter.setDescription(description)
        if (amountTo != null)
            filter.setToAmount(amountTo)
        if (amountFrom != null)
            filter.setFromAmount(amountFrom)
        if (status != null)
            filter.setStatus(status)
        if (source != null)
            filter.setSource(source)
        return filter.build()
    }

    /**
     * The error string is ignored and items is handed to the caller unchanged, so on failure the
     * caller gets whatever the network layer delivered, which may be null.
     */
    fun getTransactionPDF(
        transactionType: String,
        transactionDate: Long,
        idd:String,
        transactionProcessingDate: Long,
        amountBAM: Double,
        amount: Double,
        description: String,
        valuta: String,
        callback: RepositoryCallback<GetTransactionPDFResp>?
    ) {
        APIClient.getTransactionPDF(
            transactionType,
            transactionDate,
            idd,
            transactionProcessingDate,
            amountBAM,
            amount,
            description,
            valuta,
            object : NetworkCallback<GetTransactionPDFResp?> {
            override fun callback(error: String, items: GetTransactionPDFResp?) {
                callback?.callback(items)
            }
        })
    }

}
