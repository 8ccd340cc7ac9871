/*
 * Turns a payment validation response, or the fields of a standing order, into the rows a details
 * screen displays, plus a model that carries those rows with the account and party data. Each
 * builder appends PaymentDetailsAdapterItem rows to a fresh list in display order, then passes
 * that list into the result model. Row labels come from string resources through the optional
 * context, and every label falls back to an empty string when the context is null. The payment
 * builder chooses between a sectioned foreign-payment layout and a flat domestic layout. The
 * standing-order builder always emits the same five rows.
 */
package ba.raiffeisenbank.mobile.network.payment

import android.content.Context
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.payment.holder.PaymentDetailsType
import ba.raiffeisenbank.mobile.extensions.getCalendarDate
import ba.raiffeisenbank.mobile.extensions.getDateFromLong
import ba.raiffeisenbank.mobile.extensions.toCurrency
import ba.raiffeisenbank.mobile.models.PaymentDetailsAdapterItem
import ba.raiffeisenbank.mobile.models.PaymentDetailsItem
import ba.raiffeisenbank.mobile.models.StandingOrderDetailsItem
import ba.raiffeisenbank.mobile.network.Api
import java.util.Date

/**
 * Has no fields, so every call builds its own list and the two builders do not depend on each
 * other or on call order.
 */
object PaymentDetailsRepository {

