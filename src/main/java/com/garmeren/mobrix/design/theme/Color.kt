/*
 * Defines the design system's color palettes and the Compose plumbing that hands them to the UI.
 * lightColorsDefaultUDS and darkColorsDefaultUDS build a full UnifiedDesignSystemColors from color
 * resources and literal ARGB values. ProvideUnifiedDesignSystemColors keeps one remembered copy of
 * that palette, overwrites its fields from the incoming palette on every recomposition through
 * updateColorsFrom, and publishes it via LocalUnifiedDesignSystemColors. contentColorFor maps a
 * background color to its matching tint. The disabled and applyEnabled helpers and the Modifier
 * extensions lower alpha for disabled content, and two providers set text selection colors. The
 * rest is a preview that draws every palette field as a labelled swatch, light column beside dark,
 * with an ARGB hex label and a text color taken from contentColorFor or a fallback table.
 */
package com.garmeren.mobrix.design.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.Colors
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R

/**
 * Gradient stop positions, as fractions of the brush height from top (0) to bottom (1);
 * GRADIENT_STEP_0_8 marks the middle stop of the light fade gradients below.
 */
const val GRADIENT_STEP_0_9 = 0.9f
const val GRADIENT_STEP_0_8 = 0.8f
const val GRADIENT_STEP_0_7 = 0.7f
const val GRADIENT_STEP_0_15 = 0.15f

/**
 * Base alpha for the text selection highlight: CompositionLocalProviderTextSelectionColorUDS uses
 * it as is (0.2), while ProvideUDSTextSelectionColors doubles it (0.4).
 */
private const val DEFAULT_SELECTION_ALPHA = 0.2f

/**
 * Fixed alpha used by Modifier.disabled; unlike disabled(color) and applyAlpha, that modifier does
 * not read the theme's disabledAlpha.
 */
private const val DISABLED_ALPHA = 0.5f
private const val RELATIVE_LUMINANCE = 0.5
/**
 * Static composition local that holds the active palette. Its default factory calls error(), which
 * throws IllegalStateException, so reading it outside ProvideUnifiedDesignSystemColors or another
 * provider fails during composition instead of falling back to some palette. Reads of a static
 * local are not tracked, so providing a different value recomposes the whole subtree below the
 * provider.
 */
@SuppressWarnings("java:S1192")
val LocalUnifiedDesignSystemColors: ProvidableCompositionLocal<UnifiedDesignSystemColors> =
    staticCompositionLocalOf<UnifiedDesignSystemColors> { error("No UnifiedDesignSystemColors provided") }

/**
 * Gets light default UDS colors, that is the default color scheme of the UDS built from the
 * color resources used for light theme.
 *
 * This function is annotated with `@Composable`, so it can only be called from a composition.
 * @return UnifiedDesignSystemColors
 * @see [UnifiedDesignSystemColors]
 */
@SuppressWarnings("java:S3776", "java:S1192")
@Composable
fun lightColorsDefaultUDS(): UnifiedDesignSystemColors {
    // Each colorResource call resolves against the current configuration, so the result depends on
    // where in the composition this runs. The alpha variants use copy(alpha = …), which replaces
    // the resource's alpha instead of scaling it. Each of the two surfaceTransparentTo* gradients
    // keeps one RGB value and raises only the alpha byte, from 00 through CC at the 0.8 stop to
    // FF. As a result they fade into that solid color at the bottom edge.
    return UnifiedDesignSystemColors(
        surfaceInverted = colorResource(R.color.greyScale900),
        surfaceBackground = colorResource(R.color.greyScale100),
        surfaceBaseline = colorResource(R.color.greyScale0),
        surfaceForeground = colorResource(R.color.greyScale100),
        surfaceModal = colorResource(R.color.greyScale0),
        surfaceSticky = colorResource(R.color.greyScale0),
        surfaceAccent = Color(0xFFFEE600),
        surfaceInfo = colorResource(R.color.info100),
        surfaceSuccess = colorResource(R.color.success100),
        surfaceWarning = colorResource(R.color.warning100),
        surfaceDanger = colorResource(R.color.danger100),
        surfaceSelection = colorResource(R.color.info100),
        surfaceCellSelection = colorResource(R.color.info100),
        surfaceElevation = colorResource(R.color.greyScale600).copy(alpha = 0.08f),
        surfaceElevation2 = colorResource(R.color.greyScale0),
        surfaceBackdrop = colorResource(R.color.greyScale1000).copy(alpha = 0.5f),
        surfaceLight = colorResource(R.color.greyScale0),
        surfaceTranslucent = Color.Transparent,
        surfaceTransparentToBaseline = Brush
            .verticalGradient(
                0.0f to Color(0x00FFFFFF),
                GRADIENT_STEP_0_8 to Color(0xCCFFFFFF),
                1.0f to Color(0xFFFFFFFF)
            ),
        surfaceTransparentToBackground = Brush
            .verticalGradient(
                0.0f to Color(0x00F7F7F8),
                GRADIENT_STEP_0_8 to Color(0xCCF7F7F8),
                1.0f to Color(0xFFF7F7F8)
            ),

        tintPrimary = colorResource(R.color.greyScale900),
        tintSecondary = colorResource(R.color.greyScale600),
        tintTertiary = colorResource(R.color.greyScale500),
        tintAccent = colorResource(R.color.greyScale900),
        tintAction = colorResource(R.color.info600),
        tintOnInfo = colorResource(R.color.info600),
        tintOnSuccess = colorResource(R.color.success600),
        tintOnSelection = colorResource(R.color.info600),
        tintOnWarning = colorResource(R.color.warning600),
        tintOnDanger = colorResource(R.color.danger600),
        tintOnAccent = colorResource(R.color.greyScale900),
        tintOnSolid = colorResource(R.color.greyScale0),
        tintOnSolidSwipedButton = colorResource(R.color.greyScale0),
        tintOnSolidAccentInvert = colorResource(R.color.greyScale0),
        tintPrimaryOnInverted = colorResource(R.color.greyScale0),
        tintSecondaryOnInverted = colorResource(R.color.greyScale400),
        tintActionOnInverted = Color(0xFFFEE600),
        solidInfo = colorResource(R.color.info500),
        solidSuccess = colorResource(R.color.success500),
        solidWarning = colorResource(R.color.warning500),
        solidDanger = colorResource(R.color.danger500),
        solidSelection = colorResource(R.color.info500),
        solidAccentInvert = colorResource(R.color.greyScale900),
        stateDisabled = colorResource(R.color.greyScale500).copy(alpha = 0.2f),
        statePressed = colorResource(R.color.greyScale500).copy(alpha = 0.15f),
        statePressedAccent = Color(0xFFEFD006),
        stateFocusOutline = Color(0x66008FA8),
        borderOutlinedButton = Brush
            .verticalGradient(
                0.0f to Color(0x14131416),
                0.15f to Color(0x14131416),
                0.9f to Color(0x1A131416),
                1.0f to Color(0x33131416)
            ),
        borderOutlinedButtonRegular = Brush
            .verticalGradient(
                0.0f to Color(0x14131416),
                0.9f to Color(0x1A131416),
                1.0f to Color(0x33131416)
            ),
        borderRegularPrimary = colorResource(R.color.greyScale500).copy(alpha = 0.24f),
        borderEmphasisPrimary = colorResource(R.color.greyScale500).copy(alpha = 0.32f),
        borderGradientPrimary = Brush
            .verticalGradient(
                0.0f to Color(0x14131416),
                0.15f to Color(0x14131416),
                0.9f to Color(0x1A131416),
                1.0f to Color(0x33131416)
            ),
        borderGradientOnAccent = Brush
            .verticalGradient(
                0.0f to Color(0x14131416),
                0.9f to Color(0x1A131416),
                1.0f to Color(0x33131416)
            ),
        borderCellSelection = Color.Transparent,
        borderRegularAccent = colorResource(R.color.primary400),
        borderRegularInverted = Color(0x4DFFFFFF),
        surfaceSplash = colorResource(R.color.raiffeisen_surface_splash),
        graph01tint = Color(0xFF76CBC1),
        graph01surface = Color(0xFFC7EFE4),
        graph02tint = Color(0xFF57B6ED),
        graph02surface = Color(0xFFCDE9FA),
        graph03tint = Color(0xFF9A99FB),
        graph03surface = Color(0xFFE1E0FE),
        graph04tint = Color(0xFFDC94DD),
        graph04surface = Color(0xFFF5DFF5),
        graph05tint = Color(0xFFFCB664),
        graph05surface = Color(0xFFFEE9D1),
        graph06tint = Color(0xFFFC9696),
        graph06surface = Color(0xFFFEE0E0),
        graph07tint = Color(0xFFCE9B4E),
        graph07surface = Color(0xFFF6EAD7),
        graph08tint = Color(0xFFD4B614),
        graph08surface = Color(0xFFFAEFB3),
        graph09tint = Color(0xFFA3B72D),
        graph09surface = Color(0xFFEFFBAD),
        graph10tint = Color(0xFF64C95A),
        graph10surface = Color(0xFFD0FBCD),
        graph11tint = Color(0xFFA8EEDD),
        graph11surface = Color(0xFFD3F8EE),
        graph12tint = Color(0xFF7E97B8),
        graph12surface = Color(0xFFDFE6F0),
        isDark = false,
        elevationShadowColor = Color(0x4D131416)
    )
}

