/*
 * Supplies the small composables and style lookups that the app bar previews put together.
 * BackButton and CloseButton draw a drawable resource in the theme's action tint inside an
 * IconButton. AppBatATMContent draws a fixed ATM icon. Button picks Material's text, outlined or
 * contained button by ButtonStyle. The components extension on UnifiedDesignSystemTheme returns
 * the AppBarPreviewComponents object, so a preview reading ghostButtonStyle gets ButtonStyle.Text.
 */
package com.garmeren.mobrix.design.bars

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.button.ButtonStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

// Building blocks of the BaseAppBar previews.

/** Icon of a [BackButton]. */
class BackButtonIconDrawable(@DrawableRes val resId: Int)

/** Icon of a [CloseButton]. */
class CloseButtonIconDrawable(@DrawableRes val resId: Int)

@Composable
fun BackButton(navigateTo: () -> Unit, iconSource: BackButtonIconDrawable) {
    /**
     * The navigateTo lambda runs on tap. The icon has a null content description, so it is treated
     * as decorative.
     */
    IconButton(onClick = navigateTo) {
        Icon(painterResource(iconSource.resId), contentDescription = null, tint = UnifiedDesignSystemTheme.colors.tintAction)
    }
}

@Composable
fun CloseButton(navigateTo: () -> Unit, iconSource: CloseButtonIconDrawable) {
    IconButton(onClick = navigateTo) {
        Icon(painterResource(iconSource.resId), contentDescription = null, tint = UnifiedDesignSystemTheme.colors.tintAction)
    }
}

/** The ATM action of the previews' right slot. */
@Composable
fun AppBatATMContent() {
    // Unlike the back and close icons, this one carries the description "ATM".
    Icon(painterResource(R.drawable.ui_ic_atm), contentDescription = "ATM", tint = UnifiedDesignSystemTheme.colors.tintAction)
}

/** Button styles the previews pick by role. */
object AppBarPreviewComponents {
    val ghostButtonStyle = ButtonStyle.Text
    val secondaryButtonStyle = ButtonStyle.Outlined
}

/**
 * This is a getter rather than a stored property, so every read returns the same singleton.
 */
val UnifiedDesignSystemTheme.components: AppBarPreviewComponents
    get() = AppBarPreviewComponents

/** A plain button in the look of [style], with free content. */
@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues,
    enabled: Boolean = true,
    style: ButtonStyle,
    content: @Composable RowScope.() -> Unit,
) {
    // Every branch passes style.colors() and the caller's padding, so the branches differ only in
    // which Material button draws. Styles other than Text and Outlined fall to Material's
    // contained Button, which is named in full because this function's own name shadows it.
    when (style) {
        ButtonStyle.Text -> TextButton(onClick, modifier, enabled, colors = style.colors(), contentPadding = contentPadding, content = content)
        ButtonStyle.Outlined -> OutlinedButton(onClick, modifier, enabled, colors = style.colors(), contentPadding = contentPadding, content = content)
        else -> androidx.compose.material.Button(onClick, modifier, enabled, colors = style.colors(), contentPadding = contentPadding, content = content)
    }
}
