/*
 * Renders the leading part of a chat toolbar as a 44 dp high row with one required icon and up to
 * two optional tappable icons. Each icon is drawn from a resource id, tinted with the theme's
 * primary tint, and tagged for UI tests. It implements ChatToolBarLeadingInterface, so callers
 * build it from ToolIcon values and then call ChatToolBarLeadingSet inside a composition.
 */
package com.garmeren.mobrix.design.chat.toolbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * leadingIcon1 is always drawn. A null leadingIcon2 or leadingIcon3 just leaves that icon out.
 */
data class ChatToolBarLeading(
    override val leadingIcon1: ToolIcon,
    override val leadingIcon2: ToolIcon? = null,
    override val leadingIcon3: ToolIcon? = null
) : ChatToolBarLeadingInterface {

    /**
     * testTag is a prefix, and each icon appends its slot number, so a prefix of "lead" yields
     * "lead1", "lead2" and "lead3".
     */
    @Composable
    override fun ChatToolBarLeadingSet(testTag: String) {
        // The row sets only a height, so its width follows its content unless the parent imposes a
        // minimum width, and SpaceEvenly adds gaps only in that case.
        Row(
            modifier = Modifier.height(44.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceEvenly,
        ) {
            // Modifier order matters here. The outer padding sits outside the clip and click area,
            // so it only separates icons. Clip comes before clickable, so the press ripple is
            // rounded. The inner padding after clickable enlarges the tap target around the glyph.
            Icon(
                modifier = Modifier
                    .padding(end = UnifiedDesignSystemTheme.spaces.padding_0_5)
                    .clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0))
                    .clickable(onClick = leadingIcon1.leadingIconAction)
                    .padding(all = UnifiedDesignSystemTheme.spaces.padding_1_0)
                    .testTag(testTag + "1"),
                painter = painterResource(id = leadingIcon1.leadingIcon),
                contentDescription = leadingIcon1.leadingIcon1ContentDescription,
                tint = UnifiedDesignSystemTheme.colors.tintPrimary
            )
            // The middle icon gets padding_0_5 on both sides, so each neighbour ends up two
            // padding_0_5 steps away.
            if (leadingIcon2 != null) {
                Icon(
                    modifier = Modifier
                        .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_0_5)
                        .clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0))
                        .clickable(onClick = leadingIcon2.leadingIconAction)
                        .padding(all = UnifiedDesignSystemTheme.spaces.padding_1_0)
                        .testTag(testTag + "2"),
                    painter = painterResource(id = leadingIcon2.leadingIcon),
                    contentDescription = leadingIcon2.leadingIcon1ContentDescription,
                    tint = UnifiedDesignSystemTheme.colors.tintPrimary
                )
            }
            // When leadingIcon2 is null, this icon follows the first one directly, with the first
            // icon's end padding plus this start padding between them. Its tag still ends in 3.
            if (leadingIcon3 != null) {
                Icon(
                    modifier = Modifier
                        .padding(start = UnifiedDesignSystemTheme.spaces.padding_0_5)
                        .clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0))
                        .clickable(onClick = leadingIcon3.leadingIconAction)
                        .padding(all = UnifiedDesignSystemTheme.spaces.padding_1_0)
                        .testTag(testTag + "3"),
                    painter = painterResource(id = leadingIcon3.leadingIcon),
                    contentDescription = leadingIcon3.leadingIcon1ContentDescription,
                    tint = UnifiedDesignSystemTheme.colors.tintPrimary
                )
            }

        }
    }
}
