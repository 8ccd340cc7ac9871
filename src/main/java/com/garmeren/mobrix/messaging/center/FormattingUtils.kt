/*
 * Hands out one shared date format in medium style.
 */
package com.garmeren.mobrix.messaging.center

import java.text.DateFormat

object FormattingUtils {

    /**
     * Built on first access with the default locale at that moment, then reused.
     */
    private val dateFormat: DateFormat by lazy {
        DateFormat.getDateInstance(DateFormat.MEDIUM)
    }

    @Synchronized
    fun getDateFormatter(): DateFormat {
        return dateFormat
    }
}
