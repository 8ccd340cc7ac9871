package com.garmeren.mobrix.design.infobanner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListCellUDSTestTags
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * The tint keeps the drawable's shape but repaints it in solidInfo at 5% opacity, so it reads as a
 * faint watermark behind the text.
 */
private const val ALPHA_VALUE = 0.05f
/**
 * A scale of 1.0 leaves the image at its laid-out size.
 */
private const val SCALE_VALUE = 1.0f
private const val TRANSLATION_Y = 300

@Composable
public fun InfoBannerUDS(
    title: String,
    items: List<String>,
    modifier: Modifier = Modifier,
    description: String? = null,
    testTags: InfoBannerUDSTestTag = InfoBannerUDSTestTag()
) {
    // The clip comes before the background and applies to all children, so the fill gets rounded
    // corners and the translated image is cut off at the banner's edges instead of drawing outside
    // them.
    Box(
        modifier = modifier
            .semantics(mergeDescendants = false) {
                // Descendants are not merged, so the title, subtitle and row tags stay separately
                // findable.
                testTag = testTags.container
            }
            .clip(shape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0))
            .background(UnifiedDesignSystemTheme.colors.surfaceInfo),
        contentAlignment = Alignment.TopStart
    ) {
        // Declared before the Column so it is drawn underneath the text and list.
        Image(
            painter = painterResource(id = R.drawable.ui_ic_raiffeisen),
            contentDescription = "",
            modifier = Modifier
                .size(width = 274.dp, height = 264.dp)
                .graphicsLayer(
                    scaleX = SCALE_VALUE,
                    scaleY = SCALE_VALUE,
                    translationY = TRANSLATION_Y.dp.value
                )
                .align(Alignment.BottomEnd),
            alignment = Alignment.BottomEnd,
            contentScale = ContentScale.FillBounds,
            colorFilter = ColorFilter.tint(
                color = UnifiedDesignSystemTheme.colors.solidInfo.copy(
                    alpha = ALPHA_VALUE
                )
            )
        )

        // The Box is as large as its biggest child, so the banner is at least 274 × 264 dp unless
        // the caller's modifier constrains it.
        Column(modifier = Modifier.align(Alignment.BottomEnd)) {
            Text(
                text = title,
                modifier = Modifier
                    .semantics(mergeDescendants = false) {
                        testTag = testTags.title
                    }
                    .padding(
                        top = UnifiedDesignSystemTheme.spaces.padding_4,
                        start = UnifiedDesignSystemTheme.spaces.padding_3,
                        end = UnifiedDesignSystemTheme.spaces.padding_3
                    ),
                color = UnifiedDesignSystemTheme.colors.tintPrimary,
                style = UnifiedDesignSystemTheme.typography.headline2
            )

            // With no description the subtitle and its top padding are left out entirely.
            description?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .semantics(mergeDescendants = false) {
                            testTag = testTags.subTitle
                        }
                        .padding(
                            top = UnifiedDesignSystemTheme.spaces.padding_2_0,
                            start = UnifiedDesignSystemTheme.spaces.padding_3,
                            end = UnifiedDesignSystemTheme.spaces.padding_3
                        ),
                    color = UnifiedDesignSystemTheme.colors.tintSecondary,
                    style = UnifiedDesignSystemTheme.typography.body2
                )
            }

            Column(
                modifier = Modifier.padding(
                    top = UnifiedDesignSystemTheme.spaces.padding_3,
                    bottom = UnifiedDesignSystemTheme.spaces.padding_1_0
                )
            ) {
                items.mapIndexed { index, item ->
                    val showSeparator = items.lastIndex != index
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(
                            title = item
                        ),
                        leading = ListCellUDSLeading.Icon(
                            iconPainter = painterResource(
                                id = R.drawable.ui_ic_checkmark_ring_filled
                            ),
                            contentDescription = "",
                            iconColor = UnifiedDesignSystemTheme.colors.tintOnInfo
                        ),
                        showDivider = showSeparator,
                        tags = ListCellUDSTestTags(
                            container = testTags.item.plus(index)
                        )
                    )
                }
            }
        }
    }
}

@Preview(name = "LtrLightTheme", showSystemUi = false, showBackground = true)
@Composable
internal fun InfoBannerUDSPreview() {
    UnifiedDesignSystemTheme {
        InfoBannerUDSExample()
    }
}

@Composable
internal fun InfoBannerUDSExample() {
    // Shows the banner with and without a description, one above the other.
    Column {
        InfoBannerUDS(
            title = "Subscription package",
            items = listOf(
                "30 days free of charge",
                "Current account in EUR/RON",
                "Domestic and international transfers",
                "Currency exchange"
            ),
            description = "Some text about Subscription package in two rows"
        )

        Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))

        InfoBannerUDS(
            title = "Subscription package",
            items = listOf(
                "30 days free of charge",
                "Current account in EUR/RON",
                "Domestic and international transfers",
                "Currency exchange"
            )
        )
    }
}
