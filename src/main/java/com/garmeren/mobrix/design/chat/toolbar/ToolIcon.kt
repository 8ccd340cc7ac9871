/*
 * Bundles an icon's Int identifier, the action callback for it and its content description string.
 */
package com.garmeren.mobrix.design.chat.toolbar

data class ToolIcon(
    val leadingIcon: Int,
    val leadingIconAction: () -> Unit,
    val leadingIcon1ContentDescription: String
)
