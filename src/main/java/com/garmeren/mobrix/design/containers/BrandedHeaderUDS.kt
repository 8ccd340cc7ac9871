/*
 * Describes a top bar whose accent fill is clipped to a curved shape, with a centred icon,
 * optional corner actions and previews. Its content turns density and status bar inset into pixel
 * sizes for the clip shape, so the oval's lowest point meets the bottom of the box.
 */
package com.garmeren.mobrix.design.containers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.bars.AppBarActionContent
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.TopAppbar
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.udsContentColorFor
import android.widget.Toast
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.bars.backArrowAppBarAction
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.util.DEMO_TEXT_VERY_LONG
import kotlinx.coroutines.delay

/**
 * Branded top bar with a centered icon and optional actions.
 *
 * @param centerIcon the icon to be displayed in the header
 * @param applyInsets if true, the header will apply the status bar insets
 * @param centerIconDescription the description of the icon being displayed in the header
 * @param leftAction the left action to display on the bar
 * @param rightAction the right action to display on the bar
 */
data class BrandedHeaderUDS(
    val centerIcon: Int,
    val applyInsets: Boolean = true,
    val centerIconDescription: String? = null,
    val leftAction: BarAction? = null,
    val rightAction: BarAction? = null,
) : TopAppbar {

    /**
     * Accent surface colour used for the fill, and the base from which the icon and action tints
     * are derived.
     */
    @Composable
    override fun backgroundColor(): Color {
        return UnifiedDesignSystemTheme.colors.surfaceAccent
    }

    /**
     * Heights mirror the icon below: 60 dp plus 47 dp padding above and below make a 154 dp bar,
     * so with a 24 dp status bar topPadding is 178 dp. The oval is 2 × topPadding tall and lifted
     * by adjTop, so its lowest point sits at 2 × topPadding − adjTop. With insets that is 178 dp,
     * the box height including status bar padding; without insets it is 154 dp, the bare bar
     * height. The 411 dp reference width sets the shape's overhang factor.
     */
    override fun content(): @Composable () -> Unit = {
        val density = LocalDensity.current

        val statusBarPadding = WindowInsets.statusBars.getTop(density)
        val itemPadding = 2 * with(density) { 47.dp.toPx() }
        val barSize = with(density) { 60.dp.toPx() } + itemPadding
        val topPadding = barSize + statusBarPadding

        val adjTop = if (applyInsets) topPadding else statusBarPadding + topPadding

        val widthPx = with(density) { 411.dp.toPx() }
        val widthAdditionalPx = with(density) { 87.dp.toPx() }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(
                    shape = BrandedHeaderShape(
                        heightPx = topPadding,
                        paddingTopPx = adjTop,
                        widthPx = widthPx,
                        widthAdditionalPx = widthAdditionalPx
                    )
                )
                .background(backgroundColor())
                .then(if (applyInsets) Modifier.statusBarsPadding() else Modifier)
            ,
            contentAlignment = Alignment.Center
        ) {
            // Icon padding and size fix the box height that the oval figures above rely on. Status
            // bar padding comes after clip and background, so the fill also covers the status bar
            // area while the icon sits below it.
            Icon(
                painter = painterResource(id = centerIcon),
                contentDescription = centerIconDescription,
                modifier = Modifier
                    .padding(vertical = 47.dp)
                    .size(60.dp),
                tint = backgroundColor().udsContentColorFor()
            )
            // Actions are pinned to the top corners rather than centred with the icon; each is
            // drawn only when set and uses the icon's tint.
            if (leftAction != null) {
                AppBarActionContent(
                    barAction = leftAction,
                    modifier = Modifier.align(Alignment.TopStart),
                    contentTint = backgroundColor().udsContentColorFor()
                )
            }
            if (rightAction != null) {
                AppBarActionContent(
                    barAction = rightAction,
                    modifier = Modifier.align(Alignment.TopEnd),
                    contentTint = backgroundColor().udsContentColorFor()
                )
            }
        }
    }
}

/**
 * Preview with both actions shown and a no-op back callback, on a baseline surface inside the
 * theme.
 */
@Preview
@Composable
fun BrandedHeaderPreview() {
    UnifiedDesignSystemTheme {
        Surface(
                color = UnifiedDesignSystemTheme.colors.surfaceBaseline
        ) {
            BrandedHeaderContentPreview(true, {})
        }
    }
}

/**
 * Keyed on Unit, the effect below starts once per entry into composition and is cancelled if the
 * composable leaves before 2000 ms pass, so back is then not called.
 */
@Composable
fun BrandedHeaderContentPreview(showIcons: Boolean, onBackPressed: () -> Unit) {
    // Without icons, navigate back automatically after a short delay
    LaunchedEffect(Unit) {
        if (!showIcons) {
            delay(2000)
            onBackPressed.invoke()
        }
    }

    val context = LocalContext.current

    // Scrollable scaffold with long justified demo text below the header; with showIcons the left
    // action calls onBackPressed and the right one shows a short toast.
    ScaffoldUDS(
            scrollable = true,
            contentAlignment = Alignment.TopStart,
            topBar = BrandedHeaderUDS(
                    centerIcon = R.drawable.ui_ic_raiffeisen,
                    leftAction = if (showIcons) backArrowAppBarAction(onBackPressed) else null,
                    rightAction = if (showIcons) BarAction.IconBarAction(
                            R.drawable.ui_ic_info_filled,
                            "ifDesc",
                            onClick = {
                                Toast.makeText(context, "clicked", Toast.LENGTH_SHORT).show()
                            }
                    ) else null
            )
    ) {
        Text(
                text = DEMO_TEXT_VERY_LONG,
                style = UnifiedDesignSystemTheme.typography.body1,
                textAlign = TextAlign.Justify
        )
    }
}
