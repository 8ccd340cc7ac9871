/*
 * Builds the dashboard's account cards from one account-list request and returns them through a
 * callback. getData asks APIClient for the accounts and records the first account's customer ID as
 * the Countly user name. It then turns each account into an AccountDashBoardItem whose rows are a
 * header, the recent transactions, filler rows and a footer. The result comes back as a Pair of an
 * error string and the list, and the list is empty whenever the error string is not blank.
 */
package ba.raiffeisenbank.mobile.network.transaction

import android.content.Context
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.accountTransaction.AccountTransactionAdapterType
import ba.raiffeisenbank.mobile.models.AccountDashBoardItem
import ba.raiffeisenbank.mobile.models.AccountTransactionAdapterItem
import ba.raiffeisenbank.mobile.network.APIClient
import ba.raiffeisenbank.mobile.network.Api.GetAccountsResp
import ba.raiffeisenbank.mobile.network.NetworkCallback
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import ly.count.android.sdk.Countly

object DashboardRepository {
    fun getData(context: Context?, listener: RepositoryCallback<Pair<String, ArrayList<AccountDashBoardItem>>>?) {

        val loginData: LinkedHashMap<String, String> = LinkedHashMap()

        APIClient.getAccountList(object : NetworkCallback<GetAccountsResp?> {
            override fun callback(error: String, items: GetAccountsResp?) {

                // The customer ID is sent to Countly before the error check, so it is recorded
                // even when the call also reports an error, as long as at least one account came
                // back.
                val customerID = items?.accountDetailsList?.firstOrNull()?.customerID
                if(customerID != null ) {
                    loginData["username"] = customerID
                    Countly.userData.setUserData(loginData)
                    Countly.userData.save()
                }
                val list = ArrayList<AccountDashBoardItem>()
                if (error.isNotBlank()) {
                    listener?.callback(Pair(error, list))
                    return
                }
                items?.accountDetailsList?.let { accountDetails ->
                    for (it in accountDetails) {
                        val item = AccountDashBoardItem.convert(it)
                        val transactions = ArrayList<AccountTransactionAdapterItem>()
                        // An account with no recent transactions still gets a card, and this flag
                        // tells the view to show the last-transaction message instead.
                        if (it.recentTransactionsList.size == 0) {
                            item.showLastTransactionMessage = true
                        }
                        transactions.add((
                                AccountTransactionAdapterItem(
                                    AccountTransactionAdapterType.TRANSACTION_VIEW_HEADER, context?.getString(
                                        R.string.last_transactions
                                    ) ?: "",
                                    "",
                                    isSeparatorEnabled = false
                                )))

                        for (trans in it.recentTransactionsList) {
                            transactions.add(AccountTransactionAdapterItem.convert(trans, isTitleSingleLine = true))
                        }
                        // pad with empty rows so every card shows the same number of rows
                        while (transactions.size < 4) {
                            transactions.add(AccountTransactionAdapterItem())
                        }

                        // The last row before the footer loses its separator. With one transaction
                        // the rows are header 0, transaction 1 and fillers 2 and 3, so index 3 is
                        // cleared.
                        transactions[transactions.lastIndex].isSeparatorEnabled = false

                        transactions.add((
                                AccountTransactionAdapterItem(
                                    AccountTransactionAdapterType.TRANSACTION_VIEW_FOOTER,
                                    context?.getString(R.string.see_all_transactions) ?: ""
                                )))

                        item.transactions = transactions

                        list.add(item)
                    }
                }
                // Success always reports a blank error string. If items or its account list is
                // null, the list sent back is empty.
                listener?.callback(Pair("", list))
            }
        })
    }

}
