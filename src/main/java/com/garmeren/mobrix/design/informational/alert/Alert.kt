/*
 * Shows a design-system alert banner that animates onto and off the screen. The public AlertBoxUDS
 * forwards its arguments to the private InternalAlertBox. That function adds padding, shape and
 * elevation values callers cannot set, then wraps AlertUDSImpl in TransitionAnimation together
 * with the visibility flag, stay time and disappear callback. The preview composables host four
 * alerts (success, info, warning and danger) that share one trailing-type choice. Each alert is
 * driven by its own remembered boolean, which buttons toggle and which the alert's own callbacks
 * reset to false.
 */
package com.garmeren.mobrix.design.informational.alert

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
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.garmeren.mobrix.design.animation.TransitionAnimation
import com.garmeren.mobrix.design.button.ButtonUDS
import com.garmeren.mobrix.design.controls.RadioButtonUDS
import com.garmeren.mobrix.design.informational.alert.base.AlertUDSDefaults
import com.garmeren.mobrix.design.informational.alert.base.AlertUDSImpl
import com.garmeren.mobrix.design.informational.alert.style.AlertBoxStyleTestTags
import com.garmeren.mobrix.design.informational.alert.style.AlertUDSStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Component representing an Alert box.
 * By default, the alert will slide in and fade in to show on screen. Also,
 * the alert will slide out and fade out of the screen after a default period of time.
 *
 * @param text Given message.
 * @param style [AlertUDSStyle] for the composable
 * @param modifier [Modifier] for the composable.
 * @param trailingType Trailing item type. By default none.
 * @param trailingText Trailing item text. By default empty.
 * @param isVisible Boolean flag for showing the composable. By default false.
 * @param enterAnimation [EnterTransition] for showing the composable. By default slide in and fade in.
 * @param exitAnimation [ExitTransition] for hiding the composable. By default slide out and fade out.
 * @param visibleStayTime Amount of time the content stays visible before it disappears. By default 5000.
 * @param onTrailingClick Trailing item action, by default null.
 * @param onDisappears Action to execute once the content disappears, by default null.
 * @param testTags Test tags for the alert box.
 */
@Composable
fun AlertBoxUDS(
    text: String,
    style: AlertUDSStyle,
    modifier: Modifier = Modifier,
    trailingType: AlertTrailingType = AlertTrailingType.None,
    trailingText: String = "",
    isVisible: Boolean = false,
    enterAnimation: EnterTransition = slideInVertically() + fadeIn(),
    exitAnimation: ExitTransition = slideOutVertically() + fadeOut(),
    visibleStayTime: Long = 5000L,
    onTrailingClick: (() -> Unit)? = null,
    onDisappears: (() -> Unit)? = null,
    testTags: AlertBoxStyleTestTags = AlertBoxStyleTestTags(),
) {
    // Every argument is passed by name, so reordering InternalAlertBox's parameters cannot
    // silently swap them. Padding, shape and elevation are not forwarded, so public callers always
    // get InternalAlertBox's defaults. The parameter testTags arrives there as tags.
    InternalAlertBox(
        modifier = modifier,
        enterAnimation = enterAnimation,
        exitAnimation = exitAnimation,
        visibleStayTime = visibleStayTime,
        text = text,
        isVisible = isVisible,
        onDisappears = onDisappears,
        style = style,
        trailingType = trailingType,
        trailingText = trailingText,
        onTrailingClick = onTrailingClick,
        tags = testTags,
    )
}

/**
 * The default padding comes from AlertUDSDefaults.contentPadding(), the default shape from the
 * theme's radius3, and the default elevation is 0.dp. These are evaluated at each call because the
 * public entry point never overrides them.
 */
@Composable
private fun InternalAlertBox(
    modifier: Modifier,
    enterAnimation: EnterTransition,
    exitAnimation: ExitTransition,
    visibleStayTime: Long,
    text: String,
    isVisible: Boolean,
    onDisappears: (() -> Unit)?,
    style: AlertUDSStyle,
    trailingType: AlertTrailingType,
    trailingText: String,
    onTrailingClick: (() -> Unit)?,
    padding: PaddingValues = PaddingValues(AlertUDSDefaults.contentPadding()),
    shape: Shape = UnifiedDesignSystemTheme.shapes.radius3,
    elevation: Dp = 0.dp,
    tags: AlertBoxStyleTestTags = AlertBoxStyleTestTags(),
) {
    // zIndex(Float.MAX_VALUE) draws the alert above its siblings in the same parent layout. In the
    // preview Box this keeps a shown alert on top of the radio row and buttons instead of under
    // them. It has no effect outside that parent.
    TransitionAnimation(
        text,
        modifier.zIndex(Float.MAX_VALUE),
        enterAnimation,
        exitAnimation,
        isVisible,
        visibleStayTime,
        onDisappears,
    ) {
        // The first three arguments are positional, so their order has to match AlertUDSImpl's
        // parameters. The remaining ones are named. trailingText and onTrailingClick are passed
        // whatever trailingType is selected.
        AlertUDSImpl(
            text,
            style,
            trailingType,
            trailingText = trailingText,
            onTrailingClick = onTrailingClick,
            padding = padding,
            shape = shape,
            elevation = elevation,
            alertBoxStyleTestTags = tags,
        )
    }
}

/**
 * Wraps the interactive preview in UnifiedDesignSystemTheme so the spaces, typography, colors and
 * styles it reads come from this theme.
 */
