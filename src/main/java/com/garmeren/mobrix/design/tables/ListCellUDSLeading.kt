/*
 * Defines the variants that can fill the leading slot of a list cell, together with previews that
 * render every variant. Each variant's content() returns a composable lambda, and the caller
 * invokes that lambda with an enabled flag and a ListCellUDSTestTags set, so one variant object
 * can be drawn in any state. Most variants tag their root with one of the test tags, dim
 * themselves when disabled and read LocalSkeleton to turn on shimmer. The previews call content()
 * for every sample under each combination of enabled and skeleton state.
 */
package com.garmeren.mobrix.design.tables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.avatar.AvatarStyle
import com.garmeren.mobrix.design.avatar.AvatarUDS
import com.garmeren.mobrix.design.misc.SquircleShapeType
import com.garmeren.mobrix.design.misc.SquirclePalette
import com.garmeren.mobrix.design.misc.SquircleSize
import com.garmeren.mobrix.design.misc.SquircleStyle
import com.garmeren.mobrix.design.misc.SquircleUDS
import com.garmeren.mobrix.design.misc.SquircleUDSDefaults
import com.garmeren.mobrix.design.theme.ChartColors
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyAlpha
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.util.FlagEmojiAssets
import com.garmeren.mobrix.design.util.shimmer
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.theme.Skeleton

/**
 * Contract for a leading slot: content() hands back a lambda rather than composing directly, so
 * the host cell decides when to compose it and supplies the enabled flag and test tags at that
 * point.
 */
interface ListCellUDSLeading {
    fun content(): @Composable (Boolean, ListCellUDSTestTags) -> Unit

    /**
     * Emits no layout at all and ignores both arguments, so the slot takes no space.
     */
    object None : ListCellUDSLeading {
        override fun content(): @Composable (Boolean, ListCellUDSTestTags) -> Unit = { _, _ -> }
    }

    /**
     * A square gap whose side is space.size(); it ignores the enabled flag and tags, so it is
     * never dimmed and carries no test tag.
     */
    data class Space(val space: ListCellBaseSpaceLeadingType): ListCellUDSLeading {
        override fun content(): @Composable (Boolean, ListCellUDSTestTags) -> Unit = { _, _ ->
            Spacer(modifier = Modifier.size(space.size()))
        }
    }

    /**
     * A chart legend bullet centred in a box that fills the cell height, with a fixed 14dp of
     * horizontal padding around a box sized to padding_3.
     */
    data class Legend(val color: ChartColors): ListCellUDSLeading {
        override fun content(): @Composable (Boolean, ListCellUDSTestTags) -> Unit = { enabled, tags ->
            Box(
                modifier = Modifier.fillMaxHeight().padding(horizontal = 14.dp)
                    .size(UnifiedDesignSystemTheme.spaces.padding_3).applyAlpha(enabled).testTag(tags.leftFlag),
                contentAlignment = Alignment.Center,
            ) {
                // The bullet drawable is tinted with the chart colour; while the skeleton is
                // visible the shimmer is clipped to a circle to match the bullet.
                androidx.compose.material.Icon(
                    painter = painterResource(R.drawable.ui_ic_bullet_m),
                    tint = color.getColor(),
                    contentDescription = null,
                    modifier = Modifier.shimmer(LocalSkeleton.current.visible, CircleShape),
                )
            }
        }
    }