    /**
     * Reads only item.displayValidationData and the arguments. Rows are filtered by emptiness or
     * sign checks, so the size of the returned list varies with the response.
     */
    fun getPaymentDetailsListFromResponse(
        context: Context?,
        item: Api.PaymentResp,
        isConversion: Boolean,
        paymentType: String?
    ): PaymentDetailsItem {
        // The order of add calls below is the order the rows appear on screen, so moving a block
        // reorders the screen.
        val detailsAdapterItemArray = arrayListOf<PaymentDetailsAdapterItem>()

        // Inside this block every bare add goes to detailsAdapterItemArray.
        with(detailsAdapterItemArray) {

            // The foreign layout needs both conditions: inoPayment must report isInitialized, and
            // paymentType must equal "INO" exactly. The comparison is case-sensitive, so a null
            // paymentType or "ino" falls through to the domestic layout.
            if (item.displayValidationData.inoPayment.isInitialized && paymentType == "INO") {

                // "%s %s" joins the formatted amount and the debit currency with one space. For
                // example, a formatted amount "X" with currency "EUR" shows as "X EUR".
                if (item.displayValidationData.amount.toString()
                        .isNotEmpty()
                ) add(
                    PaymentDetailsAdapterItem(
                        context?.getString(R.string.amount) ?: "",
                        "%s %s".format(
                            item.displayValidationData.amount.toCurrency(),
                            item.displayValidationData.debitCurrency
                        ),
                        detailsType = PaymentDetailsType.DETAILS_TEXT_NO_DIVIDER
                    )
                )

                // The bank-details title and the SWIFT row are added together, so the title never
                // appears without content beneath it.
                if (!item.displayValidationData.inoPayment.swift.isNullOrEmpty()) {
                    add(
                        PaymentDetailsAdapterItem(
                            context?.getString(R.string.bank_details) ?: "",
                            detailsType = PaymentDetailsType.DETAILS_TITLE
                        )
                    )
                    add(
                        PaymentDetailsAdapterItem(
                            context?.getString(R.string.swift) ?: "",
                            item.displayValidationData.inoPayment.swift,
                            detailsType = PaymentDetailsType.DETAILS_TEXT_NO_DIVIDER
                        )
                    )
                }

                // Same title-with-content pairing for the payment purpose.
                if (!item.displayValidationData.description.isNullOrEmpty()) {
                    add(
                        PaymentDetailsAdapterItem(
                            context?.getString(R.string.payment_purpose_header) ?: "",
                            detailsType = PaymentDetailsType.DETAILS_TITLE
                        )
                    )
                    // Here the description itself is the row's label and no value is passed, so it
                    // renders as free text under the title.
                    add(
                        PaymentDetailsAdapterItem(
                            item.displayValidationData.description ?: "",
                            detailsType = PaymentDetailsType.DETAILS_TEXT_NO_DIVIDER
                        )
                    )
                }

                // Unlike the sections above, this title is added unconditionally. It still shows
                // when none of the three rows below qualify.
                add(
                    PaymentDetailsAdapterItem(
                        context?.getString(R.string.foreign_payment_details) ?: "",
                        detailsType = PaymentDetailsType.DETAILS_TITLE
                    )
                )

                // The payment basis code row shows the description of statisticalCode, not a code
                // value.
                if (!item.displayValidationData.inoPayment.statisticalCode.description.isNullOrEmpty()) add(
                    PaymentDetailsAdapterItem(
                        context?.getString(R.string.payment_basis_code) ?: "",
                        item.displayValidationData.inoPayment.statisticalCode.description,
                        detailsType = PaymentDetailsType.DETAILS_TEXT_NO_DIVIDER
                    )
                )

                // This row and the next use DETAILS_TEXT rather than DETAILS_TEXT_NO_DIVIDER, so
                // the two detail types alternate within this section.
                if (!item.displayValidationData.inoPayment.inoBankExpenses.isNullOrEmpty()) add(
                    PaymentDetailsAdapterItem(
                        context?.getString(R.string.foreign_payment_cost) ?: "",
                        item.displayValidationData.inoPayment.inoBankExpenses,
                        detailsType = PaymentDetailsType.DETAILS_TEXT
                    )
                )

                // valuePaymentDate is already a string and is shown as-is. The long valueDate
                // below, by contrast, goes through date conversion.
                if (!item.displayValidationData.inoPayment.valuePaymentDate.isNullOrEmpty()) add(
                    PaymentDetailsAdapterItem(
                        context?.getString(R.string.value_date) ?: "",
                        item.displayValidationData.inoPayment.valuePaymentDate,
                        detailsType = PaymentDetailsType.DETAILS_TEXT
                    )
                )

                // Adds a date title and then the valueDate, converted by getDateFromLong and
                // formatted by getCalendarDate. The NO_DIVIDER row closes the foreign layout.
                if (item.displayValidationData.valueDate.toString()
                        .isNotEmpty()
                ) with(this) {
                    add(
                        PaymentDetailsAdapterItem(
                            context?.getString(R.string.date) ?: "",
                            detailsType = PaymentDetailsType.DETAILS_TITLE
                        )
                    )
                    add(
                        PaymentDetailsAdapterItem(
                            Date().getDateFromLong(
                                item.displayValidationData.valueDate
                            ).getCalendarDate(),
                            detailsType = PaymentDetailsType.DETAILS_TEXT_NO_DIVIDER
                        )
                    )
                }
            }
            else {

                // Domestic layout. Sender amount, fee, receiver amount, currency date and the
                // urgent checkbox are always added. Every later row depends on its field being
                // non-empty or positive. These rows pass no detailsType, so they use the
                // constructor's default.
                add(
                    PaymentDetailsAdapterItem(
                        context?.getString(R.string.sender_amount) ?: "",
                        "%s %s".format(
                            item.displayValidationData.amount.toCurrency(),
                            item.displayValidationData.debitCurrency
                        )
                    )
                )

                // The fee is formatted without a currency suffix, unlike the two amount rows
                // around it.
                add(
                    PaymentDetailsAdapterItem(
                        context?.getString(R.string.payment_fee) ?: "",
                        item.displayValidationData.feeForPay.toCurrency()
                    )
                )

                // Uses creditAmount and creditCurrency, so it can differ from the sender amount
                // when currencies differ.
                add(
                    PaymentDetailsAdapterItem(
                        context?.getString(R.string.receiver_amount) ?: "",
                        "%s %s".format(
                            item.displayValidationData.creditAmount.toCurrency(),
                            item.displayValidationData.creditCurrency
                        )
                    )
                )

                // This row is added even when valueDate is 0 or negative. The tax period rows
                // below skip such values.
                add(
                    PaymentDetailsAdapterItem(
                        context?.getString(R.string.currency_date) ?: "",
                        Date().getDateFromLong(item.displayValidationData.valueDate).getCalendarDate()
                    )
                )

                // The conversion fee row is added only when the caller passes isConversion. The
                // response itself is not consulted for this.
                if (isConversion) add(
                    PaymentDetailsAdapterItem(
                        context?.getString(R.string.conversion_fee_bam) ?: "",
                        item.displayValidationData.feeForConv.toCurrency()
                    )
                )

                // A checkbox row: the label comes from resources and the checked state comes from
                // the rtgs flag through isUrgent.
                add(
                    PaymentDetailsAdapterItem(
                        context?.getString(R.string.urgent) ?: "",
                        isUrgent = item.displayValidationData.rtgs,
                        detailsType = PaymentDetailsType.DETAILS_CHECKBOX
                    )
                )

                if (!item.displayValidationData.number.isNullOrEmpty()) add(
                    PaymentDetailsAdapterItem(
                        context?.getString(R.string.identity_number) ?: "",
                        item.displayValidationData.number
                    )
                )

                // Tax period dates are added only when greater than 0, so a 0 value means no
                // period and produces no row. The same holds for dateTo below.
                if (item.displayValidationData.dateFrom > 0) add(
                    PaymentDetailsAdapterItem(
                        context?.getString(R.string.tax_period_from) ?: "",
                        Date().getDateFromLong(
                            item.displayValidationData.dateFrom
                        ).getCalendarDate()
                    )
                )

                if (item.displayValidationData.dateTo > 0) add(
                    PaymentDetailsAdapterItem(
                        context?.getString(R.string.tax_period_to) ?: "",
                        Date().getDateFromLong(
                            item.displayValidationData.dateTo
                        ).getCalendarDate()
                    )
                )

                // The remaining rows (revenue type, municipality, reference number, budget
                // organization, payment type) follow one rule: skip when the value is null or
                // empty.
                if (!item.displayValidationData.type.isNullOrEmpty()) add(
                    PaymentDetailsAdapterItem(
                        context?.getString(R.string.revenue_type) ?: "",
                        item.displayValidationData.type
                    )
                )

                if (!item.displayValidationData.municipality.isNullOrEmpty()) add(
                    PaymentDetailsAdapterItem(
                        context?.getString(R.string.municipality) ?: "",
                        item.displayValidationData.municipality
                    )
                )

                if (!item.displayValidationData.referenceNumber.isNullOrEmpty()) add(
                    PaymentDetailsAdapterItem(
                        context?.getString(R.string.reference_number) ?: "",
                        item.displayValidationData.referenceNumber
                    )
                )

                if (!item.displayValidationData.budgetOrganization.isNullOrEmpty()) add(
                    PaymentDetailsAdapterItem(
                        context?.getString(R.string.budget_organization) ?: "",
                        item.displayValidationData.budgetOrganization
                    )
                )

                if (!item.displayValidationData.paymentType.isNullOrEmpty()) add(
                    PaymentDetailsAdapterItem(
                        context?.getString(R.string.payment_type) ?: "",
                        item.displayValidationData.paymentType
                    )
                )
            }

        }

        // The header fields come from displayValidationData, but the payment type is the
        // paymentType argument, not displayValidationData.paymentType. The built rows go last.
        return PaymentDetailsItem(
            item.displayValidationData.accountDRName,
            item.displayValidationData.debitAccount,
            item.displayValidationData.creditAccFullNAme,
            item.displayValidationData.creditAccount,
            item.displayValidationData.description,
            paymentType,
            detailsAdapterItemArray
        )
    }

