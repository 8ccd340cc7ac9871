/*
 * Defines a closed set of table cell content variants, each turning its stored strings into a
 * composable Content lambda through content(). The caller later runs that lambda with three
 * values: an enabled flag, the cell's default horizontal alignment and a test tag. Variants that
 * have their own optional horizontalAlignment use it instead of that default, while Link always
 * uses the default. The label variants delegate to listCellLabelWithCaptions, the two subtitle
 * pairs share TableCellSubtitleWithText, and toHorizontalAlignment derives a horizontal alignment
 * from a two-dimensional Alignment.
 */
package com.garmeren.mobrix.design.tables.tablecell

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import com.garmeren.mobrix.design.tables.PlaceholderContent
import com.garmeren.mobrix.design.tables.listCellLabelWithCaptions
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import androidx.compose.ui.BiasAlignment

/**
 * Abstraction around [UnifiedDesignSystem] table content components
 */
public sealed interface TableCellUDSContent {

    /**
     * Type safe wrapper for [Content].
     *
     * It takes the default horizontal alignment of the cell and
     * fits to the correct [Content] lambda.
     */
    public fun content(): Content

    /**
     * @suppress
     * Unit function 'Content'
     */
    public class Caption(
        public val text: String,
        public val horizontalAlignment: Alignment.Horizontal? = null
    ) : TableCellUDSContent {
        /**
         * The instance alignment wins when set; otherwise the default passed into the lambda is
         * used, so Caption("x") in a cell whose default is End lays out at End, while Caption("x",
         * Alignment.Start) stays at Start. The test tag is put on the Text, not on the Column
         * around it.
         */
        override fun content(): Content =
            {enabled, horizontalAlignment1, tag ->
                val finalHorizontalAlignment = horizontalAlignment ?: horizontalAlignment1
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = finalHorizontalAlignment,
                ) {
                    // The secondary tint goes through applyEnabled with the same enabled flag the
                    // cell passes in, and text longer than two lines is cut with an ellipsis.
                    Text(
                        modifier = Modifier.testTag(tag),
                        text = text,
                        color = UnifiedDesignSystemTheme.colors.tintSecondary.applyEnabled(enabled),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = UnifiedDesignSystemTheme.typography.caption1,
                    )
                }
            }
    }

    /**
     * @suppress
     * Unit function 'Content'
     */
    public class Label(public val label: String,
                       public val horizontalAlignment: Alignment.Horizontal? = null) :
        TableCellUDSContent {
        /**
         * Builds the composable by calling listCellLabelWithCaptions with only the label set, then
         * runs the returned function with enabled at once. The label is wrapped as
         * PlaceholderContent.Text with 2, while the caption variants below pass the plain string.
         * Where the tag lands depends on how that helper applies the modifier.
         */
        override fun content(): Content = {enabled, horizontalAlignment1, tag ->
            listCellLabelWithCaptions(
                captionTop = null,
                label = PlaceholderContent.Text(label, 2),
                captionBottom = null,
                modifier = Modifier.testTag(tag),
                horizontalAlignment = horizontalAlignment ?: horizontalAlignment1
            )(enabled)
        }
    }

    /**
     * @suppress
     * Unit function 'Content'
     */
    public class LabelCaptionBottom(
        public val label: String,
        public val captionBottom: String,
        public val horizontalAlignment: Alignment.Horizontal? = null
    ) :
        TableCellUDSContent {
        /**
         * Same shape as Label but with a bottom caption and the label as a plain string. The
         * helper call sits inside the lambda, so it is repeated each time the lambda runs rather
         * than once in content().
         */
        override fun content(): Content = {enabled, horizontalAlignment1, tag ->
            listCellLabelWithCaptions(
                captionTop = null,
                label = label,
                captionBottom = captionBottom,
                modifier = Modifier.testTag(tag),
                horizontalAlignment = horizontalAlignment ?: horizontalAlignment1
            )(enabled)
        }
    }

    /**
     * @suppress
     * Unit function 'Content'
     */
    public class LabelCaptionTop(
        public val label: String,
        public val captionTop: String,
        public val horizontalAlignment: Alignment.Horizontal? = null
    ) :
        TableCellUDSContent {

        /**
         * Mirrors LabelCaptionBottom with the caption above the label; the named arguments make
         * their order in this call irrelevant.
         */
        override fun content(): Content = {enabled, horizontalAlignment1, tag ->
            listCellLabelWithCaptions(
                label = label,
                captionTop = captionTop,
                captionBottom = null,
                modifier = Modifier.testTag(tag),
                horizontalAlignment = horizontalAlignment ?: horizontalAlignment1
            )(enabled)
        }
    }

    /**
     * @suppress
     * Unit function 'Content'
     */
    public class Link(public val text: String, public val onClick: () -> Unit) :
        TableCellUDSContent {
        /**
         * Link has no alignment field, so the cell default always decides the column alignment.
         * The tag goes on the clickable Column, so a test finds the tappable area, not the Text.
         */
        override fun content(): Content = {enabled, horizontalAlignment1, tag ->
            TableCellWithLink(
                text = text,
                enabled = enabled,
                modifier = Modifier.testTag(tag),
                horizontalAlignment = horizontalAlignment1,
                onClick = onClick
            )
        }

        /**
         * Private to Link and only reached through the lambda above.
         */
        @Composable
        private fun TableCellWithLink(
            text: String, enabled: Boolean, modifier: Modifier = Modifier,
            horizontalAlignment: Alignment.Horizontal, onClick: () -> Unit
        ) {
            // clickable receives enabled, so a disabled cell ignores taps while the text stays
            // visible with its tint passed through applyEnabled.
            Column(
                modifier = modifier.clickable(
                    enabled = enabled,
                    onClick = onClick
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = horizontalAlignment,
            ) {
                // TextAlign.Center centers lines inside the Text's own box, while the column
                // alignment only places that box; long links are cut with an ellipsis after two
                // lines.
                Text(
                    text = text,
                    style = UnifiedDesignSystemTheme.typography.body2Underlined,
                    color = UnifiedDesignSystemTheme.colors.tintAction.applyEnabled(enabled),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }


    /**
     * @suppress
     * Unit function 'Content'
     */
    public class Subtitle(
        public val subtitle: String, public val horizontalAlignment: Alignment.Horizontal? = null
    ) : TableCellUDSContent {

        /**
         * Same override rule as Caption, with the primary tint and subtitle style; the test tag is
         * again on the Text.
         */
        override fun content(): Content = {enabled, horizontalAlignment1, tag ->
            val finalHorizontalAlignment = horizontalAlignment ?: horizontalAlignment1
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = finalHorizontalAlignment,
            ) {
                Text(
                    text = subtitle,
                    modifier = Modifier.testTag(tag),
                    color = UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = UnifiedDesignSystemTheme.typography.subtitle,
                )
            }
        }
    }

    /**
     * @suppress
     * Unit function 'Content'
     */
    public class SubtitleTextBottom(
        public val subtitle: String, public val textBottom: String,
        public val horizontalAlignment: Alignment.Horizontal? = null
    ) : TableCellUDSContent {
        /**
         * textTop is null, so the helper draws only the subtitle followed by the bottom caption.
         */
        override fun content(): Content = {enabled, horizontalAlignment1, tag ->
            TableCellSubtitleWithText(
                textTop = null,
                modifier = Modifier.testTag(tag),
                subtitle = subtitle,
                textBottom = textBottom,
                enabled = enabled,
                horizontalAlignment = horizontalAlignment ?: horizontalAlignment1
            )
        }
    }

    /**
     * @suppress
     * Unit function 'Content'
     */
    public class SubtitleTextTop(
        public val subtitle: String, public val textTop: String,
        public val horizontalAlignment: Alignment.Horizontal? = null
    ) : TableCellUDSContent {
        /**
         * textBottom is null, giving a caption above the subtitle and nothing below it.
         */
        override fun content(): Content = {enabled, horizontalAlignment1, tag ->
            TableCellSubtitleWithText(
                modifier = Modifier.testTag(tag),
                subtitle = subtitle,
                textTop = textTop,
                textBottom = null,
                enabled = enabled,
                horizontalAlignment = horizontalAlignment ?: horizontalAlignment1
            )
        }
    }
}

/**
 * Stacks up to three texts from top to bottom and skips each null argument, so a call with all
 * three null yields an empty Column. No maxLines or overflow is set here, so these texts wrap
 * without a line limit, unlike the Caption and Subtitle variants.
 */
@Composable
internal fun TableCellSubtitleWithText(
    textTop: String?,
    subtitle: String?,
    textBottom: String?,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start
) {
    // The caller's modifier, which carries the test tag from the variants above, is applied to the
    // Column rather than to any single Text.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = horizontalAlignment
    ) {
        // Captions above and below share the secondary tint and caption1 style, and the subtitle
        // between them uses the primary tint, matching the single Caption and Subtitle variants.
        textTop?.let {
            Text(
                text = it,
                color = UnifiedDesignSystemTheme.colors.tintSecondary.applyEnabled(enabled),
                style = UnifiedDesignSystemTheme.typography.caption1
            )
        }
        subtitle?.let {
            Text(
                text = it,
                color = UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled),
                style = UnifiedDesignSystemTheme.typography.subtitle
            )
        }
        textBottom?.let {
            Text(
                text = it,
                color = UnifiedDesignSystemTheme.colors.tintSecondary.applyEnabled(enabled),
                style = UnifiedDesignSystemTheme.typography.caption1
            )
        }
    }
}

/**
 * Convert [Alignment] to [Alignment.Horizontal]
 *
 * @return [Alignment.Start], [Alignment.CenterHorizontally] or [Alignment.End] depending on the horizontal bias
 */
fun Alignment.toHorizontalAlignment(): Alignment.Horizontal {
    // A receiver that already implements Alignment.Horizontal is returned unchanged.
    return if (this is Alignment.Horizontal) {
        this
    } else if (this is BiasAlignment) {
        // Only the sign of horizontalBias matters: Alignment.TopEnd has bias 1 and maps to End, a
        // bias of -0.3 maps to Start and 0.5 to End, and only exactly 0 gives CenterHorizontally.
        when {
            horizontalBias == 0f -> Alignment.CenterHorizontally
            horizontalBias < 0f -> Alignment.Start
            else -> Alignment.End
        }
    } else {
        TODO("please report any missing" + "Alignment")
    }
}
