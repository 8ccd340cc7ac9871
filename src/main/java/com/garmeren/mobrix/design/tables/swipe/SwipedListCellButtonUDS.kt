/*
 * Defines a tappable button that sits behind a swiped list cell, plus previews that show it in
 * every style. The class holds the icon, optional text, style and click action. Its Composable
 * method takes colors from the style and draws a centered, clickable column that fills its
 * parent's height. The preview entry wraps the content in UnifiedDesignSystemTheme so the theme's
 * colors and typography resolve. The content shows one row per style, each with an icon-only
 * button and an icon-with-text button.
 */
package com.garmeren.mobrix.design.tables.swipe

import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * One button revealed behind a swiped list cell: an icon, with an optional text under it, on the
 * style's background. [Composable] draws it at the full height of its row, [wideButtonWidth] wide
 * when it is the only button of its side and [buttonWidth] wide otherwise.
 */
class SwipedListCellButtonUDS(
    @DrawableRes val iconResId: Int,
    val contentDescription: String?,
    val text: String? = null,
    val style: SwipedListCellButtonUDSStyle = SwipedListCellButtonUDSStyle.PrimarySolid,
    val onClick: () -> Unit,
) {
    /**
     * The width comes only from the caller's wide flag: true gives 96 dp and false gives 72 dp.
     * Height fills whatever the parent allows, so the enclosing row decides it.
     */
    @Composable
    fun Composable(tag: String = "", wide: Boolean = false) {
        // Read once and shared by the icon tint and the text color so both follow the same style.
        val contentColor = style.contentColor()
        // Background and clickable come after the sizing modifiers, so the colored, tappable area
        // is exactly the sized box.
        Column(
            modifier = Modifier
                .width(if (wide) wideButtonWidth else buttonWidth)
                .fillMaxHeight()
                .background(style.backgroundColor())
                .clickable(onClick = onClick)
                .testTag(tag),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null contentDescription leaves the icon without an accessibility label.
            Icon(painterResource(iconResId), contentDescription, tint = contentColor)
            // Without text the column holds only the icon, which the center arrangement keeps
            // vertically centered.
            if (text != null) {
                // The text style is caption2, taken from the theme's typography.
                Text(text, color = contentColor, style = UnifiedDesignSystemTheme.typography.caption2)
            }
        }
    }

    companion object {
        val buttonWidth: Dp = 72.dp
        val wideButtonWidth: Dp = 96.dp
    }
}

@Composable
@Preview(showBackground = true)
fun SwipedListCellButtonUDSPreview() {
    UnifiedDesignSystemTheme {
        SwipedListCellButtonUDSContentPreview()
    }
}

@Composable
@Suppress("kotlin:S1192")
fun SwipedListCellButtonUDSContentPreview() {
    // Row height equals buttonWidth, so an icon-only button renders as a 72 by 72 dp square here.
    val rowHeight: Dp = 72.dp
    // Used both as the horizontal gap between the two buttons in a row and as the vertical gap
    // between rows.
    val verticalSpaceBetweenButtons: Dp = 10.dp

    val context = LocalContext.current

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // One row per style value, so a new style gets a preview row with no change here.
        for (style in SwipedListCellButtonUDSStyle.values()) {
            Row(
                modifier = Modifier.height(rowHeight),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Icon-only variant at the default narrow width.
                SwipedListCellButtonUDS(
                    iconResId = R.drawable.ui_ic_edit,
                    contentDescription = "description",
                    style = style
                ) {
                    // The context captured above lets a click show a toast, giving visible
                    // feedback in an interactive preview.
                    Toast.makeText(context, "clicked", Toast.LENGTH_SHORT).show()
                }.Composable(
                    tag = "test",
                )
                Spacer(Modifier.width(verticalSpaceBetweenButtons))
                // Same button with text under the icon, so each style shows both layouts side by
                // side.
                SwipedListCellButtonUDS(
                    iconResId = R.drawable.ui_ic_edit,
                    contentDescription = "description",
                    text = "Text",
                    style = style
                ) {
                    Toast.makeText(context, "clicked", Toast.LENGTH_SHORT).show()
                }.Composable(
                    tag = "test2",
                )

            }
            Spacer(Modifier.height(verticalSpaceBetweenButtons))
        }
    }
}
