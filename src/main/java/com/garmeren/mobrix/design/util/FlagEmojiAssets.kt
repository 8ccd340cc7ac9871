/*
 * Maps country codes, phone dialing codes and currency codes to flag entries, each holding a name
 * and an emoji string, and can draw that emoji as Compose text. Every lookup is a linear scan of
 * one fixed list, `flags`, and the first matching entry wins, so list order decides ties. The
 * country-code lookup is the base: the emoji and currency lookups both end in it. The dial-code
 * lookup scans the list on its own and returns a white-flag entry instead of null. All data is
 * built once, when the object is first used, and is only read afterwards, so no call order is
 * required.
 */
package com.garmeren.mobrix.design.util

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit

/**
 * The suppression is placed on the object, so it covers every long escaped emoji literal in
 * `flags` and not just one line.
 */
@Suppress(
    "ktlint:standard:max-line-length", // emojis are long
)
/**
 * All state is in the read-only collections declared below. Their initializers run before any
 * lookup on the object can execute, so a lookup never sees a half-built table.
 */
object FlagEmojiAssets {
    /**
     * One row of the lookup table, with equality over all four fields because it is a data class.
     * The constructor is internal, so code outside this module reads entries from `flags` or the
     * lookups rather than building its own. Inside `flags`, every entry passes a string dial code,
     * using an empty string when none is listed; only `WHITE` uses null. Most country codes have
     * two letters, but keys such as "GB-ENG", "BQ-SA", "MQ-UNF" and "RAINBOW" also appear and are
     * reachable only by exact match.
     */
    data class Flag internal constructor(
        /**
         * Country dialing code
         */
        val dialCode: String?,
        /**
         * ISO 3166-1 alpha-2
         */
        val countryCode: String,
        /**
         * Country name
         */
        val name: String,
        /**
         * Emoji flag character(s) (grapheme).
         * Depending on the platform used to display, it may show Emoji glyphs or explicit special-characters.
         */
        val emoji: String,
    ) {
        /**
         * Draws this entry's emoji as a Material `Text`, passing the caller's modifier and size
         * straight through. With the default unspecified size, `Text` takes the size from the
         * current text style. Whether the device shows a flag glyph or separate characters depends
         * on its font, not on this code.
         */
        @Composable
        fun EmojiView(
            modifier: Modifier = Modifier,
            fontSize: TextUnit = TextUnit.Unspecified,
        ) {
            Text(
                text = this.emoji,
                modifier = modifier,
                fontSize = fontSize,
            )
        }

        /**
         * Holds the fallback that `flagByDialCode` returns when it finds no match.
         */
        companion object {
            /**
             * This entry has a null dial code and an empty country code, and it is not in `flags`.
             * No scan can reach it, so `flagByDialCode` is the only lookup that returns it, and
             * only as its explicit fallback.
             */
            internal val WHITE = Flag(null, "", "White Flag", "\ud83c\udff3")
        }
    }

    /**
     * Emoji-only shortcut over `flagByCountryCode`. It returns null, not the white flag, when
     * nothing matches. For example, "FR" gives France's emoji, while "fr" gives null because the
     * comparison is case-sensitive.
     */
    fun flagEmoji(countryCode: String): String? {
        val flag = flagByCountryCode(countryCode)
        return flag?.emoji
    }

    /**
     * Kept only as an alias that forwards the argument unchanged. `ReplaceWith` lets the IDE
     * rewrite old call sites to the new name.
     */
    @Deprecated(
        message = "Renamed to 'flagByCountryCode(countryCode)'",
        replaceWith = ReplaceWith("flagByCountryCode(countryCode)"),
    )
    fun flag(countryCode: String): Flag? = flagByCountryCode(countryCode)

    /**
     * Compares the argument with each entry's `countryCode` by exact, case-sensitive string
     * equality, in list order, and returns the first hit or null. Non-ISO keys work the same way,
     * so "GB-SCT" finds Scotland. An empty or unknown code returns null, because no entry in
     * `flags` has an empty country code.
     */
    fun flagByCountryCode(countryCode: String): Flag? = flags.firstOrNull { it.countryCode == countryCode }

