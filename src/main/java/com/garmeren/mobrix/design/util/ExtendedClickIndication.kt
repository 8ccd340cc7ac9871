/*
 * Draws a click ripple that reaches past its content without making the content's layout size
 * bigger. When enabled, a custom Layout measures the content with the incoming constraints and
 * sizes a clipped, clickable box from that size plus the padding. It centers that box on the
 * content and reports only the content's size, so neighbours are laid out as if the ripple were
 * absent. Two private layout ids link the children to their measurables. A preview shows a plain
 * clickable, an extended one and a disabled one side by side.
 */
package com.garmeren.mobrix.design.util

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

@Composable
fun ExtendedClickIndication(
   onClick: () -> Unit,
   enabled: Boolean = true,
   indicationPadding: Dp = UnifiedDesignSystemTheme.spaces.padding_2_0, // Padding of clickable indication around content.
   shape: Shape = RoundedCornerShape(indicationPadding),
   content: @Composable () -> Unit
) {
   // When disabled, the content is emitted on its own, with no ripple box and no click handling.
   if (!enabled) {
      content()
      return
   }

   // The ripple box is sized to the content plus the padding and centered behind the content.
   Layout(
      content = {
         Box(
            modifier = Modifier
               .layoutId(LAYOUT_ID_RIPPLE)
               .clip(shape)
               .clickable(onClick = onClick),
         )
         Box(
            modifier = Modifier.layoutId(LAYOUT_ID_CONTENT),
            contentAlignment = Alignment.Center,
            content = {
               content()
            }
         )
      },
   ) { measurables, constraints ->
      val infoPlaceable = measurables
         .first { it.layoutId == LAYOUT_ID_CONTENT }
         .measure(constraints)

      // The inset is added once per axis, so the ripple reaches half of it past each edge: content
      // of 100x40 px with an inset of 16 gives a 116x56 ripple.
      val inset = indicationPadding.roundToPx()
       val clipPlaceable = measurables.first { it.layoutId == LAYOUT_ID_RIPPLE }
         .measure(
            constraints.copy(
               minWidth = infoPlaceable.width + inset,
               maxWidth = infoPlaceable.width + inset,
               minHeight = infoPlaceable.height + inset,
               maxHeight = infoPlaceable.height + inset,
            ),
         )

      layout(infoPlaceable.width, infoPlaceable.height) {
         // Centering puts the ripple at a negative offset, (100-116)/2 = -8 in that example, so it
         // spills outside the reported bounds.
         clipPlaceable.placeRelative(
            ((infoPlaceable.width - clipPlaceable.width) / 2),
            ((infoPlaceable.height - clipPlaceable.height) / 2),
         )
         // Because it is placed after the ripple, the content draws on top of it.
         infoPlaceable.placeRelative(0, 0)
      }
   }
}

/**
 * These ids must match the layoutId modifiers, or first() throws NoSuchElementException during
 * measurement.
 */
private const val LAYOUT_ID_RIPPLE = "RIPPLE_ID"
private const val LAYOUT_ID_CONTENT = "CONTENT_ID"

@Preview(showBackground = true)
@Composable
fun ExtendedClickIndicationPreview() {
   val context = LocalContext.current
   Column(
      modifier = Modifier
         .fillMaxWidth()
         .padding(UnifiedDesignSystemTheme.spaces.padding_4)
         .background(Color.Yellow),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
   ) {
      Text(
         text = "standard indication",
         modifier = Modifier
            .clickable {
               Toast.makeText(context, "clicked, normal indication", Toast.LENGTH_SHORT).show()
            }
            .border(width = 1.dp, color = Color.Blue),
      )
      // Uses the default padding and shape, a rounded corner whose radius equals that padding.
      ExtendedClickIndication(onClick = {
         Toast.makeText(context, "clicked", Toast.LENGTH_SHORT).show()
      }) {
         Text(
            "large indication",
         )
      }

      ExtendedClickIndication(onClick = {
         Toast.makeText(context, "clicked", Toast.LENGTH_SHORT).show()
      },
         enabled = false) {
         Text(
            "disabled",
         )
      }

   }
}
