/*
 * Holds the locale and the today and yesterday labels that ChatTimestampUDS and getFormattedDate
 * format timestamps with.
 */
package com.garmeren.mobrix.design.chat

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.util.Localizer
import java.util.Locale

data class CharTimestampLocalization(
    val locale: Locale = Locale.US,
    val today: Localizer = Localizer.Res(R.string.ui_chat_timestamp_today),
    val yesterday: Localizer = Localizer.Res(R.string.ui_chat_timestamp_yesterday)
)
