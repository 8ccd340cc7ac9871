/*
 * Shows a contained cell inside a visibility transition, and previews one such cell for each
 * style, toggled from buttons. AnimatedContainedCellUDS passes its visibility flag, stay time,
 * animations and callback to TransitionAnimation. It passes the cell's content and look unchanged
 * to ContainedCellUDS inside that transition. The preview keeps one remembered boolean per cell. A
 * button flips that boolean, and the cell's onDisappears sets it back to false, so the flag stays
 * in step with what the transition reports.
 */
package com.garmeren.mobrix.design.tables.contained

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.animation.TransitionAnimation
import com.garmeren.mobrix.design.button.ButtonUDS
import com.garmeren.mobrix.design.tables.contained.base.ContainedCellUDSDefaults
import com.garmeren.mobrix.design.tables.contained.style.ContainedCellUDSStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * The default enter and exit each join a vertical slide and a fade with "+", so both effects run
 * together. visibleStayTime (default 5000) and isVisible (default false) are not used by the cell;
 * they only go to TransitionAnimation. A caller therefore drives visibility through isVisible, and
 * learns of the end through onDisappears, which is handed over as onFinished.
 */
@Composable
fun AnimatedContainedCellUDS(
    primaryText: String,
    modifier: Modifier = Modifier,
    enterAnimation: EnterTransition = slideInVertically() + fadeIn(),
    exitAnimation: ExitTransition = slideOutVertically() + fadeOut(),
    visibleStayTime: Long = 5000,
    leading: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
    secondaryText: String? = null,
    onClick: (() -> Unit)? = null,
    onClickLabel: String? = null,
    padding: PaddingValues = PaddingValues(ContainedCellUDSDefaults.contentPadding),
    elevation: Dp = 0.dp,
    isVisible: Boolean = false,
    onDisappears: (() -> Unit)? = null,
    style: ContainedCellUDSStyle = ContainedCellUDSDefaults.defaultStyle()
) {
    // The key given to the transition is primaryText, so changing the cell's text changes that
    // key. Two cells with the same text pass the same key.
    TransitionAnimation(
        animationKey = primaryText,
        modifier = modifier,
        enter = enterAnimation,
        exit = exitAnimation,
        isVisible = isVisible,
        visibleStayTime = visibleStayTime,
        onFinished = onDisappears,
    ) {
        // secondaryText is passed on as secondaryFirstText. Any other ContainedCellUDS parameters
        // not named here keep their own defaults.
        ContainedCellUDS(
            primaryText = primaryText,
            leading = leading,
            trailing = trailing,
            secondaryFirstText = secondaryText,
            onClick = onClick,
            onClickLabel = onClickLabel,
            padding = padding,
            elevation = elevation,
            style = style
        )
    }
}


/**
 * Wraps the content preview in UnifiedDesignSystemTheme, so values read from the theme, such as
 * the paddings below, resolve inside it. The content preview is also annotated on its own and
 * renders there without this wrapper.
 */
@Preview
@Composable
fun AnimatedContainedCellPreview() {
    UnifiedDesignSystemTheme {
        AnimatedContainedCellContentPreview()
    }
}


