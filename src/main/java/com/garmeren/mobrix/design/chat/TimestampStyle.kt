package com.garmeren.mobrix.design.chat

import android.text.format.DateFormat
import androidx.compose.runtime.Composable
import java.util.Date

/** Defines the format that the [ChatTimeStamp] should have. */
sealed class TimestampStyle {

    /**
     * Composable, so it can only be called while composing and never from plain code.
     */
    @Composable
    abstract fun text(date: Date, localization: CharTimestampLocalization): String

    /**
     * Uses "HH:mm" pattern for [date] formatting. (e.g. 12:42 | 16:21)
     */
    object TimeOnly : TimestampStyle() {
        /**
         * Always 24-hour and zero-padded, whatever the device's 12/24-hour setting: 4:05 PM gives
         * 16:05.
         */
        @Composable
        override fun text(date: Date, localization: CharTimestampLocalization): String =
            DateFormat.format("HH:mm", date.time).toString()
    }

    /**
     * Formats [date] including its date part, using [localization].
     */
    object TimeDate : TimestampStyle() {
        @Composable
        override fun text(date: Date, localization: CharTimestampLocalization): String =
            getFormattedDate(date = date, localization = localization)
    }
}
