/*
 * Extension functions on Date that format and parse dates with SimpleDateFormat in the default
 * locale and time zone, sort a date into a DateSeasonType, and read calendar fields. Functions
 * taking a Long timestamp treat it as seconds and multiply by 1000 to get milliseconds, except the
 * two calendar-field readers, which use it directly as milliseconds. Several functions ignore the
 * receiver and work only on their argument or the current time.
 */
package ba.raiffeisenbank.mobile.extensions

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun Date.getSeason(): DateSeasonType {
    val calendar = Calendar.getInstance().apply { time = this@getSeason }
    // Encoded as month * 100 + day, e.g. 1216 for December 16
    val monthAndDay = (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH)
    // Ranges are inclusive and are checked in order. Anything from December 16 through January 15
    // matches none of them and falls to NEW_YEAR; for example, January 10 gives 110.
    return when {
        monthAndDay in 116..320 -> DateSeasonType.WINTER
        monthAndDay in 321..620 -> DateSeasonType.SPRING
        monthAndDay in 621..922 -> DateSeasonType.SUMMER
        monthAndDay in 923..1215 -> DateSeasonType.AUTUMN
        else -> DateSeasonType.NEW_YEAR
    }
}

fun Date.getDateFromString(stringDate: String): Date? {
    return try {
        // The pattern has no zone, so the text is read in the device's default time zone. Any
        // parse failure is printed and turned into null.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val date: Date? = sdf.parse(stringDate)
        date
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun Date.getDateFromLongWithDots(timestamp: Long): String {
    // Formats the seconds timestamp as day, month and year separated by dots. That text is then
    // passed as a format string, with the current Date as its argument.
    return String.format(
        SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date(timestamp * 1000)),
        Date()
    )
}

fun Date.getDateFromLong(timestamp: Long): Date {
    return Date(timestamp * 1000)
}

fun Date.getSimpleFormatFromLong(timestamp: Long): String {
    return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(Date(timestamp * 1000))
}

fun Date.getSimpleFormatFromLongWithoutSeconds(timestamp: Long): String {
    return SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault()).format(Date(timestamp * 1000))
}

@SuppressLint("SimpleDateFormat")
fun Date.getDateFormatFromLong(timestamp: Long): String {
    return SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault()).format(Date(timestamp * 1000))
}

fun Date.getDateYearMonthFormatFromLong(timestamp: Long): String {
    return SimpleDateFormat("MM/yyyy", Locale.getDefault()).format(Date(timestamp * 1000))
}

fun Date.getShortMonthYearFromLong(timestamp: Long): String {
    return SimpleDateFormat("MM/yy", Locale.getDefault()).format(Date(timestamp * 1000))
}

fun Date.getShortDateMonthYearFromLong(timestamp: Long): String {
    return SimpleDateFormat("dd/MM/yy", Locale.getDefault()).format(Date(timestamp * 1000))
}

fun Date.getNumberOfMonthsFromLong(timestamp: Long): String {
    val cal: Calendar = Calendar.getInstance()
    // The timestamp is used directly as milliseconds here. Calendar.MONTH is zero-based, so
    // January gives "0".
    cal.timeInMillis = timestamp
    return cal.get(Calendar.MONTH).toString()
}

fun Date.getNumberOfYearsFromLong(timestamp: Long): Int {
    val cal: Calendar = Calendar.getInstance()
    cal.timeInMillis = timestamp
    return cal.get(Calendar.YEAR)
}

@SuppressLint("SimpleDateFormat")
fun Date.getClockTimeShort(): String {
    // hh is the 12-hour clock, paired with the AM/PM marker from a.
    return SimpleDateFormat("hh:mm a", Locale.getDefault()).format(this)
}

@SuppressLint("SimpleDateFormat")
fun Date.getCalendarDate(): String {
    return SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault()).format(this)
}

@SuppressLint("SimpleDateFormat")
fun Date.getCalendarDateWithShorterMonth(): String {
    return SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(this)
}

/**
 * Formats the current moment, not the receiver.
 */
fun Date.getTodayDate(): String {
    return SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date())
}

@SuppressLint("SimpleDateFormat")
fun Date.getCalendarDateWithClock(): String {
    return SimpleDateFormat("MMMM dd, yyyy HH:mm", Locale.getDefault()).format(this)
}

fun Date.getDateOffsetSeconds(): Int {
    val cal = Calendar.getInstance()
    // The raw zone offset plus any daylight-saving shift, in milliseconds, at the current moment.
    // It is negated and converted to seconds, so UTC+1 without DST gives -3600.
    val offset = cal[Calendar.ZONE_OFFSET] + cal[Calendar.DST_OFFSET]
    return -(offset / 1000)
}