/**
 * Gets dark default UDS colors, that is the default color scheme of the UDS built from the
 * color resources used for dark theme.
 *
 * This function is annotated with `@Composable`, so it can only be called from a composition.
 * @return UnifiedDesignSystemColors
 * @see [UnifiedDesignSystemColors]
 */
@SuppressWarnings("java:S3776", "java:S1192")
@Composable
fun darkColorsDefaultUDS(): UnifiedDesignSystemColors = UnifiedDesignSystemColors(
    surfaceInverted = colorResource(R.color.greyScale0),
    surfaceBackground = colorResource(R.color.greyScale1000),
    surfaceBaseline = colorResource(R.color.greyScale900),
    surfaceForeground = colorResource(R.color.greyScale800),
    surfaceModal = colorResource(R.color.greyScale800),
    surfaceSticky = colorResource(R.color.greyScale800),
    surfaceAccent = colorResource(R.color.primary300),
    surfaceInfo = colorResource(R.color.info700),
    surfaceSuccess = colorResource(R.color.success700),
    surfaceWarning = colorResource(R.color.warning700),
    surfaceDanger = colorResource(R.color.danger700),
    surfaceSelection = colorResource(R.color.info700),
    surfaceCellSelection = colorResource(R.color.info700),
    surfaceElevation = colorResource(R.color.greyScale500).copy(alpha = .2f),
    surfaceElevation2 = colorResource(R.color.greyScale300).copy(alpha = .4f),
    surfaceBackdrop = colorResource(R.color.greyScale1000).copy(alpha = .5f),
    surfaceLight = colorResource(R.color.greyScale0),
    surfaceTranslucent = Color.Transparent,
    surfaceTransparentToBaseline = Brush.verticalGradient(
        0.0f to Color(0x00232529),
        0.8f to Color(0xCC232529),
        1.0f to Color(0xFF232529)
    ),
    surfaceTransparentToBackground = Brush.verticalGradient(
        0.0f to Color(0x00131416),
        0.8f to Color(0xCC131416),
        1.0f to Color(0xFF131416)
    ),

    tintPrimary = colorResource(R.color.greyScale0),
    tintSecondary = colorResource(R.color.greyScale400),
    tintTertiary = colorResource(R.color.greyScale500),
    tintAccent = colorResource(R.color.primary300),
    tintAction = colorResource(R.color.primary300),
    tintOnInfo = colorResource(R.color.info200),
    tintOnSuccess = colorResource(R.color.success200),
    tintOnSelection = colorResource(R.color.info300),
    tintOnWarning = colorResource(R.color.warning200),
    tintOnDanger = colorResource(R.color.danger200),
    tintOnAccent = colorResource(R.color.greyScale900),
    tintOnSolid = colorResource(R.color.greyScale900),
    tintOnSolidSwipedButton = colorResource(R.color.greyScale900),
    tintOnSolidAccentInvert = colorResource(R.color.greyScale0),
    tintPrimaryOnInverted = colorResource(R.color.greyScale900),
    tintSecondaryOnInverted = colorResource(R.color.greyScale600),
    tintActionOnInverted = colorResource(R.color.info600),

    solidInfo = colorResource(R.color.info300),
    solidSuccess = colorResource(R.color.success300),
    solidWarning = colorResource(R.color.warning300),
    solidDanger = colorResource(R.color.danger300),
    solidSelection = colorResource(R.color.info400),
    solidAccentInvert = colorResource(R.color.greyScale900),
    stateDisabled = colorResource(R.color.greyScale500).copy(alpha = .2f),
    statePressed = colorResource(R.color.greyScale500).copy(alpha = .15f),
    statePressedAccent = colorResource(R.color.primary400),
    stateFocusOutline = Color(0x6665C9D7),

    borderOutlinedButton = Brush.verticalGradient(
        0.00f to Color(0x33ffffff),
        0.15f to Color(0x1AFFFFFF),
        0.90f to Color(0x14ffffff),
        1.00f to Color(0x14ffffff)
    ),

    borderOutlinedButtonRegular = Brush.verticalGradient(
        0.00f to Color(0x33ffffff),
        0.15f to Color(0x1AFFFFFF),
        1.00f to Color(0x14ffffff)
    ),

    borderRegularPrimary = colorResource(R.color.greyScale500).copy(alpha = 0.24f),
    borderEmphasisPrimary = colorResource(R.color.greyScale500).copy(alpha = 0.32f),

    borderGradientPrimary = Brush.verticalGradient(
        0.0f to Color(0x33ffffff),
        0.15f to Color(0x1AFFFFFF),
        0.90f to Color(0x14ffffff),
        1.0f to Color(0x14ffffff)
    ),

    borderGradientOnAccent = Brush.verticalGradient(
        0.0f to Color(0x14131416),
        0.9f to Color(0x1A131416),
        1.0f to Color(0x33131416)
    ),
    borderCellSelection = Color.Transparent,
    borderRegularAccent = colorResource(R.color.primary300),
    borderRegularInverted = colorResource(R.color.greyScale600).copy(alpha = .3f),

    surfaceSplash = colorResource(R.color.raiffeisen_surface_splash),
    graph01tint = Color(0xFF76CBC1),
    graph01surface = Color(0xFFC7EFE4),
    graph02tint = Color(0xFF57B6ED),
    graph02surface = Color(0xFFCDE9FA),
    graph03tint = Color(0xFF9A99FB),
    graph03surface = Color(0xFFE1E0FE),
    graph04tint = Color(0xFFDC94DD),
    graph04surface = Color(0xFFF5DFF5),
    graph05tint = Color(0xFFFCB664),
    graph05surface = Color(0xFFFEE9D1),
    graph06tint = Color(0xFFFC9696),
    graph06surface = Color(0xFFFEE0E0),
    graph07tint = Color(0xFFCE9B4E),
    graph07surface = Color(0xFFF6EAD7),
    graph08tint = Color(0xFFD4B614),
    graph08surface = Color(0xFFFAEFB3),
    graph09tint = Color(0xFFA3B72D),
    graph09surface = Color(0xFFEFFBAD),
    graph10tint = Color(0xFF64C95A),
    graph10surface = Color(0xFFD0FBCD),
    graph11tint = Color(0xFFA8EEDD),
    graph11surface = Color(0xFFD3F8EE),
    graph12tint = Color(0xFF7E97B8),
    graph12surface = Color(0xFFDFE6F0),
    isDark = true,
    elevationShadowColor = Color(0xD9131416)
)

