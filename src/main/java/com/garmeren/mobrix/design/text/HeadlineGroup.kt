package com.garmeren.mobrix.design.text

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.theme.overlineUppercase
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.ifThen

/**
 * Content composable which represents group of texts. First line should be more attractive
 * than others, it is often called "Hero text".
 *
 * Caption here is a plain string rendered below the heading.
 *
 * @param headline main "over" information which short informs about the rest (pinned). This is
 *                 to be used to attract attention to the rest of the texts in [HeadlineGroup]
 * @param heading Heading text which should point reader to the real content
 * @param alignment Alignment which can be leading edge, center, trailing edge
 * @param modifier Modifier to be applied to whole content of this component
 * @param text Optional caption text shown below the heading
 * @param animatedTextOnVisibilityChange If enabled the caption appears with an animation
 * @param enabled If disabled components are shown as disabled
 * @param usePaddings If enabled adds paddings to the content
 * @param descriptionTextColor pass colors from predefined set
 * @param testTags Tag set to be used in automated tests or UI tests
 */
@Composable
public fun HeadlineGroup(
    headline: String?,
    heading: HeadlineGroupHeading,
    alignment: HeadlineGroupAlignment,
    modifier: Modifier = Modifier,
    text: String? = null,
    animatedTextOnVisibilityChange: Boolean = false,
    enabled: Boolean = true,
    usePaddings: Boolean = true,
    descriptionTextColor: HeadlineGroupDescriptionColor =
        HeadlineGroupDescriptionColor.SecondaryTint,
    testTags: HeadlineGroupTestTag = HeadlineGroupTestTag(),
) {
    // A null text becomes a null slot, so the core draws no caption and no caption spacer.
    HeadlineGroup(
        headline = headline,
        heading = heading,
        alignment = alignment,
        modifier = modifier,
        descriptionTextColor = descriptionTextColor,
        usePaddings = usePaddings,
        text = text?.let { subText(it, alignment, testTags) },
        enabled = enabled,
        animatedTextOnVisibilityChange = animatedTextOnVisibilityChange,
        testTags = testTags,
    )
}

/**
 * Content composable which represents group of texts. First line should be more attractive
 * than others, it is often called "Hero text".
 *
 * Since in most cases just simple caption text well styled with number is used, please
 * consider using alternative API variant, which accepts just string and produces caption.
 * Should be used together in rows and lists.
 *
 * @param headline main "over" information which short informs about the rest (pinned). This is
 *                 to be used to attract attention to the rest of the texts in [HeadlineGroup]
 * @param heading Heading text which should point reader to the real content
 * @param text Caption text with style arguments
 * @param onLinkClicked Optional callback triggered on Clicking on arguments wrapped in link tag
 * @param alignment Alignment which can be leading edge, center, trailing edge
 * @param modifier Modifier to be applied to whole content of this component
 * @param usePaddings If enabled adds paddings to the content
 * @param enabled If disabled components are shown as disabled
 * @param testTags Tag set to be used in automated tests or UI tests
 */
@Composable
public fun HeadlineGroup(
    headline: String?,
    heading: HeadlineGroupHeading,
    text: TextWithStyleArguments,
    onLinkClicked: ((link: String) -> Unit)?,
    alignment: HeadlineGroupAlignment,
    modifier: Modifier = Modifier,
    usePaddings: Boolean = true,
    enabled: Boolean,
    testTags: HeadlineGroupTestTag = HeadlineGroupTestTag(),
) {
    HeadlineGroup(
        headline = headline,
        heading = heading,
        alignment = alignment,
        modifier = modifier,
        usePaddings = usePaddings,
        text = { style, color, isEnabled ->
            Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))
            RunningCaptionUDS(
                text = text,
                onLinkClicked = onLinkClicked ?: {},
                modifier = Modifier.semantics {
                    // All three overloads tag the caption with captionText, so UI tests find it
                    // the same way whichever overload built it.
                    testTag = testTags.captionText
                },
                enabled = isEnabled,
                style = style.copy(
                    color = color.contentColor(),
                    textAlign = when (alignment) {
                        // Only Center centres the caption text here. Every other alignment falls
                        // back to Start, unlike the plain-string overload, which uses
                        // alignment.textAlign.
                        HeadlineGroupAlignment.Center -> TextAlign.Center
                        else -> TextAlign.Start
                    },
                ),
            )
        },
        enabled = enabled,
        testTags = testTags,
    )

}

