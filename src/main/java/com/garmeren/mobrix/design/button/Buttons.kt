/*
 * Builds the design system's buttons in Compose, from icon and label slots down to the Material
 * button that draws them. ButtonUDS turns drawable ids and a string into slot lambdas and passes
 * them to BaseButtonUDS. BaseButtonUDS lays the slots out in one centered row, then picks a
 * private renderer from ButtonStyle. Each renderer reads the same ButtonState for three things:
 * the enabled flag, whether to draw a border, and whether a spinner replaces the content and
 * clicks become no-ops. The previews at the end show every style, icon variant and state together.
 */
package com.garmeren.mobrix.design.button

import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton as MaterialOutlinedButton
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TextButton as MaterialTextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.bars.SegmentedTabUDS
import com.garmeren.mobrix.design.bars.TabUDS
import com.garmeren.mobrix.design.controls.CheckboxUDS
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Public entry point; the label is limited to one line and ends with an ellipsis when it is too
 * long, and each icon slot is filled only when its drawable id is non-null.
 */
@Composable
fun ButtonUDS(
    buttonText: String,
    modifier: Modifier = Modifier,
    @DrawableRes leadingImage: Int? = null,
    @DrawableRes trailingImage: Int? = null,
    buttonStyle: ButtonStyle = ButtonStyle.Contained,
    buttonState: ButtonState = ButtonState.Default,
    buttonUDSTestTags: ButtonUDSTestTags = ButtonUDSTestTags(),
    onClick: () -> Unit,
) {
    // The container tag is added after the caller's modifier chain, so the whole button gets it on
    // top of any modifiers the caller passed.
    BaseButtonUDS(
        onClick = onClick,
        leadingIcon = buildIconComposable(
            leadingImage,
            iconSize = ButtonUDSDefaults.iconSize,
            buttonUDSTestTags.leftIcon
        ),
        text = {
            Text(
                text = buttonText,
                modifier = Modifier.testTag(buttonUDSTestTags.title),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        },
        trailingIcon = buildIconComposable(
            trailingImage,
            iconSize = ButtonUDSDefaults.iconSize,
            buttonUDSTestTags.rightIcon
        ),
        modifier = modifier.testTag(buttonUDSTestTags.containerTag),
        style = buttonStyle,
        buttonState = buttonState,
    )
}

/**
 * Not composable itself: it returns a composable lambda, so painterResource runs only when the
 * slot is invoked during composition. A null id gives a null slot, which later drops both the icon
 * and its spacer.
 */
fun buildIconComposable(
    @DrawableRes resId: Int?,
    iconSize: Dp,
    testTagValue: String? = null
): (@Composable () -> Unit)? {
    return resId?.let { value ->
        {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // read only the label.
            Icon(
                painter = painterResource(id = value),
                contentDescription = null,
                modifier = Modifier
                    .size(iconSize)
                    .semantics {
                        // The tag is set through semantics, not Modifier.testTag, because the tag
                        // may be null and is then left unset.
                        testTagValue?.let { testTag = it }
                    },
            )
        }
    }
}

/**
 * Takes slot lambdas instead of raw values, so callers can put any composable in the leading, text
 * or trailing position. The style decides both the colors and which renderer is used.
 */
@Composable
fun BaseButtonUDS(
    leadingIcon: (@Composable () -> Unit)?,
    text: (@Composable () -> Unit)?,
    trailingIcon: (@Composable () -> Unit)?,
    modifier: Modifier = Modifier,
    style: ButtonStyle = ButtonStyle.Contained,
    buttonState: ButtonState = ButtonState.Default,
    onClick: () -> Unit,
) {
    // The row layout is built once and handed unchanged to whichever renderer the style selects.
    val content: @Composable () -> Unit =
        buttonTextContent(leadingIcon, text, trailingIcon, ButtonUDSDefaults.iconSpacing)
    // Colors come from the style, not the state; TextButton is the only renderer that may replace
    // them.
    val buttonColors = style.colors()

    CompositionLocalProvider {
        // Each branch passes the same modifier, state, click handler, colors and content, so a new
        // style needs only a new branch and renderer.
        when (style) {
            ButtonStyle.Contained -> {
                ContainedButton(
                    modifier = modifier,
                    buttonState = buttonState,
                    onClick = onClick,
                    colors = buttonColors,
                    content = content,
                )
            }
            ButtonStyle.Outlined -> {
                OutlinedButton(
                    modifier = modifier,
                    buttonState = buttonState,
                    onClick = onClick,
                    colors = buttonColors,
                    content = content,
                )
            }
            ButtonStyle.Text -> {
                TextButton(
                    modifier = modifier,
                    buttonState = buttonState,
                    onClick = onClick,
                    colors = buttonColors,
                    content = content,
                )
            }
            ButtonStyle.Danger -> {
                DangerButton(
                    modifier = modifier,
                    buttonState = buttonState,
                    onClick = onClick,
                    colors = buttonColors,
                    content = content,
                )
            }
        }
    }
}

/**
 * The border brush defaults to the theme's gradient for accent backgrounds. Elevation is turned
 * off, so the button gets no shadow.
 */
@Composable
private fun ContainedButton(
    modifier: Modifier,
    buttonState: ButtonState,
    colors: ButtonColors,
    onClick: () -> Unit,
    borderBrush: Brush = UnifiedDesignSystemTheme.colors.borderGradientOnAccent,
    content: @Composable () -> Unit,
) {
    // A null stroke in Disabled or Loading makes the Material button draw no border at all.
    val stroke = buttonState.borderStroke(borderBrush)

    Button(
        onClick = buttonOnClick(buttonState.loading, onClick),
        modifier = modifier,
        enabled = buttonState.enabled,
        elevation = null,
        shape = UnifiedDesignSystemTheme.shapes.radiusButton3,
        border = stroke,
        colors = colors,
        contentPadding = ButtonUDSDefaults.contentPadding,
        content = buttonContent(buttonState, content, UnifiedDesignSystemTheme.typography.button),
    )
}

/**
 * Only Disabled and Loading lose the border; every other state gets a stroke of
 * ButtonUDSDefaults.borderSize painted with the given brush.
 */
@Composable
private fun ButtonState.borderStroke(borderBrush: Brush): BorderStroke? =
    if (this == ButtonState.Disabled || this == ButtonState.Loading) {
        null
    } else {
        BorderStroke(ButtonUDSDefaults.borderSize, borderBrush)
    }

/**
 * Same flow as ContainedButton, but it uses the Material outlined button and the theme's
 * outlined-button border brush by default.
 */
@Composable
private fun OutlinedButton(
    modifier: Modifier,
    buttonState: ButtonState,
    colors: ButtonColors,
    borderBrush: Brush = UnifiedDesignSystemTheme.colors.borderOutlinedButton,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    val stroke = buttonState.borderStroke(borderBrush)

    MaterialOutlinedButton(
        onClick = buttonOnClick(buttonState.loading, onClick),
        modifier = modifier,
        enabled = buttonState.enabled,
        shape = UnifiedDesignSystemTheme.shapes.radiusButton3,
        border = stroke,
        colors = colors,
        contentPadding = ButtonUDSDefaults.contentPadding,
        content = buttonContent(buttonState, content, UnifiedDesignSystemTheme.typography.button),
    )
}

/**
 * This is the only renderer with no border, and it uses body2Medium for its text where the others
 * use the button typography.
 */
@Composable
private fun TextButton(
    modifier: Modifier,
    buttonState: ButtonState,
    colors: ButtonColors,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    // In Loading, the style's colors are swapped for default text-button colors whose disabled
    // content color is the theme's stateDisabled; every other state keeps the colors it was given.
    val resolvedColors = if (buttonState == ButtonState.Loading) {
        ButtonUDSDefaults.textButtonColors(
            disabledContentColor = UnifiedDesignSystemTheme.colors.stateDisabled,
        )
    } else {
        colors
    }

    MaterialTextButton(
        onClick = buttonOnClick(buttonState.loading, onClick),
        modifier = modifier,
        enabled = buttonState.enabled,
        shape = UnifiedDesignSystemTheme.shapes.radiusButton3,
        colors = resolvedColors,
        contentPadding = ButtonUDSDefaults.contentPadding,
        content = buttonContent(buttonState, content, UnifiedDesignSystemTheme.typography.body2Medium),
    )
}

/**
 * It is drawn as a Material text button with a border added, using the primary gradient brush, so
 * it keeps the text button's look plus an outline.
 */
@Composable
private fun DangerButton(
    colors: ButtonColors,
    modifier: Modifier = Modifier,
    buttonState: ButtonState = ButtonState.Default,
    borderBrush: Brush = UnifiedDesignSystemTheme.colors.borderGradientPrimary,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    val stroke = buttonState.borderStroke(borderBrush)


    MaterialTextButton(
        onClick = buttonOnClick(buttonState.loading, onClick),
        modifier = modifier,
        enabled = buttonState.enabled,
        elevation = null,
        shape = UnifiedDesignSystemTheme.shapes.radiusButton3,
        border = stroke,
        colors = colors,
        contentPadding = ButtonUDSDefaults.contentPadding,
        content = buttonContent(buttonState, content, UnifiedDesignSystemTheme.typography.button),
    )
}

/**
 * Wraps the row layout for the Material button's RowScope content slot and chooses between the
 * spinner and the real content.
 */
@Composable
private fun buttonContent(
    buttonState: ButtonState,
    content: @Composable () -> Unit,
    style: TextStyle
): @Composable RowScope.() -> Unit = {
    if (buttonState.loading) {
        // While loading, the spinner replaces the icons and label completely, so the button shows
        // nothing else.
        SpinnerUDS()
    } else {
        ProvideTextStyle(value = style) {
            // Adds horizontal padding on top of ButtonUDSDefaults.contentPadding, and the text
            // style is provided only around this content.
            Box(modifier = Modifier.padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_0_75)) {
                content()
            }
        }
    }
}

