/*
 * Builds a wrapper around UnifiedDesignSystemTheme that picks a light or dark color palette and
 * fixes the fonts, corner radii and input-field style before wrapping the caller's content.
 * Control goes from the wrapper's default arguments into one of two palette builders. Each builder
 * maps the semantic color slots to a TatrabankColor constant, an alpha-adjusted copy of one, or a
 * vertical gradient brush. The two builders share no state. They are composable because they read
 * the splash color through colorResource, which resolves against the current configuration, so
 * they can only be called during composition.
 */
package com.garmeren.mobrix.design.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R

/**
 * Holds exactly one font. Font receives only a resource id, so it is registered with Compose's
 * default weight and style. The default typography below uses this family for both headings and
 * highlights.
 */
private val Nimbus_bold = FontFamily(
    Font(R.font.nimbus_sans_dot_bold),
)

/**
 * Also a single-font family, used in this file only for paragraph text in the default typography.
 */
private val Nimbus_regular = FontFamily(
    Font(R.font.nimbus_sans_dot_regu),
)

/**
 * Kotlin evaluates default arguments in order, so colors defaults to the dark palette whenever
 * darkTheme is true, whether that came from the system setting or from the caller. If a caller
 * passes colors explicitly, darkTheme has no effect, because nothing else here reads it. The
 * default shapes give 4dp to small and 8dp to both medium and large. spaces defaults to whatever
 * UnifiedDesignSystemTheme.spaces yields at the call site, so this wrapper adds no spacing of its
 * own.
 */
@Composable
fun TatrabankTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    colors: UnifiedDesignSystemColors = if (darkTheme) darkTatrabankColors() else lightTatrabankColors(),
    typography: UnifiedDesignSystemTypography = unifiedDesignSystemTypography(
        heading = Nimbus_bold,
        paragraph = Nimbus_regular,
        highlight = Nimbus_bold,
    ),
    shapes: UnifiedDesignSystemShapes = UnifiedDesignSystemShapes(
        small = RoundedCornerShape(4.dp),
        medium = RoundedCornerShape(8.dp),
        large = RoundedCornerShape(8.dp),
    ),
    spaces: UnifiedDesignSystemSpaces = UnifiedDesignSystemTheme.spaces,
    content: @Composable () -> Unit,
) {
    // Features are not a parameter: every use of this wrapper gets the contained text-input style,
    // and callers cannot change it through here. The other four arguments and the content lambda
    // are forwarded unchanged.
    UnifiedDesignSystemTheme(
        colors = colors,
        typography = typography,
        shapes = shapes,
        spaces = spaces,
        features = UnifiedDesignSystemFeatures(textInputFieldStyle = TextInputFieldStyle.Contained),
        content = content
    )
}

/**
 * Dark palette. isDark is fixed to true whatever darkTheme says, so passing this palette by hand
 * still marks the theme dark. overlayGradientContent fades from transparent at the top to alpha
 * 0.8 at 70% of the height, then to opaque at the bottom; on a 200dp panel, 70dp sits halfway to
 * the 0.7 stop and gets alpha 0.4. contentGradient's first stop is 0.9, so the top 90% is plain
 * accent400 and only the last tenth blends toward the second color. strokeGradientCard holds alpha
 * 0.07 through 15%, reaches 0.1 at 90% and 0.2 at the edge.
 */