/**
 * Content composable which represents group of texts. First line should be more attractive
 * than others, it is often called "Hero text".
 *
 * Caption here is built from [HeadlineGroupCaptionComposition].
 *
 * Should be used together in rows and lists.
 *
 * @param headline main "over" information which short informs about the rest (pinned). This is
 *                 to be used to attract attention to the rest of the texts in [HeadlineGroup]
 * @param heading Heading text which should point reader to the real content
 * @param composition Caption built from various supports [HeadlineGroupCaptionComposition]
 * @param alignment Alignment which can be leading edge, center, trailing edge
 * @param modifier Modifier to be applied to whole content of this component
 * @param usePaddings If enabled adds paddings to the content
 * @param enabled If disabled components are shown as disabled
 * @param testTags Tag set to be used in automated tests or UI tests
 */
@Composable
public fun HeadlineGroup(
    headline: String?,
    heading: HeadlineGroupHeading,
    composition: HeadlineGroupCaptionComposition,
    alignment: HeadlineGroupAlignment,
    modifier: Modifier = Modifier,
    usePaddings: Boolean = true,
    enabled: Boolean,
    testTags: HeadlineGroupTestTag = HeadlineGroupTestTag(),
) {
    HeadlineGroup(
        headline = headline,
        heading = heading,
        alignment = alignment,
        modifier = modifier,
        usePaddings = usePaddings,
        text = { _, _, _ ->
            Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))
            composition.Content(testTag = testTags.captionText)
        },
        enabled = enabled,
        testTags = testTags,
    )

}

/**
 * Renders the plain-string example inside AllThemesColumnUDS.
 */
@Composable
fun HeadlineGroupPreview() {
    AllThemesColumnUDS {
        HeadlineGroupExample()
    }
}

@Composable
fun HeadlineGroupExample() {
    HeadlineGroup(
        headline = "Headline",
        heading = HeadlineGroupHeading.HeadlineGroupHeadingCommon("Heading"),
        text = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
        alignment = HeadlineGroupAlignment.Center,
        modifier = Modifier.fillMaxWidth(),
        enabled = true,
    )
}

@Composable
private fun HeadlineGroupWithLinkExample() {
    val context = LocalContext.current
    // The text argument is highlighted, and the link argument is underlined. The link value passed
    // to onLinkClicked is LINK.
    val argList = listOf(
        StyleArgument.Text(
            text = "highlighted",
            style = SpanStyle(color = Color.Green, fontWeight = FontWeight.ExtraBold)
        ),
        StyleArgument.LinkArgument(
            linkText = "clickable",
            link = "LINK",
            style = UnifiedDesignSystemTheme.typography.body2Underlined.toSpanStyle(),
        )
    )

    // A link click shows a short Toast naming the clicked link.
    HeadlineGroup(
        headline = "Headline",
        heading = HeadlineGroupHeading.HeadlineGroupHeadingCommon("Heading"),
        text = TextWithStyleArguments(
            text = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
            args = argList
        ),
        alignment = HeadlineGroupAlignment.Start,
        modifier = Modifier.fillMaxSize(),
        enabled = true,
        onLinkClicked = { Toast.makeText(context, "link clicked $it", Toast.LENGTH_SHORT).show() }
    )
}

@Composable
private fun HeadlineGroupWithComposition() {
    // Value, delta and meta are sample display strings. deltaColor SUCCESS selects the colour for
    // the delta.
    val composition = HeadlineGroupCaptionComposition(
        captionPrimary = "+180 CZK",
        captionColor = "▲ 27,1 %",
        captionSecondary = "(last year)",
        color = HeadlineGroupCaptionColor.SUCCESS,
    )

    HeadlineGroup(
        headline = "Headline",
        heading = HeadlineGroupHeading.HeadlineGroupHeadingCommon("Heading"),
        alignment = HeadlineGroupAlignment.Start,
        modifier = Modifier.fillMaxSize(),
        composition = composition,
        enabled = true,
    )
}

/**
 * Core layout shared by the public overloads. It stacks the optional overline, the heading and an
 * optional caption slot in a Column aligned by alignment. The caption slot is called with body2,
 * descriptionTextColor and enabled, and may use or ignore them.
 */