/**
 * A spacer is added only between two slots that are both present. For example, a leading icon with
 * text gives icon, spacer, text, while a trailing icon with no text gives the icon alone. The
 * minimum height keeps icon-only and text-only buttons the same height.
 */
@Composable
fun buttonTextContent(
    leadingIcon: (@Composable () -> Unit)?,
    text: (@Composable () -> Unit)?,
    trailingIcon: (@Composable () -> Unit)?,
    iconSpacing: Dp,
    modifier: Modifier = Modifier,
): @Composable () -> Unit = {
    Row(
        modifier = modifier.defaultMinSize(
            minHeight = UnifiedDesignSystemTheme.spaces.padding_2_5
        ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        leadingIcon?.invoke()
        // If there is no text, no spacer is drawn, even between a leading and a trailing icon.
        if (leadingIcon != null && text != null) {
            Spacer(Modifier.width(iconSpacing))
        }

        text?.invoke()

        if (trailingIcon != null && text != null) {
            Spacer(Modifier.width(iconSpacing))
        }

        trailingIcon?.invoke()
    }
}

// While loading, clicks are swallowed by a no-op handler.
private fun buttonOnClick(loading: Boolean, onClick: () -> Unit): () -> Unit {
    // The check uses the state's loading flag, not a comparison with Loading, so any state whose
    // flag is true gets the no-op handler.
    return if (loading) {
        {}
    } else {
        onClick
    }
}

/**
 * Wraps the interactive preview in the theme so the UnifiedDesignSystemTheme lookups inside it
 * resolve.
 */
@Preview
@Composable
fun ButtonsPreview() {
    UnifiedDesignSystemTheme {
        ButtonsContentPreview()
    }
}

/**
 * Interactive showcase: a checkbox row toggles full width, two segmented tabs pick the style and
 * icon variant, and one button is drawn for each ButtonState.
 */
@Composable
@Preview
internal fun ButtonsContentPreview() {
    // Remembered state, so toggles in interactive preview mode persist across recompositions.
    var fullWidth by remember { mutableStateOf(false) }
    var variant by remember { mutableStateOf(ButtonVariant.Text) }


    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The whole row is clickable, so tapping the label toggles full width just like tapping
        // the checkbox.
        Row(
            modifier = Modifier
                .clickable { fullWidth = !fullWidth }
                .padding(start = UnifiedDesignSystemTheme.spaces.padding_0_75),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The handler flips the current value and ignores the value passed in, so the result
            // is the same as a tap on the row.
            CheckboxUDS(
                checked = fullWidth,
                onCheckedChange = { fullWidth = !fullWidth }
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "Full width",
                modifier = Modifier.wrapContentWidth(),
                color = UnifiedDesignSystemTheme.colors.tintPrimary,
                style = UnifiedDesignSystemTheme.typography.body2Medium
            )

        }

        Spacer(Modifier.height(8.dp))
        var buttonStyle by remember { mutableStateOf(ButtonStyle.Contained) }
        // Tab positions follow the enum declaration order: the selected index comes from indexOf,
        // and a tapped index is mapped back with values()[it].
        SegmentedTabUDS(
            tabs = ButtonStyle.values().map { TabUDS({}, text = it.name) },
            true,
            modifier = Modifier.fillMaxWidth(),
            selectedTab = ButtonStyle.values().indexOf(buttonStyle),
        ) {
            buttonStyle = ButtonStyle.values()[it]
        }

        SegmentedTabUDS(
            tabs = ButtonVariant.values().map { TabUDS({}, text = it.name) },
            false,
            modifier = Modifier.fillMaxWidth(),
            selectedTab = ButtonVariant.values().indexOf(variant),
        ) {
            variant = ButtonVariant.values()[it]
        }

        Column(
            modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Draws one labelled button per ButtonState in declaration order, all using the
            // selected style and variant.
            ButtonState.values().forEach { buttonState ->
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Text(
                        text = buttonState.name,
                        modifier = Modifier.padding(vertical = 8.dp),
                        color = UnifiedDesignSystemTheme.colors.tintPrimary,
                        style = UnifiedDesignSystemTheme.typography.body2Medium
                    )
                    val context = LocalContext.current

                    // Padding goes first and full width is added only when toggled, so the buttons
                    // wrap their content by default.
                    val buttonModifier = Modifier
                        .padding(UnifiedDesignSystemTheme.spaces.padding_0_5)
                        .then(if (fullWidth) Modifier.fillMaxWidth() else Modifier)

                    // Any variant other than IconLeft or IconRight passes null for both images,
                    // which gives a text-only button.
                    ButtonUDS(
                        "Text button",
                        modifier = buttonModifier,
                        leadingImage = if (variant == ButtonVariant.IconLeft) R.drawable.ui_ic_add_ring else null,
                        trailingImage = if (variant == ButtonVariant.IconRight) R.drawable.ui_ic_settings else null,
                        buttonState = buttonState,
                        buttonStyle = buttonStyle,
                        buttonUDSTestTags = ButtonUDSTestTags(),
                        onClick = {
                            Toast.makeText(context, "clicked", Toast.LENGTH_SHORT).show()
                        }
                    )
                }
            }

        }

    }
}

