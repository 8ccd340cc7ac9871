/*
 * Builds the design system's text styles from three font families, hands them to Compose through a
 * static composition local, and previews every style. `unifiedDesignSystemTypography` turns bold,
 * regular and medium families into a `UnifiedDesignSystemTypography` of 28 styles. All 28 share
 * one platform style and one line-height style. `LocalUnifiedDesignSystemTypography` defaults to
 * that set built from the bundled Amalia fonts, and `ProvideUnifiedDesignSystemTypography` keeps a
 * single instance across recompositions and refreshes it from its argument. `fallbackTypography`
 * fills every Material `Typography` slot with one style. The preview composables read styles,
 * colors and spaces through `UnifiedDesignSystemTheme`, so they must run inside that theme.
 */
package com.garmeren.mobrix.design.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.garmeren.mobrix.design.R
import java.util.Locale

/**
 * Letter spacing is given in em, so the spacing scales with font size. For example, -0.005em on
 * the 40sp `headline1` is -0.2sp per character, and 0.04em on the 16sp `overline1` is 0.64sp.
 * `LETTER_SPACING_NO_0` is an Int, and `0.em` is zero spacing.
 */
private const val LETTER_SPACING_NO_0 = 0
private const val LETTER_SPACING_4 = 0.04
private const val LETTER_SPACING_2 = 0.02
/**
 * On the 20sp body1 styles this gives 20 × -0.0025 = -0.05sp per character.
 */
private const val LETTER_SPACING_25 = -0.0025
private const val LETTER_SPACING_BIG_5 = -0.005

/**
 * Each family wraps a single font resource. They are the defaults passed to the composition local
 * below.
 */
internal val Amalia_bold = FontFamily(Font(R.font.amalia_bold))
internal val Amalia_medium = FontFamily(Font(R.font.amalia_medium))
internal val Amalia_regular = FontFamily(Font(R.font.amalia_regular))

/**
 * Turning off `includeFontPadding` drops the extra top and bottom padding Android adds around
 * glyphs, so a line's height follows the style's `lineHeight` alone.
 */
private val platformStyle = PlatformTextStyle(includeFontPadding = false)

/**
 * `Center` splits the extra space of `lineHeight` evenly above and below the glyphs. `Trim.None`
 * keeps that space on the first and last lines too. For example, body1 at 20sp with a 30sp
 * `lineHeight` gets 5sp above and 5sp below.
 */
private val lineHeightStyle = LineHeightStyle(
    alignment = LineHeightStyle.Alignment.Center,
    trim = LineHeightStyle.Trim.None
)

/**
 * Bold goes to the four headlines. Medium goes to `subtitle`, `button`, `overline1`, `bottomTab`
 * and the Medium variants, and regular goes to the rest. Underlined variants repeat their base
 * style's values and add `TextDecoration.Underline`, so changing a base size means editing its
 * variants as well. The Tight captions keep 14sp but use a 17.5sp `lineHeight` (1.25×) instead of
 * 24sp. `button` and the numeric styles set `lineHeight` equal to `fontSize`, so the centered
 * line-height style adds no space around them.
 */
