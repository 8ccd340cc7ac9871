/*
 * Models what can fill a slot as a sealed type whose content() returns a composable that takes a
 * PlaceholderContentParameter. A caller picks a variant, calls content() to get the lambda, then
 * invokes it with the parameter, as the preview does. Generic passes a supplied lambda through,
 * while Text and MultipleText draw labels whose color goes through applyEnabled and whose modifier
 * gets textSkeleton with baseStyle.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.Skeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.util.textSkeleton

@Preview
@Composable
fun PlaceholderContentPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Shows each placeholder once without and once with the skeleton state
        listOf(false, true).forEach {  isSkeletonEnabled ->
            CompositionLocalProvider(LocalSkeleton provides Skeleton(isSkeletonEnabled)) {
                // content() returns the lambda and the second argument list invokes it; the
                // embedded newlines spread the text over several lines, all shown because maxLines
                // keeps its default.
                PlaceholderContent.Text("A test \nstring sdkfjsldkf\na asdfjkasdjfkasdjfkasdl s").content()(
                    PlaceholderContentParameter(
                        baseStyle = UnifiedDesignSystemTheme.typography.caption2,
                        baseColor = UnifiedDesignSystemTheme.colors.tintSecondary,
                        enabled = true,
                        textAlign = TextAlign.Start,
                        testTag = "tag",
                    )
                )
                // The end text takes solidSuccess as its own color, while the start text uses
                // baseColor from the parameter.
                PlaceholderContent.MultipleText("A test string", "abc", UnifiedDesignSystemTheme.colors.solidSuccess).content()(
                    PlaceholderContentParameter(
                        baseStyle = UnifiedDesignSystemTheme.typography.caption2,
                        baseColor = UnifiedDesignSystemTheme.colors.tintSecondary,
                        enabled = true,
                        textAlign = TextAlign.Start,
                        testTag = "tag",
                    )
                )
            }
        }
    }
}

sealed class PlaceholderContent {

    /**
     * Returns a composable rather than being one, so a variant can be held as plain data and drawn
     * later wherever the result is invoked.
     */
    abstract fun content(): @Composable (PlaceholderContentParameter) -> Unit

    /**
     * Lambdas compare by reference, so two Generic values are equal only when they hold the same
     * lambda instance.
     */
    data class Generic(val content: @Composable (PlaceholderContentParameter) -> Unit) : PlaceholderContent() {
        override fun content() = content
    }

    /**
     * The default Int.MAX_VALUE sets no line limit, so truncation by line count happens only when
     * a smaller maxLines is passed.
     */
    data class Text(val text: String, val maxLines: Int = Int.MAX_VALUE) : PlaceholderContent() {
        /**
         * The parameter is destructured by position: style, color, enabled flag, alignment, test
         * tag. A null, empty or whitespace-only tag falls back to the plain Modifier, and any tag
         * is chained before textSkeleton.
         */
        override fun content(): @Composable (PlaceholderContentParameter) -> Unit =
            { (baseStyle, baseColor, enabled, textAlign, testTag) ->
                Text(
                    text = text,
                    // The test tag is only applied when one is provided
                    modifier = (if (testTag.isNullOrBlank()) Modifier else Modifier.testTag(testTag))
                        .textSkeleton(baseStyle),
                    color = baseColor.applyEnabled(enabled),
                    maxLines = maxLines,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = textAlign,
                    style = baseStyle,
                )
            }
    }

    /**
     * Neither label sets maxLines or overflow, so each one wraps freely.
     */
    data class MultipleText(
        val startText: String,
        val endText: String,
        val endTextColor: Color,
    ) : PlaceholderContent() {

        /**
         * Reads only the first four components, so no test tag is applied here.
         */
        override fun content(): @Composable (PlaceholderContentParameter) -> Unit =
            { (baseStyle, baseColor, enabled, textAlign) ->
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = startText,
                        modifier = Modifier.textSkeleton(baseStyle),
                        color = baseColor.applyEnabled(enabled),
                        textAlign = textAlign,
                        style = baseStyle,
                    )
                    // Passes the same enabled flag as the start label, so both labels follow one
                    // enabled state.
                    Text(
                        text = endText,
                        modifier = Modifier.textSkeleton(baseStyle),
                        color = endTextColor.applyEnabled(enabled),
                        textAlign = textAlign,
                        style = baseStyle,
                    )
                }
            }
    }
}
