/*
 * Draws a rounded pill-shaped label in Compose in three forms: text only, text with a drawable
 * icon, or text with a circular countdown pie. Every public overload calls PillBaseUDS.
 * PillBaseUDS draws the clipped Surface, which can shimmer, and a centered row. The row holds the
 * caller's leading slot, then a one-line label. The countdown form draws its pie with Arc, whose
 * sweep is the remaining share of a full turn. The internal examples and the preview call these
 * overloads with fixed inputs.
 */
package com.garmeren.mobrix.design.pill

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.shimmer

/**
 * Passes a null icon to the icon overload, so the leading slot emits nothing. This overload has no
 * skeleton parameter, so it always uses LocalSkeleton.current.visible.
 */
@Composable
fun PillUDS(
    message: String,
    modifier: Modifier = Modifier,
    style: PillStyle = PillUDSDefaults.defaultStyle(),
    size: PillSize = PillSize.default,
    enabled: Boolean = true,
    testTags: PillUDSTestTags = PillUDSTestTags()
) = PillUDS(
    message = message,
    icon = null,
    iconDescription = null,
    modifier = modifier,
    style = style,
    size = size,
    enabled = enabled,
    testTags = testTags
)

@Composable
fun PillUDS(
    message: String,
    @DrawableRes icon: Int?,
    iconDescription: String?,
    modifier: Modifier = Modifier,
    style: PillStyle = PillUDSDefaults.defaultStyle(),
    size: PillSize = PillSize.default,
    enabled: Boolean = true,
    skeleton: Boolean = LocalSkeleton.current.visible,
    testTags: PillUDSTestTags = PillUDSTestTags()
) = PillBaseUDS(
    message = message,
    modifier = modifier,
    style = style,
    size = size,
    enabled = enabled,
    skeleton = skeleton,
    testTags = testTags
) {
    if (icon != null) {
        val spaces = UnifiedDesignSystemTheme.spaces
        // LocalContentColor here is the content color that the base Surface sets, so the icon dims
        // together with the label when the pill is disabled.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = iconDescription,
            modifier = Modifier
                .size(spaces.padding_2_0)
                .testTag(testTags.icon),
            tint = LocalContentColor.current
        )
    }
}

/**
 * The pie's sweep is (1 - progress) * 360 degrees. For example, progress 0.25 leaves a 270-degree
 * pie, and progress 1.0 leaves none.
 */
