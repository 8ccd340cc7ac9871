package com.garmeren.mobrix.design.bars

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.input.InternalUnderlineTextInput
import com.garmeren.mobrix.design.input.TextInputLeading
import com.garmeren.mobrix.design.input.TextInputUDSTestTag
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * This is [searchText], [onTextChanged] based search bar. No public state management classes are needed here.
 */
@Composable
public fun SearchBarUDS(
    searchText: String,
    onTextChanged: (text: String) -> Unit,
    onSearchButtonClicked: (text: String) -> Unit,
    searchIconContentDescription: String,
    searchTextPlaceholder: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textInputUDSTestTag: TextInputUDSTestTag = TextInputUDSTestTag(),
    onClearText: (() -> Unit)? = null,
) {
    // get the focus manager
    val focusManager = LocalFocusManager.current

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Internal field state, initialised once with the incoming "searchText"
        val state = remember { mutableStateOf(TextFieldValue(searchText)) }

        // this is input value that is passed to TextInputUDS - we have to update state.value with searchText, don't use state.value directly
        val value = state.value.copy(text = searchText)

        // Selection and cursor changes also arrive here. They are kept in state so the cursor
        // survives recomposition, while the text itself still comes from searchText.
        val onValueChange: (TextFieldValue) -> Unit = {
            // This is to be called on every key press
            state.value = it

            // notify only when the text differs from the current searchText
            if (searchText != it.text) {
                // Moving only the cursor or the selection leaves the text unchanged, so it does
                // not trigger onTextChanged.
                onTextChanged(it.text)
            }
        }

        // Action keys setup
        val keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search)
        // This reads value.text from the latest composition, which always equals searchText and
        // not any text still waiting to be sent. Clearing focus with force = true also hides the
        // keyboard.
        val keyboardActions = KeyboardActions(
            onSearch = {
                onSearchButtonClicked(value.text)
                focusManager.clearFocus(true)
            }
        )

        val leadingIcon = TextInputLeading.Icon(
            painter = painterResource(R.drawable.ui_ic_search),
            contentDescription = searchIconContentDescription,
            tint = UnifiedDesignSystemTheme.colors.tintSecondary
        )

        // onClear method that clears text internally but also calls onClearText -> public clear method
        val clearText: () -> Unit = {
            state.value = TextFieldValue("")
            onClearText?.invoke()
        }

        // After a clear, the shown text stays equal to searchText. It becomes empty only once the
        // caller sets searchText to "", for example in onClearText.
        InternalUnderlineTextInput(
            value = value,
            onValueChange = onValueChange,
            label = "",
            showLabel = false,
            placeHolder = searchTextPlaceholder,
            testTags = textInputUDSTestTag,
            modifier = Modifier,
            enabled = enabled,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            leading = leadingIcon,
            onClearValueClicked = clearText,
            showClearButton = true,
        )
    }
}

@Composable
@Preview(showBackground = true)
@Suppress("unused", "FunctionName")
private fun SearchBarExample() {
    // The caller owns the text. Without writing it back in onTextChanged, the field would keep
    // showing the old searchText.
    var interiorSearchText by remember { mutableStateOf("") }

    SearchBarUDS(
        searchText = interiorSearchText,
        onTextChanged = {
            interiorSearchText = it
        },
        onSearchButtonClicked = {
        },
        searchIconContentDescription = "search",
        searchTextPlaceholder = "Search",
        onClearText = {
        }
    )
}
