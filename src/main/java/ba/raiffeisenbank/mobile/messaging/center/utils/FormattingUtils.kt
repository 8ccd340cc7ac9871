/*
 * Lazily builds one medium date format and always returns that same instance.
 */
package ba.raiffeisenbank.mobile.messaging.center.utils

import java.text.DateFormat

object FormattingUtils {

    /**
     * Uses the default locale current at first access and keeps it afterwards.
     */
    private val dateFormat by lazy { DateFormat.getDateInstance(DateFormat.MEDIUM) }

    @Synchronized
    fun getDateFormatter() = dateFormat
}
