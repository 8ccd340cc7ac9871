/*
 * Builds a list-cell label that shows a caller-styled main label above a bottom caption, each
 * carrying its own accessibility description. content() hands listCellLabelWithCaptions a null
 * first argument plus two generic placeholders, one drawing the label and one drawing the caption.
 * It then invokes the returned composable with the cell's enabled flag.
 */
package ba.raiffeisenbank.mobile.messaging.center.composable

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLabelContentParameter
import com.garmeren.mobrix.design.tables.PlaceholderContent
import com.garmeren.mobrix.design.tables.listCellLabelWithCaptions
import com.garmeren.mobrix.design.theme.applyEnabled

/**
 * labelMaxLines defaults to Int.MAX_VALUE, so the label is only ellipsised when a caller sets a
 * smaller limit.
 */
class ListCellUDSLabelCaptionBottomStyled(
    val label: String,
    val labelStyle: TextStyle,
    val captionBottom: String,
    private val labelMaxLines: Int = Int.MAX_VALUE,
    private val labelDescription: String? = null,
    private val captionBottomDescription: String? = null,
) : ListCellUDSLabel {

    /**
     * Only the label uses labelStyle; its colour still comes from the placeholder and is dimmed
     * through applyEnabled when disabled.
     */
    override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit = { (enabled) ->
        listCellLabelWithCaptions(
            null,
            PlaceholderContent.Generic { (_, color, isEnabled) ->
                Text(
                    text = label,
                    modifier = Modifier.addContentDescription(labelDescription),
                    color = color.applyEnabled(isEnabled),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = labelMaxLines,
                    style = labelStyle,
                )
            },
            captionBottomWithDescription(captionBottom, captionBottomDescription),
        )(enabled)
    }

    // An absent description is exposed as an empty content description
    private fun Modifier.addContentDescription(description: String?) = semantics {
        contentDescription = description ?: ""
    }

    /**
     * The caption takes style, colour, enabled state and alignment from the placeholder, and sets
     * no line limit or overflow, so long captions wrap in full.
     */
    private fun captionBottomWithDescription(text: String, description: String? = null) =
        PlaceholderContent.Generic { (style, color, enabled, align) ->
            Text(
                text = text,
                modifier = Modifier.addContentDescription(description),
                color = color.applyEnabled(enabled),
                textAlign = align,
                style = style,
            )
        }
}
