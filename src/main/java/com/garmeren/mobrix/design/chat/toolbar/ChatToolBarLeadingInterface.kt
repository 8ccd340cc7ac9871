/*
 * Contract for toolbar leading sections: one required icon, two optional icons, and a composable
 * drawing them.
 */
package com.garmeren.mobrix.design.chat.toolbar

import androidx.compose.runtime.Composable

interface ChatToolBarLeadingInterface {
    val leadingIcon1: ToolIcon
    val leadingIcon2: ToolIcon?
    val leadingIcon3: ToolIcon?

    @Composable
    fun ChatToolBarLeadingSet(testTag: String)
}
