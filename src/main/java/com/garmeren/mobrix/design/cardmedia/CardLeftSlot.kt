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
import com.garmeren.mobrix.design.misc.SquircleUDS
import com.garmeren.mobrix.design.misc.SquirclePalette
import com.garmeren.mobrix.design.misc.SquircleShapeType
import com.garmeren.mobrix.design.misc.SquircleSize
import com.garmeren.mobrix.design.misc.SquircleStyle
import com.garmeren.mobrix.design.misc.SquircleUDSDefaults
import com.garmeren.mobrix.design.util.shimmer

/**
 * Type expected and typically used on the CardMedia's left most slot
 */
sealed interface CardLeftSlot {
    /**
     * Returns the [Composable] that renders the content of this slot.
     *
     * @return A composable that receives a boolean `isLoading` and a `testTag` string,
     * and is responsible for rendering the content inside that slot.
     */
    fun content(): @Composable (Boolean, String) -> Unit

    /**
     * Renders [AvatarUDS] on the left slot of the card
     *
     * @param contentDescription the content description
     * @param modifier the modifier to be applied on the AvatarUDS
     * @param placeHolderIcon the placeholder icon
     * @param painter when <> null, it is used instead of [placeHolderIcon]
     * @param style the used [AvatarStyle], defaults to [AvatarStyle.Logo]
     *
     */
    data class Avatar(
        val contentDescription: String?,
        val modifier: Modifier = Modifier,
        val placeHolderIcon: Int = R.drawable.ui_ic_picture_1,
        val placeHolderText: String? = null,
        val painter: Painter? = null,
        val style: AvatarStyle = AvatarStyle.Logo
    ) : CardLeftSlot {
        /**
         * The caller's modifier comes first, so the test tag and shimmer are always chained after
         * it. The avatar size is fixed to Small here.
         */
        override fun content(): @Composable (Boolean, String) -> Unit {
            // isLoading only turns the circular shimmer on or off; the avatar is rendered in both
            // states.
            return { isLoading: Boolean, testTag: String ->
                AvatarUDS(
                    modifier = modifier
                        .testTag(testTag)
                        .shimmer(
                            visible = isLoading,
                            shape = CircleShape
                        ),
                    contentDescription = contentDescription,
                    placeHolderIcon = placeHolderIcon,
                    style = style,
                    size = AvatarSize.Small,
                    painter = painter,
                    placeHolderText = placeHolderText
                )
            }
        }
    }

    /**
     * Renders [SquircleUDS] on the left slot of the card. A null style or shape falls back to the
     * SquircleUDSDefaults values.
     */
    data class Squircle(
        @param:DrawableRes val icon: Int,
        val iconDescription: String?,
        val modifier: Modifier = Modifier,
        val enabled: Boolean = true,
        val palette: SquirclePalette = SquirclePalette.Solid,
        val style: SquircleStyle? = null,
        val shape: SquircleShapeType? = null,
        val onClick: (() -> Unit)? = null
    ) : CardLeftSlot {
        /**
         * Size is fixed to Large. The shimmer uses CircleShape whatever shape is chosen, and the
         * test tag follows the caller's modifier.
         */
        override fun content(): @Composable (Boolean, String) -> Unit {
            // The defaults are read inside this composable lambda on each composition, not stored
            // in the data class.
            return { isLoading: Boolean, testTag: String ->
                SquircleUDS(
                    icon = icon,
                    iconDescription = iconDescription,
                    modifier = modifier
                        .testTag(testTag)
                        .shimmer(isLoading, CircleShape),
                    enabled = enabled,
                    palette = palette,
                    size = SquircleSize.Large,
                    style = style ?: SquircleUDSDefaults.defaultStyle(),
                    shape = shape ?: SquircleUDSDefaults.defaultShape(),
                    onClick = onClick
                )
            }
        }
    }
}
