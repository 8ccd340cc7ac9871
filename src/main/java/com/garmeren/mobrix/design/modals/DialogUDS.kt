package com.garmeren.mobrix.design.modals

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.button.ButtonStackContainer
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * This function generates a Dialog with an arbitrary content
 * @param content The content of the Dialog
 * @param onClose The method to call for the dialog being closed. If not provided, the dialog cannot
 * be dismissed by back press or by clicking outside.
 */
@Composable
fun DialogUDS(content: @Composable () -> Unit, onClose: (() -> Unit)? = null) {
    val closeableModal = onClose != null
    // Dialog needs a non-null dismiss callback. Without onClose, both dismiss flags below are
    // false, so this empty lambda stands in and the dialog cannot be dismissed by back press or by
    // clicking outside.
    val onDismissRequest = onClose ?: {}

    // usePlatformDefaultWidth is false, so the platform does not cap the window width and the
    // caller's content decides how wide the dialog is.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnClickOutside = closeableModal,
            dismissOnBackPress = closeableModal,
            usePlatformDefaultWidth = false
        ),
    ) {
        // The content is shown without a surface, shape or padding, so the caller provides all
        // styling.
        content.invoke()
    }
}

/**
 * This function generates a Dialog with a standardized design
 *
 * @param title Modal title
 * @param caption Modal text
 * @param container Buttons shown with some of the dialog design options.
 *                      Add primary, secondary and/or destructive buttons as
 *                      arguments to the container.
 * @param modifier Modifier applied to the dialog surface
 * @param tags The test tags to be used with navigation tests
 * @param onClose The method to call for the dialog being closed
 */
@Composable
fun DialogUDS(
    title: String,
    caption: String,
    container: ButtonStackContainer?,
    modifier: Modifier = Modifier,
    tags: DialogUDSTestTags = DialogUDSTestTags(),
    onClose: (() -> Unit)? = null,
) {
    // Passes null for both icon and iconContentDescription, so the layout gets the taller top
    // spacer instead of an icon.
    DialogUDS(
        title,
        caption,
        null,
        null,
        container,
        modifier,
        tags,
        onClose,
    )
}

/**
 * This function generates a Dialog with a standardized design
 *
 * @param title Modal title
 * @param caption Modal text
 * @param icon Modal icon
 * @param iconContentDescription Modal icon description
 * @param container Buttons shown with some of the dialog design options.
 *                      Add primary, secondary and/or destructive buttons as
 *                      arguments to the container.
 * @param modifier Modifier applied to the dialog surface
 * @param tags The test tags to be used with navigation tests
 * @param onClose The method to call for the dialog being closed
 */
@Composable
fun DialogUDS(
    title: String,
    caption: String,
    icon: Painter?,
    iconContentDescription: String?,
    container: ButtonStackContainer?,
    modifier: Modifier = Modifier,
    tags: DialogUDSTestTags = DialogUDSTestTags(),
    onClose: (() -> Unit)? = null,
) {
    val closeableModal = onClose != null
    // Same rule as the content-only overload: a missing onClose gives a no-op callback and turns
    // off both outside-click and back-press dismissal.
    val onDismissRequest = onClose ?: {}

    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnClickOutside = closeableModal,
            dismissOnBackPress = closeableModal,
            usePlatformDefaultWidth = false
        ),
    ) {
        // The same onDismissRequest goes to the close icon, so the icon, outside clicks and back
        // press all end in onClose.
        DialogContent(
            modifier,
            closeableModal,
            onDismissRequest,
            icon,
            iconContentDescription,
            title,
            caption,
            container,
            tags
        )
    }
}

/**
 * Lays out the standardized dialog: an optional close icon at the top end, then an optional icon,
 * the title, an optional caption and optional buttons. Spacers keep the top and bottom spacing
 * even when optional parts are missing.
 */
