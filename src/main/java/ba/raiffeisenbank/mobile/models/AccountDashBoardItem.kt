/*
 * Holds one account's dashboard data: balances, deposit terms, credit details and recent
 * transactions. It is a mutable Parcelable that can be filled from an Api.AccountDetails response
 * by convert and then passed between Android components. writeToParcel and the Parcel constructor
 * must handle the fields in exactly the same order, because a Parcel is read back purely by
 * position. Each nullable Double is stored as an int presence flag followed by the value only when
 * that flag is 1. convert reads only the first entry of the balances list.
 */
package ba.raiffeisenbank.mobile.models

import android.os.Parcel
import android.os.Parcelable
import ba.raiffeisenbank.mobile.extensions.getCalendarDate
import ba.raiffeisenbank.mobile.extensions.getDateFromLong
import ba.raiffeisenbank.mobile.extensions.getDateYearMonthFormatFromLong
import ba.raiffeisenbank.mobile.network.Api
import java.util.Date
import kotlinx.parcelize.parcelableCreator

/**
 * Defaults are empty strings, null numbers, false flags, group NONE and an empty transaction list.
 * An item whose source lacks a field keeps these defaults, and so does an item built with no
 * arguments.
 */
data class AccountDashBoardItem(
    var title: String = "",
    var accountDisplayNumber: String = "",
    var authorization: Double? = null,
    var accountType: String = "",
    var currency: String = "",
    var currencyValue: Double? = null,
    var totalCurrency: String = "",
    var totalCurrencyValue: Double? = null,
    var waitingCurrency: String = "",
    var blockedOnMobile: Boolean = false,
    var waitingCurrencyValue: Double? = null,
    var limitCurrency: String = "",
    var limitCurrencyValue: Double? = null,
    var accCode: String = "",
    var cardExpireDate: String = "",
    var cbsAccount: String = "",
    var cardNumber: String = "",
    var cardAccount: String = "",
    var expireDateOVD: String? = null,
    var currID: String? = "",
    // DEPOSITS
    var dateOpen: String? = "",
    var datumOtvaranja: String? = "",
    var datumOrocenja: String? = null,
    var periodDeposit: String? = "",
    var kamatnaStopa: String? = "",
    var nacinPripisa: String? = "",
    var minIznos: Double? = null,
    var minIznosKredit: Double? = null,
    // CREDIT DETAILS
    var iznos: Double? = null,
    var rata: Double? = null,
    var datumIsplate: String? = "",
    var datumIsteka: String? = "",
    var periodCredit: String? = "",
    var gracePeriod: String? = "",
    var outstandingDebt: Double? = null,
    var totalDebt: Double? = null,
    var capitalRemainder: Double? = null,
    var kamstRemainder: Double? = null,
    var iban: String? = null,
    var hasUpp: Boolean = false,
    var hasIno: Boolean = false,
    var accountGroup: AccountDashBoardItemGroup = AccountDashBoardItemGroup.NONE,
    var transactions: List<AccountTransactionAdapterItem> = ArrayList(),
    var showLastTransactionMessage: Boolean = false
) : Parcelable {
    // Reads values in the order writeToParcel wrote them and passes them positionally to the
    // primary constructor. For example, authorization null is written as 0 and read back as null,
    // while 2.5 is written as 1 then 2.5 and read back as 2.5. Reordering a write without the
    // matching read shifts every later field.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        when (parcel.readInt()) {
            // A flag of 0 means the value was null and no double follows; any other flag means a
            // double is next in the parcel.
            0 -> null
            else -> parcel.readDouble()
        },
        parcel.readString()!!,
        parcel.readString()!!,
        when (parcel.readInt()) {
            0 -> null
            else -> parcel.readDouble()
        },
        parcel.readString()!!,
        when (parcel.readInt()) {
            0 -> null
            else -> parcel.readDouble()
        },
        parcel.readString()!!,
        parcel.readInt() != 0,
        when (parcel.readInt()) {
            0 -> null
            else -> parcel.readDouble()
        },
        parcel.readString()!!,
        when (parcel.readInt()) {
            0 -> null
            else -> parcel.readDouble()
        },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        when (parcel.readInt()) {
            // The four flagged doubles here are, in order, minIznos, minIznosKredit, iznos and
            // rata, matching the write sequence.
            0 -> null
            else -> parcel.readDouble()
        },
        when (parcel.readInt()) {
            0 -> null
            else -> parcel.readDouble()
        },
        when (parcel.readInt()) {
            0 -> null
            else -> parcel.readDouble()
        },
        when (parcel.readInt()) {
            0 -> null
            else -> parcel.readDouble()
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        when (parcel.readInt()) {
            0 -> null
            else -> parcel.readDouble()
        },
        when (parcel.readInt()) {
            0 -> null
            else -> parcel.readDouble()
        },
        when (parcel.readInt()) {
            0 -> null
            else -> parcel.readDouble()
        },
        when (parcel.readInt()) {
            0 -> null
            else -> parcel.readDouble()
        },
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcelableCreator<AccountDashBoardItemGroup>().createFromParcel(parcel),
        (1..(parcel.readInt())).map { parcel.readSerializable() as AccountTransactionAdapterItem },
        parcel.readInt() != 0)

    // Serializes all fields in constructor order, except blockedOnMobile, which sits between
    // waitingCurrency and waitingCurrencyValue in both the writer and the reader.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(accountDisplayNumber)
        // Writes the presence flag 1 and the value, or only the flag 0 when the value is null, so
        // the reader knows whether to consume a double.
        authorization?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: run { parcel.writeInt(0) }
        parcel.writeString(accountType)
        parcel.writeString(currency)
        currencyValue?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: run { parcel.writeInt(0) }
        parcel.writeString(totalCurrency)
        totalCurrencyValue?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: run { parcel.writeInt(0) }
        parcel.writeString(waitingCurrency)
        // Booleans are stored as 1 or 0 and read back with readInt() != 0.
        parcel.writeInt(if (blockedOnMobile) 1 else 0)
        waitingCurrencyValue?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: run { parcel.writeInt(0) }
        parcel.writeString(limitCurrency)
        limitCurrencyValue?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: run { parcel.writeInt(0) }
        parcel.writeString(accCode)
        parcel.writeString(cardExpireDate)
        parcel.writeString(cbsAccount)
        parcel.writeString(cardNumber)
        parcel.writeString(cardAccount)
        // expireDateOVD and the fields after it are nullable, so they are written with
        // writeString, which accepts null; the reader therefore uses readString without a non-null
        // assertion.
        parcel.writeString(expireDateOVD)
        parcel.writeString(currID)
        // DEPOSITS
        parcel.writeString(dateOpen)
        parcel.writeString(datumOtvaranja)
        parcel.writeString(datumOrocenja)
        parcel.writeString(periodDeposit)
        parcel.writeString(kamatnaStopa)
        parcel.writeString(nacinPripisa)
        minIznos?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: run { parcel.writeInt(0) }
        minIznosKredit?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: run { parcel.writeInt(0) }
        // CREDIT DETAILS
        iznos?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: run { parcel.writeInt(0) }
        rata?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: run { parcel.writeInt(0) }
        parcel.writeString(datumIsplate)
        parcel.writeString(datumIsteka)
        parcel.writeString(periodCredit)
        parcel.writeString(gracePeriod)
        outstandingDebt?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: run { parcel.writeInt(0) }
        totalDebt?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: run { parcel.writeInt(0) }
        capitalRemainder?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: run { parcel.writeInt(0) }
        kamstRemainder?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: run { parcel.writeInt(0) }

        parcel.writeString(iban)
        parcel.writeInt(if (hasUpp) 1 else 0)
        parcel.writeInt(if (hasIno) 1 else 0)
        // The group writes its own contents inline rather than through writeParcelable, so no
        // class name precedes it. The reader must call the group's creator directly at this same
        // position.
        accountGroup.writeToParcel(parcel, flags)
        // The count is written before the elements so the reader can map over 1..count. A count of
        // 0 gives the empty range 1..0, which yields an empty list.
        parcel.writeInt(transactions.count())
        // Each transaction goes through writeSerializable, matching the readSerializable call and
        // cast used when reading.
        transactions.forEach { parcel.writeSerializable(it) }
        parcel.writeInt(if (showLastTransactionMessage) 1 else 0)
    }

    // Returns 0, meaning no special contents such as file descriptors are flagged.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Copies identifying fields from the API details, then fills balance, deposit and credit
         * fields from the first balance entry. authorization comes from baseOrSupp converted to
         * Double. Timestamps are turned into display strings through getDateFromLong followed by
         * getCalendarDate.
         */
        fun convert(it: Api.AccountDetails): AccountDashBoardItem {
            val item = AccountDashBoardItem()
            item.title = it.proizvod
            item.accountDisplayNumber = it.accountDisplayNumber
            item.authorization = it.baseOrSupp.toDouble()
            item.accountType = it.accountType
            item.cbsAccount = it.cbsAccount
            item.cardNumber = it.cardNumber
            item.cardAccount = it.cardAccount
            item.iban = it.iban
            item.hasUpp = it.hasUPPInstruction
            item.hasIno = it.hasINOInstruction
            item.currID = it.currID
            item.accountGroup = AccountDashBoardItemGroup.getItemByItemName(it.accountGroup)
            item.dateOpen = Date().getDateFromLong(it.dateOpen).getCalendarDate()

            // Only the first balance is used. With an empty balancesList, every balance, deposit
            // and credit field keeps its default.
            it.balancesList.firstOrNull()?.let { detailsBalance ->
                item.currency = detailsBalance.valuta
                // This value can be replaced later by the credit total amount for pay.
                item.currencyValue = detailsBalance.saldoWithoutOVD
                item.totalCurrency = detailsBalance.valuta
                item.totalCurrencyValue = detailsBalance.currSaldo
                item.blockedOnMobile = detailsBalance.blockedOnMobile
                item.waitingCurrency = detailsBalance.valuta
                item.waitingCurrencyValue = detailsBalance.cekanjeSaldo
                item.limitCurrency = detailsBalance.valuta
                item.limitCurrencyValue = detailsBalance.ovdSaldo
                item.minIznosKredit = detailsBalance.minIznos
                item.accCode = detailsBalance.accCode
                item.cardExpireDate = Date().getDateYearMonthFormatFromLong(detailsBalance.cardExpireDate)
                // Only a positive timestamp is converted. A value of 0 or below leaves
                // expireDateOVD null instead of producing a date string.
                item.expireDateOVD = if (detailsBalance.expireDateOVD > 0L) {
                    Date().getDateFromLong(detailsBalance.expireDateOVD).getCalendarDate()
                } else null

                // Deposit fields are filled only when orocenjaDetails is non-null. Otherwise they
                // stay "" and minIznos stays null.
                detailsBalance.orocenjaDetails?.let { odbd ->
                    // DEPOSITS
                    item.datumOtvaranja = Date().getDateFromLong(odbd.datumOtv).getCalendarDate() // orocenja details
                    // Like expireDateOVD, datumOrocenja is converted only for a positive timestamp
                    // and is null otherwise.
                    item.datumOrocenja = if ( odbd.datumOr > 0L) {
                        Date().getDateFromLong(odbd.datumOr).getCalendarDate()
                    } else null
                    // period, kamst and nacinPripisa are stored as their toString forms, not
                    // parsed or formatted further.
                    item.periodDeposit = odbd.period.toString()
                    item.kamatnaStopa = odbd.kamst.toString()
                    item.nacinPripisa = odbd.nacinPripisa.toString()
                    item.minIznos = odbd.minIznos
                }

                // Credit fields are copied only when the credit details' string form is not blank.
                detailsBalance.kreditDetalji.let { dbkd ->
                    // CREDIT DETAILS
                    if(dbkd.toString().isNotBlank()){
                        item.iznos = dbkd.iznos
                        item.rata = dbkd.rata
                        // datumIsplate is derived from the credit datumOr timestamp, and
                        // datumIsteka from datumIsteka.
                        item.datumIsplate = Date().getDateFromLong(dbkd.datumOr).getCalendarDate()
                        item.datumIsteka = Date().getDateFromLong(dbkd.datumIsteka).getCalendarDate()
                        item.periodCredit = dbkd.period.toString()
                        item.gracePeriod = dbkd.greisPeriod.toString()
                        item.outstandingDebt = dbkd.dospjeliDug
                        // Overwrites the currencyValue set from saldoWithoutOVD. For items with
                        // credit details, currencyValue therefore ends up as totalAmountForPay.
                        item.currencyValue = dbkd.totalAmountForPay
                        item.totalDebt = dbkd.totalDebt
                        item.capitalRemainder = dbkd.capitalRemainder
                        item.kamstRemainder = dbkd.kamstRemainder
                    }
                }

            }

            // The returned item is a fresh instance. Fields not covered above, such as
            // transactions and showLastTransactionMessage, keep their defaults.
            return item
        }

        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable mechanism
         * requires in order to find the creator for this class.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<AccountDashBoardItem> {
            // Delegates to the Parcel constructor, so all ordering rules of writeToParcel apply
            // here.
            override fun createFromParcel(parcel: Parcel): AccountDashBoardItem {
                return AccountDashBoardItem(parcel)
            }

            // Returns an array of the requested size filled with nulls, used when the framework
            // reads arrays of this type.
            override fun newArray(size: Int): Array<AccountDashBoardItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
