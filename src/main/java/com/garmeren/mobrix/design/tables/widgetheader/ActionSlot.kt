/*
 * Defines the trailing action a widget header can show as a sealed set of four variants: a text
 * link, a select-style label with a dropdown chevron, an icon button and a pill. The base class
 * holds the click handler, and each variant's content() builds a composable lambda that the caller
 * invokes with an enabled flag and a test tag. Every variant turns clicks off when that flag is
 * false or when LocalSkeleton reports a visible skeleton. Every variant also takes its spacing
 * from UnifiedDesignSystemTheme.
 */
package com.garmeren.mobrix.design.tables.widgetheader

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple as rememberRipple // Compose 1.7: the old rememberRipple is an error
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.pill.PillSize
import com.garmeren.mobrix.design.pill.PillUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.util.shimmer
import com.garmeren.mobrix.design.util.textSkeleton

private const val DISABLE_ALPHA: Float = 0.25f

/**
 * onClick lives in the base, so each subclass passes it up through its constructor and wires it
 * into its own clickable modifier.
 */
sealed class ActionSlot(val onClick: () -> Unit) {

    @Composable
    abstract fun content(): @Composable (enable: Boolean, testTag: String) -> Unit

    class TextAction(val text: String, onClick: () -> Unit) : ActionSlot(onClick) {
        /**
         * The outer padding sits outside the touch area. Clip comes before clickable so the ripple
         * stays inside the rounded shape. The inner padding widens the tappable region around the
         * text, and long text is cut to one ellipsized line.
         */
        @Composable
        override fun content(): @Composable (Boolean, String) -> Unit = { enable: Boolean, testTag: String ->
            Text(
                text = text,
                modifier = Modifier
                    .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                    .clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_0))
                    .clickable(
                        enabled = enable && !LocalSkeleton.current.visible,
                        onClick = onClick
                    )
                    .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                    .textSkeleton(UnifiedDesignSystemTheme.typography.body2)
                    .testTag(testTag),
                color = UnifiedDesignSystemTheme.colors.tintAction.applyEnabled(enable, 0.25f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = UnifiedDesignSystemTheme.typography.body2
            )
        }

    }

    /**
     * contentDescription defaults to null and is given only to the chevron icon, not to the row or
     * the label.
     */
    class SelectAction(
        val text: String,
        val contentDescription: String? = null,
        onClick: () -> Unit
    ) : ActionSlot(onClick) {
        @Composable
        override fun content(): @Composable (Boolean, String) -> Unit {
            // The whole row, meaning label, gap and chevron, is one click target and shimmers as a
            // unit while the skeleton is visible.
            return { enable: Boolean, testTag: String ->
                Row(
                    modifier = Modifier
                        .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                        .clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_0))
                        .clickable(
                            enabled = enable && !LocalSkeleton.current.visible,
                            onClick = onClick
                        )
                        .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                        .shimmer(LocalSkeleton.current.visible)
                        .testTag(testTag),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = text,
                        color = UnifiedDesignSystemTheme.colors.tintAction.applyEnabled(enable, 0.25f),
                        style = UnifiedDesignSystemTheme.typography.body2
                    )

                    Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_0_75))

                    // A fixed 20dp chevron from the design resources, tinted the same way as the
                    // label.
                    Icon(
                        painter = painterResource(id = R.drawable.ui_ic_select_open_down),
                        tint = UnifiedDesignSystemTheme.colors.tintAction.applyEnabled(enable, 0.25f),
                        contentDescription = contentDescription,
                        modifier = Modifier.size(20.dp)
                    )
                }
            }
        }
    }

    /**
     * image is a drawable resource id handed to painterResource, so it must point at a valid
     * drawable.
     */
    class IconAction(
        val image: Int,
        val contentDescription: String?,
        onClick: () -> Unit
    ) : ActionSlot(onClick) {
        /**
         * The skeleton flag is read once and used for both click gating and shimmer, so the two
         * agree within a composition. The interaction source is remembered so it survives
         * recomposition. No clip is applied, and the ripple is unbounded with radius padding_2_0,
         * so it draws as a circle around the icon. Role.Button lets accessibility services
         * announce it as a button.
         */
        @Composable
        override fun content(): @Composable (Boolean, String) -> Unit = { enable: Boolean, testTag: String ->
            val isSkeletonVisible = LocalSkeleton.current.visible

            val interactionSource = remember { MutableInteractionSource() }
            val isDismissEnabled = enable && !isSkeletonVisible
            Icon(
                painter = painterResource(id = image),
                tint = UnifiedDesignSystemTheme.colors.tintAction.applyEnabled(enable, 0.25f),
                contentDescription = contentDescription,
                modifier = Modifier
                    .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = rememberRipple(
                            bounded = false,
                            radius = UnifiedDesignSystemTheme.spaces.padding_2_0
                        ),
                        enabled = isDismissEnabled,
                        role = Role.Button,
                        onClick = onClick
                    )
                    .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                    .size(UnifiedDesignSystemTheme.spaces.padding_3)
                    .shimmer(isSkeletonVisible)
                    .testTag(testTag)
            )
        }
    }

    class PillAction(
        val text: String,
        onClick: () -> Unit
    ) : ActionSlot(onClick) {
        /**
         * RoundedCornerShape(100) means 100 percent corners, so the click area and ripple are
         * clipped to a fully rounded pill. Unlike the other variants, no shimmer or skeleton
         * modifier is added here; the skeleton only blocks clicks.
         */
        @Composable
        override fun content(): @Composable (Boolean, String) -> Unit = { enable: Boolean, testTag: String ->
            PillUDS(
                message = text,
                modifier = Modifier
                    .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                    .clip(RoundedCornerShape(100))
                    .clickable(
                        enabled = enable && !LocalSkeleton.current.visible,
                        onClick = onClick
                    )
                    .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                    .testTag(testTag),
                size = PillSize.Small,
            )
        }
    }
}