    // for standing order
    fun getStandingOrderDetails(
        context: Context?,
        senderAccount: String,
        receiverAccount: String,
        receiverName: String?,
        purpose: String?,
        amountDebit: Double,
        currencyDebit: String,
        amountCredit: Double?,
        currencyCredit: String,
        amount: Double,
        currencyDr: String,
        currencyCr: String,
        description1: String,
        description2: String,
        accountCRAdress: String,
        accountCROther: String,
        inversConv: Boolean,
        templateID: Long,
        templateName: String,
        frequency: String,
        bookingDay: String,
        validFrom: Long,
        validTo: Long,
        bookingFrequencyReq: String,
        bookingDayReq: Long,
        isEdit: Boolean
    ): StandingOrderDetailsItem {

        // No conditions in this builder. The five rows below are always added in this order,
        // whatever the argument values.
        val detailsAdapterItemArray = arrayListOf<PaymentDetailsAdapterItem>()

        with(detailsAdapterItemArray) {

            // The template name is the standing order's displayed name.
            add(
                PaymentDetailsAdapterItem(
                    context?.getString(R.string.standing_order_name) ?: "",
                    templateName
                )
            )

            // frequency and bookingDay are display strings. The request counterparts
            // bookingFrequencyReq and bookingDayReq are not shown as rows; they only pass through
            // to the result.
            add(
                PaymentDetailsAdapterItem(
                    context?.getString(R.string.payment_frequency) ?: "",
                    frequency
                )
            )

            add(
                PaymentDetailsAdapterItem(
                    context?.getString(R.string.payment_day) ?: "",
                    bookingDay
                )
            )

            // validFrom and validTo are always converted, even when 0, unlike the tax period dates
            // in the payment builder.
            add(
                PaymentDetailsAdapterItem(
                    context?.getString(R.string.valid_from) ?: "",
                    Date().getDateFromLong(validFrom).getCalendarDate()
                )
            )

            add(
                PaymentDetailsAdapterItem(
                    context?.getString(R.string.valid_to) ?: "",
                    Date().getDateFromLong(validTo).getCalendarDate()
                )
            )
        }

        // Arguments are positional, so their order must track the StandingOrderDetailsItem
        // constructor. Here receiverName comes before receiverAccount and templateName before
        // templateID, which is not the order of this function's parameters.
        return StandingOrderDetailsItem(
            senderAccount,
            receiverName,
            receiverAccount,
            purpose,
            amountDebit,
            currencyDebit,
            amountCredit,
            currencyCredit,
            amount,
            currencyDr,
            currencyCr,
            description1,
            description2,
            accountCRAdress,
            accountCROther,
            inversConv,
            templateName,
            templateID,
            isEdit,
            validFrom,
            validTo,
            bookingFrequencyReq,
            bookingDayReq,
            detailsAdapterItemArray
        )
    }

}