/**
 * Gets M2 Colors with all values set to [debugColor].
 * You can use that if you want to keep Material2 theme, but want to have all Composables from
 * material2 kit to use [UnifiedDesignSystemTheme]
 * @param debugColor Color used for every color value of the returned [Colors] (default: [Color.Magenta]).
 *
 * @return [Colors] instance configured with the specified debug color for all values, with isLight set to true.
 */
@Suppress("UnusedPrivateMember")
fun fallbackColors(debugColor: Color = Color.Magenta): Colors = Colors(
    primary = debugColor,
    primaryVariant = debugColor,
    secondary = debugColor,
    secondaryVariant = debugColor,
    background = debugColor,
    surface = debugColor,
    error = debugColor,
    onPrimary = debugColor,
    onSecondary = debugColor,
    onBackground = debugColor,
    onSurface = debugColor,
    onError = debugColor,
    isLight = true
)

/**
 * Provides [colors] instance to the composition tree so that colors can be consumed in sub composables
 *
 * This function is annotated with @Composable, so it can only be called from a composition.
 *
 * @param colors UnifiedDesignSystemColors instance to be provided in composition tree
 * @param content The sub context
 */
@Composable
@SuppressWarnings("java:S6218")
fun ProvideUnifiedDesignSystemColors(
    colors: UnifiedDesignSystemColors,
    content: @Composable () -> Unit
) {
    // remember has no keys, so the copy is made only once, from the first colors passed in. copy()
    // is shallow and yields a separate instance, so its fields can be reassigned without touching
    // the caller's object.
    val colorPalette = remember {
        // Explicitly creating a new object here so we don't mutate the initial [colors]
        // provided, and overwrite the values set in it.
        colors.copy()
    }
    // Runs on every recomposition and writes the current colors into the remembered instance. A
    // changed palette, for example a switch from light to dark, therefore reaches the instance
    // while the object handed to the local keeps its identity.
    colorPalette.updateColorsFrom(colors)
    // Everything inside content reads colorPalette through LocalUnifiedDesignSystemColors.
    CompositionLocalProvider(
        LocalUnifiedDesignSystemColors provides colorPalette,
        content = content
    )
}

/**
 * Publishes TextSelectionColors with handleColor set to color and the selection background set to
 * the same color at alpha 0.4 (DEFAULT_SELECTION_ALPHA * 2). The default parameter reads the
 * theme's surfaceAccent, so a call without an explicit color needs the palette already provided
 * above it.
 */
@Composable
fun ProvideUDSTextSelectionColors(color: Color = UnifiedDesignSystemTheme.colors.surfaceAccent, content: @Composable () -> Unit) {
    CompositionLocalProvider(
        LocalTextSelectionColors provides TextSelectionColors(
            handleColor = color,
            backgroundColor = color.copy(alpha = DEFAULT_SELECTION_ALPHA * 2),
        ),
        content = content
    )
}

/**
 * Composable entry point to contentColorFor against the current theme palette. It returns
 * Color.Unspecified for any background that has no mapping, so callers must handle that case, as
 * ColorPreview does.
 */
@Composable
@Suppress("unused")
fun udsContentColorFor(backgroundColor: Color): Color {
    return UnifiedDesignSystemTheme.colors.contentColorFor(backgroundColor)
}