    /**
     * Shows a flag emoji at fontSize, which is 16sp when not given, centred vertically in the full
     * cell height.
     */
    data class Flag(val flag: FlagEmojiAssets.Flag, val fontSize: TextUnit = 16.sp): ListCellUDSLeading {
        override fun content(): @Composable (Boolean, ListCellUDSTestTags) -> Unit = { enabled, tags ->
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .applyAlpha(enabled)
                    .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .testTag(tags.leftFlag),
                contentAlignment = Alignment.Center,
            ) {
                // Shimmer here uses the default shape of shimmer, unlike Legend which passes
                // CircleShape.
                flag.EmojiView(
                    modifier = Modifier.shimmer(LocalSkeleton.current.visible),
                    fontSize = fontSize,
                )
            }
        }
    }

    /**
     * Squircle icon from a drawable resource id; style and shape are nullable so that callers can
     * leave them to the composable defaults.
     */
    data class Squircle(
        val icon: Int,
        val iconDescription: String?,
        val modifier: Modifier = Modifier,
        val enabled: Boolean = true,
        val palette: SquirclePalette = SquirclePalette.Solid,
        val size: SquircleSize = SquircleSize.Small,
        val style: SquircleStyle? = null,
        val shape: SquircleShapeType? = null,
        val hasBadge: Boolean = false,
        val onClick: (() -> Unit)? = null,
    ): ListCellUDSLeading {
        /**
         * The caller's modifier comes first in the chain, so anything it sets is applied outside
         * the fill, padding and test tag added here. A null style or shape is replaced by
         * SquircleUDSDefaults on each composition, and the enabled value passed to SquircleUDS is
         * the lambda's parameter.
         */
        override fun content(): @Composable (Boolean, ListCellUDSTestTags) -> Unit = { enabled, testTags ->
            SquircleUDS(
                icon = icon,
                modifier = modifier
                    .fillMaxHeight()
                    .wrapContentHeight()
                    .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .testTag(testTags.leftSquircle),
                enabled = enabled,
                palette = palette,
                size = size,
                style = style ?: SquircleUDSDefaults.defaultStyle(),
                shape = shape ?: SquircleUDSDefaults.defaultShape(),
                hasBadge = hasBadge,
                iconDescription = iconDescription,
                onClick = onClick,
            )
        }
    }

    /**
     * Same layout as Squircle but drawn from a Painter instead of a resource id, and with no badge
     * option.
     */
    data class SquirclePainter(
        val painter: Painter,
        val iconDescription: String?,
        val modifier: Modifier = Modifier,
        val enabled: Boolean = true,
        val palette: SquirclePalette = SquirclePalette.Solid,
        val size: SquircleSize = SquircleSize.Small,
        val style: SquircleStyle? = null,
        val shape: SquircleShapeType? = null,
        val onClick: (() -> Unit)? = null,
    ): ListCellUDSLeading {
        /**
         * As in Squircle, a null style or shape falls back to SquircleUDSDefaults, and the
         * caller's modifier stays outermost in the chain.
         */
        override fun content(): @Composable (Boolean, ListCellUDSTestTags) -> Unit = { enabled, testTags ->
            SquircleUDS(
                painter = painter,
                modifier = modifier
                    .fillMaxHeight()
                    .wrapContentHeight()
                    .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .testTag(testTags.leftSquircle),
                enabled = enabled,
                palette = palette,
                size = size,
                style = style ?: SquircleUDSDefaults.defaultStyle(),
                shape = shape ?: SquircleUDSDefaults.defaultShape(),
                iconDescription = iconDescription,
                onClick = onClick,
            )
        }
    }

    /**
     * Plain image; size is nullable and falls back to the theme's padding_2_5 when not given.
     */
    data class Image(
        val painter: Painter,
        val contentDescription: String?,
        val size: Dp? = null,
    ): ListCellUDSLeading {
        /**
         * Disabled images are dimmed through the Image alpha parameter using the theme's
         * disabledAlpha, not through applyAlpha. Shimmer is the last modifier, so it applies to
         * the sized area inside the horizontal padding.
         */
        override fun content(): @Composable (Boolean, ListCellUDSTestTags) -> Unit = { enabled, tags ->
            androidx.compose.foundation.Image(
                painter = painter,
                contentDescription = contentDescription,
                modifier = Modifier
                    .fillMaxHeight()
                    .wrapContentHeight()
                    .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .size(size = size ?: UnifiedDesignSystemTheme.spaces.padding_2_5)
                    .testTag(tags.leftImage)
                    .shimmer(LocalSkeleton.current.visible),
                alpha = if (enabled) 1.0f else UnifiedDesignSystemTheme.colors.disabledAlpha,
            )
        }
    }

    /**
     * Vector or bitmap icon drawn at a fixed padding_2_5 size; tint is nullable and falls back to
     * tintSecondary.
     */
    data class Icon(
        val painter: Painter,
        val contentDescription: String?,
        val tint: Color? = null,
    ): ListCellUDSLeading {
        /**
         * The chosen tint is passed through applyEnabled, so a custom tint is dimmed in the same
         * way as the default one. Shimmer is placed before size here, the reverse of Image.
         */
        override fun content(): @Composable (Boolean, ListCellUDSTestTags) -> Unit = { enabled, testTags ->
            androidx.compose.material.Icon(
                painter = painter,
                contentDescription = contentDescription,
                modifier = Modifier
                    .fillMaxHeight()
                    .wrapContentHeight()
                    .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .shimmer(LocalSkeleton.current.visible)
                    .size(UnifiedDesignSystemTheme.spaces.padding_2_5)
                    .testTag(testTags.leftIcon),
                tint = (tint ?: UnifiedDesignSystemTheme.colors.tintSecondary).applyEnabled(enabled),
            )
        }
    }

    /**
     * Avatar with a resource drawable as fallback, which defaults to an outlined person icon, an
     * optional painter and optional placeholder text; it uses the AccentSolid style unless one is
     * given.
     */
    data class Avatar(
        val contentDescription: String?,
        val modifier: Modifier = Modifier,
        @DrawableRes val fallbackDrawable: Int = R.drawable.ui_ic_man_outlined,
        val placeHolderText: String? = null,
        val painter: Painter? = null,
        val style: AvatarStyle = AvatarStyle.AccentSolid,
    ): ListCellUDSLeading {
        /**
         * The caller's modifier comes first, then the shared fill, padding, alpha and avatar tag.
         * fallbackDrawable is passed to AvatarUDS as placeHolderIcon.
         */
        override fun content(): @Composable (Boolean, ListCellUDSTestTags) -> Unit = { enabled, tags ->
            AvatarUDS(
                modifier = modifier
                    .fillMaxHeight()
                    .wrapContentHeight()
                    .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .applyAlpha(enabled)
                    .testTag(tags.leftAvatar),
                contentDescription = contentDescription,
                placeHolderIcon = fallbackDrawable,
                painter = painter,
                placeHolderText = placeHolderText,
                style = style
            )
        }
    }
}

