package com.garmeren.mobrix.design.misc

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.udsContentColorFor

/**
 * The default style and implementation for [SquircleUDS] and [SquircleButtonUDS].
 */
object SquircleUDSDefaults {

    /**
     * These helpers are composable because they read UnifiedDesignSystemTheme, which only resolves
     * inside composition. As default argument values, they are evaluated on each call of a style
     * factory that omits the argument. A theme change therefore reaches styles built without
     * overrides on the next recomposition. Small padding is the lowest token used here
     * (padding_1_0).
     */
    @Composable
    private fun defaultSmallPadding(): Dp = UnifiedDesignSystemTheme.spaces.padding_1_0

    /**
     * Large padding is one token above small padding. It is the same token the small radius uses.
     */
    @Composable
    private fun defaultLargePadding(): Dp = UnifiedDesignSystemTheme.spaces.padding_1_5

    /**
     * Small radius uses the same token as large padding (padding_1_5). Changing that token changes
     * both the small corner radius and the large inner padding.
     */
    @Composable
    private fun defaultSmallRadius(): Dp = UnifiedDesignSystemTheme.spaces.padding_1_5

    /**
     * Large radius uses the same token as small size (padding_2_0). It is one step above the small
     * radius, so the large variant keeps its corners proportionally close to the small one.
     */
    @Composable
    private fun defaultLargeRadius(): Dp = UnifiedDesignSystemTheme.spaces.padding_2_0

    /**
     * Sizes come from the spacing scale, not a separate size token. Small size uses the same token
     * as large radius (padding_2_0), so changing that token moves both. Each small/large pair
     * steps up one token: padding goes from 1_0 to 1_5, radius from 1_5 to 2_0, and size from 2_0
     * to 2_5.
     */
    @Composable
    private fun defaultSmallSize(): Dp = UnifiedDesignSystemTheme.spaces.padding_2_0

    /**
     * The large size is one token above the small size (padding_2_5 against padding_2_0). No other
     * default in this object uses this token.
     */
    @Composable
    private fun defaultLargeSize(): Dp = UnifiedDesignSystemTheme.spaces.padding_2_5

    /**
     * Small text uses the numericSmall style, which fits the numeric content these squircles show.
     */
    @Composable
    private fun defaultSmallTextStyle(): TextStyle = UnifiedDesignSystemTheme.typography.numericSmall

    /**
     * Large text steps up only to numericMedium, not a larger numeric style. The small/large text
     * pair is therefore one typography step apart, like the size, padding and radius pairs.
     */
    @Composable
    private fun defaultLargeTextStyle(): TextStyle = UnifiedDesignSystemTheme.typography.numericMedium

    /**
     * Creates a default, minimal [SquircleStyle].
     * Resulting style based on the current defaults in [UnifiedDesignSystemTheme].
     * @param [smallSize] default size of the UDS component of the small size.
     * @param [largeSize] default size of the UDS component of the large size.
     * @param [smallPadding] Default padding of the UDS component of the small size.
     * @param [largePadding] Default padding of the UDS component of the large size.
     * @param [smallRadius] Default corner radius of the UDS component of the small size.
     * @param [largeRadius] Default corner radius of the UDS component of the large size.
     * @param [smallTextStyle] Default text style of the UDS component of the small size.
     * @param [largeTextStyle] Default text style of the UDS component of the large size.
     * @param [containerColor] Default container color used for the internal surface of the
     * [SquircleUDS].
     * @param [contentColor] Default color of the content that appears inside the
     * [containerColor] box.
     */
    @Composable
    fun defaultStyle(
        smallSize: Dp = defaultSmallSize(),
        largeSize: Dp = defaultLargeSize(),
        smallPadding: Dp = defaultSmallPadding(),
        largePadding: Dp = defaultLargePadding(),
        smallRadius: Dp = defaultSmallRadius(),
        largeRadius: Dp = defaultLargeRadius(),
        smallTextStyle: TextStyle = defaultSmallTextStyle(),
        largeTextStyle: TextStyle = defaultLargeTextStyle(),
        containerColor: Color = UnifiedDesignSystemTheme.colors.surfaceElevation,
        contentColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
        solidColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
        solidContentColor: Color = UnifiedDesignSystemTheme.colors.tintOnSolid
    ): SquircleStyle =
        DefaultSquircleStyle(
            smallSize,
            largeSize,
            smallPadding,
            largePadding,
            smallRadius,
            largeRadius,
            smallTextStyle,
            largeTextStyle,
            containerColor,
            contentColor,
            solidColor,
            solidContentColor
        )

