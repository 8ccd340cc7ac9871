/*
 * Holds four composable lambdas: two draw centered caption labels reading "Hairline / Top" and
 * "Hairline / Bottom" inside a box, and two build the preview. lambda-4 places lambda-3 in a
 * Surface colored with the theme's surfaceBaseline, and lambda-3 calls HairlineContentPreview.
 */
package com.garmeren.mobrix.design.hairline

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Shared composable lambdas used by the hairline labels and the hairline preview.
 */
internal object ComposableSingletonsHairlineUDSKt {

    /**
     * Runs with a BoxScope receiver. fillMaxWidth together with TextAlign.Center centers the text
     * across the full width, and the row height comes from the theme's padding_7_5 value, not from
     * the text size.
     */
    internal val `lambda-1`: @Composable BoxScope.() -> Unit = {
        Text(
            text = "Hairline / Top",
            modifier = Modifier
                .fillMaxWidth()
                .height(UnifiedDesignSystemTheme.spaces.padding_7_5),
            color = UnifiedDesignSystemTheme.colors.tintSecondary,
            textAlign = TextAlign.Center,
            style = UnifiedDesignSystemTheme.typography.caption2
        )
    }

    /**
     * Styled exactly like lambda-1; only the text differs.
     */
    internal val `lambda-2`: @Composable BoxScope.() -> Unit = {
        Text(
            text = "Hairline / Bottom",
            modifier = Modifier
                .fillMaxWidth()
                .height(UnifiedDesignSystemTheme.spaces.padding_7_5),
            color = UnifiedDesignSystemTheme.colors.tintSecondary,
            textAlign = TextAlign.Center,
            style = UnifiedDesignSystemTheme.typography.caption2
        )
    }

    internal val `lambda-3`: @Composable () -> Unit = {
        HairlineContentPreview()
    }

    /**
     * Reads lambda-3 while the object initializes, so lambda-3 must stay declared above it, or the
     * Surface would get no content yet.
     */
    internal val `lambda-4`: @Composable () -> Unit = {
        Surface(
            color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
            content = `lambda-3`
        )
    }
}
