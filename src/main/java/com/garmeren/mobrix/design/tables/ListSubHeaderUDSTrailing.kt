/*
 * Defines the three kinds of trailing element a list sub-header can show: a pill, an icon that can
 * be clicked, or a text button. Each kind's content() returns a composable lambda that the header
 * calls with its enabled flag and a test tag. The header therefore needs no knowledge of the kind.
 * The pill ignores the enabled flag; the icon and the button use it for tint and clicks.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple as rememberRipple // Compose 1.7: the old rememberRipple is an error
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import com.garmeren.mobrix.design.pill.PillSize
import com.garmeren.mobrix.design.pill.PillStyle
import com.garmeren.mobrix.design.pill.PillUDS
import com.garmeren.mobrix.design.pill.PillUDSDefaults
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

private const val DISABLE_ALPHA = 0.25f

sealed interface ListSubHeaderUDSTrailing {
    /**
     * Builds a new lambda on each call. The Boolean is the header's enabled flag, and the String
     * is the test tag to set on the drawn element.
     */
    fun content(): @Composable (Boolean, String) -> Unit

    data class Pill(
        val label: String,
        val style: PillStyle? = null,
        val icon: Int?,
        val iconDescription: String?,
    ) : ListSubHeaderUDSTrailing {
        /**
         * Builds a text-only pill, with icon and iconDescription set to null.
         */
        constructor(label: String, style: PillStyle? = null) : this(label, style, null, null)

        override fun content(): @Composable (Boolean, String) -> Unit {
            return { _, testTag ->
                Box(
                    modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
                ) {
                    // Falls back to PillUDSDefaults.defaultStyle() when style is null and always
                    // uses the small size. The test tag goes on the pill inside the padded Box.
                    PillUDS(
                        message = label,
                        icon = icon,
                        iconDescription = iconDescription,
                        modifier = Modifier.testTag(testTag),
                        style = style ?: PillUDSDefaults.defaultStyle(),
                        size = PillSize.Small
                    )
                }
            }
        }
    }

    data class Icon(
        val painter: Painter,
        val contentDescription: String?,
        val tint: Color? = null,
        val onClick: (() -> Unit)? = null,
    ) : ListSubHeaderUDSTrailing {
        /**
         * Without a tint the icon uses the theme's tintAction color, and either color passes
         * through applyEnabled with the enabled flag and 0.25f.
         */
        override fun content(): @Composable (enabled: Boolean, testTag: String) -> Unit {
            // Click handling and ripple are added only when the header is enabled and onClick is
            // set; otherwise the icon is drawn with a plain Modifier.
            return { enabled, testTag ->
                val modifierClick = if (enabled && onClick != null) {
                    // Unbounded ripple with radius padding_2_0; because this modifier comes before
                    // the padding, the click area also covers the padding around the icon.
                    Modifier.clickable(
                        indication = rememberRipple(
                            bounded = false,
                            radius = UnifiedDesignSystemTheme.spaces.padding_2_0
                        ),
                        interactionSource = remember { MutableInteractionSource() },
                        onClick = { onClick.invoke() }
                    )
                } else {
                    Modifier
                }

                // Fully qualified: the nested Icon class would otherwise shadow the material composable
                androidx.compose.material.Icon(
                    painter = painter,
                    contentDescription = contentDescription,
                    modifier = Modifier
                        .then(modifierClick)
                        .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
                        .size(UnifiedDesignSystemTheme.spaces.padding_3)
                        .testTag(testTag),
                    tint = (tint ?: UnifiedDesignSystemTheme.colors.tintAction).applyEnabled(enabled, 0.25f)
                )
            }
        }
    }

    /**
     * Text in the theme's tintAction color, passed through applyEnabled; clicks are turned off
     * when the header is disabled.
     */
    data class Button(
        val text: String,
        val onClick: () -> Unit,
    ) : ListSubHeaderUDSTrailing {
        override fun content(): @Composable (enabled: Boolean, testTag: String) -> Unit {
            // Modifier order matters here. The outer padding leaves a margin outside the clickable
            // area. The clip rounds the ripple with corner radius padding_1_0. The inner padding
            // widens the touch area around the text.
            return { enabled, testTag ->
                Text(
                    text = text,
                    style = UnifiedDesignSystemTheme.typography.body2,
                    color = UnifiedDesignSystemTheme.colors.tintAction.applyEnabled(enabled, 0.25f),
                    modifier = Modifier
                        .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                        .clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_0))
                        .clickable(
                            enabled = enabled,
                            onClick = onClick
                        )
                        .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                        .testTag(testTag),
                )
            }
        }
    }
}
