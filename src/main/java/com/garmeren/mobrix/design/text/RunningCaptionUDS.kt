/*
 * Shows caption text with styled arguments by passing it to StyledTextInternal. It uses body2
 * tinted with tintSecondary by default, can center the text, and tags the container for tests. The
 * preview draws one sample inside AllThemesColumnUDS.
 */
package com.garmeren.mobrix.design.text

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS

@Composable
fun RunningCaptionUDS(
    text: TextWithStyleArguments,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: TextStyle = UnifiedDesignSystemTheme.typography.body2.copy(color = UnifiedDesignSystemTheme.colors.tintSecondary),
    usePaddings: Boolean = false,
    isCentered: Boolean = false,
    testTags: RunningCaptionUDSTestTags = RunningCaptionUDSTestTags(),
    onLinkClicked: (String) -> Unit
) {
    // isCentered changes only textAlign on a copy of style, so the color and font stay as the
    // caller gave them; spans always use body2Underlined whatever style is passed.
    StyledTextInternal(
        style = if (isCentered) style.copy(textAlign = TextAlign.Center) else style,
        spanTextStyle = UnifiedDesignSystemTheme.typography.body2Underlined,
        enabled = enabled,
        text = text,
        modifier = modifier.testTag(testTags.containerTestTag),
        usePaddings = usePaddings,
        onLinkClicked = onLinkClicked
    )
}

@Composable
fun TextWithStylePreview() {
    AllThemesColumnUDS { TextWithStyleSample() }
}

@Composable
private fun TextWithStyleSample() {
    // The single argument pairs the word with a green extra-bold span; the format string below has
    // exactly one positional slot, %1$s.
    val styleArguments: List<StyleArgument> = listOf(
        StyleArgument.Text(
            "highlighted",
            SpanStyle(color = Color.Green, fontWeight = FontWeight.ExtraBold)
        )
    )
    Column {
        // Passing plain body2 drops the default tintSecondary color, so the text takes whatever
        // color body2 itself carries.
        RunningCaptionUDS(
            style = UnifiedDesignSystemTheme.typography.body2,
            text = TextWithStyleArguments("A %1\$s text", styleArguments),
            enabled = true,
            onLinkClicked = {})
    }
}
