package com.garmeren.mobrix.design.chat.toolbar

import androidx.compose.runtime.Composable

/**
 * The backticks let this name contain a dollar sign, which Kotlin/JVM accepts.
 */
object `ComposableSingletonsChatToolBarKt` {

    // Shared composable lambda rendering the chat toolbar example
    internal var lambda_1: @Composable () -> Unit = {
        ChatToolBarUDSExample()
    }
}
