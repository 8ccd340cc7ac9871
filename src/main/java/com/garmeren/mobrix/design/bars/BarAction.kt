package com.garmeren.mobrix.design.bars

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

sealed class BarAction(open val onClick: () -> Unit) {

    data class IconBarAction(
        val image: Int,
        val contentDescription: String?,
        val showBadge: Boolean = false,
        val digit: Int? = null,
        val tintColor: Color? = null,
        override val onClick: () -> Unit
    ) : BarAction(onClick)

    data class TextBarAction(
        val text: String,
        val textColor: Color? = null,
        val textStyle: TextStyle? = null,
        override val onClick: () -> Unit
    ) : BarAction(onClick)

    /**
     * The inherited onClick is always the first icon's handler; the second icon's click is
     * reachable only through secondAction.onClick.
     */
    data class DualIconBarAction(
        val firstAction: IconBarAction,
        val secondAction: IconBarAction,
        var spacerSize: Dp? = null,
    ) : BarAction(firstAction.onClick)
}
