package com.garmeren.mobrix.design.chat

import androidx.compose.runtime.Composable

/** Content lambda that renders the timestamp example. */
internal val chatTimestampUDSExampleContent: @Composable () -> Unit = {
    ChatTimestampUDSExample()
}
