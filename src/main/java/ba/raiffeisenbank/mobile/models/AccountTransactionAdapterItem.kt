/*
 * Holds one row of an account-transaction list, either a header row (the default view type) or a
 * transaction row, and builds transaction rows from Api.Transaction. The convert method copies the
 * API fields, formats vrijemeTransakcije into the subtitle text and picks the arrow drawable from
 * vrijemeTransakcije's companion field vrstaTransakcije. Being Serializable, a row can be passed
 * wherever a Serializable is required.
 */
package ba.raiffeisenbank.mobile.models

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.accountTransaction.AccountTransactionAdapterType
import ba.raiffeisenbank.mobile.extensions.getCalendarDateWithClock
import ba.raiffeisenbank.mobile.extensions.getDateFromLong
import ba.raiffeisenbank.mobile.network.Api
import java.io.Serializable
import java.util.Date

/**
 * Every property has a default, so AccountTransactionAdapterItem() gives a header row with empty
 * strings, zero amounts and times, and imgArrow of -1.
 */
data class AccountTransactionAdapterItem(
        var viewType: AccountTransactionAdapterType = AccountTransactionAdapterType.TRANSACTION_VIEW_HEADER,
        var title: String = "",
        var subtitle: String = "",
        var timestamp: Long = 0,
        var currency: String = "",
        var currencyValue: Double = 0.0,
        var transactionType: String = "",
        var status: String = "",
        var transactionNumber: String = "",
        var processingDate: Long = 0,
        var currencyBAM: Double = 0.0,
        var imgArrow: Int = -1,
        var isSeparatorEnabled: Boolean = false,
        var isClearButtonHidden: Boolean = true,
        var isTitleSingleLine: Boolean = false,
        var showWarning: Boolean = false
) : Serializable {
    companion object {
        /**
         * Both timestamp and subtitle come from vrijemeTransakcije, while processingDate keeps
         * vrijemeProcesiranjaTransakcije as a raw Long.
         */
        fun convert(it: Api.Transaction, isTitleSingleLine: Boolean): AccountTransactionAdapterItem {
            val transaction = AccountTransactionAdapterItem(
                    viewType = AccountTransactionAdapterType.TRANSACTION_VIEW,
                    title = it.opis,
                    subtitle = Date().getDateFromLong(it.vrijemeTransakcije).getCalendarDateWithClock(),
                    timestamp = it.vrijemeTransakcije,
                    currency = it.valuta,
                    currencyValue = it.iznos,
                    transactionType = it.vrstaTransakcije,
                    status = it.status,
                    transactionNumber = it.brojNaloga,
                    processingDate = it.vrijemeProcesiranjaTransakcije,
                    currencyBAM = it.iznosBAM,
                    imgArrow = R.drawable.ic_transaction_arrow_up,
                    isSeparatorEnabled = true,
                    isTitleSingleLine = isTitleSingleLine,
                    showWarning = false
            )
            // This overwrites the arrow set above: a vrstaTransakcije equal to "Isplata" in any
            // letter case, such as "ISPLATA", gets the up arrow, and any other value gets the down
            // arrow.
            transaction.imgArrow = if (it.vrstaTransakcije.equals("Isplata", true)) R.drawable.ic_transaction_arrow_up else R.drawable.ic_transaction_arrow_down
            return transaction
        }
    }
}