fun unifiedDesignSystemTypography(
    fontFamilyBold: FontFamily,
    fontFamilyRegular: FontFamily,
    fontFamilyMedium: FontFamily
) = UnifiedDesignSystemTypography(
    headline1 = TextStyle(
        fontFamily = fontFamilyBold,
        fontSize = 40.sp, lineHeight = 44.sp,
        letterSpacing = LETTER_SPACING_BIG_5.em,
        platformStyle = platformStyle, lineHeightStyle = lineHeightStyle
    ),
    headline2 = TextStyle(
        fontFamily = fontFamilyBold,
        fontSize = 32.sp, lineHeight = 36.sp,
        letterSpacing = LETTER_SPACING_BIG_5.em,
        platformStyle = platformStyle, lineHeightStyle = lineHeightStyle
    ),
    headline3 = TextStyle(
        fontFamily = fontFamilyBold,
        fontSize = 24.sp, lineHeight = 28.sp,
        letterSpacing = LETTER_SPACING_BIG_5.em,
        platformStyle = platformStyle, lineHeightStyle = lineHeightStyle
    ),
    headline4 = TextStyle(
        fontFamily = fontFamilyBold,
        fontSize = 20.sp, lineHeight = 26.sp,
        letterSpacing = LETTER_SPACING_BIG_5.em,
        platformStyle = platformStyle, lineHeightStyle = lineHeightStyle
    ),
    subtitle = TextStyle(
        fontFamily = fontFamilyMedium,
        fontSize = 16.sp, lineHeight = 20.sp,
        letterSpacing = LETTER_SPACING_NO_0.em,
        platformStyle = platformStyle, lineHeightStyle = lineHeightStyle
    ),
    body1 = TextStyle(
        fontFamily = fontFamilyRegular,
        fontSize = 20.sp, lineHeight = 30.sp,
        letterSpacing = LETTER_SPACING_25.em,
        platformStyle = platformStyle, lineHeightStyle = lineHeightStyle
    ),
    body1Underlined = TextStyle(
        fontFamily = fontFamilyRegular,
        fontSize = 20.sp,
        lineHeight = 30.sp,
        letterSpacing = LETTER_SPACING_25.em,
        textDecoration = TextDecoration.Underline,
        platformStyle = platformStyle, lineHeightStyle = lineHeightStyle
    ),
    body1Medium = TextStyle(
        fontFamily = fontFamilyMedium,
        fontSize = 20.sp, lineHeight = 30.sp,
        letterSpacing = LETTER_SPACING_25.em,
        platformStyle = platformStyle, lineHeightStyle = lineHeightStyle
    ),
    body2 = TextStyle(
        fontFamily = fontFamilyRegular,
        fontSize = 16.sp, lineHeight = 24.sp,
        letterSpacing = LETTER_SPACING_NO_0.em,
        platformStyle = platformStyle, lineHeightStyle = lineHeightStyle
    ),
    body2Underlined = TextStyle(
        fontFamily = fontFamilyRegular,
        fontSize = 16.sp, lineHeight = 24.sp,
        letterSpacing = LETTER_SPACING_NO_0.em,
        textDecoration = TextDecoration.Underline,
        platformStyle = platformStyle, lineHeightStyle = lineHeightStyle
    ),
    body2Medium = TextStyle(
        fontFamily = fontFamilyMedium,
        fontSize = 16.sp, lineHeight = 24.sp,
        letterSpacing = LETTER_SPACING_NO_0.em,
        platformStyle = platformStyle, lineHeightStyle = lineHeightStyle
    ),
    caption1 = TextStyle(
        fontFamily = fontFamilyRegular,
        fontSize = 14.sp, lineHeight = 24.sp,
        letterSpacing = LETTER_SPACING_NO_0.em,
        platformStyle = platformStyle, lineHeightStyle = lineHeightStyle
    ),
    caption1Underlined = TextStyle(
        fontFamily = fontFamilyRegular,
        fontSize = 14.sp, lineHeight = 24.sp,
        letterSpacing = LETTER_SPACING_NO_0.em,
        textDecoration = TextDecoration.Underline,
        platformStyle = platformStyle, lineHeightStyle = lineHeightStyle
    ),
    caption1Medium = TextStyle(
        fontFamily = fontFamilyMedium,
        fontSize = 14.sp, lineHeight = 24.sp,
        letterSpacing = LETTER_SPACING_NO_0.em,
        platformStyle = platformStyle, lineHeightStyle = lineHeightStyle
    ),
    caption1Tight = TextStyle(
        fontFamily = fontFamilyRegular,
        fontSize = 14.sp, lineHeight = 17.5.sp,
        letterSpacing = LETTER_SPACING_NO_0.em,
        platformStyle = platformStyle, lineHeightStyle = lineHeightStyle
    ),
    caption1MediumTight = TextStyle(
        fontFamily = fontFamilyMedium,
        fontSize = 14.sp, lineHeight = 17.5.sp,
        letterSpacing = LETTER_SPACING_NO_0.em,
        platformStyle = platformStyle, lineHeightStyle = lineHeightStyle
    ),
    caption2 = TextStyle(
        fontFamily = fontFamilyRegular,
        fontSize = 12.sp, lineHeight = 20.sp,
        letterSpacing = LETTER_SPACING_NO_0.em,
        platformStyle = platformStyle, lineHeightStyle = lineHeightStyle
    ),
    caption2Underlined = TextStyle(
        fontFamily = fontFamilyRegular,
        fontSize = 12.sp, lineHeight = 20.sp,
        letterSpacing = LETTER_SPACING_NO_0.em,
        textDecoration = TextDecoration.Underline,
        platformStyle = platformStyle, lineHeightStyle = lineHeightStyle
    ),
    caption2Medium = TextStyle(
        fontFamily = fontFamilyMedium,
        fontSize = 12.sp, lineHeight = 20.sp,
        letterSpacing = LETTER_SPACING_NO_0.em,
        platformStyle = platformStyle, lineHeightStyle = lineHeightStyle
    ),
    button = TextStyle(
        fontFamily = fontFamilyMedium,
        fontSize = 16.sp, lineHeight = 16.sp,
        letterSpacing = LETTER_SPACING_NO_0.em,
        platformStyle = platformStyle, lineHeightStyle = lineHeightStyle
    ),
    overline1 = TextStyle(
        fontFamily = fontFamilyMedium,
        fontSize = 16.sp, lineHeight = 24.sp,
        letterSpacing = LETTER_SPACING_4.em,
        platformStyle = platformStyle, lineHeightStyle = lineHeightStyle
    ),
    overline2 = TextStyle(
        fontFamily = fontFamilyRegular,
        fontSize = 14.sp, lineHeight = 18.sp,
        letterSpacing = LETTER_SPACING_2.em,
        platformStyle = platformStyle, lineHeightStyle = lineHeightStyle
    ),
    bottomTab = TextStyle(
        fontFamily = fontFamilyMedium,
        fontSize = 10.sp, lineHeight = 12.sp,
        letterSpacing = LETTER_SPACING_NO_0.em,
        platformStyle = platformStyle, lineHeightStyle = lineHeightStyle
    ),
    numericXXL = TextStyle(
        fontFamily = fontFamilyRegular,
        fontSize = 38.sp, lineHeight = 38.sp,
        letterSpacing = LETTER_SPACING_NO_0.em,
        platformStyle = platformStyle, lineHeightStyle = lineHeightStyle
    ),
    numericXLarge = TextStyle(
        fontFamily = fontFamilyRegular,
        fontSize = 32.sp, lineHeight = 32.sp,
        letterSpacing = LETTER_SPACING_NO_0.em,
        platformStyle = platformStyle, lineHeightStyle = lineHeightStyle
    ),
    numericLarge = TextStyle(
        fontFamily = fontFamilyRegular,
        fontSize = 28.sp, lineHeight = 28.sp,
        letterSpacing = LETTER_SPACING_NO_0.em,
        platformStyle = platformStyle, lineHeightStyle = lineHeightStyle
    ),
    numericMedium = TextStyle(
        fontFamily = fontFamilyRegular,
        fontSize = 24.sp, lineHeight = 24.sp,
        letterSpacing = LETTER_SPACING_NO_0.em,
        platformStyle = platformStyle, lineHeightStyle = lineHeightStyle
    ),
    numericSmall = TextStyle(
        fontFamily = fontFamilyRegular,
        fontSize = 16.sp, lineHeight = 16.sp,
        letterSpacing = LETTER_SPACING_NO_0.em,
        platformStyle = platformStyle, lineHeightStyle = lineHeightStyle
    )
)

