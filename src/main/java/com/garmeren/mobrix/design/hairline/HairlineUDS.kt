/*
 * Draws a one-dp divider line along the top or bottom edge of arbitrary content by stacking both
 * in one Box, so the line overlays the content instead of adding height. Two previews show both
 * positions in light and dark mode, one of them wrapped in UnifiedDesignSystemTheme.
 */
package com.garmeren.mobrix.design.hairline

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 *  Composable for a hairline.
 *
 *  @param position only decides the position, does not influence anything inside.
 *  @param content to be displayed.
 */

@Composable
fun HairlineUDS(
    position: HairlinePosition,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {

    // Box lays its children on top of one another, so its height comes from the content, and the
    // line adds no extra height.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentWidth(),
    ) {
        content()
        // The line is placed after the content so that it is drawn above it. Any position other
        // than Top takes BottomCenter. For example, with 20dp-tall content, Top covers the first
        // 1dp and Bottom covers the last 1dp, from 19dp to 20dp.
        Line(
            modifier = Modifier.align(
                if (position == HairlinePosition.Top) Alignment.TopCenter else Alignment.BottomCenter,
            ),
        )
    }
}

@Composable
private fun Line(
    modifier: Modifier,
) {

    // The line is exactly 1dp tall and spans the full width it is given. Its colour comes from the
    // theme's borderRegularPrimary.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(UnifiedDesignSystemTheme.colors.borderRegularPrimary),
    )
}

@Preview(
    name = "Content preview",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    showBackground = true,
)
@Preview(
    name = "Content preview dark theme",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    showBackground = true,
)
/**
 * Each preview annotation renders this function once, so it shows in both the light and dark UI
 * modes.
 */
@Composable
fun HairlineContentPreview() =
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))

        // A Spacer comes before each hairline so that the Top line sits apart from the previous
        // element.
        HairlineUDS(HairlinePosition.Top) {
            Text("Sample text")
        }

        Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))

        HairlineUDS(HairlinePosition.Bottom) {
            Text("Sample text")
        }
    }

@Preview(
    name = "Theme preview",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    showBackground = true,
)
@Preview(
    name = "Theme preview dark theme",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    showBackground = true,
)
/**
 * Uses the same layout as the content preview, but inside UnifiedDesignSystemTheme so that the
 * spacing and line colour come from the theme.
 */
@Composable
fun HairlineThemePreview() =
    UnifiedDesignSystemTheme {
        ColCompositionPreviewLayout(
            modifier = Modifier.fillMaxWidth(),
        ) {

            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))

            HairlineUDS(HairlinePosition.Top) {
                Text("Sample text")
            }

            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))

            HairlineUDS(HairlinePosition.Bottom) {
                Text("Sample text")
            }
        }
    }
