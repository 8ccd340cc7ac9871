package com.garmeren.mobrix.design.tables.swipe

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

@Composable
@Preview(showBackground = true)
fun SwipedListCellButtonUDSPreview() {
    UnifiedDesignSystemTheme {
        SwipedListCellButtonUDSContentPreview()
    }
}

@Composable
@Suppress("kotlin:S1192")
fun SwipedListCellButtonUDSContentPreview() {
    // Every row gets the same fixed height, whatever its buttons' content.
    val rowHeight: Dp = 72.dp
    val verticalSpaceBetweenButtons: Dp = 10.dp

    val context = LocalContext.current

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // One row per style value, so a newly added style shows up in the preview without edits
        // here.
        for (style in SwipedListCellButtonUDSStyle.values()) {
            Row(
                modifier = Modifier.height(rowHeight),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                SwipedListCellButtonUDS(
                    imageRes = R.drawable.ui_ic_edit,
                    contentDescription = "description",
                    style = style
                ) {
                    Toast.makeText(context, "clicked", Toast.LENGTH_SHORT).show()
                }.Composable(
                    title = "test",
                )
                // The vertical spacing value is reused here as the horizontal gap between the two
                // buttons, so changing it moves both gaps.
                Spacer(Modifier.width(verticalSpaceBetweenButtons))
                // Unlike the first button, this one also passes text, so each row compares the
                // icon-only and icon-with-text forms.
                SwipedListCellButtonUDS(
                    imageRes = R.drawable.ui_ic_edit,
                    contentDescription = "description",
                    text = "Text",
                    style = style
                ) {
                    Toast.makeText(context, "clicked", Toast.LENGTH_SHORT).show()
                }.Composable(
                    title = "test2",
                )

            }
            Spacer(Modifier.height(verticalSpaceBetweenButtons))
        }
    }
}