    /**
     * Unlike the other lookups, this one never returns null: an empty or unknown code yields
     * `Flag.WHITE`. Codes are compared as bare digit strings, so "+44" or "0044" match nothing and
     * fall back to the white flag.
     */
    fun flagByDialCode(dialCode: String): Flag {
        // This guard matters because many entries store an empty dial code. Without it, an empty
        // argument would match the first such entry, Antigua and Barbuda ("AG"), instead of the
        // fallback.
        if (dialCode.isEmpty()) {
            return Flag.WHITE
        }

        // Several entries share a dial code, so list order picks the result. For example, "44"
        // returns Guernsey, which comes before Isle of Man and Jersey, while the United Kingdom
        // entry has an empty code. "61" returns Australia, "590" returns Saint Barthélemy, "47"
        // returns Norway and "1" returns United States. "7" returns the Russian Federation,
        // because Kazakhstan's code is "77" and equality is exact.
        val flag = flags.firstOrNull { it.dialCode == dialCode }
        // Only the fallback on a failed scan is left here; the empty-input case already returned
        // above.
        return flag ?: Flag.WHITE
    }

    /**
     * Deprecated alias that forwards to `flagByCurrencyCode` with the same argument and the same
     * null-on-no-match result.
     */
    @Deprecated(
        message = "Renamed to 'flagByCurrencyCode(currencyCode)'",
        replaceWith = ReplaceWith("flagByCurrencyCode(currencyCode)"),
    )
    fun flagCurrency(currencyCode: String): Flag? = flagByCurrencyCode(currencyCode)

    /**
     * Turns a currency code into a country code, then does the country lookup with it. A null
     * result means either the currency maps to no single flag or the derived code matches no
     * entry. Matching is case-sensitive throughout, so "usd" becomes "us", finds nothing and
     * returns null.
     */
    fun flagByCurrencyCode(currencyCode: String): Flag? {
        // The branch order is needed. Exceptions are checked first, so "CU" maps to "CU" (Cuba)
        // instead of being cut to "C". The shared currencies "ANG", "XPF", "XAF", "XOF" and "XCD"
        // then stop with null. Everything else loses its last character: "IDR" becomes "ID"
        // (Indonesia), "EUR" becomes "EU" (the Europe entry), "USD" becomes "US". An empty input
        // stays empty after `dropLast(1)` and matches nothing.
        val countryCode =
            if (currencyCode in currencyExceptions) {
                // check exceptions
                currencyExceptions[currencyCode]
            } else if (currencyFewOptions.contains(currencyCode)) {
                // check few flags
                null
            } else {
                // transform: IDR -> ID or EUR -> EU and so on
                currencyCode.dropLast(1)
            }

        // The country code is null only on the shared-currency branch. There, `let` skips the scan
        // and the null passes straight through.
        return countryCode?.let { flagByCountryCode(it) }
    }

    /**
     * Currency codes whose leading letters don't give the wanted country code: "RMB" becomes "CN"
     * and "NID" becomes "IQ". Keys are matched exactly, and this map is consulted before
     * truncation.
     */
    private val currencyExceptions =
        mapOf(
            "RMB" to "CN",
            "CU" to "CU",
            "NID" to "IQ",
        )

    // currencies that map to no single flag
    private val currencyFewOptions =
        arrayOf(
            "ANG",
            "XPF",
            "XAF",
            "XOF",
            "XCD",
        )

