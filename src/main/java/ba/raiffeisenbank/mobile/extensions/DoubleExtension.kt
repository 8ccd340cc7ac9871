/*
 * Formats a Double in the default locale's currency style with the currency symbol removed. It
 * returns an empty string if formatting throws, for example if the instance is not a
 * DecimalFormat.
 */
package ba.raiffeisenbank.mobile.extensions

import android.util.Log
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat

fun Double.toCurrency(): String {
    var currencyFormat = ""
    try {
        val df: NumberFormat = NumberFormat.getCurrencyInstance()
        val dfs: DecimalFormatSymbols = (df as DecimalFormat).decimalFormatSymbols
        // Blanking the symbol can leave spacing where it stood, which the final trim removes. The
        // locale's grouping and decimal digits remain.
        dfs.currencySymbol = ""
        df.setDecimalFormatSymbols(dfs)
        currencyFormat = df.format(this)
    } catch (exception: Exception) {
        Log.e("DoubleCurrency", exception.message, exception)
    }
    return currencyFormat.trim()
}