@Composable
private fun DialogContent(
    modifier: Modifier,
    isClosable: Boolean,
    onDismissRequest: () -> Unit,
    icon: Painter?,
    iconContentDescription: String?,
    title: String,
    caption: String?,
    buttonStackContainer: ButtonStackContainer?,
    tags: DialogUDSTestTags = DialogUDSTestTags(),
) {
    // fillMaxWidth with padding4 sets the dialog width to the window width minus padding4 on each
    // side, because the platform width limit is turned off.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(UnifiedDesignSystemTheme.spaces.padding_4),
        shape = UnifiedDesignSystemTheme.shapes.radius5,
        color = UnifiedDesignSystemTheme.colors.surfaceModal,
        elevation = UnifiedDesignSystemTheme.elevations.elevation3,
    ) {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // The close icon only appears when a dismiss callback was given, matching the
            // dismissOnClickOutside and dismissOnBackPress flags.
            if (isClosable) {
                // The outer padding is the margin from the corner. The clip rounds the click
                // ripple, and the inner padding makes the touch area larger than the
                // padding3-sized glyph.
                Icon(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                        .clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0))
                        .clickable(onClick = onDismissRequest)
                        .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                        .size(UnifiedDesignSystemTheme.spaces.padding_3)
                        .testTag(tags.closeIcon),
                    painter = painterResource(id = R.drawable.ui_ic_close),
                    contentDescription = stringResource(R.string.ui_dialog_close),
                    tint = UnifiedDesignSystemTheme.colors.tintSecondary
                )
            }

            // Add content
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Add icon if it is provided
                if (icon != null) {
                    Icon(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_4)
                            .align(alignment = Alignment.CenterHorizontally)
                            .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
                            .size(32.dp)
                            .testTag(tags.icon),
                        painter = icon,
                        contentDescription = iconContentDescription,
                        tint = UnifiedDesignSystemTheme.colors.tintPrimary
                    )
                    Spacer(
                        modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0)
                    )
                } else {
                    // With no icon, this taller spacer keeps the title away from the top edge and
                    // the close icon.
                    Spacer(
                        modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_3)
                    )
                }

                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = if (isClosable) {
                                UnifiedDesignSystemTheme.spaces.padding_6
                            } else {
                                UnifiedDesignSystemTheme.spaces.padding_4
                            }
                        )
                        .testTag(tags.title),
                    text = title,
                    color = UnifiedDesignSystemTheme.colors.tintPrimary,
                    style = UnifiedDesignSystemTheme.typography.subtitle,
                    textAlign = TextAlign.Center
                )

                if (caption != null) {
                    Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_4)
                            .testTag(tags.caption),
                        text = caption,
                        color = UnifiedDesignSystemTheme.colors.tintSecondary,
                        style = UnifiedDesignSystemTheme.typography.caption1,
                        textAlign = TextAlign.Center
                    )
                }

                if (buttonStackContainer != null) {
                    Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
                    // The test tag is added after the caller's modifier chain, so the caller's own
                    // modifiers still apply.
                    buttonStackContainer.copy(
                        modifier = buttonStackContainer.modifier.testTag(tags.buttonStack)
                    ).Composable()
                } else {
                    // With no buttons, this spacer gives the dialog bottom padding below the text.
                    Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_3))
                }
            }
        }
    }
}

/**
 * Preview of the example dialog
 */
@Preview
@Composable
fun DialogUDSExamplePreview() {
    // DialogContent reads colors, shapes and spaces from UnifiedDesignSystemTheme, so the preview
    // has to run inside the theme.
    UnifiedDesignSystemTheme {
        DialogUDSExample()
    }
}

@Composable
private fun DialogUDSExample() {
    DialogUDS(
        "Title",
        "Lorem ipsum dolor sit amet, consectetur adipiscing elit",
        ButtonStackContainer(
            ButtonStackUDSContent("Primary") {},
            orientation = ButtonStackOrientation.Horizontal
        ),
        onClose = {}
    )
}