/**
 * Every Material slot receives the same style, monospace at 100sp by default. The Material
 * constructor applies `defaultFontFamily` only to styles whose `fontFamily` is null. With the
 * default fallback, which already sets Monospace, `Cursive` therefore has no effect; it only
 * matters when a caller passes a style without a family.
 */
fun fallbackTypography(
    fallback: TextStyle = TextStyle(
        fontFamily = FontFamily.Monospace,
        fontSize = 100.sp
    )
) = Typography(
    h1 = fallback,
    h2 = fallback,
    h3 = fallback,
    h4 = fallback,
    h5 = fallback,
    h6 = fallback,
    subtitle1 = fallback,
    body1 = fallback,
    body2 = fallback,
    button = fallback,
    caption = fallback,
    overline = fallback,
    defaultFontFamily = FontFamily.Cursive
)

/**
 * With `staticCompositionLocalOf`, changing the provided value recomposes the whole subtree below
 * the provider rather than only the readers. The lambda supplies the value read when no provider
 * sits above, which is the Amalia-based set.
 */
val LocalUnifiedDesignSystemTypography = staticCompositionLocalOf {
    unifiedDesignSystemTypography(
        fontFamilyBold = Amalia_bold,
        fontFamilyRegular = Amalia_regular,
        fontFamilyMedium = Amalia_medium
    )
}

@Composable
fun ProvideUnifiedDesignSystemTypography(
    typography: UnifiedDesignSystemTypography,
    content: @Composable () -> Unit
) {
    // `remember` keeps the instance from the first composition. Later `typography` arguments are
    // not swapped in but passed to `update` on that kept instance, so the object provided below
    // stays identical across recompositions.
    val unifiedDesignSystemTypography = remember { typography }
    // This runs on every recomposition, including the first, where the kept instance is the
    // argument itself.
    unifiedDesignSystemTypography.update(typography)
    CompositionLocalProvider(
        LocalUnifiedDesignSystemTypography provides unifiedDesignSystemTypography,
        content = content
    )
}

@Preview
@Composable
fun TypographyPreview() {
    // Wrapping in the theme lets `UnifiedDesignSystemTheme.typography`, `colors` and `spaces`
    // resolve inside the preview content.
    UnifiedDesignSystemTheme {
        TypographyPreviewContent()
    }
}

