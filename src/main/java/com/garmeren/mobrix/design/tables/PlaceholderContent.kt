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

@Preview
@Composable
fun PlaceholderContentPreview() {
    // Stacks all four results top-start, one below another.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Shows each placeholder once without and once with the skeleton state
        listOf(false, true).forEach {  isSkeletonEnabled ->
            CompositionLocalProvider(LocalSkeleton provides Skeleton(isSkeletonEnabled)) {
                // content() returns a composable that is called at once with the parameters; the
                // embedded line breaks make the text span several lines in both skeleton states.
                PlaceholderContent.Text("A test \nstring sdkfjsldkf\na asdfjkasdjfkasdjfkasdl s").content()(
                    PlaceholderContentParameter(
                        textStyle = UnifiedDesignSystemTheme.typography.caption2,
                        backgroundColor = UnifiedDesignSystemTheme.colors.tintSecondary,
                        isCompact = false,
                        textAlign = TextAlign.Start,
                        testTag = "tag",
                    )
                )
                // Uses the same parameters as the single text, so any visible difference comes
                // only from the MultipleText variant and its own colour.
                PlaceholderContent.MultipleText("A test string", "abc", UnifiedDesignSystemTheme.colors.solidSuccess).content()(
                    PlaceholderContentParameter(
                        textStyle = UnifiedDesignSystemTheme.typography.caption2,
                        backgroundColor = UnifiedDesignSystemTheme.colors.tintSecondary,
                        isCompact = false,
                        textAlign = TextAlign.Start,
                        testTag = "tag",
                    )
                )
            }
        }
    }
}
