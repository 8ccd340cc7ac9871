/*
 * Renders a format template whose arguments can be styled or clickable. The template is formatted
 * with private-use markers in place of each argument, so the offset of each substituted argument
 * is known. An annotated string then gets link styling and a URL annotation for each link
 * argument, plus each argument's own span style. When enabled, a tap offset is matched against URL
 * annotations and any link found is passed to the callback. When disabled, taps are ignored.
 * Colors go through applyEnabled with the enabled flag.
 */
package com.garmeren.mobrix.design.text

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.theme.udsContentColorFor

const val URL_TAG = "URL"

// Formats the template and records where each argument's text starts in the result (-1 if unused).
private fun formatWithArgStarts(template: String, args: List<String>): Pair<String, IntArray> {
    val markedText = template.format(*args.indices.map { "\uE000$it\uE001" }.toTypedArray())
    val starts = IntArray(args.size) { -1 }
    val result = StringBuilder()
    var i = 0
    while (i < markedText.length) {
        // A marker start only counts when a closing marker follows it. Otherwise it is copied as a
        // literal character.
        val end = if (markedText[i] == '\uE000') markedText.indexOf('\uE001', i) else -1
        val argIndex = if (end > i) markedText.substring(i + 1, end).toIntOrNull() else null
        if (argIndex != null && argIndex in args.indices) {
            // Only the first occurrence is recorded, so an argument used twice is styled only at
            // its first position.
            if (starts[argIndex] < 0) starts[argIndex] = result.length
            result.append(args[argIndex])
            i = end + 1
        } else {
            result.append(markedText[i])
            i++
        }
    }
    return result.toString() to starts
}

@Composable
internal fun StyledTextInternal(
    style: TextStyle,
    spanTextStyle: TextStyle,
    enabled: Boolean,
    text: TextWithStyleArguments,
    modifier: Modifier,
    usePaddings: Boolean = false,
    onLinkClicked: (String) -> Unit
) {
    // A color set on the style is kept. Otherwise the content color for the baseline surface is
    // used.
    val defaultColor =
        if (style.color != Color.Unspecified) {
            style.color
        } else {
            UnifiedDesignSystemTheme.colors.surfaceBaseline.udsContentColorFor()
        }
    val mergedStyle = style.merge(
        TextStyle(
            color = applyEnabled(defaultColor, enabled)
        )
    )
    // Offsets come from the formatter rather than from searching, so repeated text elsewhere does
    // not shift the spans.
    val (finalText, argStarts) = formatWithArgStarts(text.text, text.args.map { it.text })

    val annotatedString = buildAnnotatedString {
        append(finalText)
        text.args.forEachIndexed { index, arg ->
            val argStartIndex = argStarts[index].takeIf { it >= 0 } ?: finalText.indexOf(arg.text)
            val argEndIndex = argStartIndex + arg.text.length
            val linkSpanStyle = spanTextStyle.copy(
                color = applyEnabled(UnifiedDesignSystemTheme.colors.tintAction, enabled)
            ).toSpanStyle()
            when (arg) {
                is StyleArgument.LinkArgument -> {
                    // Links use spanTextStyle tinted with the action color.
                    addStyle(linkSpanStyle, argStartIndex, argEndIndex)
                    addStringAnnotation(
                        tag = URL_TAG,
                        annotation = arg.link,
                        start = argStartIndex,
                        end = argEndIndex
                    )
                }

                is StyleArgument.Text -> {
                    //Nothing
                }
            }
            // The argument's own style is added after any link style, on the same range.
            arg.style?.let { style ->
                addStyle(
                    style.copy(color = applyEnabled(style.color, enabled)),
                    start = argStartIndex,
                    end = argEndIndex
                )
            }

        }
    }

    // Padding is applied only when usePaddings is set; otherwise it is zero.
    val paddingValues = if (usePaddings) {
        PaddingValues(UnifiedDesignSystemTheme.spaces.padding_2_0)
    } else {
        PaddingValues(0.dp)
    }

    val containerModifier = modifier
        .padding(paddingValues = paddingValues)
    val onClickResult = if (enabled) {
        // Keeps the same click lambda across recompositions while the text and callback stay
        // equal.
        remember(annotatedString, onLinkClicked) {
            { pos: Int ->
                val link = annotatedString.getStringAnnotations(
                    tag = URL_TAG,
                    start = pos,
                    end = pos
                ).firstOrNull()
                if (link != null) {
                    onLinkClicked(link.item)
                }
            }
        }
    } else {
        { _: Int -> }
    }

    ClickableText(
        text = annotatedString,
        modifier = containerModifier,
        style = mergedStyle,
        onClick = onClickResult
    )

}