/**
 * One sample of every leading variant, paired with its display name, for previews.
 */
@Composable
fun allListCellUDSLeading(): List<Pair<String, ListCellUDSLeading>> = listOf(
    "Icon" to ListCellUDSLeading.Icon(painterResource(R.drawable.ui_ic_settings), "settings"),
    "Image" to ListCellUDSLeading.Image(painterResource(R.drawable.ui_ic_raiffeisen_contained), "raiffeisen"),
    "Squircle" to ListCellUDSLeading.Squircle(R.drawable.ui_ic_trash, "", palette = SquirclePalette.Subtle, style = SquircleUDSDefaults.successStyle()),
    "SquirclePainter" to ListCellUDSLeading.SquirclePainter(painterResource(R.drawable.ui_ic_raiffeisen_contained), "", palette = SquirclePalette.Subtle, style = SquircleUDSDefaults.infoStyle()),
    "Avatar" to ListCellUDSLeading.Avatar("Avatar"),
    "Flag" to ListCellUDSLeading.Flag(FlagEmojiAssets.flags.first()),
    "Legend" to ListCellUDSLeading.Legend(ChartColors.GRAPH_1_TINT),
    "None" to ListCellUDSLeading.None,
    "Space" to ListCellUDSLeading.Space(ListCellBaseSpaceLeadingType.Large),
)

/**
 * Wraps the content preview in the theme so that the UnifiedDesignSystemTheme spaces, colours and
 * typography it reads are provided.
 */
@Preview
@Composable
fun ListCellLeadingPreview() {
    UnifiedDesignSystemTheme {
        ListCellLeadingContentPreview()
    }
}

/**
 * For each sample, shows its name and then a row of four bordered cells.
 */
@Preview
@Composable
fun ListCellLeadingContentPreview() {
    // Stacks one caption-and-row pair per sample from allListCellUDSLeading, in list order, from
    // the top left.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        allListCellUDSLeading().forEach { leading ->
            Text(leading.first, style = UnifiedDesignSystemTheme.typography.caption1)
            // Minimum intrinsic height gives the row a bounded height, so the variants that use
            // fillMaxHeight fill the tallest cell in the row instead of taking unbounded height.
            Row(
                modifier = Modifier.height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The nested loops give the order enabled/plain, enabled/skeleton, disabled/plain,
                // disabled/skeleton, and each cell gets its own Skeleton value through
                // LocalSkeleton.
                listOf(true, false).forEach { enabled ->
                    listOf(false, true).forEach { skeleton ->
                        CompositionLocalProvider(LocalSkeleton provides Skeleton(skeleton)) {
                            // A 1dp border in tintPrimary shows the bounds each variant takes up,
                            // including its padding.
                            Box(
                                modifier = Modifier.border(
                                    width = 1.dp,
                                    color = UnifiedDesignSystemTheme.colors.tintPrimary
                                ),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // content() builds the lambda and it is invoked at once, with a
                                // default ListCellUDSTestTags instance for every cell.
                                leading.second.content()(enabled, ListCellUDSTestTags())
                            }
                        }
                    }
                }
            }
        }
    }
}
