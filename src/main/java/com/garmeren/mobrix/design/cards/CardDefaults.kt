/*
 * Builds the content slot for a card as a lambda that runs inside a Box and stacks the card
 * number, expiration date and optional owner name in a column anchored to the box's bottom-start
 * corner. Each line is caption-styled text on a rounded backdrop at half opacity. The start and
 * bottom spacing of each line comes from the state's uiType. When isLoading is true, the three
 * lines get fixed widths of 112, 60 and 100 dp, so their backdrops keep set sizes whatever text
 * they hold.
 */
package com.garmeren.mobrix.design.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/*
* Default card layouts
*
* */
public object CardDefaults {

    /*
    * Standard look for mobrix cards
    *
    * */
    @Composable
    public fun simpleContent(
        state: CardUiState?,
        textColor: Color,
        isLoading: Boolean = false
    ): @Composable BoxScope.() -> Unit = {
        val numberModifier = if (isLoading) Modifier.width(112.dp) else Modifier
        val expirationModifier = if (isLoading) Modifier.width(60.dp) else Modifier
        val ownerModifier = if (isLoading) Modifier.width(100.dp) else Modifier

        val commonModifier: @Composable (Dp, Dp, Modifier) -> Modifier =
            { regularItemBottomPadding, itemStartPadding, widthModifier ->
                Modifier
                    .padding(
                        start = itemStartPadding,
                        bottom = regularItemBottomPadding
                    )
                    .then(widthModifier)
                    .background(
                        color = UnifiedDesignSystemTheme.colors.surfaceBackdrop.copy(
                            alpha = 0.5f
                        ),
                        shape = UnifiedDesignSystemTheme.shapes.radius2
                    )
                    .padding(
                        horizontal = UnifiedDesignSystemTheme.spaces.padding_1_0,
                        vertical = 5.dp
                    )
            }

        Column(
            modifier = Modifier.align(Alignment.BottomStart),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null state leaves the column empty, so nothing is drawn, not even the fixed-width
            // loading backdrops.
            if (state != null) {
                // The card number always takes the regular bottom padding, since the expiration
                // line always follows it.
                Text(
                    text = state.number,
                    modifier = commonModifier(
                        state.uiType.regularItemBottomPadding,
                        state.uiType.itemStartPadding,
                        numberModifier
                    ),
                    color = textColor,
                    style = UnifiedDesignSystemTheme.typography.caption2
                )
                // The expiration line is last when ownerName is null, so it then takes
                // lastItemBottomPadding instead of the regular gap. For example, a card without an
                // owner ends on the expiration date with the last-item spacing.
                Text(
                    text = state.expirationDate,
                    modifier = commonModifier(
                        if (state.ownerName == null) state.uiType.lastItemBottomPadding else state.uiType.regularItemBottomPadding,
                        state.uiType.itemStartPadding,
                        expirationModifier
                    ),
                    color = textColor,
                    style = UnifiedDesignSystemTheme.typography.caption2
                )
                if (state.ownerName != null) {
                    // When present, the owner name is always the final line, so it takes
                    // lastItemBottomPadding and sits at the bottom edge.
                    Text(
                        text = state.ownerName,
                        modifier = commonModifier(
                            state.uiType.lastItemBottomPadding,
                            state.uiType.itemStartPadding,
                            ownerModifier
                        ),
                        color = textColor,
                        style = UnifiedDesignSystemTheme.typography.caption2
                    )
                }
            }
        }
    }
}
