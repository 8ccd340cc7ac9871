/*
 * Shows a consent row made of a checkbox and styled text whose arguments can include links, along
 * with a sample and a preview. The caller owns the checked state, and the row only reports taps
 * through onCheckedChange. The sample keeps that state in a remembered variable and writes each
 * reported value back. Link taps go to onLinkClicked, or do nothing when no callback is given.
 */
package com.garmeren.mobrix.design.consentcontrol

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.SpanStyle
import com.garmeren.mobrix.design.controls.CheckboxUDS
import com.garmeren.mobrix.design.text.StyleArgument
import com.garmeren.mobrix.design.text.StyledTextInternal
import com.garmeren.mobrix.design.text.TextWithStyleArguments
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS

@Composable
public fun ConsentControlUDS(
    text: TextWithStyleArguments,
    checked: Boolean,
    modifier: Modifier = Modifier,
    testTags: ConsentControlUDSTestTags = ConsentControlUDSTestTags(),
    onLinkClicked: ((url: String) -> Unit)? = null,
    onCheckedChange: ((Boolean) -> Unit)? = null,
) {
    // The caller's modifier is chained after fillMaxWidth and the container test tag, so it adds
    // to them instead of replacing them.
    Row(
        Modifier
            .fillMaxWidth()
            .testTag(testTags.container)
            .then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The checkbox overrides the row's vertical centering with a top alignment, so it stays
        // beside the first line when the text wraps. The padding calls come before size, so size
        // sets the box inside that padding.
        CheckboxUDS(
            checked = checked,
            modifier = Modifier
                .align(Alignment.Top)
                .padding(vertical = UnifiedDesignSystemTheme.spaces.padding_1_5)
                .padding(
                    start = UnifiedDesignSystemTheme.spaces.padding_2_0,
                    end = UnifiedDesignSystemTheme.spaces.padding_1_0,
                )
                .size(UnifiedDesignSystemTheme.spaces.padding_5)
                .testTag(testTags.checkbox),
            onCheckedChange = onCheckedChange,
        )
        // A null onLinkClicked becomes an empty lambda, so StyledTextInternal always gets a
        // callback and link taps are simply ignored.
        StyledTextInternal(
            style = UnifiedDesignSystemTheme.typography.caption1.copy(color = UnifiedDesignSystemTheme.colors.tintSecondary),
            spanTextStyle = UnifiedDesignSystemTheme.typography.caption1Underlined,
            enabled = true,
            text = text,
            modifier = Modifier
                .padding(vertical = UnifiedDesignSystemTheme.spaces.padding_1_0)
                .padding(end = UnifiedDesignSystemTheme.spaces.padding_2_0)
                .testTag(testTags.text),
            onLinkClicked = onLinkClicked ?: {},
        )
    }
}

@Composable
fun ConsentControlUDSPreview() {
    AllThemesColumnUDS {
        ConsentControlUDSSample()
    }
}

@Composable
internal fun ConsentControlUDSSample() {
    // The two arguments fill %1$s and %2$s in list order: the first is plain text colored with
    // tintAction, and the second is a link argument carrying its URL.
    val linkArguments = listOf(
        StyleArgument.Text(text = "terms and conditions", style = SpanStyle(color = UnifiedDesignSystemTheme.colors.tintAction)),
        StyleArgument.LinkArgument(
            linkText = "the privacy statement",
            link = "https://www.bank.example/en/data-protection.html",
        ),
    )
    // The state starts as true and survives recomposition; without the write-back in
    // onCheckedChange, tapping the checkbox would never change what it shows.
    var checkedState by remember { mutableStateOf(true) }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ConsentControlUDS(
            text = TextWithStyleArguments(
                text = "I agree with %1\$s and %2\$s and many other legal things that I do not read.",
                args = linkArguments,
            ),
            checked = checkedState,
            onLinkClicked = { /* pass along function to open link in browser*/ },
            onCheckedChange = { checkedState = it }
        )
    }
}
