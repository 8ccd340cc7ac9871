/*
 * Dashboard item groups, each with a display string. The lookup maps a string back to its group.
 */
package ba.raiffeisenbank.mobile.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class AccountDashBoardItemGroup(val value: String) : Parcelable {

    NONE("NONE"), CARD("Kartice"), CREDIT_CARD("Kreditne"), ACCOUNTS("Racuni"), DEPOSIT("Depoziti"), LOAN("Krediti");

    companion object {
        /**
         * Matching is exact and case-sensitive. For example, "Racuni" gives ACCOUNTS, while
         * "racuni" or any unknown string gives NONE.
         */
        fun getItemByItemName(value: String): AccountDashBoardItemGroup {
            return when(value) {
                CARD.value -> CARD
                CREDIT_CARD.value -> CREDIT_CARD
                DEPOSIT.value -> DEPOSIT
                ACCOUNTS.value -> ACCOUNTS
                LOAN.value -> LOAN
                else -> NONE
            }
        }
    }
}