@Composable
fun darkTatrabankColors(): UnifiedDesignSystemColors =
    UnifiedDesignSystemColors(
        //region Background
        backgroundBase1 = TatrabankColor.grayscale0,
        backgroundBase2 = TatrabankColor.grayscale1000,
        backgroundLayered1 = TatrabankColor.grayscale900,
        backgroundLayered2 = TatrabankColor.grayscale800,
        backgroundTinted1 = TatrabankColor.grayscale800,
        backgroundAccent1 = TatrabankColor.grayscale900,
        backgroundAccent1Inverted = TatrabankColor.accent400,
        backgroundSplash = colorResource(R.color.tatra_surface_splash),
        backgroundStatusInfo = TatrabankColor.info700,
        backgroundStatusSuccess = TatrabankColor.success700,
        backgroundStatusWarning = TatrabankColor.warning700,
        backgroundStatusDanger = TatrabankColor.danger700,
        backgroundStatusAccent = TatrabankColor.accent700,
        backgroundTabMenu = TatrabankColor.grayscale900,
        //endregion

        //region Overlay
        overlayHover1 = TatrabankColor.grayscale500.copy(alpha = 0.12f),
        overlayHover2 = TatrabankColor.grayscale500.copy(alpha = 0.4f),
        overlayBackground1 = TatrabankColor.grayscale1000.copy(alpha = 0.7f),
        overlayContentPanel = TatrabankColor.grayscale0,
        overlayTransparent = Color.Transparent,
        overlayGradientContent = Brush.verticalGradient(
            colorStops = arrayOf(
                0f to TatrabankColor.grayscale900.copy(alpha = 0f),
                0.7f to TatrabankColor.grayscale900.copy(alpha = 0.8f),
                1f to TatrabankColor.grayscale900
            ),
        ),
        overlayGradientBackground = Brush.verticalGradient(
            colorStops = arrayOf(
                0f to TatrabankColor.grayscale1000.copy(alpha = 0f),
                0.7f to TatrabankColor.grayscale1000.copy(alpha = 0.8f),
                1f to TatrabankColor.grayscale1000
            ),
        ),
        //endregion

        //region Content
        contentEmphasis = TatrabankColor.grayscale0,
        contentIncreased = TatrabankColor.grayscale400,
        contentBase = TatrabankColor.grayscale500,
        contentBrandPrimary = TatrabankColor.accent400,
        contentOnPrimary = TatrabankColor.accent400,
        contentInformational = TatrabankColor.info200,
        contentPositive = TatrabankColor.success100,
        contentControlPrimary = TatrabankColor.accent100,
        contentWarning = TatrabankColor.warning200,
        contentNegative = TatrabankColor.danger200,
        contentOnBackground = TatrabankColor.grayscale0,
        contentOnBrandPrimary = TatrabankColor.grayscale900,
        contentOnControlPrimary = TatrabankColor.grayscale900,
        contentControlSecondary = TatrabankColor.grayscale0,
        contentOnControlSecondary = TatrabankColor.grayscale1000,
        contentLink = TatrabankColor.grayscale600,
        contentOnLink = TatrabankColor.accent400,
        contentInfo = TatrabankColor.info300,
        contentSuccess = TatrabankColor.success300,
        contentWarning2 = TatrabankColor.warning200,
        contentDanger = TatrabankColor.danger400,
        contentAccent = TatrabankColor.accent400,
        contentStepper = TatrabankColor.grayscale900,
        contentDisabled = TatrabankColor.grayscale500.copy(alpha = 0.24f),
        contentInterativeLink = TatrabankColor.grayscale500.copy(alpha = 0.1f),
        contentPromo = TatrabankColor.accent300,
        contentTabMenu = TatrabankColor.info300.copy(alpha = 0.4f),
        contentGradient = Brush.verticalGradient(
            0.9f to TatrabankColor.accent400,
            1f to Color(0xFF007AFF),
        ),
        //endregion

        //region Stroke
        strokeBase = SolidColor(TatrabankColor.grayscale500.copy(alpha = 0.3f)),
        strokeEmphasis = TatrabankColor.grayscale500.copy(alpha = 0.3f),
        strokeNegativeEmphasis = TatrabankColor.grayscale500.copy(alpha = 0.6f),
        strokeGradientCard = Brush.verticalGradient(
            0f to TatrabankColor.grayscale0.copy(alpha = 0.07f),
            0.15f to TatrabankColor.grayscale0.copy(alpha = 0.07f),
            0.9f to TatrabankColor.grayscale0.copy(alpha = 0.1f),
            1f to TatrabankColor.grayscale0.copy(alpha = 0.2f)
        ),
        strokeTransparent = SolidColor(TatrabankColor.grayscale900.copy(alpha = 0f)),
        //endregion

        //region Disabled
        disabledBackground = TatrabankColor.accent400,
        disabledInput = TatrabankColor.accent400,
        disabledOverlay = TatrabankColor.grayscale1000.copy(alpha = 0.7f),

        // Other
        graph01tint = TatrabankColor.graph01tint,
        graph01surface = TatrabankColor.graph01surface,
        graph02tint = TatrabankColor.graph02tint,
        graph02surface = TatrabankColor.graph02surface,
        graph03tint = TatrabankColor.graph03tint,
        graph03surface = TatrabankColor.graph03surface,
        graph04tint = TatrabankColor.graph04tint,
        graph04surface = TatrabankColor.graph04surface,
        graph05tint = TatrabankColor.graph05tint,
        graph05surface = TatrabankColor.graph05surface,
        graph06tint = TatrabankColor.graph06tint,
        graph06surface = TatrabankColor.graph06surface,
        graph07tint = TatrabankColor.graph07tint,
        graph07surface = TatrabankColor.graph07surface,
        graph08tint = TatrabankColor.graph08tint,
        graph08surface = TatrabankColor.graph08surface,
        graph09tint = TatrabankColor.graph09tint,
        graph09surface = TatrabankColor.graph09surface,
        graph10tint = TatrabankColor.graph10tint,
        graph10surface = TatrabankColor.graph10surface,
        graph11tint = TatrabankColor.graph11tint,
        graph11surface = TatrabankColor.graph11surface,
        graph12tint = TatrabankColor.graph12tint,
        graph12surface = TatrabankColor.graph12surface,
        isDark = true,
        overlay = Color(0xD9131416)
    )

