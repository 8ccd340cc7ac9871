package com.garmeren.mobrix.design.bars

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS

const val SCROLL_THRESHOLD = 200

// region Preview
/**
 * Shows [NavigationBarUDSExample] in all themes.
 */
@Composable
fun AppBarPreview() {
    AllThemesColumnUDS(
        content = {
            NavigationBarUDSExample()
        },
    )
}
// endregion

@Composable
@Suppress("SpellCheckingInspection", "detekt:MagicNumber")
private fun NavigationBarUDSExample() {

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        //Example of app bar with regular title and icon and text actions
        NavigationBarUDS(
            title = BarTitle.TextBarTitle("Verification code"),
            action = BarAction.IconBarAction(
                icon = R.drawable.ui_ic_settings,
                iconContentDescription = "Settings",
                onClick = {}
            ),
            secondAction = BarAction.TextBarAction(
                labelText = "Action",
                onClick = {}
            ),
        ).content().invoke()

        //Example of app bar with large title and icon and text actions
        NavigationBarUDS(
            title = BarTitle.TextBarTitle("Large title version"),
            action = BarAction.IconBarAction(
                icon = R.drawable.ui_ic_settings,
                iconContentDescription = "Settings",
                onClick = {}
            ),
            secondAction = BarAction.TextBarAction(
                labelText = "Action",
                onClick = {}
            ),
            isLargeTitle = true
        ).content().invoke()
    }

}

// region -- styles --
/**
 * In light mode, replaces the colour of the [BarTitle] with the theme's light surface colour.
 */
@Composable
fun maskTitle(colorMode: ColorMode, titleBar: BarTitle): BarTitle = if (colorMode == ColorMode.LIGHT) {
    // This when has no else branch, so every BarTitle subtype must be listed; adding a subtype
    // means adding its own masking branch here. Only the colour field is replaced and all other
    // properties are kept.
    when (titleBar) {
        is BarTitle.TextBarTitle -> titleBar.copy(textColor = UnifiedDesignSystemTheme.colors.surfaceLight)
        is BarTitle.IconBarTitle -> titleBar.copy(iconColor = UnifiedDesignSystemTheme.colors.surfaceLight)
        is BarTitle.TextBarTitleAnnotated -> titleBar.copy(textColor = UnifiedDesignSystemTheme.colors.surfaceLight)
    }
} else {
    // Any mode other than LIGHT returns the same title instance unchanged.
    titleBar
}

/**
 * In light mode, replaces the colour of the [BarAction] with the theme's light surface colour.
 */
@Composable
fun maskAction(colorMode: ColorMode, barAction: BarAction): BarAction = if (colorMode == ColorMode.LIGHT) {
    // DualIconBarAction holds two icon actions, so both are recoloured; masking only the outer
    // action would leave its inner icons in their own colours.
    when (barAction) {
        is BarAction.TextBarAction ->
            barAction.copy(textColor = UnifiedDesignSystemTheme.colors.surfaceLight)

        is BarAction.IconBarAction -> barAction.copy(iconColor = UnifiedDesignSystemTheme.colors.surfaceLight)
        is BarAction.DualIconBarAction -> barAction.copy(
            firstAction = barAction.firstAction.copy(iconColor = UnifiedDesignSystemTheme.colors.surfaceLight),
            secondAction = barAction.secondAction.copy(iconColor = UnifiedDesignSystemTheme.colors.surfaceLight),
        )
    }
} else {
    // Any mode other than LIGHT returns the same action instance unchanged.
    barAction
}

// endregion