/** Receiver form of [udsContentColorFor], as many callers write it. */
@Composable
@JvmName("udsContentColorForColor")
fun Color.udsContentColorFor(): Color = udsContentColorFor(this)

/**
 * Sets the color's alpha to the theme's disabledAlpha and replaces whatever alpha the color had. A
 * color at alpha 0.1 therefore becomes more opaque if disabledAlpha is higher than 0.1.
 */
@Composable
fun disabled(color: Color) = color.copy(alpha = UnifiedDesignSystemTheme.colors.disabledAlpha)

/**
 * Returns color unchanged when enabled, otherwise disabled(color), so the disabled alpha comes
 * from the theme palette.
 */
@Composable
fun applyEnabled(
    color: Color,
    enabled: Boolean
): Color {
    var result = color
    if (!enabled) {
        result = disabled(color)
    }
    return result
}

/**
 * Same contract as the two-argument applyEnabled, but the disabled alpha is the caller's alpha and
 * the theme's disabledAlpha is not read. For example, alpha 0.3 with enabled = false yields the
 * color at alpha 0.3.
 */
@Composable
fun applyEnabled(
    color: Color,
    enabled: Boolean,
    alpha: Float
): Color {
    return if (enabled) {
        color
    } else {
        color.copy(alpha = alpha)
    }
}

/** Receiver form of [applyEnabled], as most callers write it. */
@Composable
@JvmName("applyEnabledOnColor")
fun Color.applyEnabled(enabled: Boolean): Color = applyEnabled(this, enabled)

/** Receiver form of [applyEnabled] with an own alpha. */
@Composable
@JvmName("applyEnabledOnColorWithAlpha")
fun Color.applyEnabled(enabled: Boolean, alpha: Float): Color = applyEnabled(this, enabled, alpha)

/**
 * Maps a background to its content color by exact Color equality against this palette's fields,
 * checked from top to bottom. The first match wins, and anything else yields Color.Unspecified.
 * Because equality is by value, when two fields hold the same color the earlier branch decides. In
 * the dark palette surfaceInfo and surfaceSelection both come from info700, so a selection
 * background gets tintOnInfo rather than tintOnSelection. A palette color that differs only in
 * alpha also falls through to Unspecified.
 */
@SuppressWarnings("java:S3776")
fun UnifiedDesignSystemColors.contentColorFor(backgroundColor: Color): Color {
    return when (backgroundColor) {
        // All four base surfaces take tintPrimary. In the light palette, surfaceBackground and
        // surfaceForeground share greyScale100 and both match here first.
        surfaceBackground ->
            tintPrimary

        surfaceBaseline ->
            tintPrimary

        surfaceForeground ->
            tintPrimary

        surfaceModal ->
            tintPrimary

        surfaceInfo ->
            tintOnInfo

        surfaceSuccess ->
            tintOnSuccess

        surfaceSelection ->
            tintOnSelection

        surfaceWarning ->
            tintOnWarning

        surfaceDanger ->
            tintOnDanger

        surfaceAccent ->
            tintOnAccent

        surfaceElevation ->
            tintPrimary

        // tintPrimary used as a background maps to tintOnSolid, as do solidSuccess, solidWarning
        // and solidDanger. solidInfo and solidSelection have no branch of their own and return
        // Unspecified unless their value equals an earlier field.
        tintPrimary ->
            tintOnSolid

        solidSuccess ->
            tintOnSolid

        solidWarning ->
            tintOnSolid

        solidDanger ->
            tintOnSolid

        // In the light palette solidAccentInvert and tintPrimary are both greyScale900, so a
        // greyScale900 background matches the tintPrimary branch first and gets tintOnSolid. Both
        // tints are greyScale0 there, so the result is the same either way.
        solidAccentInvert ->
            tintOnSolidAccentInvert

        else ->
            Color.Unspecified
    }
}

/**
 * Copies every palette field from other into this instance by assignment, so the receiver must be
 * the mutable, remembered palette from ProvideUnifiedDesignSystemColors. Any field added to
 * UnifiedDesignSystemColors must also be added here, or the provided palette keeps that field's
 * value from the first composition. Brush fields are assigned by reference, not duplicated.
 */
@SuppressWarnings("java:S6218")
fun UnifiedDesignSystemColors.updateColorsFrom(other: UnifiedDesignSystemColors) {
    surfaceInverted = other.surfaceInverted
    surfaceBackground = other.surfaceBackground
    surfaceBaseline = other.surfaceBaseline
    surfaceForeground = other.surfaceForeground
    surfaceModal = other.surfaceModal
    surfaceSticky = other.surfaceSticky
    surfaceAccent = other.surfaceAccent
    surfaceInfo = other.surfaceInfo
    surfaceSuccess = other.surfaceSuccess
    surfaceWarning = other.surfaceWarning
    surfaceDanger = other.surfaceDanger
    surfaceSelection = other.surfaceSelection
    surfaceCellSelection = other.surfaceCellSelection
    surfaceElevation = other.surfaceElevation
    surfaceElevation2 = other.surfaceElevation2
    surfaceBackdrop = other.surfaceBackdrop
    surfaceLight = other.surfaceLight
    surfaceTranslucent = other.surfaceTranslucent
    surfaceTransparentToBaseline = other.surfaceTransparentToBaseline
    surfaceTransparentToBackground = other.surfaceTransparentToBackground

    tintPrimary = other.tintPrimary
    tintSecondary = other.tintSecondary
    tintTertiary = other.tintTertiary
    tintAccent = other.tintAccent
    tintAction = other.tintAction
    tintOnInfo = other.tintOnInfo
    tintOnSuccess = other.tintOnSuccess
    tintOnSelection = other.tintOnSelection
    tintOnWarning = other.tintOnWarning
    tintOnDanger = other.tintOnDanger
    tintOnAccent = other.tintOnAccent
    tintOnSolid = other.tintOnSolid
    tintOnSolidSwipedButton = other.tintOnSolidSwipedButton
    tintOnSolidAccentInvert = other.tintOnSolidAccentInvert
    tintPrimaryOnInverted = other.tintPrimaryOnInverted
    tintSecondaryOnInverted = other.tintSecondaryOnInverted
    tintActionOnInverted = other.tintActionOnInverted

    solidInfo = other.solidInfo
    solidSuccess = other.solidSuccess
    solidWarning = other.solidWarning
    solidDanger = other.solidDanger
    solidSelection = other.solidSelection
    solidAccentInvert = other.solidAccentInvert

    stateDisabled = other.stateDisabled
    statePressed = other.statePressed
    statePressedAccent = other.statePressedAccent
    stateFocusOutline = other.stateFocusOutline

    borderOutlinedButton = other.borderOutlinedButton
    borderOutlinedButtonRegular = other.borderOutlinedButtonRegular
    borderRegularPrimary = other.borderRegularPrimary
    borderEmphasisPrimary = other.borderEmphasisPrimary
    borderGradientPrimary = other.borderGradientPrimary
    borderGradientOnAccent = other.borderGradientOnAccent
    borderCellSelection = other.borderCellSelection
    borderRegularAccent = other.borderRegularAccent
    borderRegularInverted = other.borderRegularInverted

    surfaceSplash = other.surfaceSplash

    graph01tint = other.graph01tint
    graph01surface = other.graph01surface
    graph02tint = other.graph02tint
    graph02surface = other.graph02surface
    graph03tint = other.graph03tint
    graph03surface = other.graph03surface
    graph04tint = other.graph04tint
    graph04surface = other.graph04surface
    graph05tint = other.graph05tint
    graph05surface = other.graph05surface
    graph06tint = other.graph06tint
    graph06surface = other.graph06surface
    graph07tint = other.graph07tint
    graph07surface = other.graph07surface
    graph08tint = other.graph08tint
    graph08surface = other.graph08surface
    graph09tint = other.graph09tint
    graph09surface = other.graph09surface
    graph10tint = other.graph10tint
    graph10surface = other.graph10surface
    graph11tint = other.graph11tint
    graph11surface = other.graph11surface
    graph12tint = other.graph12tint
    graph12surface = other.graph12surface

    // disabledAlpha and isDark are carried over too, so disabled(), applyAlpha and any reader of
    // isDark follow the incoming palette.
    disabledAlpha = other.disabledAlpha
    isDark = other.isDark

    elevationShadowColor = other.elevationShadowColor
}

