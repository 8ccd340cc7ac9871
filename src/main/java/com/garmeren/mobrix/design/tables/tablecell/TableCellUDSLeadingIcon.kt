/*
 * Defines the leading-icon variants a table cell can show, each as a data class under one sealed
 * interface. A caller picks a variant, calls content() to get a composable lambda, and then
 * invokes that lambda with the cell's enabled state and a test tag. Every variant puts the tag on
 * the modifier of its outer element. Only Icon and Squircle react to the enabled flag; Image, Flag
 * and Avatar ignore it and always draw the same way.
 */
package com.garmeren.mobrix.design.tables.tablecell

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.garmeren.mobrix.design.avatar.AvatarSize
import com.garmeren.mobrix.design.avatar.AvatarStyle
import com.garmeren.mobrix.design.avatar.AvatarUDS
import com.garmeren.mobrix.design.misc.SquircleUDS
import com.garmeren.mobrix.design.misc.SquirclePalette
import com.garmeren.mobrix.design.misc.SquircleShapeType
import com.garmeren.mobrix.design.misc.SquircleSize
import com.garmeren.mobrix.design.misc.SquircleStyle
import com.garmeren.mobrix.design.misc.SquircleUDSDefaults
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.util.FlagEmojiAssets

/**
 * Being sealed, the five nested classes are the only implementations, so a when over this type can
 * be exhaustive.
 */
sealed interface TableCellUDSLeadingIcon {
    /**
     * Returns the composable drawn as the cell's leading icon. It receives the enabled state
     * and the test tag that is applied to the icon's modifier.
     */
    fun content(): @Composable (enabled: Boolean, leadingIconTag: String) -> Unit

    data class Icon(
        val painter: Painter,
        val contentDescription: String?,
        val tint: Color? = null,//If null, the theme's secondary tint is used
    ) : TableCellUDSLeadingIcon {
        /**
         * The tint, or the theme's secondary tint when none is set, goes through applyEnabled, so
         * a disabled cell gets an adjusted colour. fillMaxHeight followed by wrapContentHeight
         * lets the icon take the row's height and then centres it vertically, and size fixes it at
         * padding_2_5.
         */
        override fun content(): (@Composable (Boolean, String) -> Unit) = { enabled, leadingIconTag ->
            androidx.compose.material.Icon(
                painter = painter,
                contentDescription = contentDescription,
                modifier = Modifier
                    .testTag(leadingIconTag)
                    .fillMaxHeight()
                    .wrapContentHeight()
                    .size(UnifiedDesignSystemTheme.spaces.padding_2_5),
                tint = applyEnabled(
                    tint ?: UnifiedDesignSystemTheme.colors.tintSecondary,
                    enabled
                )
            )
        }
    }

    data class Image(
        val painter: Painter,
        val contentDescription: String?,
        val size: Dp? = null,
    ) : TableCellUDSLeadingIcon {
        /**
         * The enabled flag is ignored, so the image keeps its own colours in a disabled cell. When
         * size is null, the default is padding_3, which is larger than Icon's padding_2_5; the
         * same fill-then-wrap chain centres it vertically.
         */
        override fun content(): (@Composable (Boolean, String) -> Unit) = { _, leadingIconTag ->

            var modifier =
                Modifier
                    .testTag(leadingIconTag)
                    .fillMaxHeight()
                    .wrapContentHeight()
                    .size(size ?: UnifiedDesignSystemTheme.spaces.padding_3)

            androidx.compose.foundation.Image(
                painter = painter,
                contentDescription = contentDescription,
                modifier = modifier,
            )
        }
    }

    data class Flag(
        val flag: FlagEmojiAssets.Flag,
        val fontSize: TextUnit = 16.sp,
    ) : TableCellUDSLeadingIcon {
        /**
         * The Box is fixed at padding_3 and centres the emoji inside it. Unlike Icon and Image, it
         * does not fill the row height.
         */
        override fun content(): (@Composable (Boolean, String) -> Unit) = { _, leadingIconTag ->

            Box(
                Modifier
                    .testTag(leadingIconTag)
                    .size(UnifiedDesignSystemTheme.spaces.padding_3),
                contentAlignment = Alignment.Center,
            ) {
                // fontSize sets the emoji's size apart from the Box, so a large value can be
                // bigger than the padding_3 box.
                flag.EmojiView(fontSize = fontSize)
            }
        }
    }

    data class Avatar(
        val contentDescription: String?,
        val painter: Painter? = null,
        val placeHolderText: String? = null,
        val style: AvatarStyle = AvatarStyle.AccentSolid,
        val size: AvatarSize = AvatarSize.Small
    ) :
        TableCellUDSLeadingIcon {
        /**
         * The painter, placeholder text, style and size go straight to AvatarUDS, and enabled is
         * not forwarded.
         */
        override fun content(): (@Composable (Boolean, String) -> Unit) = { _, leadingIconTag ->

            AvatarUDS(
                modifier = Modifier
                    .testTag(leadingIconTag)
                    .fillMaxHeight()
                    .wrapContentHeight(),
                contentDescription = contentDescription,
                style = style,
                size = size,
                painter = painter,
                placeHolderText = placeHolderText
            )
        }
    }

    /**
     * The caller's modifier is stored in the data class, so it takes part in equals and hashCode
     * along with the icon, palette, size and onClick fields.
     */
    data class Squircle(
        @DrawableRes val icon: Int,
        val iconDescription: String?,
        val modifier: Modifier = Modifier,
        val palette: SquirclePalette = SquirclePalette.Solid,
        val size: SquircleSize = SquircleSize.Large,
        val style: SquircleStyle? = null,
        val shape: SquircleShapeType? = null,
        val onClick: (() -> Unit)? = null
    ) : TableCellUDSLeadingIcon {
        /**
         * The test tag is added after the caller's modifier. A null style or shape falls back to
         * the SquircleUDSDefaults values, which are looked up each time the lambda runs. enabled
         * and onClick are passed through unchanged.
         */
        override fun content(): (@Composable (Boolean, String) -> Unit) = { enabled, leadingIconTag ->

            SquircleUDS(
                icon = icon,
                modifier = modifier.testTag(leadingIconTag),
                enabled = enabled,
                palette = palette,
                size = size,
                style = this.style ?: SquircleUDSDefaults.defaultStyle(),
                shape = this.shape ?: SquircleUDSDefaults.defaultShape(),
                iconDescription = this.iconDescription,
                onClick = onClick
            )
        }
    }

}
