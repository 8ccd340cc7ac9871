package com.garmeren.mobrix.design.tables

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.misc.SquirclePalette
import com.garmeren.mobrix.design.misc.SquircleUDSDefaults
import com.garmeren.mobrix.design.theme.ChartColors
import com.garmeren.mobrix.design.theme.Skeleton
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.FlagEmojiAssets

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
 * Themed entry point; the content preview below renders the same grid without this wrapper.
 */
@Preview
@Composable
fun ListCellLeadingPreview() {
    UnifiedDesignSystemTheme {
        ListCellLeadingContentPreview()
    }
}

@Preview
@Composable
fun ListCellLeadingContentPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        allListCellUDSLeading().forEach { leading ->
            Text(leading.first, style = UnifiedDesignSystemTheme.typography.caption1)
            // Min intrinsic height makes the row exactly as tall as its tallest cell needs, so
            // variants of different sizes line up along the top.
            Row(
                modifier = Modifier.height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Each variant renders four cells in a fixed order: enabled without and then with
                // skeleton, then disabled without and then with skeleton. Skeleton reaches the
                // content through LocalSkeleton, not as an argument.
                listOf(true, false).forEach { enabled ->
                    listOf(false, true).forEach { skeleton ->
                        CompositionLocalProvider(LocalSkeleton provides Skeleton(skeleton)) {
                            // The one-pixel border shows each cell's real bounds, including empty
                            // ones such as None and Space.
                            Box(
                                modifier = Modifier.border(
                                    width = 1.dp,
                                    color = UnifiedDesignSystemTheme.colors.tintPrimary
                                ),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // content() returns a composable taking the enabled flag and test
                                // tags. Default tags are enough here.
                                leading.second.content()(enabled, ListCellUDSTestTags())
                            }
                        }
                    }
                }
            }
        }
    }
}