@Composable
@Preview
fun AlertBoxPreview() {
    UnifiedDesignSystemTheme {
        AlertBoxContentPreview()
    }
}

@Composable
@Preview(
    name = "com.garmeren.mobrix.design.informational.alert.AlertBoxContentPreview",
    showBackground = true
)
internal fun AlertBoxContentPreview() {
    // All four flags start false, so no alert is visible until one of the toggle buttons is
    // pressed.
    var showInfoAlert by remember { mutableStateOf(false) }
    var showDangerAlert by remember { mutableStateOf(false) }
    var showSuccessAlert by remember { mutableStateOf(false) }
    var showWarningAlert by remember { mutableStateOf(false) }
    val text = "Lorem ipsum dolor sit amet, consectetur adipiscing elit ut aliquam"
    val buttonText = "Action"
    // A single trailingType is shared by all four alerts, so picking a radio option changes the
    // trailing item of every alert at once.
    var trailingType by remember { mutableStateOf(AlertTrailingType.None) }
    // With TopCenter alignment, every child starts at the top of the Box. Each alert has the same
    // 8.dp top padding, so several alerts shown together overlap in one spot. The radio row and
    // the button column are offset by their own top padding.
    Box(
        Modifier
            .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
            .fillMaxSize(),
        contentAlignment = Alignment.TopCenter
    ) {

        Row(
            Modifier.padding(top = UnifiedDesignSystemTheme.spaces.padding_3),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each radio button is selected when the shared state equals its type, and its click
            // writes that type back. Only the "None" label sets the tintPrimary color explicitly.
            RadioButtonUDS(trailingType == AlertTrailingType.None, { trailingType = AlertTrailingType.None })
            Text("None", style = UnifiedDesignSystemTheme.typography.caption1, color = UnifiedDesignSystemTheme.colors.tintPrimary)
            RadioButtonUDS(trailingType == AlertTrailingType.Icon, { trailingType = AlertTrailingType.Icon })
            Text("Icon", style = UnifiedDesignSystemTheme.typography.caption1)
            RadioButtonUDS(trailingType == AlertTrailingType.Text, { trailingType = AlertTrailingType.Text })
            Text("Text", style = UnifiedDesignSystemTheme.typography.caption1)
        }
        // These transitions match AlertBoxUDS's default enter and exit animations. Only the
        // success alert receives them explicitly.
        val showAnimation = slideInVertically() + fadeIn()
        val hideAnimation = slideOutVertically() + fadeOut()

        val defaultPadding = PaddingValues(AlertUDSDefaults.contentPadding())

        // isVisible is named at its own position, so the positional arguments that follow fill
        // enterAnimation, exitAnimation and visibleStayTime in order. Kotlin allows mixing them
        // like this only while named arguments stay in place. Both callbacks set the flag to
        // false, so after the trailing tap or the disappearance the next toggle shows the alert
        // again.
        AlertBoxUDS(
            text,
            style = AlertUDSDefaults.successStyle(),
            modifier = Modifier.padding(top = 8.dp),
            trailingType = trailingType,
            trailingText = buttonText,
            isVisible = showSuccessAlert,
            showAnimation,
            hideAnimation,
            5000L,
            onTrailingClick = { showSuccessAlert = false },
            onDisappears = { showSuccessAlert = false },
        )

        // This alert, like the warning and danger ones, leaves animations and stay time unset, so
        // it uses the defaults: slide plus fade, and 5000L.
        AlertBoxUDS(
            text,
            style = AlertUDSDefaults.infoStyle(),
            modifier = Modifier.padding(top = 8.dp),
            trailingType = trailingType,
            trailingText = buttonText,
            isVisible = showInfoAlert,
            onTrailingClick = { showInfoAlert = false },
            onDisappears = { showInfoAlert = false },
        )

        AlertBoxUDS(
            text,
            style = AlertUDSDefaults.warningStyle(),
            modifier = Modifier.padding(top = 8.dp),
            trailingType = trailingType,
            trailingText = buttonText,
            isVisible = showWarningAlert,
            onTrailingClick = { showWarningAlert = false },
            onDisappears = { showWarningAlert = false },
        )

        AlertBoxUDS(
            text,
            style = AlertUDSDefaults.dangerStyle(),
            modifier = Modifier.padding(top = 8.dp),
            trailingType = trailingType,
            trailingText = buttonText,
            isVisible = showDangerAlert,
            onTrailingClick = { showDangerAlert = false },
            onDisappears = { showDangerAlert = false },
        )
        // The 80.dp top padding pushes the buttons below the region used by the radio row and the
        // alerts.
        Column(
            Modifier.padding(top = 80.dp),
            Arrangement.Top,
            Alignment.Start
        ) {
            Spacer(Modifier.height(16.dp))
            // Pressing a toggle while its alert is visible sets the flag to false, which hides the
            // alert before its stay time ends. Pressing it after onDisappears has reset the flag
            // shows the alert again.
            ButtonUDS("Toggle success") { showSuccessAlert = !showSuccessAlert }
            Spacer(Modifier.height(16.dp))
            ButtonUDS("Toggle info") { showInfoAlert = !showInfoAlert }
            Spacer(Modifier.height(16.dp))
            ButtonUDS("Toggle warning") { showWarningAlert = !showWarningAlert }
            Spacer(Modifier.height(16.dp))
            ButtonUDS("Toggle danger") { showDangerAlert = !showDangerAlert }
        }
    }
}