@Composable
internal fun HeadlineGroup(
    headline: String?,
    heading: HeadlineGroupHeading,
    alignment: HeadlineGroupAlignment,
    modifier: Modifier = Modifier,
    descriptionTextColor: HeadlineGroupDescriptionColor =
        HeadlineGroupDescriptionColor.SecondaryTint,
    usePaddings: Boolean,
    text: (@Composable (
        style: TextStyle,
        textColor: HeadlineGroupDescriptionColor,
        enabled: Boolean
    ) -> Unit)? = null,
    enabled: Boolean,
    animatedTextOnVisibilityChange: Boolean = false,
    testTags: HeadlineGroupTestTag = HeadlineGroupTestTag(),
) {
    // The same spacing token is used for the outer padding and the caption spacers.
    val paddingValue = UnifiedDesignSystemTheme.spaces.padding_2_0
    Column(
        horizontalAlignment = alignment.horizontalAlignment,
        modifier = modifier
            .ifThen(animatedTextOnVisibilityChange) {
                Modifier.animateContentSize(
                    animationSpec = tween(600)
                )
            }
            .ifThen(
                usePaddings
            ) {
                Modifier.padding(paddingValue)
            }
            .semantics {
                testTag = testTags.headlineGroupContainer
            }
    ) {
        // Without a headline, both the overline and its spacer are skipped, so the heading sits at
        // the top.
        if (headline != null) {
            Text(
                text = headline.overlineUppercase(),
                style = UnifiedDesignSystemTheme.typography.overline1,
                color = applyEnabled(
                    UnifiedDesignSystemTheme.colors.tintSecondary,
                    enabled
                ),
                textAlign = alignment.textAlign,
                modifier = Modifier.semantics {
                    testTag = testTags.overLineText
                },
            )
            Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
        }

        // The heading supplies its own composable and receives enabled, alignment and its test tag
        // from here.
        heading.content()(enabled, alignment, testTags.headingText)

        // Wrapped once so the animated and non-animated branches render the caption identically. A
        // null slot renders nothing.
        val subText = @Composable {
            text?.let {
                it.invoke(
                    UnifiedDesignSystemTheme.typography.body2,
                    descriptionTextColor,
                    enabled
                )
            }
        }

        if (animatedTextOnVisibilityChange) {
            // The caption slot supplies its own top spacer, so a null caption leaves no gap
            // under the heading.

            // Slide and fade both last 400 ms, so they finish together.
            val spec = tween<IntOffset>(400)
            val offsetDown = 1
            // Visibility follows whether a caption slot exists, so the caption animates in when
            // text changes from null to non-null.
            AnimatedVisibility(
                visible = text != null,
                enter = slideInVertically(
                    animationSpec = spec,
                    initialOffsetY = remember(offsetDown) { { it + offsetDown } },
                ) + fadeIn(animationSpec = tween(400)),
            ) {
                subText()
            }
        } else {
            subText()
        }
    }
}

// Builds the description slot used by the plain-string overload.
@Composable
private fun subText(
    text: String,
    alignment: HeadlineGroupAlignment,
    tag: HeadlineGroupTestTag,
): @Composable (TextStyle, HeadlineGroupDescriptionColor, Boolean) -> Unit {
    // The returned slot adds its own top spacer before the text, so callers pass no spacing.
    return { style, color, enabled ->
        Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))
        // The caption colour goes through applyEnabled with the enabled state, as the overline
        // colour does.
        val contentColor = applyEnabled(
            color = color.contentColor(),
            enabled = enabled,
        )
        // A centred caption gets horizontal padding on both sides. Other alignments get none. Both
        // branches set the same caption test tag.
        val modifier =
            if (alignment == HeadlineGroupAlignment.Center) {
                Modifier
                    .padding(
                        horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0,
                    )
                    .semantics {
                        testTag = tag.captionText
                    }
            } else {
                Modifier
                    .semantics {
                        testTag = tag.captionText
                    }
            }

        Text(
            text = text,
            color = contentColor,
            style = style,
            textAlign = alignment.textAlign,
            modifier = modifier
        )

    }
}

// Preview content that renders a sample headline group for the given enabled state.
fun headlineGroupContentPreview(
    horizontalAlignment: HeadlineGroupAlignment,
): @Composable (Boolean) -> Unit = { enabled ->
    HeadlineGroup(
        headline = "Headline",
        heading = HeadlineGroupHeading.HeadlineGroupHeadingCommon("Heading"),
        alignment = horizontalAlignment,
        modifier = Modifier.padding(vertical = UnifiedDesignSystemTheme.spaces.padding_2_0),
        text = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
        enabled = enabled,
    )
}
