/*
 * Defines six fixed corner radii, a static composition local that carries the theme's shape set, a
 * provider that installs a given set for a content subtree, and a preview that draws every radius.
 * A fallback Material `Shapes` gives every size the same fully rounded corner. The preview reads
 * shapes through `UnifiedDesignSystemTheme.shapes` rather than the constants here, so it shows
 * whatever set the enclosing theme supplies.
 */
package com.garmeren.mobrix.design.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Radii grow in 4 dp steps, from `shape1` at 4 dp to `Shape6` at 24 dp.
 */
internal val shape1: CornerBasedShape = RoundedCornerShape(4.dp)
internal val Shape2: CornerBasedShape = RoundedCornerShape(8.dp)
internal val Shape3: CornerBasedShape = RoundedCornerShape(12.dp)
internal val Shape4: CornerBasedShape = RoundedCornerShape(16.dp)
internal val Shape5: CornerBasedShape = RoundedCornerShape(20.dp)
internal val Shape6: CornerBasedShape = RoundedCornerShape(24.dp)

/**
 * Being static, a new provided value recomposes the whole subtree under the provider instead of
 * tracking individual readers. Readers with no provider above them get a default
 * `UnifiedDesignSystemShapes()`.
 */
internal val LocalUnifiedDesignSystemShapes =
    staticCompositionLocalOf { UnifiedDesignSystemShapes() }

// One fully rounded shape used for every Material shape size
internal fun fallbackShapes(): Shapes {
    // `RoundedCornerShape` clamps each corner to half the smaller side, so 1000 dp yields a pill
    // or circle at any ordinary size; a 48 dp tall shape gets 24 dp corners.
    val shape = RoundedCornerShape(1000.dp)
    return Shapes(
        small = shape,
        medium = shape,
        large = shape,
    )
}

@Composable
internal fun ProvideUnifiedDesignSystemShapes(
    shapes: UnifiedDesignSystemShapes,
    content: @Composable () -> Unit,
) {
    // The instance is passed through as is, with no copy, so a new set only takes effect when a
    // different instance is provided.
    CompositionLocalProvider(
        LocalUnifiedDesignSystemShapes provides shapes,
        content = content,
    )
}

@Composable
@ThemePreviews
@Suppress("MagicNumber")
internal fun ShapesPreview() {
    // The `with` block brings `padding_2_0` into scope from the theme spaces.
    with(UnifiedDesignSystemTheme.spaces) {
        Column(
            modifier = Modifier.padding(padding_2_0),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PreviewShape(
                name = "Radius 1",
                shape = UnifiedDesignSystemTheme.shapes.radius1,
            )
            PreviewShape(
                name = "Radius 2",
                shape = UnifiedDesignSystemTheme.shapes.radius2,
            )
            PreviewShape(
                name = "Radius 3",
                shape = UnifiedDesignSystemTheme.shapes.radius3,
            )
            PreviewShape(
                name = "Radius 4",
                shape = UnifiedDesignSystemTheme.shapes.radius4,
            )
            PreviewShape(
                name = "Radius 5",
                shape = UnifiedDesignSystemTheme.shapes.radius5,
            )
            PreviewShape(
                name = "Radius 6",
                shape = UnifiedDesignSystemTheme.shapes.radius6,
            )
            PreviewShape(
                name = "radiusButton1",
                shape = UnifiedDesignSystemTheme.shapes.radiusButton1,
            )
            PreviewShape(
                name = "radiusButton2",
                shape = UnifiedDesignSystemTheme.shapes.radiusButton2,
            )
            PreviewShape(
                name = "radiusButton3",
                shape = UnifiedDesignSystemTheme.shapes.radiusButton3,
            )
        }
    }
}

@Composable
private fun PreviewShape(
    name: String,
    shape: Shape,
) {
    // Only a `RoundedCornerShape` reports a corner size here; for any other shape the `as?` cast
    // gives null and the label ends in "null".
    Text(
        "$name ${(shape as? RoundedCornerShape)?.topStart}",
        color = UnifiedDesignSystemTheme.colors.tintPrimary,
        style = UnifiedDesignSystemTheme.typography.caption1,
    )
    // The `solidInfo` background fills the whole 120 dp square, while the surface paints
    // `surfaceInfo` only inside the shape, so the rounded corners stand out against it.
    Surface(
        shape = shape,
        color = UnifiedDesignSystemTheme.colors.surfaceInfo,
        modifier = Modifier
            .width(120.dp)
            .height(120.dp)
            .background(UnifiedDesignSystemTheme.colors.solidInfo),
        content = {},
    )
    // The 8 dp gap separates each sample from the next label.
    Spacer(modifier = Modifier.height(8.dp))
}
