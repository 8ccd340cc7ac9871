/*
 * Builds a design-system list-cell label that shows a styled text label above a bottom caption,
 * each with an optional accessibility description. content() returns a composable that passes null
 * as the first argument to listCellLabelWithCaptions, along with the label and caption
 * placeholders. It then invokes the composable returned by that call with the enabled flag taken
 * from the cell parameter. Both texts take their color from the placeholder's content color,
 * adjusted by its enabled flag.
 */
package com.garmeren.mobrix.messaging.center.composable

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
import com.garmeren.mobrix.design.tables.PlaceholderContentParameter
import com.garmeren.mobrix.design.tables.listCellLabelWithCaptions
import com.garmeren.mobrix.design.theme.applyEnabled

class ListCellUDSLabelCaptionBottomStyled(
    val label: String,
    val labelStyle: TextStyle,
    val captionBottom: String,
    val labelMaxLines: Int = Int.MAX_VALUE,
    val labelDescription: String? = null,
    val captionBottomDescription: String? = null
) : ListCellUDSLabel {
    /**
     * The label ignores the placeholder's text style and alignment in favour of labelStyle, and
     * any text past labelMaxLines is ellipsized.
     */
    override fun content(): @Composable (ListCellUDSLabelContentParameter) -> Unit = { (enabled) ->
        listCellLabelWithCaptions(
            null,
            PlaceholderContent.Generic { (_, contentColor, contentEnabled) ->
                Text(
                    text = label,
                    modifier = Modifier.addContentDescription(labelDescription),
                    color = contentColor.applyEnabled(contentEnabled),
                    maxLines = labelMaxLines,
                    overflow = TextOverflow.Ellipsis,
                    style = labelStyle
                )
            },
            captionBottomWithDescription(captionBottom, captionBottomDescription)
        )(enabled)
    }

    /**
     * Unlike the label, the caption takes its style and alignment from the placeholder parameter
     * and has no line limit.
     */
    private fun captionBottomWithDescription(text: String, description: String? = null) = PlaceholderContent.Generic {
            (textStyle, contentColor, contentEnabled, textAlignment) ->
        Text(
            text = text,
            modifier = Modifier.addContentDescription(description),
            color = contentColor.applyEnabled(contentEnabled),
            textAlign = textAlignment,
            style = textStyle
        )
    }

    private fun Modifier.addContentDescription(description: String?): Modifier = this.semantics {
        // A null description becomes an empty string, so contentDescription is assigned on every
        // call rather than left unset.
        contentDescription = description ?: ""
    }
}