@Composable
fun PillUDS(
    message: String,
    progress: Float,
    modifier: Modifier = Modifier,
    style: PillStyle = PillUDSDefaults.defaultStyle(),
    size: PillSize = PillSize.default,
    clockwise: Boolean = true,
    iconVisible: Boolean = true,
    enabled: Boolean = true,
    skeleton: Boolean = LocalSkeleton.current.visible,
    testTags: PillUDSTestTags = PillUDSTestTags()
) = PillBaseUDS(
    message = message,
    modifier = modifier,
    style = style,
    size = size,
    enabled = enabled,
    skeleton = skeleton,
    testTags = testTags
) {
    // toInt truncates, so any progress from 0 up to just below 1 gives 0. With iconVisible false,
    // progress 0.9 hides the indicator, while 1.0 shows it with a zero sweep.
    if (iconVisible || progress.toInt() != 0) {
        Box(
            modifier = Modifier
                .size(UnifiedDesignSystemTheme.spaces.padding_2_0)
                .testTag(testTags.countdown),
            contentAlignment = Alignment.Center
        ) {
            // This fixed 13.3dp box sits centered in the icon-sized box. Arc fills it through
            // fillMaxSize, so this box sets the pie's diameter.
            Box(
                Modifier.size(13.3.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The arc shows the part of the full circle that is still remaining
                Arc(clockwise, ((1.0 - progress) * FULL_ROTATION_ANGLE).toFloat())
            }
        }
    }
}

@Composable
private fun PillBaseUDS(
    message: String,
    modifier: Modifier = Modifier,
    style: PillStyle = PillUDSDefaults.defaultStyle(),
    size: PillSize = PillSize.default,
    enabled: Boolean,
    skeleton: Boolean,
    testTags: PillUDSTestTags = PillUDSTestTags(),
    content: @Composable () -> Unit
) {
    // The rounding comes from clip on the modifier, not from a Surface shape. Because shimmer
    // comes after clip, whatever it draws stays inside the capsule outline.
    Surface(
        modifier = modifier
            .clip(RoundedCornerShape(CIRCLE_SHAPE_PERCENT))
            .shimmer(skeleton)
            .testTag(testTags.container),
        color = applyEnabled(style.background(), enabled),
        contentColor = applyEnabled(style.contentColor(), enabled)
    ) {
        Row(
            modifier = Modifier.padding(
                vertical = style.verticalPadding(size).value,
                horizontal = style.horizontalPadding(size).value
            ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The slot is emitted before the label, so an icon or countdown always sits at the
            // leading side.
            content()
            val spaces = UnifiedDesignSystemTheme.spaces
            // The minimum height keeps short labels at a steady pill height. The half-step side
            // padding separates the label from the slot and from the edge.
            Box(
                modifier = Modifier
                    .padding(start = spaces.padding_0_5, end = spaces.padding_0_5)
                    .heightIn(min = spaces.padding_3),
                contentAlignment = Alignment.Center
            ) {
                // A long message stays on one line and ends in an ellipsis once the pill's width
                // is capped, as in the long-label example at 120dp.
                Text(
                    text = message,
                    modifier = Modifier.testTag(testTags.label),
                    color = LocalContentColor.current,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = style.textStyle()
                )
            }
        }
    }
}

/**
 * Draws a filled pie (useCenter is true). Compose measures angles clockwise from three o'clock, so
 * -90 starts the pie at twelve o'clock.
 */
@Composable
private fun Arc(
    clockwise: Boolean,
    sweepAngle: Float
) {
    val contentColor = LocalContentColor.current

    // With sweep 270, the unrotated pie runs from twelve o'clock clockwise to nine o'clock.
    // Rotating by 90 moves it to run from three o'clock around to twelve o'clock.
    if (clockwise) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            val center = center
            val drawContext = this.drawContext
            val oldSize = drawContext.size
            // The save/restore pair confines the rotation to this draw. Resetting the size
            // afterwards leaves the draw context as it was found.
            drawContext.canvas.save()
            // Rotate so the arc ends at the top and shrinks clockwise
            drawContext.transform.rotate(
                FULL_ROTATION_ANGLE - sweepAngle,
                center
            )
            drawArc(
                color = contentColor,
                startAngle = ARC_STARTING_ANGLE,
                sweepAngle = sweepAngle,
                useCenter = true
            )
            drawContext.canvas.restore()
            drawContext.size = oldSize
        }
    } else {
        // Here the pie starts at twelve o'clock, so as the sweep shrinks its far edge moves back
        // counterclockwise toward the top.
        Canvas(modifier = Modifier.fillMaxSize()) {
            drawArc(
                color = contentColor,
                startAngle = ARC_STARTING_ANGLE,
                sweepAngle = sweepAngle,
                useCenter = true
            )
        }
    }
}

@Composable
internal fun PillUDSLabelExample() = PillUDS(
    message = stringResource(id = R.string.ui_label),
    style = PillUDSDefaults.successStyle(),
    size = PillSize.Medium
)

@Composable
internal fun PillUDSLongLabelExample() = PillUDS(
    message = "Lorem ipsum dolor sit amet, consectetur adipiscing elit ut aliquam",
    modifier = Modifier.widthIn(min = 0.dp, max = 120.dp),
    style = PillUDSDefaults.successStyle(),
    size = PillSize.Medium
)

/**
 * A progress of 0.25 shows a 270-degree pie beside the label.
 */
@Composable
internal fun PillUDSCountdownExample() = PillUDS(
    message = stringResource(id = R.string.ui_label),
    progress = 0.25F,
    style = PillUDSDefaults.successStyle(),
    size = PillSize.Medium,
    iconVisible = true
)

@Composable
internal fun PillUDSIconExample() = PillUDS(
    message = stringResource(id = R.string.ui_label),
    icon = R.drawable.ui_ic_add_ring,
    iconDescription = "any",
    style = PillUDSDefaults.successStyle(),
    size = PillSize.Medium
)

@Composable
fun PillDarkThemePreview() = AllThemesColumnUDS { PillUDSIconExample() }

/**
 * A 100 percent corner radius rounds each end into a half circle.
 */
private const val CIRCLE_SHAPE_PERCENT = 100
private const val ARC_STARTING_ANGLE = -90f
/**
 * This value is used both as the full sweep and as the base for the clockwise rotation.
 */
private const val FULL_ROTATION_ANGLE = 360
