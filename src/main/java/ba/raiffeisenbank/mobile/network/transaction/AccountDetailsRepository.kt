/*
 * Builds lists of label/value rows for an account details view, with one method per product kind:
 * debit card, credit card, account, deposit and credit. Each call creates a new ArrayList, appends
 * AccountDetailsAdapterItem rows in a fixed display order and returns it, so no state is shared
 * between calls. Labels are read from string resources through the nullable Context, and a null
 * Context yields empty labels. Null item values likewise become empty strings. Money values are
 * rendered with toCurrency followed by a space and item.currency.
 */
package ba.raiffeisenbank.mobile.network.transaction

import android.content.Context
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.extensions.toCurrency
import ba.raiffeisenbank.mobile.models.AccountDashBoardItem
import ba.raiffeisenbank.mobile.models.AccountDetailsAdapterItem

object AccountDetailsRepository {

    /**
     * Returns three to five rows. The IBAN row comes first and appears only when showIBAN is true.
     * Then come card account number, broj_partije and card base number. A limit_date row is added
     * only when expireDateOVD is non-null. For example, showIBAN false with a null expireDateOVD
     * gives exactly three rows.
     */
    fun getDebitCardDetails(
        context: Context?,
        item: AccountDashBoardItem,
        showIBAN: Boolean = false
    ): ArrayList<AccountDetailsAdapterItem> {
        val list = arrayListOf<AccountDetailsAdapterItem>()
        if (showIBAN)
            list.add(
                AccountDetailsAdapterItem(
                    context?.getString(R.string.iban) ?: "",
                    item.iban ?: ""
                )
            )
        list.add(
            AccountDetailsAdapterItem(
                context?.getString(R.string.card_account_number) ?: "",
                item.accCode
            )
        )
        list.add(
            AccountDetailsAdapterItem(
                context?.getString(R.string.broj_partije) ?: "",
                item.cbsAccount
            )
        )
        list.add(
            AccountDetailsAdapterItem(
                context?.getString(R.string.card_base_number) ?: "",
                item.cardNumber
            )
        )
        // The null check decides whether the row exists, so the ?: "" inside only satisfies the
        // non-null String type.
        if (item.expireDateOVD != null)
            list.add(
                AccountDetailsAdapterItem(
                    context?.getString(R.string.limit_date) ?: "",
                    item.expireDateOVD ?: ""
                )
            )
        return list
    }

    /**
     * Always returns four rows and has no optional entries. The debt row is built from
     * minIznosKredit.
     */
    fun getCreditCardDetails(context: Context?, item: AccountDashBoardItem): ArrayList<AccountDetailsAdapterItem> {
        val list = arrayListOf<AccountDetailsAdapterItem>()
        list.add(
            AccountDetailsAdapterItem(
                context?.getString(R.string.outstanding_debt) ?: "",
                String.format("%s %s", item.minIznosKredit?.toCurrency() ?: "", item.currency)
            )
        )
        list.add(
            AccountDetailsAdapterItem(
                context?.getString(R.string.card_account_number) ?: "",
                item.accCode
            )
        )
        list.add(
            AccountDetailsAdapterItem(
                context?.getString(R.string.broj_partije) ?: "",
                item.cbsAccount
            )
        )
        list.add(
            AccountDetailsAdapterItem(
                context?.getString(R.string.card_base_number) ?: "",
                item.cardNumber
            )
        )
        return list
    }

    /**
     * Returns only the opening-date row, or two rows when showIBAN puts the IBAN in front; a null
     * dateOpen is shown as an empty value.
     */
    fun getAccountDetails(
        context: Context?,
        item: AccountDashBoardItem,
        showIBAN: Boolean = false
    ): ArrayList<AccountDetailsAdapterItem> {
        val list = arrayListOf<AccountDetailsAdapterItem>()
        if (showIBAN)
            list.add(
                AccountDetailsAdapterItem(
                    context?.getString(R.string.iban) ?: "",
                    item.iban ?: ""
                )
            )
        list.add(
            AccountDetailsAdapterItem(
                context?.getString(R.string.account_opening_date) ?: "",
                item.dateOpen ?: ""
            )
        )
        return list
    }

    /**
     * Returns four to six rows. The datumOrocenja row (labelled opening_date) and the
     * minimum-amount row are the only optional ones. Opening date, period, interest rate and rate
     * method always appear.
     */
    fun getDepositDetails(context: Context?, item: AccountDashBoardItem): ArrayList<AccountDetailsAdapterItem> {
        val list = arrayListOf<AccountDetailsAdapterItem>()
        list.add(
            AccountDetailsAdapterItem(
                context?.getString(R.string.account_opening_date) ?: "",
                item.datumOtvaranja ?: ""
            )
        )
        if (item.datumOrocenja != null)
            list.add(
                AccountDetailsAdapterItem(
                    context?.getString(R.string.opening_date) ?: "",
                    item.datumOrocenja ?: ""
                )
            )
        list.add(
            AccountDetailsAdapterItem(
                context?.getString(R.string.deposit_period) ?: "",
                item.periodDeposit ?: ""
            )
        )
        list.add(
            AccountDetailsAdapterItem(
                context?.getString(R.string.interest_rate) ?: "",
                String.format("%s%s", item.kamatnaStopa ?: "", context?.getString(R.string.percent) ?: "")
            )
        )
        list.add(
            AccountDetailsAdapterItem(
                context?.getString(R.string.interest_rate_method) ?: "",
                context?.getString(R.string.interest_rate_method_avista) ?: ""
            )
        )
        // A null minIznos counts as 0.0, so the row is left out for null, zero or negative
        // amounts. A value of 150.0 is shown as its toCurrency form, a space and the currency.
        if ((item.minIznos ?: 0.0) > 0.0)
            list.add(
                AccountDetailsAdapterItem(
                    context?.getString(R.string.minimum_account_amount) ?: "",
                    String.format("%s %s", (item.minIznos ?: 0.0).toCurrency(), item.currency)
                )
            )
        return list
    }

    /**
     * Always returns six rows. The first three are remaining principal, remaining interest and
     * outstanding debt, each formatted as an amount plus currency. They are followed by payout
     * date, expiry date and credit period. Null amounts leave a blank before the currency, and
     * null dates or a null period become empty strings.
     */
    fun getCreditDetails(context: Context?, item: AccountDashBoardItem): ArrayList<AccountDetailsAdapterItem> {
        val list = arrayListOf<AccountDetailsAdapterItem>()
        list.add(
            AccountDetailsAdapterItem(
                context?.getString(R.string.remaining_principal) ?: "",
                String.format("%s %s", item.capitalRemainder?.toCurrency() ?: "", item.currency)
            )
        )
        list.add(
            AccountDetailsAdapterItem(
                context?.getString(R.string.remaining_interest) ?: "",
                String.format("%s %s", item.kamstRemainder?.toCurrency() ?: "", item.currency)
            )
        )
        list.add(
            AccountDetailsAdapterItem(
                context?.getString(R.string.outstanding_debt) ?: "",
                String.format("%s %s", item.outstandingDebt?.toCurrency() ?: "", item.currency)
            )
        )
        list.add(
            AccountDetailsAdapterItem(
                context?.getString(R.string.payment_date) ?: "",
                item.datumIsplate ?: ""
            )
        )
        list.add(
            AccountDetailsAdapterItem(
                context?.getString(R.string.recieval_date) ?: "",
                item.datumIsteka ?: ""
            )
        )
        list.add(
            AccountDetailsAdapterItem(
                context?.getString(R.string.payment_period) ?: "",
                item.periodCredit ?: ""
            )
        )
        return list
    }

}