/**
 * Shows two otherwise identical Contained buttons, one in Default and one in Loading, to compare
 * the spinner with the normal content.
 */
@Preview
@Composable
private fun ButtonsToggleLoadingPreview() {
    UnifiedDesignSystemTheme {
        Column(
            modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0).wrapContentHeight(),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val context = LocalContext.current
            ButtonUDS(
                buttonText = "Submit",
                modifier = Modifier
                    .padding(UnifiedDesignSystemTheme.spaces.padding_0_5)
                    .fillMaxWidth(),
                leadingImage = R.drawable.ui_ic_settings,
                buttonStyle = ButtonStyle.Contained,
                buttonState = ButtonState.Default,
                onClick = {
                    Toast.makeText(context, "clicked", Toast.LENGTH_SHORT).show()
                }
            )

            // Only buttonState differs from the button above, so any visual difference comes from
            // the state handling alone.
            ButtonUDS(
                buttonText = "Submit",
                modifier = Modifier
                    .padding(UnifiedDesignSystemTheme.spaces.padding_0_5)
                    .fillMaxWidth(),
                leadingImage = R.drawable.ui_ic_settings,
                buttonStyle = ButtonStyle.Contained,
                buttonState = ButtonState.Loading,
                onClick = {
                    Toast.makeText(context, "clicked", Toast.LENGTH_SHORT).show()
                }
            )
        }
    }

}
