/*
 * Builds the left-hand visual of a card media item from stored settings, as either a squircle icon
 * or an avatar. Each variant's content() returns a composable lambda, and the caller runs that
 * lambda during composition with a shimmer flag and a test tag. Both variants chain the same
 * modifiers in the same order: the caller's modifier, then the test tag, then a circular shimmer.
 * The result goes to a design-system component whose size each variant fixes itself.
 */
package com.garmeren.mobrix.design.cardmedia

import androidx.annotation.DrawableRes
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.avatar.AvatarSize
import com.garmeren.mobrix.design.avatar.AvatarStyle
import com.garmeren.mobrix.design.avatar.AvatarUDS
import com.garmeren.mobrix.design.misc.SquirclePalette
import com.garmeren.mobrix.design.misc.SquircleShapeType
import com.garmeren.mobrix.design.misc.SquircleSize
import com.garmeren.mobrix.design.misc.SquircleStyle
import com.garmeren.mobrix.design.misc.SquircleUDS
import com.garmeren.mobrix.design.misc.SquircleUDSDefaults
import com.garmeren.mobrix.design.util.shimmer

/**
 * Content for the left slot in the CardMedia.
 */
public interface CardMediaLeftSlot {
    /**
     * content() is not composable itself, so a slot can be built and compared as plain data
     * anywhere, and the shimmer state and test tag are supplied only when the returned lambda is
     * drawn.
     */
    public fun content(): @Composable (shimmerOn: Boolean, testTag: String) -> Unit

    /**
     * A null style or shape is resolved through SquircleUDSDefaults inside the lambda, so the
     * defaults are read at composition time, and a null onClick is passed through unchanged.
     */
    public data class Squircle(
        val icon: Int,
        val iconDescription: String?,
        val modifier: Modifier = Modifier,
        val enabled: Boolean = true,
        val palette: SquirclePalette = SquirclePalette.Solid,
        val style: SquircleStyle? = null,
        val shape: SquircleShapeType? = null,
        val onClick: (() -> Unit)? = null,
    ) : CardMediaLeftSlot {
        /**
         * The shimmer always uses CircleShape, whatever squircle shape is drawn. For example, with
         * shape = null the squircle gets defaultShape() while the shimmer stays circular.
         */
        override fun content(): @Composable (shimmerOn: Boolean, testTag: String) -> Unit =
            { shimmerOn: Boolean, testTag: String ->
                val shimmerModifier = modifier
                    .testTag(testTag)
                    .shimmer(visible = shimmerOn, shape = CircleShape)
                SquircleUDS(
                    icon = icon,
                    modifier = shimmerModifier,
                    enabled = enabled,
                    palette = palette,
                    size = SquircleSize.Large,
                    style = style ?: SquircleUDSDefaults.defaultStyle(),
                    shape = shape ?: SquircleUDSDefaults.defaultShape(),
                    iconDescription = iconDescription,
                    onClick = onClick,
                )
            }
    }

    /**
     * Unlike Squircle, the style has a non-null default, Logo, and the component size is fixed at
     * Small rather than Large.
     */
    public data class Avatar(
        val contentDescription: String?,
        val modifier: Modifier = Modifier,
        @DrawableRes val placeHolderIcon: Int = R.drawable.ui_ic_picture_1,
        val placeHolderText: String? = null,
        val painter: Painter? = null,
        val style: AvatarStyle = AvatarStyle.Logo,
    ) : CardMediaLeftSlot {
        /**
         * Every field is forwarded as it is, and the modifier chain matches Squircle's, so callers
         * see the same test-tag and shimmer behaviour for both variants.
         */
        override fun content(): @Composable (shimmerOn: Boolean, testTag: String) -> Unit =
            { shimmerOn: Boolean, testTag: String ->
                val shimmerModifier = modifier
                    .testTag(testTag)
                    .shimmer(visible = shimmerOn, shape = CircleShape)
                AvatarUDS(
                    modifier = shimmerModifier,
                    contentDescription = contentDescription,
                    placeHolderIcon = placeHolderIcon,
                    style = style,
                    size = AvatarSize.Small,
                    painter = painter,
                    placeHolderText = placeHolderText,
                )
            }
    }
}