/**
 * Renders both default palettes side by side by passing a themeFun that provides the dark or the
 * light palette for each column.
 */
@Preview
@Composable
fun ColorPalettePreview() {
    ColorPaletteContent { darkTheme, content ->
        ProvideUnifiedDesignSystemColors(
            colors = if (darkTheme) darkColorsDefaultUDS() else lightColorsDefaultUDS(),
            content = content
        )
    }
}

/**
 * Lays out two equal-width columns in one row, light (darkTheme = false) first and dark second.
 * themeFun wraps each column, so callers can preview another palette or a full theme in the same
 * way.
 */
@Composable
@SuppressWarnings("java:S3776")
fun ColorPaletteContent(
    themeFun: @Composable (darkTheme: Boolean, content: @Composable () -> Unit) -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier.fillMaxWidth()
    ) {
        ColorsColumn(false, themeFun)
        ColorsColumn(true, themeFun)
    }
}

/**
 * Runs all of its content inside themeFun(darkTheme), so every UnifiedDesignSystemTheme.colors
 * read below sees that column's palette, not the outer one.
 */
@Composable
private fun RowScope.ColorsColumn(
    darkTheme: Boolean,
    themeFun: @Composable (darkTheme: Boolean, content: @Composable () -> Unit) -> Unit
) {
    themeFun(darkTheme) {
        // Read inside themeFun, so this is the column's own background; it is passed down so each
        // section header picks its text color against it.
        val backgroundColor = UnifiedDesignSystemTheme.colors.surfaceBackground
        // weight(1f) needs the RowScope receiver and gives each column half the row. The light
        // column aligns its children to the end and the dark column to the start, so the swatches
        // of the two columns meet in the middle.
        Column(
            modifier = Modifier
                .background(backgroundColor)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = if (darkTheme) Alignment.Start else Alignment.End
        ) {
            // The header's own text alignment is set by Header: start in the light column, end in
            // the dark one.
            val themeInfo = if (darkTheme) "DarkTheme" else "LightTheme"
            // surfaceBackground is the first branch of contentColorFor, so this is the palette's
            // tintPrimary.
            val textColor = udsContentColorFor(backgroundColor)
            Header(darkTheme, themeInfo, textColor)

            // Sections are emitted in this order, each opening with a 24dp gap and its own header.
            SurfaceColors(darkTheme, backgroundColor)
            TintColors(darkTheme, backgroundColor)
            SolidColors(darkTheme, backgroundColor)
            UtilitiesColors(darkTheme, backgroundColor)
        }
    }
}

/**
 * Each section emits a header and then one swatch per palette field. The two gradient fields
 * select the Brush overload of ColorPreview by their static type, and all other fields select the
 * Color overload.
 */
@Composable
private fun SurfaceColors(darkTheme: Boolean, backgroundColor: Color) {
    Spacer(Modifier.size(24.dp))
    Header(darkTheme, "Surface colors", udsContentColorFor(backgroundColor))
    Spacer(Modifier.size(8.dp))
    ColorPreview(darkTheme, "surfaceInverted", UnifiedDesignSystemTheme.colors.surfaceInverted)
    ColorPreview(darkTheme, "surfaceBackground", UnifiedDesignSystemTheme.colors.surfaceBackground)
    ColorPreview(darkTheme, "surfaceBaseline", UnifiedDesignSystemTheme.colors.surfaceBaseline)
    ColorPreview(darkTheme, "surfaceForeground", UnifiedDesignSystemTheme.colors.surfaceForeground)
    ColorPreview(darkTheme, "surfaceModal", UnifiedDesignSystemTheme.colors.surfaceModal)
    ColorPreview(darkTheme, "surfaceSticky", UnifiedDesignSystemTheme.colors.surfaceSticky)
    ColorPreview(darkTheme, "surfaceAccent", UnifiedDesignSystemTheme.colors.surfaceAccent)
    ColorPreview(darkTheme, "surfaceInfo", UnifiedDesignSystemTheme.colors.surfaceInfo)
    ColorPreview(darkTheme, "surfaceSuccess", UnifiedDesignSystemTheme.colors.surfaceSuccess)
    ColorPreview(darkTheme, "surfaceWarning", UnifiedDesignSystemTheme.colors.surfaceWarning)
    ColorPreview(darkTheme, "surfaceDanger", UnifiedDesignSystemTheme.colors.surfaceDanger)
    ColorPreview(darkTheme, "surfaceSelection", UnifiedDesignSystemTheme.colors.surfaceSelection)
    ColorPreview(darkTheme, "surfaceCellSelection", UnifiedDesignSystemTheme.colors.surfaceCellSelection)
    ColorPreview(darkTheme, "surfaceElevation", UnifiedDesignSystemTheme.colors.surfaceElevation)
    ColorPreview(darkTheme, "surfaceElevation2", UnifiedDesignSystemTheme.colors.surfaceElevation2)
    ColorPreview(darkTheme, "surfaceBackdrop", UnifiedDesignSystemTheme.colors.surfaceBackdrop)
    ColorPreview(darkTheme, "surfaceLight", UnifiedDesignSystemTheme.colors.surfaceLight)
    ColorPreview(darkTheme, "surfaceTranslucent", UnifiedDesignSystemTheme.colors.surfaceTranslucent)
    ColorPreview(darkTheme, "surfaceTransparentToBaseline", UnifiedDesignSystemTheme.colors.surfaceTransparentToBaseline)
    ColorPreview(darkTheme, "surfaceTransparentToBackground", UnifiedDesignSystemTheme.colors.surfaceTransparentToBackground)
}