@Composable
fun TypographyPreviewContent() {
    // Lists every style in declaration order, each labelled with its property name, so a style
    // added to the set needs a line here to appear in the preview.
    Column(
        modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PreviewText(text = "headline1", style = UnifiedDesignSystemTheme.typography.headline1)
        PreviewText(text = "headline2", style = UnifiedDesignSystemTheme.typography.headline2)
        PreviewText(text = "headline3", style = UnifiedDesignSystemTheme.typography.headline3)
        PreviewText(text = "headline4", style = UnifiedDesignSystemTheme.typography.headline4)
        PreviewText(text = "subtitle", style = UnifiedDesignSystemTheme.typography.subtitle)
        PreviewText(text = "body1", style = UnifiedDesignSystemTheme.typography.body1)
        PreviewText(text = "body1Underlined", style = UnifiedDesignSystemTheme.typography.body1Underlined)
        PreviewText(text = "body1Medium", style = UnifiedDesignSystemTheme.typography.body1Medium)
        PreviewText(text = "body2", style = UnifiedDesignSystemTheme.typography.body2)
        PreviewText(text = "body2Underlined", style = UnifiedDesignSystemTheme.typography.body2Underlined)
        PreviewText(text = "body2Medium", style = UnifiedDesignSystemTheme.typography.body2Medium)
        PreviewText(text = "caption1", style = UnifiedDesignSystemTheme.typography.caption1)
        PreviewText(text = "caption1Underlined", style = UnifiedDesignSystemTheme.typography.caption1Underlined)
        PreviewText(text = "caption1Medium", style = UnifiedDesignSystemTheme.typography.caption1Medium)
        PreviewText(text = "caption1Tight", style = UnifiedDesignSystemTheme.typography.caption1Tight)
        PreviewText(text = "caption1MediumTight", style = UnifiedDesignSystemTheme.typography.caption1MediumTight)
        PreviewText(text = "caption2", style = UnifiedDesignSystemTheme.typography.caption2)
        PreviewText(text = "caption2Underlined", style = UnifiedDesignSystemTheme.typography.caption2Underlined)
        PreviewText(text = "caption2Medium", style = UnifiedDesignSystemTheme.typography.caption2Medium)
        PreviewText(text = "button", style = UnifiedDesignSystemTheme.typography.button)
        // Only the two overline entries pass `isUpperCase`, so they are shown with their sample
        // text in capitals.
        PreviewText(text = "overline1", style = UnifiedDesignSystemTheme.typography.overline1, isUpperCase = true)
        PreviewText(text = "overline2", style = UnifiedDesignSystemTheme.typography.overline2, isUpperCase = true)
        PreviewText(text = "bottomTab", style = UnifiedDesignSystemTheme.typography.bottomTab)
        PreviewText(text = "numericXXL", style = UnifiedDesignSystemTheme.typography.numericXXL)
        PreviewText(text = "numericXLarge", style = UnifiedDesignSystemTheme.typography.numericXLarge)
        PreviewText(text = "numericLarge", style = UnifiedDesignSystemTheme.typography.numericLarge)
        PreviewText(text = "numericMedium", style = UnifiedDesignSystemTheme.typography.numericMedium)
        PreviewText(text = "numericSmall", style = UnifiedDesignSystemTheme.typography.numericSmall)
    }
}

@Composable
private fun PreviewText(
    text: String,
    style: TextStyle,
    isUpperCase: Boolean = false
) {
    // The sample sentence contains every letter from a to z, so each style's glyph shapes can be
    // checked. For overlines it is converted with `overlineUppercase`.
    val exampleText = if (isUpperCase) "The quick brown fox jumps over the lazy dog".overlineUppercase() else "The quick brown fox jumps over the lazy dog"

    // The label always uses `caption2`, whatever style is being previewed, so names stay one size.
    // One line with an ellipsis cuts off long names.
    Text(
        text = text,
        color = UnifiedDesignSystemTheme.colors.tintPrimary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = UnifiedDesignSystemTheme.typography.caption2
    )
    // The sample is drawn in the previewed style and clipped to one line. At large sizes such as
    // `numericXXL` (38sp), only the start of the sentence shows before the ellipsis.
    Text(
        text = exampleText,
        color = UnifiedDesignSystemTheme.colors.tintPrimary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = style
    )
    // The 8dp gap separates one label-and-sample pair from the next.
    Spacer(modifier = Modifier.height(8.dp))
}

/**
 * `Locale.ROOT` makes the result independent of the device locale. For example, under a Turkish
 * locale "i" would become a dotted capital İ, while here it becomes "I".
 */
fun String.overlineUppercase(): String = uppercase(Locale.ROOT)
