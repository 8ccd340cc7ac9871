/*
 * Builds a top navigation bar as a data holder whose content() lambda renders a column: a base app
 * bar with title and left and right actions, then an optional animated large title, an optional
 * sub-header and a bottom divider. The large title appears only when isLargeTitle is set, the
 * title is plain or annotated text, and the scroll offset is below 200. While the large title
 * shows, the compact title in the base bar is hidden. maskTitle and maskAction recolour titles and
 * actions with the theme's light surface colour in LIGHT mode, and the preview functions draw two
 * example bars in every theme.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.ContentDecoration
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.util.AllThemesColumnUDS

/**
 * Holds the bar's configuration only; nothing is drawn until the lambda from content() is invoked
 * inside composition. The caller's modifier is chained last onto the container.
 */
data class NavigationBarUDS(
    val modifier: Modifier = Modifier,
    val applyInsets: Boolean = true,
    val showDivider: Boolean = true,
    val titleBar: BarTitle? = null,
    val leftAction: BarAction? = null,
    val rightAction: BarAction? = null,
    val subHeader: @Composable (() -> Unit)? = null,
    val surface: NavigationBarSurface = NavigationBarSurface.Solid,
    val colorMode: ColorMode = ColorMode.DEFAULT,
    val isLargeTitle: Boolean = false,
    val scrollState: ScrollState? = null,
    val testTags: NavigationBarUDSTestTags = NavigationBarUDSTestTags(),
    val showShadow: Boolean = false,
) : TopAppbar {

    /**
     * Delegates to surface; content() uses the same colour for the container background.
     */
    @Composable
    override fun backgroundColor(): Color = surface.backgroundColor()

    /**
     * Each call returns a new lambda. Modifier order matters: the shadow and background come
     * before statusBarsPadding, so the colour fills the status bar area while the children are
     * pushed below it.
     */
    override fun content(): @Composable () -> Unit = {
        val mod = Modifier
            .ifThen(showShadow) { Modifier.shadow(UnifiedDesignSystemTheme.elevations.elevation2) }
            .background(backgroundColor())
            .ifThen(applyInsets) { Modifier.statusBarsPadding() }
            .testTag(testTags.container)
            .then(modifier)

        Column(
            modifier = mod, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {

            //large title
            val threshold = 200
            // Keyed on scrollState, so it follows whichever scrollState the caller currently passes.
            // derivedStateOf only recomposes when the offset crosses the threshold, not on every
            // pixel. A null scrollState counts as 0, so the large title stays visible. Example:
            // value 150 shows it, 250 hides it.
            val isAboveThreshold by remember(scrollState) { derivedStateOf { (scrollState?.value ?: 0) < threshold } }
            // All three conditions must hold, so an icon title never gets the large form. Example:
            // isLargeTitle true, a TextBarTitle and a scroll value of 250 give false, and the
            // compact title is shown in the bar instead.
            val isLargeTitleShow =
                isLargeTitle && isAboveThreshold && (titleBar is BarTitle.TextBarTitle || titleBar is BarTitle.TextBarTitleAnnotated)

            // LIGHT mode turns the divider off whatever showDivider says.
            val divider = if (colorMode == ColorMode.LIGHT) false else showDivider
            // The bar draws its own divider only when nothing follows it; otherwise the divider
            // moves to the bottom of the column. Example: divider true with a subHeader gives
            // false here, so the Divider after the sub-header is drawn instead.
            val showBarDivider = if (!isLargeTitleShow && subHeader == null) divider else false

            // Maps the bar's tags onto the base toolbar's tag set; container and largeTitle are
            // applied directly in this file instead.
            val tags = BaseToolbarUDSTestTags(
                testTags.title,
                testTags.middleIcon,
                testTags.leftAction,
                testTags.rightAction,
                divider = testTags.divider
            )

            // Used as the minimum height of the base bar.
            val padding2x = UnifiedDesignSystemTheme.spaces.padding_7

            BaseAppBarUDS(
                titleContent = {
                    if (titleBar != null && !isLargeTitleShow) {
                        // Hidden while the large title shows, so the title never appears twice; it
                        // is recoloured through maskTitle first.
                        AppBarTitleContent(
                            titleBar = maskTitle(colorMode, titleBar),
                            testTags = tags,
                        )
                    }
                }, leftContent = {
                    if (leftAction != null) {
                        // Actions go through maskAction, so in LIGHT mode they share the title's
                        // recolouring.
                        AppBarActionContent(
                            barAction = maskAction(colorMode, leftAction), testTag = tags.leftAction
                        )
                    }
                }, rightContent = {
                    if (rightAction != null) {
                        AppBarActionContent(
                            barAction = maskAction(colorMode, rightAction), testTag = tags.rightAction
                        )
                    }
                }, isShowDivider = showBarDivider, minHeight = padding2x, testTag = tags
            )

            // Animates the large title in and out as the scroll offset crosses the threshold.
            AnimatedVisibility(visible = isLargeTitleShow) {
                // The type check lets titleBar smart-cast so its text can be read below.
                if(titleBar is BarTitle.TextBarTitle || titleBar is BarTitle.TextBarTitleAnnotated) {
                    ContentDecoration(
                        contentColor = UnifiedDesignSystemTheme.colors.tintPrimary,
                        typography = UnifiedDesignSystemTheme.typography.headline4,
                    ) {
                        val titleModifier = Modifier
                            .padding(start = UnifiedDesignSystemTheme.spaces.padding_2_0,
                                top = UnifiedDesignSystemTheme.spaces.padding_2_5,
                                end = UnifiedDesignSystemTheme.spaces.padding_2_0,
                                bottom = UnifiedDesignSystemTheme.spaces.padding_1_5)
                            .testTag(testTags.largeTitle)
                        // A null textColor becomes Color.Unspecified, so Text takes its colour
                        // from the surrounding style instead of a fixed one. The large title is
                        // not passed through maskTitle, so LIGHT mode does not recolour it.
                        if (titleBar is BarTitle.TextBarTitle) {
                            Text(
                                text = titleBar.text,
                                modifier = titleModifier,
                                color = titleBar.textColor ?: Color.Unspecified,
                            )
                        } else if (titleBar is BarTitle.TextBarTitleAnnotated) {
                            Text(
                                text = titleBar.annotatedString,
                                modifier = titleModifier,
                                color = titleBar.textColor ?: Color.Unspecified
                            )
                        }
                    }
                }
            }

            // Placed below the large title and above the closing divider.
            subHeader?.invoke()
            // Drawn when the divider is enabled but the bar did not draw one, so at most one
            // divider appears.
            if (divider && !showBarDivider) Divider(
                modifier = Modifier.testTag(testTags.divider),
                color = UnifiedDesignSystemTheme.colors.borderRegularPrimary
            )
        }
    }

}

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
internal fun NavigationBarUDSExample() {

    // The second bar has isLargeTitle and no scrollState, so the offset counts as 0 and its large
    // title stays visible, with the compact title hidden.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        //Example of app bar with regular title and icon and text actions
        NavigationBarUDS(
            titleBar = BarTitle.TextBarTitle("Verification code"),
            leftAction = BarAction.IconBarAction(
                image = R.drawable.ui_ic_settings,
                contentDescription = "Settings",
                onClick = {}
            ),
            rightAction = BarAction.TextBarAction(
                text = "Action",
                onClick = {}
            ),
        ).content().invoke()

        //Example of app bar with large title and icon and text actions
        NavigationBarUDS(
            titleBar = BarTitle.TextBarTitle("Large title version"),
            leftAction = BarAction.IconBarAction(
                image = R.drawable.ui_ic_settings,
                contentDescription = "Settings",
                onClick = {}
            ),
            rightAction = BarAction.TextBarAction(
                text = "Action",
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
    // The when is an exhaustive expression with no else, so every new BarTitle subtype needs a
    // branch here; copy keeps all other fields.
    when (titleBar) {
        is BarTitle.TextBarTitle -> titleBar.copy(textColor = UnifiedDesignSystemTheme.colors.surfaceLight)
        is BarTitle.IconBarTitle -> titleBar.copy(tintColor = UnifiedDesignSystemTheme.colors.surfaceLight)
        is BarTitle.TextBarTitleAnnotated -> titleBar.copy(textColor = UnifiedDesignSystemTheme.colors.surfaceLight)
    }
} else {
    // Outside LIGHT mode the same instance is returned unchanged.
    titleBar
}

/**
 * In light mode, replaces the colour of the [BarAction] with the theme's light surface colour.
 */
@Composable
fun maskAction(colorMode: ColorMode, barAction: BarAction): BarAction = if (colorMode == ColorMode.LIGHT) {
    // DualIconBarAction has no tint of its own, so both inner actions are copied with the new
    // tint.
    when (barAction) {
        is BarAction.TextBarAction ->
            barAction.copy(textColor = UnifiedDesignSystemTheme.colors.surfaceLight)

        is BarAction.IconBarAction -> barAction.copy(tintColor = UnifiedDesignSystemTheme.colors.surfaceLight)
        is BarAction.DualIconBarAction -> barAction.copy(
            firstAction = barAction.firstAction.copy(tintColor = UnifiedDesignSystemTheme.colors.surfaceLight),
            secondAction = barAction.secondAction.copy(tintColor = UnifiedDesignSystemTheme.colors.surfaceLight),
        )
    }
} else {
    // Outside LIGHT mode the action is returned as given.
    barAction
}

// endregion