@Preview
@Composable
fun AnimatedContainedCellContentPreview() {
    // There are seven flags, one per cell, and each starts false. remember keeps each flag across
    // recompositions, so a toggle survives the redraw it triggers.
    var defaultVisible by remember { mutableStateOf(false) }
    var outlinedVisible by remember { mutableStateOf(false) }
    var infoVisible by remember { mutableStateOf(false) }
    var successVisible by remember { mutableStateOf(false) }
    var warningVisible by remember { mutableStateOf(false) }
    var dangerVisible by remember { mutableStateOf(false) }
    var progressVisible by remember { mutableStateOf(false) }

    // Box does not lay out its children in sequence. With TopCenter alignment, all seven cells sit
    // at the same top spot and overlap when more than one is visible.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        // This one modifier instance is reused by every cell, so all of them get the same
        // horizontal and vertical padding from the theme spaces.
        val contentModifier = Modifier.padding(
            horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0,
            vertical = UnifiedDesignSystemTheme.spaces.padding_1_0
        )
        // Only the first four cells pass onClick, and their lambda is empty. The warning, danger
        // and progress cells leave onClick null.
        AnimatedContainedCellUDS(
            primaryText = "Default",
            modifier = contentModifier,
            leading = { Icon(Icons.Default.Person, null) },
            secondaryText = "Subtitle",
            onClick = {},
            isVisible = defaultVisible,
            onDisappears = { defaultVisible = false },
            style = ContainedCellUDSDefaults.defaultStyle()
        )
        AnimatedContainedCellUDS(
            primaryText = "Outlined",
            modifier = contentModifier,
            leading = { Icon(Icons.Default.Settings, null) },
            secondaryText = "Subtitle",
            onClick = {},
            isVisible = outlinedVisible,
            onDisappears = { outlinedVisible = false },
            style = ContainedCellUDSDefaults.outlinedStyle()
        )
        AnimatedContainedCellUDS(
            primaryText = "Info",
            modifier = contentModifier,
            secondaryText = "Subtitle",
            onClick = {},
            isVisible = infoVisible,
            onDisappears = { infoVisible = false },
            style = ContainedCellUDSDefaults.infoStyle()
        )
        AnimatedContainedCellUDS(
            primaryText = "Success",
            modifier = contentModifier,
            secondaryText = "Subtitle",
            onClick = {},
            isVisible = successVisible,
            onDisappears = { successVisible = false },
            style = ContainedCellUDSDefaults.successStyle()
        )
        // There is no leading icon and no onClick here. The cell shows only text in the warning
        // style.
        AnimatedContainedCellUDS(
            primaryText = "Warning",
            modifier = contentModifier,
            secondaryText = "Subtitle",
            isVisible = warningVisible,
            onDisappears = { warningVisible = false },
            style = ContainedCellUDSDefaults.warningStyle()
        )
        AnimatedContainedCellUDS(
            primaryText = "Danger",
            modifier = contentModifier,
            secondaryText = "Subtitle",
            isVisible = dangerVisible,
            onDisappears = { dangerVisible = false },
            style = ContainedCellUDSDefaults.dangerStyle()
        )
        AnimatedContainedCellUDS(
            primaryText = "Progress",
            modifier = contentModifier,
            leading = { Icon(Icons.Default.Person, null) },
            secondaryText = "Subtitle",
            isVisible = progressVisible,
            onDisappears = { progressVisible = false },
            style = ContainedCellUDSDefaults.progressStyle()
        )

        // The Column is declared after the cells, so inside the Box it is drawn over them. The
        // 80.dp top padding pushes the buttons down from the top edge where the cells appear.
        Column(
            modifier = Modifier.padding(top = 80.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each button inverts its own flag. Pressing it while the cell is shown sets isVisible
            // to false directly, without waiting for onDisappears.
            ButtonUDS(buttonText = "Toggle default", onClick = { defaultVisible = !defaultVisible })
            Spacer(Modifier.height(8.dp))
            ButtonUDS(buttonText = "Toggle outlined", onClick = { outlinedVisible = !outlinedVisible })
            Spacer(Modifier.height(8.dp))
            ButtonUDS(buttonText = "Toggle info", onClick = { infoVisible = !infoVisible })
            Spacer(Modifier.height(8.dp))
            ButtonUDS(buttonText = "Toggle success", onClick = { successVisible = !successVisible })
            Spacer(Modifier.height(8.dp))
            ButtonUDS(buttonText = "Toggle warning", onClick = { warningVisible = !warningVisible })
            Spacer(Modifier.height(8.dp))
            ButtonUDS(buttonText = "Toggle danger", onClick = { dangerVisible = !dangerVisible })
            Spacer(Modifier.height(8.dp))
            // The progress toggle works like the others. Its cell uses progressStyle and the same
            // person icon as the default cell.
            ButtonUDS(buttonText = "Toggle progress", onClick = { progressVisible = !progressVisible })
        }
    }
}
