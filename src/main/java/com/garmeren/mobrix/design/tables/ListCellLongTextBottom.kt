package com.garmeren.mobrix.design.tables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.garmeren.mobrix.design.button.ButtonSmallUDS
import com.garmeren.mobrix.design.button.ButtonSmallUDSDefaults
import com.garmeren.mobrix.design.pill.PillSize
import com.garmeren.mobrix.design.pill.PillUDS
import com.garmeren.mobrix.design.pill.PillUDSDefaults
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.util.ExtendedClickIndication

/**
 * Defines a Bottom Element for [ListCellLongText]
 */
public sealed interface ListCellLongTextBottom {

    /**
     * The caller supplies the enabled state and test tag when it invokes the returned lambda. Each
     * element puts the tag on one node, and elements without a click action ignore enabled.
     */
    @Composable
    public fun content(): @Composable (enabled: Boolean, testTag: String) -> Unit

    /**
     * A button
     *
     * @param text content
     * @param colors colors used depending on the button's state (see [ButtonSmallUDSDefaults.defaultButtonColors])
     * @param onClick what to do when the button is clicked
     */
    @Deprecated(
        message = "additional parameters added, renamed to ButtonSmall",
        replaceWith = ReplaceWith("ButtonSmall(text, colors, null, null, onClick)"),
    )
    /**
     * This behaves like ButtonSmall with no leading or trailing image. The replacement passes null
     * for both images.
     */
    public data class Button(
        val text: String,
        val colors: ButtonSmallUDSDefaults.ButtonSmallColorsUDS? = null,
        val onClick: () -> Unit
    ) : ListCellLongTextBottom {
        /**
         * When colors is null, the default colors are resolved inside the lambda at composition,
         * not when the data class is built.
         */
        @Composable
        override fun content(): @Composable (enabled: Boolean, testTag: String) -> Unit = { enabled: Boolean, testTag: String ->
            ButtonSmallUDS(
                text = text,
                modifier = Modifier.testTag(testTag),
                enabled = enabled,
                colors = colors ?: ButtonSmallUDSDefaults.defaultButtonColors(),
                onClick = onClick
            )
        }
    }

    /**
     * A button supporting leading and trailing images.
     * The button uses [ButtonSmallUDS].
     *
     * @param text content
     * @param colors colors used depending on the button's state (see [ButtonSmallUDSDefaults.defaultButtonColors])
     * @param leadingImage optional leading image resource
     * @param trailingImage optional trailing image resource
     * @param onClick what to do when the button is clicked
     */
    public data class ButtonSmall(
        val text: String,
        val colors: ButtonSmallUDSDefaults.ButtonSmallColorsUDS? = null,
        @DrawableRes val leadingImage: Int? = null,
        @DrawableRes val trailingImage: Int? = null,
        val onClick: () -> Unit
    ) : ListCellLongTextBottom {
        /**
         * When colors is null, the same default colors are used as in the deprecated Button.
         */
        @Composable
        override fun content(): @Composable (enabled: Boolean, testTag: String) -> Unit = { enabled: Boolean, testTag: String ->
            ButtonSmallUDS(
                text = text,
                leadingImage = leadingImage,
                trailingImage = trailingImage,
                modifier = Modifier.testTag(testTag),
                enabled = enabled,
                colors = colors ?: ButtonSmallUDSDefaults.defaultButtonColors(),
                onClick = onClick,
            )
        }
    }

    /**
     * Only a countdown.
     * @param countdownMessage Text to show in pill.
     * @param countdownProgress Value between 0f and 1f.
     */
    public data class Countdown(
        val countdownMessage: String,
        val countdownProgress: Float
    ) : ListCellLongTextBottom {
        /**
         * Enabled is ignored, so the pill looks the same in a disabled cell.
         */
        @Composable
        override fun content(): @Composable (enabled: Boolean, testTag: String) -> Unit = { _: Boolean, testTag: String ->
            PillUDS(
                message = countdownMessage,
                progress = countdownProgress,
                modifier = Modifier.testTag(testTag),
                style = PillUDSDefaults.infoStyle(),
                size = PillSize.Small,
            )
        }
    }

    /**
     * A link to do an action
     *
     * @param text content
     * @param onClick what to do when the link is clicked
     */
    public data class Link(
        val text: String,
        val onClick: () -> Unit
    ) : ListCellLongTextBottom {
        /**
         * Enabled both gates the click and dims the link colour through applyEnabled. The tag sits
         * on the Text, not on the click wrapper.
         */
        @Composable
        override fun content(): @Composable (enabled: Boolean, testTag: String) -> Unit = { enabled: Boolean, testTag: String ->
            ExtendedClickIndication(
                onClick = onClick,
                enabled = enabled,
                content = {
                    Text(
                        text = text,
                        modifier = Modifier.testTag(testTag),
                        color = UnifiedDesignSystemTheme.colors.tintAction.applyEnabled(enabled),
                        style = UnifiedDesignSystemTheme.typography.caption1Underlined
                    )
                }
            )
        }
    }

    /**
     * The description and a countdown (together in the same line, the description can wrap)
     */
    public data class TextAndCountdown(
        val text: String,
        val countdownMessage: String,
        val countdownProgress: Float
    ) : ListCellLongTextBottom {
        /**
         * Enabled is ignored here because nothing is clickable. The tag goes on the Row, so it
         * covers both the text and the pill.
         */
        @Composable
        override fun content(): @Composable (enabled: Boolean, testTag: String) -> Unit = { _: Boolean, testTag: String ->
            Row(
                modifier = Modifier
                    .padding(end = UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .testTag(testTag),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Row measures the unweighted Spacer and pill first, so the pill keeps its full
                // width and the text gets what is left. With fill = false the text takes only the
                // width it needs, and it wraps instead of pushing the pill out of the row.
                Text(
                    text = text,
                    modifier = Modifier.weight(weight = 1f, fill = false),
                    color = UnifiedDesignSystemTheme.colors.tintSecondary,
                    style = UnifiedDesignSystemTheme.typography.caption1,
                )

                Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_1_5))

                // This pill carries no tag of its own and is reached through the Row's tag. The
                // progress value is passed on unchecked.
                PillUDS(
                    message = countdownMessage,
                    progress = countdownProgress,
                    style = PillUDSDefaults.infoStyle(),
                    size = PillSize.Small,
                )
            }
        }
    }
}
