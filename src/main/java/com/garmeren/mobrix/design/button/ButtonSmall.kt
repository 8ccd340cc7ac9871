package com.garmeren.mobrix.design.button

import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.shimmer

/**
 * @param text text content.
 * @param modifier the [Modifier] that will be applied to the button.
 * @param enabled whether button is enabled, if [loading] true then button will be still disabled, even if [enabled] equals true.
 * @param isFullWidth whether button fills maximum available horizontal space.
 * @param leadingImage optional left image content.
 * @param trailingImage optional right image content.
 * @param textAlign text alignment.
 * @param colors colors of button, see [ButtonSmallUDSDefaults].
 * @param loading whether spinner is visible and other button content is alpha 0. Can be used for making async calls.
 * @param skeleton indicates if button is wrapped in graphic skeleton. Button is shimmering and disabled.
 * @param testTags optional button testTags for testing purpose.
 * @param onClick Will be called when the user clicks the button.
 */
@Composable
fun ButtonSmallUDS(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isFullWidth: Boolean = false,
    @DrawableRes leadingImage: Int? = null,
    @DrawableRes trailingImage: Int? = null,
    textAlign: TextAlign = TextAlign.Center,
    colors: ButtonSmallUDSDefaults.ButtonSmallColorsUDS = ButtonSmallUDSDefaults.defaultButtonColors(),
    loading: Boolean = false,
    skeleton: Boolean = LocalSkeleton.current.visible,
    testTags: ButtonSmallUDSTestTag = ButtonSmallUDSTestTag(),
    onClick: () -> Unit,
) {
    // Skeleton disables the button like loading does, but only loading shows the spinner; skeleton
    // shimmers instead.
    val displayLoader = loading || skeleton
    // Shadows the parameter, so a loading or skeleton button is never clickable and always takes
    // the disabled colors and alpha, even when the caller passes enabled = true.
    val enabled = enabled && !displayLoader
    val shape = UnifiedDesignSystemTheme.shapes.radius2
    val leadingIcon =
        buildIconComposable(leadingImage, ButtonSmallUDSDefaults.IconSize, testTags.leftIcon)
    val textContent: @Composable (() -> Unit) = {
        Text(
            text,
            modifier = Modifier.semantics {
                testTag = testTags.title
            },
            textAlign = textAlign,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = UnifiedDesignSystemTheme.typography.caption1,
        )
    }
    val trailingIcon =
        buildIconComposable(trailingImage, ButtonSmallUDSDefaults.IconSize, testTags.rightIcon)

    val contentWrapPadding = UnifiedDesignSystemTheme.spaces.padding_1_0

    // Modifier order matters: clip comes before shimmer and clickable so the shimmer and ripple
    // follow the rounded shape, and padding comes last so the click area includes it.
    val content = buttonTextContent(
        leadingIcon = leadingIcon,
        text = textContent,
        trailingIcon = trailingIcon,
        iconSpacing = contentWrapPadding,
        modifier = modifier
            .semantics {
                testTag = testTags.button
            }
            .ifThen(isFullWidth) {
                Modifier.fillMaxWidth()
            }
            .clip(shape)
            .shimmer(skeleton)
            .clickable(
                enabled = enabled,
                role = Role.Button,
                onClick = onClick,
            )
            .background(color = colors.backgroundColor(enabled).value)
            .applyBorder(colors.borderBrush(), shape, enabled)
            .padding(
                horizontal = UnifiedDesignSystemTheme.spaces.padding_1_5,
                vertical = UnifiedDesignSystemTheme.spaces.padding_1_0,
            )
            // Content stays in place but is hidden while the spinner is shown
            .ifThen(loading) {
                Modifier.alpha(0f)
            },
    )

    // Icons and text take their color and alpha from these locals, so the disabled look applies to
    // all content at once.
    CompositionLocalProvider(
        LocalContentColor provides colors.contentColor(enabled).value,
        LocalContentAlpha provides when (enabled) {
            // Enabled keeps the inherited alpha instead of forcing full opacity.
            true -> LocalContentAlpha.current
            false -> ContentAlpha.disabled
        },
    ) {
        // The spinner is drawn after the content, so it sits centered on top of the invisible
        // content, and the button keeps its loaded size.
        Box(contentAlignment = Alignment.Center) {
            content()
            if (loading) {
                SpinnerUDS()
            }
        }
    }
}

@Preview
@Composable
fun ButtonSmallUDSPreview() {
    AllThemesColumnUDS {
        ButtonSmallUDSExample()
    }
}

@Composable
internal fun ButtonSmallUDSExample() {
    // LocalContext can only be read during composition, so it is captured here for the click
    // lambda.
    val context = LocalContext.current
    // skeleton = true makes the preview show the shimmering, disabled state.
    ButtonSmallUDS(
        text = "Primary",
        modifier = Modifier.padding(
            UnifiedDesignSystemTheme.spaces.padding_2_0
        ),
        enabled = true,
        leadingImage = R.drawable.ui_ic_settings,
        trailingImage = null,
        colors = ButtonSmallUDSDefaults.primaryButtonColors(),
        onClick = { Toast.makeText(context, "clicked", Toast.LENGTH_SHORT).show() },
        skeleton = true,
    )
}