@Composable
private fun SolidColors(darkTheme: Boolean, backgroundColor: Color) {
    Spacer(Modifier.size(24.dp))
    Header(darkTheme, "Solid colors", udsContentColorFor(backgroundColor))
    Spacer(Modifier.size(8.dp))
    ColorPreview(darkTheme, "solidInfo", UnifiedDesignSystemTheme.colors.solidInfo)
    ColorPreview(darkTheme, "solidSuccess", UnifiedDesignSystemTheme.colors.solidSuccess)
    ColorPreview(darkTheme, "solidWarning", UnifiedDesignSystemTheme.colors.solidWarning)
    ColorPreview(darkTheme, "solidDanger", UnifiedDesignSystemTheme.colors.solidDanger)
    ColorPreview(darkTheme, "solidSelection", UnifiedDesignSystemTheme.colors.solidSelection)
    ColorPreview(darkTheme, "solidAccentInvert", UnifiedDesignSystemTheme.colors.solidAccentInvert)
}

@Composable
private fun TintColors(darkTheme: Boolean, backgroundColor: Color) {
    Spacer(Modifier.size(24.dp))
    Header(darkTheme, "Tints (Typography & Icons)", udsContentColorFor(backgroundColor))
    Spacer(Modifier.size(8.dp))
    ColorPreview(darkTheme, "tintPrimary", UnifiedDesignSystemTheme.colors.tintPrimary)
    ColorPreview(darkTheme, "tintSecondary", UnifiedDesignSystemTheme.colors.tintSecondary)
    ColorPreview(darkTheme, "tintTertiary", UnifiedDesignSystemTheme.colors.tintTertiary)
    ColorPreview(darkTheme, "tintAccent", UnifiedDesignSystemTheme.colors.tintAccent)
    ColorPreview(darkTheme, "tintAction", UnifiedDesignSystemTheme.colors.tintAction)
    ColorPreview(darkTheme, "tintOnInfo", UnifiedDesignSystemTheme.colors.tintOnInfo)
    ColorPreview(darkTheme, "tintOnSuccess", UnifiedDesignSystemTheme.colors.tintOnSuccess)
    ColorPreview(darkTheme, "tintOnSelection", UnifiedDesignSystemTheme.colors.tintOnSelection)
    ColorPreview(darkTheme, "tintOnWarning", UnifiedDesignSystemTheme.colors.tintOnWarning)
    ColorPreview(darkTheme, "tintOnDanger", UnifiedDesignSystemTheme.colors.tintOnDanger)
    ColorPreview(darkTheme, "tintOnAccent", UnifiedDesignSystemTheme.colors.tintOnAccent)
    ColorPreview(darkTheme, "tintOnSolid", UnifiedDesignSystemTheme.colors.tintOnSolid)
    ColorPreview(darkTheme, "tintOnSolidSwipedButton", UnifiedDesignSystemTheme.colors.tintOnSolidSwipedButton)
    ColorPreview(darkTheme, "tintOnSolidAccentInvert", UnifiedDesignSystemTheme.colors.tintOnSolidAccentInvert)
    ColorPreview(darkTheme, "tintPrimaryOnInverted", UnifiedDesignSystemTheme.colors.tintPrimaryOnInverted)
    ColorPreview(darkTheme, "tintSecondaryOnInverted", UnifiedDesignSystemTheme.colors.tintSecondaryOnInverted)
    ColorPreview(darkTheme, "tintActionOnInverted", UnifiedDesignSystemTheme.colors.tintActionOnInverted)
}

/**
 * Places the four state colors under one header. A second header then covers the borders, the
 * splash surface, the twelve graph pairs and the shadow color; no 8dp spacer follows that second
 * header.
 */