    /**
     * Creates a default, minimal [SquircleStyle] with outline border.
     * Resulting style based on the current defaults in [UnifiedDesignSystemTheme].
     * @param [smallSize] default size of the UDS component of the small size.
     * @param [largeSize] default size of the UDS component of the large size.
     * @param [smallPadding] Default padding of the UDS component of the small size.
     * @param [largePadding] Default padding of the UDS component of the large size.
     * @param [smallRadius] Default corner radius of the UDS component of the small size.
     * @param [largeRadius] Default corner radius of the UDS component of the large size.
     * @param [smallTextStyle] Default text style of the UDS component of the small size.
     * @param [largeTextStyle] Default text style of the UDS component of the large size.
     * @param [containerColor] Default container color used for the internal surface of the
     * [SquircleUDS].
     * @param [contentColor] Default color of the content that appears inside the
     * [containerColor] box.
     * @param [borderColor] Default color of the line that appears on the border of the
     * [containerColor] box.
     */
    @Composable
    fun outlinedStyle(
        baseColor: Color = Color.Transparent,
        smallSize: Dp = defaultSmallSize(),
        largeSize: Dp = defaultLargeSize(),
        smallPadding: Dp = defaultSmallPadding(),
        largePadding: Dp = defaultLargePadding(),
        smallRadius: Dp = defaultSmallRadius(),
        largeRadius: Dp = defaultLargeRadius(),
        smallTextStyle: TextStyle = defaultSmallTextStyle(),
        largeTextStyle: TextStyle = defaultLargeTextStyle(),
        containerColor: Color = baseColor,
        contentColor: Color = if (baseColor == Color.Transparent) UnifiedDesignSystemTheme.colors.tintPrimary
        else udsContentColorFor(containerColor),
        solidColor: Color = baseColor,
        solidContentColor: Color = if (solidColor == Color.Transparent) UnifiedDesignSystemTheme.colors.tintPrimary
        else udsContentColorFor(solidColor),
        borderColor: Color? = UnifiedDesignSystemTheme.colors.borderEmphasisPrimary
    ): SquircleStyle =
        DefaultSquircleStyle(
            smallSize,
            largeSize,
            smallPadding,
            largePadding,
            smallRadius,
            largeRadius,
            smallTextStyle,
            largeTextStyle,
            containerColor,
            contentColor,
            solidColor,
            solidContentColor,
            borderColor
        )

    /**
     * Creates a default, minimal [SquircleStyle] with [InformationalDesignToken].
     * Resulting style based on the current defaults in [UnifiedDesignSystemTheme].
     * @param [smallSize] default size of the UDS component of the small size.
     * @param [largeSize] default size of the UDS component of the large size.
     * @param [smallPadding] Default padding of the UDS component of the small size.
     * @param [largePadding] Default padding of the UDS component of the large size.
     * @param [smallRadius] Default corner radius of the UDS component of the small size.
     * @param [largeRadius] Default corner radius of the UDS component of the large size.
     * @param [smallTextStyle] Default text style of the UDS component of the small size.
     * @param [largeTextStyle] Default text style of the UDS component of the large size.
     * @param [containerColor] Default container color used for the internal surface of the
     * [SquircleUDS].
     * @param [contentColor] Default color of the content that appears inside the
     * [containerColor] box.
     */
    @Composable
    fun infoStyle(
        smallSize: Dp = defaultSmallSize(),
        largeSize: Dp = defaultLargeSize(),
        smallPadding: Dp = defaultSmallPadding(),
        largePadding: Dp = defaultLargePadding(),
        smallRadius: Dp = defaultSmallRadius(),
        largeRadius: Dp = defaultLargeRadius(),
        smallTextStyle: TextStyle = defaultSmallTextStyle(),
        largeTextStyle: TextStyle = defaultLargeTextStyle(),
        containerColor: Color = UnifiedDesignSystemTheme.colors.surfaceInfo,
        contentColor: Color = udsContentColorFor(containerColor),
        solidColor: Color = UnifiedDesignSystemTheme.colors.solidInfo,
        solidContentColor: Color = udsContentColorFor(solidColor)
    ): SquircleStyle =
        DefaultSquircleStyle(
            smallSize,
            largeSize,
            smallPadding,
            largePadding,
            smallRadius,
            largeRadius,
            smallTextStyle,
            largeTextStyle,
            containerColor,
            contentColor,
            solidColor,
            solidContentColor
        )

