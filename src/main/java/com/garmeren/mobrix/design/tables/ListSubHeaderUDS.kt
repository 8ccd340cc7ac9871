/*
 * Renders a list sub-header row: a title that takes all the width left over, then an optional
 * trailing element drawn by the chosen ListSubHeaderUDSTrailing. The size and color style decide
 * the title's text, style and color. The test tags are passed down to the title and to the
 * trailing element.
 */
package com.garmeren.mobrix.design.tables

import android.widget.Toast
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS

/**
 * Only title is required; with every other default, a call gives an enabled, medium,
 * primary-tinted header with no trailing element.
 */
@Composable
fun ListSubHeaderUDS(
    modifier: Modifier = Modifier,
    title: String,
    enabled: Boolean = true,
    size: ListSubHeaderSize = ListSubHeaderSize.Medium,
    colorStyle: ListSubHeaderColorStyle = ListSubHeaderColorStyle.TintPrimary,
    trailing: ListSubHeaderUDSTrailing? = null,
    testTags: ListSubHeaderUDSTestTags = ListSubHeaderUDSTestTags(),
) {

    // defaultMinSize only sets a floor of 55 dp, so a taller title or trailing element can still
    // make the row higher.
    Row(
        modifier = modifier.defaultMinSize(minHeight = 55.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = size.text(title),
            modifier = Modifier
                .weight(weight = 1f)
                .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
                .testTag(testTags.title),
            color = colorStyle.color(),
            style = size.textStyle(),
        )
        // Hands the enabled flag and the rightAction tag to the trailing content; when trailing is
        // null, nothing follows the title.
        trailing?.content()?.invoke(enabled, testTags.rightAction)
    }
}

@Preview(
    name = "ListSubHeader",
    showBackground = true,
)
@Composable
fun ListSubHeaderUDSPreview() {
    AllThemesColumnUDS {
        ListSubHeaderUDSExample()
    }
}

@Preview
@Composable
fun ListSubHeaderUDSExample() {
    // The context is read during composition so the click lambda can show its Toast later.
    val context = LocalContext.current
    ListSubHeaderUDS(
        title = "JULY 24TH, MONDAY",
        enabled = true,
        size = ListSubHeaderSize.Large,
        colorStyle = ListSubHeaderColorStyle.TintPrimary,
        trailing = ListSubHeaderUDSTrailing.Button(
            text = "Button",
            onClick = {
                Toast.makeText(context, "clicked", Toast.LENGTH_SHORT).show()
            }
        )
    )
}