@Composable
@SuppressWarnings("java:S3776")
private fun UtilitiesColors(darkTheme: Boolean, backgroundColor: Color) {
    Spacer(Modifier.size(24.dp))
    Header(darkTheme, "Utilities / States", udsContentColorFor(backgroundColor))
    Spacer(Modifier.size(8.dp))
    ColorPreview(darkTheme, "stateDisabled", UnifiedDesignSystemTheme.colors.stateDisabled)
    ColorPreview(darkTheme, "statePressed", UnifiedDesignSystemTheme.colors.statePressed)
    ColorPreview(darkTheme, "statePressedAccent", UnifiedDesignSystemTheme.colors.statePressedAccent)
    ColorPreview(darkTheme, "stateFocusOutline", UnifiedDesignSystemTheme.colors.stateFocusOutline)
    Spacer(Modifier.size(24.dp))
    Header(darkTheme, "Utilities / Borders", udsContentColorFor(backgroundColor))
    ColorPreview(darkTheme, "borderOutlinedButton", UnifiedDesignSystemTheme.colors.borderOutlinedButton)
    ColorPreview(darkTheme, "borderOutlinedButtonRegular", UnifiedDesignSystemTheme.colors.borderOutlinedButtonRegular)
    ColorPreview(darkTheme, "borderRegularPrimary", UnifiedDesignSystemTheme.colors.borderRegularPrimary)
    ColorPreview(darkTheme, "borderEmphasisPrimary", UnifiedDesignSystemTheme.colors.borderEmphasisPrimary)
    ColorPreview(darkTheme, "borderGradientPrimary", UnifiedDesignSystemTheme.colors.borderGradientPrimary)
    ColorPreview(darkTheme, "borderGradientOnAccent", UnifiedDesignSystemTheme.colors.borderGradientOnAccent)
    ColorPreview(darkTheme, "borderCellSelection", UnifiedDesignSystemTheme.colors.borderCellSelection)
    ColorPreview(darkTheme, "borderRegularAccent", UnifiedDesignSystemTheme.colors.borderRegularAccent)
    ColorPreview(darkTheme, "borderRegularInverted", UnifiedDesignSystemTheme.colors.borderRegularInverted)
    ColorPreview(darkTheme, "surfaceSplash", UnifiedDesignSystemTheme.colors.surfaceSplash)

    // Twelve graph pairs, each tint followed by its surface; both default palettes use the same
    // literal values for these.
    ColorPreview(darkTheme, "graph01tint", UnifiedDesignSystemTheme.colors.graph01tint)
    ColorPreview(darkTheme, "graph01surface", UnifiedDesignSystemTheme.colors.graph01surface)
    ColorPreview(darkTheme, "graph02tint", UnifiedDesignSystemTheme.colors.graph02tint)
    ColorPreview(darkTheme, "graph02surface", UnifiedDesignSystemTheme.colors.graph02surface)
    ColorPreview(darkTheme, "graph03tint", UnifiedDesignSystemTheme.colors.graph03tint)
    ColorPreview(darkTheme, "graph03surface", UnifiedDesignSystemTheme.colors.graph03surface)
    ColorPreview(darkTheme, "graph04tint", UnifiedDesignSystemTheme.colors.graph04tint)
    ColorPreview(darkTheme, "graph04surface", UnifiedDesignSystemTheme.colors.graph04surface)
    ColorPreview(darkTheme, "graph05tint", UnifiedDesignSystemTheme.colors.graph05tint)
    ColorPreview(darkTheme, "graph05surface", UnifiedDesignSystemTheme.colors.graph05surface)
    ColorPreview(darkTheme, "graph06tint", UnifiedDesignSystemTheme.colors.graph06tint)
    ColorPreview(darkTheme, "graph06surface", UnifiedDesignSystemTheme.colors.graph06surface)
    ColorPreview(darkTheme, "graph07tint", UnifiedDesignSystemTheme.colors.graph07tint)
    ColorPreview(darkTheme, "graph07surface", UnifiedDesignSystemTheme.colors.graph07surface)
    ColorPreview(darkTheme, "graph08tint", UnifiedDesignSystemTheme.colors.graph08tint)
    ColorPreview(darkTheme, "graph08surface", UnifiedDesignSystemTheme.colors.graph08surface)
    ColorPreview(darkTheme, "graph09tint", UnifiedDesignSystemTheme.colors.graph09tint)
    ColorPreview(darkTheme, "graph09surface", UnifiedDesignSystemTheme.colors.graph09surface)
    ColorPreview(darkTheme, "graph10tint", UnifiedDesignSystemTheme.colors.graph10tint)
    ColorPreview(darkTheme, "graph10surface", UnifiedDesignSystemTheme.colors.graph10surface)
    ColorPreview(darkTheme, "graph11tint", UnifiedDesignSystemTheme.colors.graph11tint)
    ColorPreview(darkTheme, "graph11surface", UnifiedDesignSystemTheme.colors.graph11surface)
    ColorPreview(darkTheme, "graph12tint", UnifiedDesignSystemTheme.colors.graph12tint)
    ColorPreview(darkTheme, "graph12surface", UnifiedDesignSystemTheme.colors.graph12surface)

    ColorPreview(darkTheme, "elevationShadowColor", UnifiedDesignSystemTheme.colors.elevationShadowColor)
}

/**
 * Section title whose color is the given color with alpha set to 0.6. The text is aligned to the
 * end in the dark column and to the start in the light one, fills the width, and has the theme's
 * padding_1_0 on every side.
 */
@Composable
private fun Header(darkTheme: Boolean, text: String, color: Color) {
    Text(
        text = text,
        style = UnifiedDesignSystemTheme.typography.body2.copy(
            color = color.copy(alpha = 0.6f),
            textAlign = if (darkTheme) TextAlign.End else TextAlign.Start
        ),
        modifier = Modifier.fillMaxWidth()
            .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
    )
}

/**
 * Swatch for a Brush. A Brush cannot be matched against the palette's Colors, so the text color is
 * derived from the column's surfaceBackground instead of the swatch. The detail line shows the
 * fixed label linear-gradient instead of a value.
 */
@Composable
private fun ColorPreview(darkTheme: Boolean, title: String, brush: Brush) {
    // Modifier order matters here. The first padding comes before background, so it is empty
    // margin outside the swatch, while the padding after background insets the text inside the
    // filled area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = if (darkTheme) 0.dp else 16.dp, top = 4.dp, end = if (darkTheme) 16.dp else 0.dp, bottom = 4.dp)
            .background(brush = brush, shape = colorPreviewShape(darkTheme))
            .padding(horizontal = 20.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Resolves to tintPrimary because surfaceBackground is the first branch of
        // contentColorFor.
        val textColor = udsContentColorFor(UnifiedDesignSystemTheme.colors.surfaceBackground)
        val textColorToUse = if (textColor != Color.Unspecified) {
            textColor
        } else {
            fallbackColorFor(darkTheme, UnifiedDesignSystemTheme.colors.surfaceBackground)
        }
        ColorPreviewDetail(title, textColorToUse, "linear-gradient")
    }
}

/**
 * Swatch for a solid Color. The text color is the palette's content color for this exact color
 * when one exists, otherwise fallbackColorFor. The detail line is the color's ARGB hex from
 * toHexString.
 */
@Composable
private fun ColorPreview(darkTheme: Boolean, title: String, color: Color) {
    Column(
        modifier = colorPreviewModifier(darkTheme, color),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val textColor = udsContentColorFor(color)
        // Unspecified is the only signal that contentColorFor found no mapping, so the check is
        // against it and not against transparency.
        val textColorToUse = if (textColor != Color.Unspecified) {
            textColor
        } else {
            fallbackColorFor(darkTheme, color)
        }
        ColorPreviewDetail(title, textColorToUse, color.toHexString())
    }
}

/**
 * Two lines of text: the field name in caption1, then the detail in caption2 in the same color
 * with alpha set to 0.6.
 */