    /**
     * Creates a default, minimal [SquircleStyle] with [SuccessDesignToken].
     * Resulting style based on the current defaults in [UnifiedDesignSystemTheme].
     * @param [smallSize] default size of the UDS component of the small size.
     * @param [largeSize] default size of the UDS component of the large size.
     * @param [smallPadding] Default padding of the UDS component of the small size.
     * @param [largePadding] Default padding of the UDS component of the large size.
     * @param [smallRadius] Default corner radius of the UDS component of the small size.
     * @param [largeRadius] Default corner radius of the UDS component of the large size.
     * @param [smallTextStyle] Default text style of the UDS component of the small size.
     * @param [largeTextStyle] Default text style of the UDS component of the large size.
     * @param [containerColor] Default container color used for the internal surface of the
     * [SquircleUDS].
     * @param [contentColor] Default color of the content that appears inside the
     * [containerColor] box.
     */
    @Composable
    fun successStyle(
        smallSize: Dp = defaultSmallSize(),
        largeSize: Dp = defaultLargeSize(),
        smallPadding: Dp = defaultSmallPadding(),
        largePadding: Dp = defaultLargePadding(),
        smallRadius: Dp = defaultSmallRadius(),
        largeRadius: Dp = defaultLargeRadius(),
        smallTextStyle: TextStyle = defaultSmallTextStyle(),
        largeTextStyle: TextStyle = defaultLargeTextStyle(),
        containerColor: Color = UnifiedDesignSystemTheme.colors.surfaceSuccess,
        contentColor: Color = udsContentColorFor(containerColor),
        solidColor: Color = UnifiedDesignSystemTheme.colors.solidSuccess,
        solidContentColor: Color = udsContentColorFor(solidColor)
    ): SquircleStyle =
        DefaultSquircleStyle(
            smallSize,
            largeSize,
            smallPadding,
            largePadding,
            smallRadius,
            largeRadius,
            smallTextStyle,
            largeTextStyle,
            containerColor,
            contentColor,
            solidColor,
            solidContentColor
        )

    /**
     * Creates a default, minimal [SquircleStyle] with [WarningDesignToken].
     * Resulting style based on the current defaults in [UnifiedDesignSystemTheme].
     * @param [smallSize] default size of the UDS component of the small size.
     * @param [largeSize] default size of the UDS component of the large size.
     * @param [smallPadding] Default padding of the UDS component of the small size.
     * @param [largePadding] Default padding of the UDS component of the large size.
     * @param [smallRadius] Default corner radius of the UDS component of the small size.
     * @param [largeRadius] Default corner radius of the UDS component of the large size.
     * @param [smallTextStyle] Default text style of the UDS component of the small size.
     * @param [largeTextStyle] Default text style of the UDS component of the large size.
     * @param [containerColor] Default container color used for the internal surface of the
     * [SquircleUDS].
     * @param [contentColor] Default color of the content that appears inside the
     * [containerColor] box.
     */
    @Composable
    fun warningStyle(
        smallSize: Dp = defaultSmallSize(),
        largeSize: Dp = defaultLargeSize(),
        smallPadding: Dp = defaultSmallPadding(),
        largePadding: Dp = defaultLargePadding(),
        smallRadius: Dp = defaultSmallRadius(),
        largeRadius: Dp = defaultLargeRadius(),
        smallTextStyle: TextStyle = defaultSmallTextStyle(),
        largeTextStyle: TextStyle = defaultLargeTextStyle(),
        containerColor: Color = UnifiedDesignSystemTheme.colors.surfaceWarning,
        contentColor: Color = udsContentColorFor(containerColor),
        solidColor: Color = UnifiedDesignSystemTheme.colors.solidWarning,
        solidContentColor: Color = udsContentColorFor(solidColor)
    ): SquircleStyle =
        DefaultSquircleStyle(
            smallSize,
            largeSize,
            smallPadding,
            largePadding,
            smallRadius,
            largeRadius,
            smallTextStyle,
            largeTextStyle,
            containerColor,
            contentColor,
            solidColor,
            solidContentColor
        )