/**
 * Light palette, filled slot for slot like the dark one but with isDark fixed to false. Here
 * overlayGradientBackground starts opaque, dips to alpha 0.8 at 70% of the height and returns to
 * opaque, so it never becomes transparent as the dark version does at its top. overlayHover2 is an
 * opaque grayscale rather than a translucent one. strokeGradientCard keeps alpha 0.1 down to 90%
 * and rises to 0.2 only in the last tenth; on a 100dp card that is 90dp at 0.1 and a 10dp ramp.
 * disabledOverlay uses grayscale500 at 0.3 where the dark palette uses grayscale1000 at 0.7.
 */
@Composable
fun lightTatrabankColors(): UnifiedDesignSystemColors =
    UnifiedDesignSystemColors(
        //region Background
        backgroundBase1 = TatrabankColor.grayscale1000,
        backgroundBase2 = TatrabankColor.grayscale100,
        backgroundLayered1 = TatrabankColor.grayscale0,
        backgroundLayered2 = TatrabankColor.grayscale100,
        backgroundTinted1 = TatrabankColor.grayscale0,
        backgroundAccent1 = TatrabankColor.grayscale0,
        backgroundAccent1Inverted = TatrabankColor.accent400,
        backgroundSplash = colorResource(R.color.tatra_surface_splash),
        backgroundStatusInfo = TatrabankColor.info100,
        backgroundStatusSuccess = TatrabankColor.success100,
        backgroundStatusWarning = TatrabankColor.warning100,
        backgroundStatusDanger = TatrabankColor.danger100,
        backgroundStatusAccent = TatrabankColor.accent100,
        backgroundTabMenu = TatrabankColor.grayscale0,
        //endregion

        //region Overlay
        overlayHover1 = TatrabankColor.grayscale500.copy(alpha = 0.12f),
        overlayHover2 = TatrabankColor.grayscale0,
        overlayBackground1 = TatrabankColor.grayscale1000.copy(alpha = 0.5f),
        overlayContentPanel = TatrabankColor.grayscale0,
        overlayTransparent = Color.Transparent,
        overlayGradientContent = Brush.verticalGradient(
            colorStops = arrayOf(
                0f to TatrabankColor.grayscale0.copy(alpha = 0f),
                0.7f to TatrabankColor.grayscale0.copy(alpha = 0.8f),
                1f to TatrabankColor.grayscale0
            ),
        ),
        overlayGradientBackground = Brush.verticalGradient(
            colorStops = arrayOf(
                0f to TatrabankColor.grayscale100,
                0.7f to TatrabankColor.grayscale100.copy(alpha = 0.8f),
                1f to TatrabankColor.grayscale100
            ),
        ),
        //endregion

        //region Content
        contentEmphasis = TatrabankColor.grayscale900,
        contentIncreased = TatrabankColor.grayscale600,
        contentBase = TatrabankColor.grayscale500,
        contentBrandPrimary = TatrabankColor.accent400,
        contentOnPrimary = TatrabankColor.accent400,
        contentInformational = TatrabankColor.info600,
        contentPositive = TatrabankColor.success600,
        contentControlPrimary = TatrabankColor.accent700,
        contentWarning = TatrabankColor.warning700,
        contentNegative = TatrabankColor.danger600,
        contentOnBackground = TatrabankColor.grayscale0,
        contentOnBrandPrimary = TatrabankColor.grayscale900,
        contentOnControlPrimary = TatrabankColor.grayscale0,
        contentControlSecondary = TatrabankColor.grayscale0,
        contentOnControlSecondary = TatrabankColor.grayscale0,
        contentLink = TatrabankColor.grayscale400,
        contentOnLink = TatrabankColor.accent400,
        contentInfo = TatrabankColor.info300,
        contentSuccess = TatrabankColor.success400,
        contentWarning2 = TatrabankColor.warning200,
        contentDanger = TatrabankColor.danger400,
        contentAccent = TatrabankColor.accent300,
        contentStepper = TatrabankColor.grayscale900,
        contentDisabled = TatrabankColor.grayscale500.copy(alpha = 0.24f),
        contentInterativeLink = TatrabankColor.grayscale500.copy(alpha = 0.1f),
        contentPromo = TatrabankColor.accent500,
        contentTabMenu = TatrabankColor.info300.copy(alpha = 0.4f),
        contentGradient = Brush.verticalGradient(
            0.9f to TatrabankColor.accent400,
            1f to Color(0xFF007AFF),
        ),
        //endregion

        //region Stroke
        strokeBase = SolidColor(TatrabankColor.grayscale500.copy(alpha = 0.3f)),
        strokeEmphasis = TatrabankColor.grayscale500.copy(alpha = 0.3f),
        strokeNegativeEmphasis = TatrabankColor.grayscale500.copy(alpha = 0.6f),
        strokeGradientCard = Brush.verticalGradient(
            0f to TatrabankColor.grayscale1000.copy(alpha = 0.1f),
            0.15f to TatrabankColor.grayscale1000.copy(alpha = 0.1f),
            0.9f to TatrabankColor.grayscale1000.copy(alpha = 0.1f),
            1f to TatrabankColor.grayscale1000.copy(alpha = 0.2f)
        ),
        strokeTransparent = SolidColor(TatrabankColor.grayscale0.copy(alpha = 0f)),
        //endregion

        //region Disabled
        disabledBackground = TatrabankColor.accent400,
        disabledInput = TatrabankColor.accent400,
        disabledOverlay = TatrabankColor.grayscale500.copy(alpha = 0.3f),

        // Other
        graph01tint = TatrabankColor.graph01tint,
        graph01surface = TatrabankColor.graph01surface,
        graph02tint = TatrabankColor.graph02tint,
        graph02surface = TatrabankColor.graph02surface,
        graph03tint = TatrabankColor.graph03tint,
        graph03surface = TatrabankColor.graph03surface,
        graph04tint = TatrabankColor.graph04tint,
        graph04surface = TatrabankColor.graph04surface,
        graph05tint = TatrabankColor.graph05tint,
        graph05surface = TatrabankColor.graph05surface,
        graph06tint = TatrabankColor.graph06tint,
        graph06surface = TatrabankColor.graph06surface,
        graph07tint = TatrabankColor.graph07tint,
        graph07surface = TatrabankColor.graph07surface,
        graph08tint = TatrabankColor.graph08tint,
        graph08surface = TatrabankColor.graph08surface,
        graph09tint = TatrabankColor.graph09tint,
        graph09surface = TatrabankColor.graph09surface,
        graph10tint = TatrabankColor.graph10tint,
        graph10surface = TatrabankColor.graph10surface,
        graph11tint = TatrabankColor.graph11tint,
        graph11surface = TatrabankColor.graph11surface,
        graph12tint = TatrabankColor.graph12tint,
        graph12surface = TatrabankColor.graph12surface,
        isDark = false,
        overlay = Color(0x4D131416)
    )
