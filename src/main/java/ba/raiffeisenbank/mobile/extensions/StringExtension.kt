/*
 * Provides validation and parsing for text the user types: an email pattern check, a currency
 * string to Double conversion, and two free-text checks.
 */
package ba.raiffeisenbank.mobile.extensions

import java.util.regex.Pattern

fun String.isValidEmail(): Boolean {
    return Pattern.compile(
        "^[a-zA-Z0-9#_~!$&'()*+,;=:.\"<>@\\[\\]\\\\]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*$"
    ).matcher(this).matches()
}

/**
 * Drops every comma and period, then any other non-digit, and reads the remaining digits as
 * hundredths: "1.234,56 KM" becomes "123456", then 1234.56; "12" gives 0.12, and text with no
 * digits gives 0.0.
 */
fun String.currencyToDouble(): Double {
    return this
        .replace("[,.]".toRegex(), "")
        .replace("[^\\d.]".toRegex(), "").let {
            if (it.isNotEmpty()) {
                it.toDouble() / 100
            } else 0.0
        }
}

/**
 * Empty text is accepted; otherwise only ASCII letters in either case, digits, commas, hyphens and
 * spaces pass, so "č" fails.
 */
fun String.isValidEntryOfPurpose(): Boolean {
    if (this.isEmpty())
        return true

    return "^[a-z0-9,\\- ]+\$".toRegex(
        RegexOption.IGNORE_CASE
    ).matches(this)
}

/**
 * Applies the same rule as isValidEntryOfPurpose.
 */
fun String.isValidEnteryOfWhomToPay(): Boolean {
    if (this.isEmpty())
        return true

    return "^[a-z0-9,\\- ]+\$".toRegex(
        RegexOption.IGNORE_CASE
    ).matches(this)
}