    /**
     * Creates a default, minimal [SquircleStyle] with [DangerDesignToken].
     * Resulting style based on the current defaults in [UnifiedDesignSystemTheme].
     * @param [smallSize] default size of the UDS component of the small size.
     * @param [largeSize] default size of the UDS component of the large size.
     * @param [smallPadding] Default padding of the UDS component of the small size.
     * @param [largePadding] Default padding of the UDS component of the large size.
     * @param [smallRadius] Default corner radius of the UDS component of the small size.
     * @param [largeRadius] Default corner radius of the UDS component of the large size.
     * @param [smallTextStyle] Default text style of the UDS component of the small size.
     * @param [largeTextStyle] Default text style of the UDS component of the large size.
     * @param [containerColor] Default container color used for the internal surface of the
     * [SquircleUDS].
     * @param [contentColor] Default color of the content that appears inside the
     * [containerColor] box.
     */
    @Composable
    fun dangerStyle(
        smallSize: Dp = defaultSmallSize(),
        largeSize: Dp = defaultLargeSize(),
        smallPadding: Dp = defaultSmallPadding(),
        largePadding: Dp = defaultLargePadding(),
        smallRadius: Dp = defaultSmallRadius(),
        largeRadius: Dp = defaultLargeRadius(),
        smallTextStyle: TextStyle = defaultSmallTextStyle(),
        largeTextStyle: TextStyle = defaultLargeTextStyle(),
        containerColor: Color = UnifiedDesignSystemTheme.colors.surfaceDanger,
        contentColor: Color = udsContentColorFor(containerColor),
        solidColor: Color = UnifiedDesignSystemTheme.colors.solidDanger,
        solidContentColor: Color = udsContentColorFor(solidColor)
    ): SquircleStyle =
        DefaultSquircleStyle(
            smallSize,
            largeSize,
            smallPadding,
            largePadding,
            smallRadius,
            largeRadius,
            smallTextStyle,
            largeTextStyle,
            containerColor,
            contentColor,
            solidColor,
            solidContentColor
        )

    /**
     * Gets the default shape of the component in the current theme.
     */
    @Composable
    fun defaultShape(): SquircleShapeType = SquircleShapeType.Circle

    /**
     * Lists one style from each factory, in the order default, outlined, success, info, warning,
     * danger. This order differs from the order the factories are declared in, so anything that
     * indexes into this list depends on it. The outlined entry passes surfaceBaseline as its base
     * color rather than the transparent default. That makes its container and solid colors opaque,
     * so both content colors come from udsContentColorFor instead of tintPrimary. Its border stays
     * borderEmphasisPrimary. Each call reads the current theme and builds a new list, with nothing
     * remembered across recompositions.
     */
    @Composable
    internal fun allStyles() = listOf(
        defaultStyle(),
        outlinedStyle(UnifiedDesignSystemTheme.colors.surfaceBaseline),
        successStyle(),
        infoStyle(),
        warningStyle(),
        dangerStyle()
    )

    /**
     * Written out by hand, so a shape added to SquircleShapeType is not included until it is
     * listed here. Circle comes first and matches what defaultShape returns.
     */
    @Composable
    internal fun allShapes() = listOf(SquircleShapeType.Circle, SquircleShapeType.Rounded)
}
