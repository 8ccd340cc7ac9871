/*
 * Renders a chat timestamp as centered body2 text in the secondary tint, with the string built by
 * the chosen TimestampStyle from the date and a localization whose locale defaults to the current
 * one. getFormattedDate gives a relative form: the today label plus time, the yesterday label plus
 * time, or weekday and time otherwise. It decides the day through the private Date.isToday.
 */
package com.garmeren.mobrix.design.chat

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.currentLocale
import com.garmeren.mobrix.design.util.ifThen
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@Composable
fun ChatTimestampUDS(
    date: Date,
    modifier: Modifier = Modifier,
    style: TimestampStyle = TimestampStyle.TimeDate,
    localization: CharTimestampLocalization = CharTimestampLocalization(locale = currentLocale()),
    paddings: Boolean = true,
    testTag: ChatTimestampUDSTestTag = ChatTimestampUDSTestTag()
) {
    val verticalPaddings = UnifiedDesignSystemTheme.spaces.padding_2_0
    Box(
        modifier = modifier
            .ifThen(paddings) {
                // With paddings on, the box spans the full width with padding_2_0 above and below.
                // With it off, only the caller's modifier is used.
                Modifier.fillMaxWidth().padding(vertical = verticalPaddings)
            },
        contentAlignment = Alignment.Center
    ) {
        val text = style.text(date, localization)
        Text(
            text = text,
            modifier = Modifier.testTag(testTag.chatPreviewUDSText),
            color = UnifiedDesignSystemTheme.colors.tintSecondary,
            textAlign = TextAlign.Center,
            style = UnifiedDesignSystemTheme.typography.body2
        )
    }
}

@Composable
fun getFormattedDate(
    date: Date,
    localization: CharTimestampLocalization,
): String {
    // 24-hour clock, as TimestampStyle.TimeOnly, e.g. 14:05 shows as "14:05".
    val formatOnlyTime = SimpleDateFormat("H:mm", localization.locale)
    // Used for dates before yesterday, e.g. "Monday, 14:05".
    val formatFull = SimpleDateFormat("EEEE, H:mm", localization.locale)

    return when {
        // Same calendar day, e.g. today at 09:07 gives the today label, a comma, then "9:07".
        date.isToday() -> "${localization.today.getString()}, ${formatOnlyTime.format(date)}"
        // Shifting by exactly 24 hours lands on today only for yesterday's dates, e.g. yesterday
        // 23:30 becomes today 23:30. Future dates match neither branch and get the weekday format.
        date.isToday(1000 * 60 * 60 * 24) -> "${localization.yesterday.getString()}, ${formatOnlyTime.format(date)}"
        else -> formatFull.format(date)
    }
}

// True if this date, shifted by [offset] milliseconds, falls on the current calendar day.
private fun Date.isToday(offset: Long = 0): Boolean {
    // Both calendars use the default time zone. Comparing year as well as day of year keeps 31
    // December apart from 1 January.
    val today = Calendar.getInstance()
    val date = Calendar.getInstance().apply { timeInMillis = this@isToday.time + offset }
    return today.get(Calendar.YEAR) == date.get(Calendar.YEAR) && today.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR)
}

@Preview
@Composable
internal fun ChatTimestampUDSExample() {
    ChatTimestampUDS(Date(), style = TimestampStyle.TimeDate)
}

@Preview
@Composable
fun ChatTimestampUDSPreview() {
    AllThemesColumnUDS {
        ChatTimestampUDSExample()
    }
}