    /**
     * The single table that every lookup scans from the top, so moving, adding or removing entries
     * can change which entry a shared dial code returns. It is a read-only `List` and is public,
     * so callers can also iterate it directly. An empty dial code means none is recorded, and such
     * entries can never be returned by `flagByDialCode`. Some places appear more than once under
     * different keys, such as Martinique under "MQ" and "MQ-UNF", so country-code lookups stay
     * distinct.
     */
    val flags =
        listOf(
            Flag("376", "AD", "Andorra", "\ud83c\udde6\ud83c\udde9"),
            Flag("971", "AE", "United Arab Emirates", "\ud83c\udde6\ud83c\uddea"),
            Flag("93", "AF", "Afghanistan", "\ud83c\udde6\ud83c\uddeb"),
            Flag("", "AG", "Antigua and Barbuda", "\ud83c\udde6\ud83c\uddec"),
            Flag("", "AI", "Anguilla", "\ud83c\udde6\ud83c\uddee"),
            Flag("355", "AL", "Albania", "\ud83c\udde6\ud83c\uddf1"),
            Flag("374", "AM", "Armenia", "\ud83c\udde6\ud83c\uddf2"),
            Flag("", "AMS", "Amsterdam", "\ud83c\udde6\ud83c\uddf4"),
            Flag("244", "AO", "Angola", "\ud83c\udde6\ud83c\uddf4"),
            Flag("", "AQ", "Antarctica", "\ud83c\udde6\ud83c\uddf6"),
            Flag("54", "AR", "Argentina", "\ud83c\udde6\ud83c\uddf7"),
            Flag("", "AS", "American Samoa", "\ud83c\udde6\ud83c\uddf8"),
            Flag("43", "AT", "Austria", "\ud83c\udde6\ud83c\uddf9"),
            Flag("61", "AU", "Australia", "\ud83c\udde6\ud83c\uddfa"),
            Flag("297", "AW", "Aruba", "\ud83c\udde6\ud83c\uddfc"),
            Flag("", "AX", "Aland Islands", "\ud83c\udde6\ud83c\uddfd"),
            Flag("994", "AZ", "Azerbaijan", "\ud83c\udde6\ud83c\uddff"),
            Flag("387", "BA", "Bosnia and Herzegovina", "\ud83c\udde7\ud83c\udde6"),
            Flag("", "BB", "Barbados", "\ud83c\udde7\ud83c\udde7"),
            Flag("880", "BD", "Bangladesh", "\ud83c\udde7\ud83c\udde9"),
            Flag("32", "BE", "Belgium", "\ud83c\udde7\ud83c\uddea"),
            Flag("226", "BF", "Burkina Faso", "\ud83c\udde7\ud83c\uddeb"),
            Flag("359", "BG", "Bulgaria", "\ud83c\udde7\ud83c\uddec"),
            Flag("973", "BH", "Bahrain", "\ud83c\udde7\ud83c\udded"),
            Flag("257", "BI", "Burundi", "\ud83c\udde7\ud83c\uddee"),
            Flag("229", "BJ", "Benin", "\ud83c\udde7\ud83c\uddef"),
            Flag("590", "BL", "Saint Barthe\u0301lemy", "\ud83c\udde7\ud83c\uddf1"),
            Flag("", "BM", "Bermuda", "\ud83c\udde7\ud83c\uddf2"),
            Flag("673", "BN", "Brunei Darussalam", "\ud83c\udde7\ud83c\uddf3"),
            Flag("591", "BO", "Bolivia", "\ud83c\udde7\ud83c\uddf4"),
            Flag("", "BQ-BO", "Bonaire", "\ud83c\udde7\ud83c\uddf6"),
            Flag("", "BQ-SA", "Saba", "\ud83c\udde7\ud83c\uddf6"),
            Flag("", "BQ-SE", "Sint Eustatius", "\ud83c\udde7\ud83c\uddf6"),
            Flag("55", "BR", "Brazil", "\ud83c\udde7\ud83c\uddf7"),
            Flag("", "BS", "Bahamas", "\ud83c\udde7\ud83c\uddf8"),
            Flag("975", "BT", "Bhutan", "\ud83c\udde7\ud83c\uddf9"),
            Flag("", "BV", "Bouvet Island", "\ud83c\udde7\ud83c\uddfb"),
            Flag("267", "BW", "Botswana", "\ud83c\udde7\ud83c\uddfc"),
            Flag("375", "BY", "Belarus", "\ud83c\udde7\ud83c\uddfe"),
            Flag("501", "BZ", "Belize", "\ud83c\udde7\ud83c\uddff"),
            Flag("", "CA", "Canada", "\ud83c\udde8\ud83c\udde6"),
            Flag("61", "CC", "Cocos (Keeling) Islands", "\ud83c\udde8\ud83c\udde8"),
            Flag("243", "CD", "Democratic Republic of the Congo", "\ud83c\udde8\ud83c\udde9"),
            Flag("236", "CF", "Central African Republic", "\ud83c\udde8\ud83c\uddeb"),
            Flag("242", "CG", "Republic of the Congo", "\ud83c\udde8\ud83c\uddec"),
            Flag("41", "CH", "Switzerland", "\ud83c\udde8\ud83c\udded"),
            Flag("225", "CI", "Co\u0302te d'Ivoire (Ivory Coast)", "\ud83c\udde8\ud83c\uddee"),
            Flag("682", "CK", "Cook Islands", "\ud83c\udde8\ud83c\uddf0"),
            Flag("56", "CL", "Chile", "\ud83c\udde8\ud83c\uddf1"),
            Flag("237", "CM", "Cameroon", "\ud83c\udde8\ud83c\uddf2"),
            Flag("86", "CN", "China", "\ud83c\udde8\ud83c\uddf3"),
            Flag("57", "CO", "Colombia", "\ud83c\udde8\ud83c\uddf4"),
            Flag("506", "CR", "Costa Rica", "\ud83c\udde8\ud83c\uddf7"),
            Flag("53", "CU", "Cuba", "\ud83c\udde8\ud83c\uddfa"),
            Flag("238", "CV", "Cabo Verde", "\ud83c\udde8\ud83c\uddfb"),
            Flag("", "CW", "Curac\u0327ao", "\ud83c\udde8\ud83c\uddfc"),
            Flag("61", "CX", "Christmas Island", "\ud83c\udde8\ud83c\uddfd"),
            Flag("537", "CY", "Cyprus", "\ud83c\udde8\ud83c\uddfe"),
            Flag("420", "CZ", "Czech Republic", "\ud83c\udde8\ud83c\uddff"),
            Flag("49", "DE", "Germany", "\ud83c\udde9\ud83c\uddea"),
            Flag("253", "DJ", "Djibouti", "\ud83c\udde9\ud83c\uddef"),
            Flag("45", "DK", "Denmark", "\ud83c\udde9\ud83c\uddf0"),
            Flag("", "DM", "Dominica", "\ud83c\udde9\ud83c\uddf2"),
            Flag("", "DO", "Dominican Republic", "\ud83c\udde9\ud83c\uddf4"),
            Flag("213", "DZ", "Algeria", "\ud83c\udde9\ud83c\uddff"),
            Flag("593", "EC", "Ecuador", "\ud83c\uddea\ud83c\udde8"),
            Flag("372", "EE", "Estonia", "\ud83c\uddea\ud83c\uddea"),
            Flag("20", "EG", "Egypt", "\ud83c\uddea\ud83c\uddec"),
            Flag("", "EH", "Western Sahara", "\ud83c\uddea\ud83c\udded"),
            Flag("291", "ER", "Eritrea", "\ud83c\uddea\ud83c\uddf7"),
            Flag("34", "ES", "Spain", "\ud83c\uddea\ud83c\uddf8"),
            Flag("251", "ET", "Ethiopia", "\ud83c\uddea\ud83c\uddf9"),
            Flag("", "EU", "Europe", "\ud83c\uddea\ud83c\uddfa"),
            Flag("358", "FI", "Finland", "\ud83c\uddeb\ud83c\uddee"),
            Flag("679", "FJ", "Fiji", "\ud83c\uddeb\ud83c\uddef"),
            Flag("500", "FK", "Falkland Islands", "\ud83c\uddeb\ud83c\uddf0"),
            Flag("691", "FM", "Federated States of Micronesia", "\ud83c\uddeb\ud83c\uddf2"),
            Flag("298", "FO", "Faroe Islands", "\ud83c\uddeb\ud83c\uddf4"),
            Flag("33", "FR", "France", "\ud83c\uddeb\ud83c\uddf7"),
            Flag("241", "GA", "Gabon", "\ud83c\uddec\ud83c\udde6"),
            Flag("", "GB-ENG", "England", "\ud83c\udff4\udb40\udc67\udb40\udc62\udb40\udc65\udb40\udc6e\udb40\udc67\udb40\udc7f"),
            Flag("", "GB-NIR", "Northern Ireland", "\ud83c\uddee\ud83c\uddea"),
            Flag("", "GB-SCT", "Scotland", "\ud83c\udff4\udb40\udc67\udb40\udc62\udb40\udc73\udb40\udc63\udb40\udc74\udb40\udc7f"),
            Flag("", "GB", "United Kingdom", "\ud83c\uddec\ud83c\udde7"),
            Flag("", "GB-WLS", "Wales", "\ud83c\udff4\udb40\udc67\udb40\udc62\udb40\udc77\udb40\udc6c\udb40\udc73\udb40\udc7f"),
            Flag("", "GD", "Grenada", "\ud83c\uddec\ud83c\udde9"),
            Flag("995", "GE", "Georgia", "\ud83c\uddec\ud83c\uddea"),
            Flag("594", "GF", "French Guiana", "\ud83c\uddec\ud83c\uddeb"),
            Flag("44", "GG", "Guernsey", "\ud83c\uddec\ud83c\uddec"),
            Flag("233", "GH", "Ghana", "\ud83c\uddec\ud83c\udded"),
            Flag("350", "GI", "Gibraltar", "\ud83c\uddec\ud83c\uddee"),
            Flag("299", "GL", "Greenland", "\ud83c\uddec\ud83c\uddf1"),
            Flag("220", "GM", "Gambia", "\ud83c\uddec\ud83c\uddf2"),
            Flag("224", "GN", "Guinea", "\ud83c\uddec\ud83c\uddf3"),
            Flag("590", "GP", "Guadeloupe", "\ud83c\uddeb\ud83c\uddf7"),
            Flag("", "GP2", "Guadeloupe2", "\ud83c\uddec\ud83c\uddf5"),
            Flag("240", "GQ", "Equatorial Guinea", "\ud83c\uddec\ud83c\uddf6"),
            Flag("30", "GR", "Greece", "\ud83c\uddec\ud83c\uddf7"),
            Flag("500", "GS", "S. Georgia and S. Sandwich Islands", "\ud83c\uddec\ud83c\uddf8"),
            Flag("502", "GT", "Guatemala", "\ud83c\uddec\ud83c\uddf9"),
            Flag("", "GU", "Guam", "\ud83c\uddec\ud83c\uddfa"),
            Flag("245", "GW", "Guinea-Bissau", "\ud83c\uddec\ud83c\uddfc"),
            Flag("595", "GY", "Guyana", "\ud83c\uddec\ud83c\uddfe"),
            Flag("852", "HK", "Hong Kong", "\ud83c\udded\ud83c\uddf0"),
            Flag("", "HM", "Heard and McDonald Islands", "\ud83c\udded\ud83c\uddf2"),
            Flag("504", "HN", "Honduras", "\ud83c\udded\ud83c\uddf3"),
            Flag("385", "HR", "Croatia (Hrvatska)", "\ud83c\udded\ud83c\uddf7"),
            Flag("509", "HT", "Haiti", "\ud83c\udded\ud83c\uddf9"),
            Flag("36", "HU", "Hungary", "\ud83c\udded\ud83c\uddfa"),
            Flag("62", "ID", "Indonesia", "\ud83c\uddee\ud83c\udde9"),
            Flag("353", "IE", "Ireland", "\ud83c\uddee\ud83c\uddea"),
            Flag("972", "IL", "Isreal", "\ud83c\uddee\ud83c\uddf1"),
            Flag("44", "IM", "Isle of Man", "\ud83c\uddee\ud83c\uddf2"),
            Flag("91", "IN", "India", "\ud83c\uddee\ud83c\uddf3"),
            Flag("246", "IO", "British Indian Ocean Territory", "\ud83c\uddee\ud83c\uddf4"),
            Flag("964", "IQ", "Iraq", "\ud83c\uddee\ud83c\uddf6"),
            Flag("98", "IR", "Iran", "\ud83c\uddee\ud83c\uddf7"),
            Flag("354", "IS", "Iceland", "\ud83c\uddee\ud83c\uddf8"),
            Flag("39", "IT", "Italy", "\ud83c\uddee\ud83c\uddf9"),
            Flag("44", "JE", "Jersey", "\ud83c\uddef\ud83c\uddea"),
            Flag("", "JM", "Jamaica", "\ud83c\uddef\ud83c\uddf2"),
            Flag("962", "JO", "Jordan", "\ud83c\uddef\ud83c\uddf4"),
            Flag("81", "JP", "Japan", "\ud83c\uddef\ud83c\uddf5"),
            Flag("996", "KG", "Kyrgyzstan", "\ud83c\uddf0\ud83c\uddec"),
            Flag("855", "KH", "Cambodia", "\ud83c\uddf0\ud83c\udded"),
            Flag("686", "KI", "Kiribati", "\ud83c\uddf0\ud83c\uddee"),
            Flag("269", "KM", "Comoros", "\ud83c\uddf0\ud83c\uddf2"),
            Flag("", "KE", "Kenya", "\ud83c\uddf0\ud83c\uddea"),
            Flag("", "KN-SK", "Saint Kitts and Nevis", "\ud83c\uddf0\ud83c\uddf3"),
            Flag("850", "KP", "Korea (North)", "\ud83c\uddf0\ud83c\uddf5"),
            Flag("82", "KR", "Korea (South)", "\ud83c\uddf0\ud83c\uddf7"),
            Flag("965", "KW", "Kuwait", "\ud83c\uddf0\ud83c\uddfc"),
            Flag("345", "KY", "Cayman Islands", "\ud83c\uddf0\ud83c\uddfe"),
            Flag("77", "KZ", "Kazakhstan", "\ud83c\uddf0\ud83c\uddff"),
            Flag("856", "LA", "Laos", "\ud83c\uddf1\ud83c\udde6"),
            Flag("961", "LB", "Lebanon", "\ud83c\uddf1\ud83c\udde7"),
            Flag("", "LC", "Saint Lucia", "\ud83c\uddf1\ud83c\udde8"),
            Flag("423", "LI", "Liechtenstein", "\ud83c\uddf1\ud83c\uddee"),
            Flag("94", "LK", "Sri Lanka", "\ud83c\uddf1\ud83c\uddf0"),
            Flag("231", "LR", "Liberia", "\ud83c\uddf1\ud83c\uddf7"),
            Flag("266", "LS", "Lesotho", "\ud83c\uddf1\ud83c\uddf8"),
            Flag("370", "LT", "Lithuania", "\ud83c\uddf1\ud83c\uddf9"),
            Flag("352", "LU", "Luxembourg", "\ud83c\uddf1\ud83c\uddfa"),
            Flag("371", "LV", "Latvia", "\ud83c\uddf1\ud83c\uddfb"),
            Flag("218", "LY", "Libya", "\ud83c\uddf1\ud83c\uddfe"),
            Flag("212", "MA", "Morocco", "\ud83c\uddf2\ud83c\udde6"),
            Flag("377", "MC", "Monaco", "\ud83c\uddf2\ud83c\udde8"),
            Flag("373", "MD", "Moldova", "\ud83c\uddf2\ud83c\udde9"),
            Flag("382", "ME", "Montenegro", "\ud83c\uddf2\ud83c\uddea"),
            Flag("590", "MF", "Saint Martin", "\ud83c\uddf2\ud83c\uddeb"),
            Flag("261", "MG", "Madagascar", "\ud83c\uddf2\ud83c\uddec"),
            Flag("692", "MH", "Marshall Islands", "\ud83c\uddf2\ud83c\udded"),
            Flag("389", "MK", "Former Yugoslav Republic of Macedonia", "\ud83c\uddf2\ud83c\uddf0"),
            Flag("223", "ML", "Mali", "\ud83c\uddf2\ud83c\uddf1"),
            Flag("95", "MM", "Myanmar", "\ud83c\uddf2\ud83c\uddf2"),
            Flag("976", "MN", "Mongolia", "\ud83c\uddf2\ud83c\uddf3"),
            Flag("853", "MO", "Macao", "\ud83c\uddf2\ud83c\uddf4"),
            Flag("", "MP", "Northern Mariana Islands", "\ud83c\uddf2\ud83c\uddf5"),
            Flag("596", "MQ", "Martinique", "\ud83c\uddf2\ud83c\uddf6"),
            Flag("", "MQ-UNF", "Martinique", "\ud83c\uddf2\ud83c\uddf6"),
            Flag("222", "MR", "Mauritania", "\ud83c\uddf2\ud83c\uddf7"),
            Flag("", "MS", "Montserrat", "\ud83c\uddf2\ud83c\uddf8"),
            Flag("356", "MT", "Malta", "\ud83c\uddf2\ud83c\uddf9"),
            Flag("230", "MU", "Mauritius", "\ud83c\uddf2\ud83c\uddfa"),
            Flag("960", "MV", "Maldives", "\ud83c\uddf2\ud83c\uddfb"),
            Flag("265", "MW", "Malawi", "\ud83c\uddf2\ud83c\uddfc"),
            Flag("52", "MX", "Mexico", "\ud83c\uddf2\ud83c\uddfd"),
            Flag("60", "MY", "Malaysia", "\ud83c\uddf2\ud83c\uddfe"),
            Flag("258", "MZ", "Mozambique", "\ud83c\uddf2\ud83c\uddff"),
            Flag("264", "NA", "Namibia", "\ud83c\uddf3\ud83c\udde6"),
            Flag("687", "NC", "New Caledonia", "\ud83c\uddf3\ud83c\udde8"),
            Flag("227", "NE", "Niger", "\ud83c\uddf3\ud83c\uddea"),
            Flag("672", "NF", "Norfolk Island", "\ud83c\uddf3\ud83c\uddeb"),
            Flag("234", "NG", "Nigeria", "\ud83c\uddf3\ud83c\uddec"),
            Flag("505", "NI", "Nicaragua", "\ud83c\uddf3\ud83c\uddee"),
            Flag("31", "NL", "Netherlands", "\ud83c\uddf3\ud83c\uddf1"),
            Flag("47", "NO", "Norway", "\ud83c\uddf3\ud83c\uddf4"),
            Flag("977", "NP", "Nepal", "\ud83c\uddf3\ud83c\uddf5"),
            Flag("674", "NR", "Nauru", "\ud83c\uddf3\ud83c\uddf7"),
            Flag("683", "NU", "Niue", "\ud83c\uddf3\ud83c\uddfa"),
            Flag("64", "NZ", "New Zealand (Aotearoa)", "\ud83c\uddf3\ud83c\uddff"),
            Flag("968", "OM", "Oman", "\ud83c\uddf4\ud83c\uddf2"),
            Flag("507", "PA", "Panama", "\ud83c\uddf5\ud83c\udde6"),
            Flag("51", "PE", "Peru", "\ud83c\uddf5\ud83c\uddea"),
            Flag("689", "PF", "French Polynesia", "\ud83c\uddf5\ud83c\uddeb"),
            Flag("675", "PG", "Papua New Guinea", "\ud83c\uddf5\ud83c\uddec"),
            Flag("63", "PH", "Philippines", "\ud83c\uddf5\ud83c\udded"),
            Flag("92", "PK", "Pakistan", "\ud83c\uddf5\ud83c\uddf0"),
            Flag("48", "PL", "Poland", "\ud83c\uddf5\ud83c\uddf1"),
            Flag("508", "PM", "Saint Pierre and Miquelon", "\ud83c\uddf5\ud83c\uddf2"),
            Flag("", "PM-UNF", "St. Pierre & Miquelon", "\ud83c\uddf5\ud83c\uddf2"),
            Flag("872", "PN", "Pitcairn Islands", "\ud83c\uddf5\ud83c\uddf3"),
            Flag("", "PR", "Puerto Rico", "\ud83c\uddf5\ud83c\uddf7"),
            Flag("970", "PS", "Palestinian Territory", "\ud83c\uddf5\ud83c\uddf8"),
            Flag("351", "PT", "Portugal", "\ud83c\uddf5\ud83c\uddf9"),
            Flag("680", "PW", "Palau", "\ud83c\uddf5\ud83c\uddfc"),
            Flag("595", "PY", "Paraguay", "\ud83c\uddf5\ud83c\uddfe"),
            Flag("974", "QA", "Qatar", "\ud83c\uddf6\ud83c\udde6"),
            Flag("", "RAINBOW", "Rainbow", "\ud83c\udff3\ufe0f\u200d\ud83c\udf08"),
            Flag("262", "RE", "Reunion", "\ud83c\uddf7\ud83c\uddea"),
            Flag("40", "RO", "Romania", "\ud83c\uddf7\ud83c\uddf4"),
            Flag("381", "RS", "Serbia", "\ud83c\uddf7\ud83c\uddf8"),
            Flag("7", "RU", "Russian Federation", "\ud83c\uddf7\ud83c\uddfa"),
            Flag("250", "RW", "Rwanda", "\ud83c\uddf7\ud83c\uddfc"),
            Flag("966", "SA", "Saudi Arabia", "\ud83c\uddf8\ud83c\udde6"),
            Flag("677", "SB", "Solomon Islands", "\ud83c\uddf8\ud83c\udde7"),
            Flag("248", "SC", "Seychelles", "\ud83c\uddf8\ud83c\udde8"),
            Flag("249", "SD", "Sudan", "\ud83c\uddf8\ud83c\udde9"),
            Flag("46", "SE", "Sweden", "\ud83c\uddf8\ud83c\uddea"),
            Flag("65", "SG", "Singapore", "\ud83c\uddf8\ud83c\uddec"),
            Flag("290", "SH", "Saint Helena", "\ud83c\uddf8\ud83c\udded"),
            Flag("386", "SI", "Slovenia", "\ud83c\uddf8\ud83c\uddee"),
            Flag("47", "SJ", "Svalbard and Jan Mayen", "\ud83c\uddf8\ud83c\uddef"),
            Flag("421", "SK", "Slovakia", "\ud83c\uddf8\ud83c\uddf0"),
            Flag("232", "SL", "Sierra Leone", "\ud83c\uddf8\ud83c\uddf1"),
            Flag("378", "SM", "San Marino", "\ud83c\uddf8\ud83c\uddf2"),
            Flag("221", "SN", "Senegal", "\ud83c\uddf8\ud83c\uddf3"),
            Flag("252", "SO", "Somalia", "\ud83c\uddf8\ud83c\uddf4"),
            Flag("597", "SR", "Suriname", "\ud83c\uddf8\ud83c\uddf7"),
            Flag("", "SS", "South Sudan", "\ud83c\uddf8\ud83c\uddf8"),
            Flag("239", "ST", "Sao Tome and Principe", "\ud83c\uddf8\ud83c\uddf9"),
            Flag("503", "SV", "El Salvador", "\ud83c\uddf8\ud83c\uddfb"),
            Flag("", "SX", "Sint Maarten", "\ud83c\uddf8\ud83c\uddfd"),
            Flag("963", "SY", "Syria", "\ud83c\uddf8\ud83c\uddfe"),
            Flag("268", "SZ", "Swaziland", "\ud83c\uddf8\ud83c\uddff"),
            Flag("", "TC", "Turks and Caicos Islands", "\ud83c\uddf9\ud83c\udde8"),
            Flag("235", "TD", "Chad", "\ud83c\uddf9\ud83c\udde9"),
            Flag("", "TF", "French Southern and Antarctic Lands", "\ud83c\uddf9\ud83c\uddeb"),
            Flag("228", "TG", "Togo", "\ud83c\uddf9\ud83c\uddec"),
            Flag("66", "TH", "Thailand", "\ud83c\uddf9\ud83c\udded"),
            Flag("992", "TJ", "Tajikistan", "\ud83c\uddf9\ud83c\uddef"),
            Flag("690", "TK", "Tokelau", "\ud83c\uddf9\ud83c\uddf0"),
            Flag("670", "TL", "Timor-Leste", "\ud83c\uddf9\ud83c\uddf1"),
            Flag("993", "TM", "Turkmenistan", "\ud83c\uddf9\ud83c\uddf2"),
            Flag("216", "TN", "Tunisia", "\ud83c\uddf9\ud83c\uddf3"),
            Flag("676", "TO", "Tonga", "\ud83c\uddf9\ud83c\uddf4"),
            Flag("90", "TR", "Turkey", "\ud83c\uddf9\ud83c\uddf7"),
            Flag("", "TT", "Trinidad and Tobago", "\ud83c\uddf9\ud83c\uddf9"),
            Flag("688", "TV", "Tuvalu", "\ud83c\uddf9\ud83c\uddfb"),
            Flag("886", "TW", "Taiwan", "\ud83c\uddf9\ud83c\uddfc"),
            Flag("255", "TZ", "Tanzania", "\ud83c\uddf9\ud83c\uddff"),
            Flag("380", "UA", "Ukraine", "\ud83c\uddfa\ud83c\udde6"),
            Flag("256", "UG", "Uganda", "\ud83c\uddfa\ud83c\uddec"),
            Flag("", "UM", "United States Minor Outlying Islands", "\ud83c\uddfa\ud83c\uddf2"),
            Flag("1", "US", "United States", "\ud83c\uddfa\ud83c\uddf8"),
            Flag("598", "UY", "Uruguay", "\ud83c\uddfa\ud83c\uddfe"),
            Flag("998", "UZ", "Uzbekistan", "\ud83c\uddfa\ud83c\uddff"),
            Flag("379", "VA", "Vatican City State", "\ud83c\uddfb\ud83c\udde6"),
            Flag("", "VC", "Saint Vincent and the Grenadines", "\ud83c\uddfb\ud83c\udde8"),
            Flag("58", "VE", "Venezuela", "\ud83c\uddfb\ud83c\uddea"),
            Flag("284", "VG", "Virgin Islands (British)", "\ud83c\uddfb\ud83c\uddec"),
            Flag("340", "VI", "Virgin Islands (U.S.)", "\ud83c\uddfb\ud83c\uddee"),
            Flag("84", "VN", "Vietnam", "\ud83c\uddfb\ud83c\uddf3"),
            Flag("678", "VU", "Vanuatu", "\ud83c\uddfb\ud83c\uddfa"),
            Flag("681", "WF", "Wallis and Futuna", "\ud83c\uddfc\ud83c\uddeb"),
            Flag("685", "WS", "Samoa", "\ud83c\uddfc\ud83c\uddf8"),
            Flag("", "XK", "Kosovo", "\ud83c\uddfd\ud83c\uddf0"),
            Flag("967", "YE", "Yemen", "\ud83c\uddfe\ud83c\uddea"),
            Flag("", "YT", "Mayotte", "\ud83c\uddfe\ud83c\uddf9"),
            Flag("27", "ZA", "South Africa", "\ud83c\uddff\ud83c\udde6"),
            Flag("260", "ZM", "Zambia", "\ud83c\uddff\ud83c\uddf2"),
            Flag("263", "ZW", "Zimbabwe", "\ud83c\uddff\ud83c\uddfc"),
        )
}