@Composable
private fun ColorPreviewDetail(title: String, textColor: Color, detail: String) {
    Text(
        text = title,
        style = UnifiedDesignSystemTheme.typography.caption1.copy(
            color = textColor
        )
    )
    Text(
        text = detail,
        style = UnifiedDesignSystemTheme.typography.caption2.copy(
            color = textColor.copy(alpha = 0.6f)
        )
    )
}

/**
 * Uses the same margin, shape and inner padding as the Brush swatch. It adds a 1dp
 * borderRegularPrimary outline only when the swatch equals the column background, because a fill
 * of that color would otherwise show no edge against the column.
 */
@Composable
@SuppressWarnings("java:S3776")
private fun colorPreviewModifier(darkTheme: Boolean, color: Color): Modifier = Modifier
    .fillMaxWidth()
    .padding(start = if (darkTheme) 0.dp else 16.dp, top = 4.dp, end = if (darkTheme) 16.dp else 0.dp, bottom = 4.dp)
    .background(
        color = color,
        shape = colorPreviewShape(darkTheme)
    )
    .then(
        if (color == UnifiedDesignSystemTheme.colors.surfaceBackground) {
            Modifier.border(1.dp, UnifiedDesignSystemTheme.colors.borderRegularPrimary, shape = colorPreviewShape(darkTheme))
        } else {
            // A Modifier with no elements, so then() leaves the chain unchanged.
            Modifier
        }
    )
    .padding(horizontal = 20.dp, vertical = 10.dp)

// Picks a readable text color for swatches whose color has no defined content color
@Composable
@Suppress("CyclomaticComplexMethod")
@SuppressWarnings("java:S3776")
private fun fallbackColorFor(darkTheme: Boolean, color: Color): Color {
    // Reached only after contentColorFor returned Unspecified. Branches compare by exact value
    // against the current palette and the first match wins. The last two cases decide by alpha: in
    // the dark column a color below alpha 0.5 gets White, and everything else gets Black. For
    // example, a swatch at alpha 0.4 that matches no branch gets White in the dark column and
    // Black in the light one.
    return when {
        // Several branches choose White in the dark column and Black in the light one. The
        // tintOnAccent and surfaceBackdrop branches always give White, and statePressedAccent and
        // borderRegularAccent always give Black.
        color == UnifiedDesignSystemTheme.colors.tintOnSolid -> {
            if (darkTheme) Color.White else Color.Black
        }
        color == UnifiedDesignSystemTheme.colors.tintOnAccent -> {
            Color.White
        }
        color == UnifiedDesignSystemTheme.colors.statePressedAccent -> {
            Color.Black
        }
        color == UnifiedDesignSystemTheme.colors.borderRegularAccent -> {
            Color.Black
        }
        color == UnifiedDesignSystemTheme.colors.surfaceBackdrop -> {
            Color.White
        }
        color == UnifiedDesignSystemTheme.colors.stateDisabled -> {
            if (darkTheme) Color.White else Color.Black
        }
        color == UnifiedDesignSystemTheme.colors.statePressed -> {
            if (darkTheme) Color.White else Color.Black
        }
        color == UnifiedDesignSystemTheme.colors.borderRegularPrimary -> {
            if (darkTheme) Color.White else Color.Black
        }
        color == UnifiedDesignSystemTheme.colors.borderEmphasisPrimary -> {
            if (darkTheme) Color.White else Color.Black
        }
        color == UnifiedDesignSystemTheme.colors.elevationShadowColor -> {
            if (darkTheme) Color.White else Color.Black
        }
        // Catch-all for translucent swatches. Below alpha 0.5 the column's background shows
        // through, so the text follows the column; opaque swatches and the whole light column get
        // Black.
        color.alpha < 0.5f && darkTheme -> Color.White
        else -> Color.Black
    }
}

/**
 * Swatch shape: radius3 with the corners on the row's inner side made square, the start corners in
 * the dark column and the end corners in the light one. This matches the zero padding that leaves
 * those sides flush with the middle of the row.
 */
@Composable
private fun colorPreviewShape(darkTheme: Boolean): Shape {
    return if (darkTheme) {
        UnifiedDesignSystemTheme.shapes.radius3.copy(topStart = CornerSize(0.dp), bottomStart = CornerSize(0.dp))
    } else {
        UnifiedDesignSystemTheme.shapes.radius3.copy(topEnd = CornerSize(0.dp), bottomEnd = CornerSize(0.dp))
    }
}

/**
 * Formats the color as "AA - RR GG BB". toArgb packs the color into an Int as 0xAARRGGBB, and each
 * byte is shifted down and masked with 0xff. The mask also strips the sign bits that the shift
 * carries in when alpha is 0x80 or more. For example, Color(0x80FF0000) gives 80 - FF 00 00.
 */
private fun Color.toHexString(): String =
    toArgb().let { color ->
        "${(color shr 24 and 0xff).toDisplay()} - ${(color shr 16 and 0xff).toDisplay()} ${(color shr 8 and 0xff).toDisplay()} ${(color and 0xff).toDisplay()}"
    }

/**
 * Uppercase base-16 text padded to two digits, so 5 becomes 05 and 255 becomes FF; the callers
 * pass masked bytes in the range 0..255.
 */
private fun Int.toDisplay(): String {
    return toString(16).uppercase().padStart(2, '0')
}

/**
 * Like ProvideUDSTextSelectionColors, but the caller supplies the color, which is used as
 * handleColor. The selection background uses DEFAULT_SELECTION_ALPHA (0.2) without doubling.
 */
@SuppressWarnings("java:S1192")
@Composable
public fun CompositionLocalProviderTextSelectionColorUDS(
    cursorColor: Color,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(
        LocalTextSelectionColors provides TextSelectionColors(cursorColor, cursorColor.copy(alpha = DEFAULT_SELECTION_ALPHA)),
        content = content
    )
}

/**
 * Draws the whole element, children included, at the fixed DISABLED_ALPHA of 0.5, whatever the
 * theme's disabledAlpha is.
 */
fun Modifier.disabled() = composed {
    alpha(DISABLED_ALPHA)
}
/**
 * Extension function for [Modifier] to apply alpha (transparency) based on the [enabled] parameter.
 *
 * @param enabled If `true`, full alpha (1.0) is applied; otherwise,
 * applies [UnifiedDesignSystemTheme.colors.disabledAlpha].
 */
fun Modifier.applyAlpha(enabled: Boolean) = composed(
    factory = {
        val alphaPercent = if (enabled) 1f else UnifiedDesignSystemTheme.colors.disabledAlpha
        alpha(alphaPercent)
    }
)
