/*
 * Lists the chat toolbar's states, each fixing whether the toolbar is expanded and whether its
 * button is shown and enabled. Only Initial hides the button, and EmptyFocused shows it disabled.
 */
package com.garmeren.mobrix.design.chat.toolbar

enum class ChatToolBarStates(
    val isExpanded: Boolean,
    val buttonEnabled: Boolean,
    val buttonVisible: Boolean,
) {
    Initial(
        isExpanded = false,
        buttonEnabled = false,
        buttonVisible = false,
    ),
    TypedFocused(
        isExpanded = true,
        buttonEnabled = true,
        buttonVisible = true,
    ),
    EmptyFocused(
        isExpanded = true,
        buttonEnabled = false,
        buttonVisible = true,
    ),
    TypedUnfocused(
        isExpanded = false,
        buttonEnabled = true,
        buttonVisible = true,
    ),
}
