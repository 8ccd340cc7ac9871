/*
 * Provides three composable lambdas for the choice list cell. lambda_2 draws a Surface in the
 * theme's surfaceBaseline color and uses lambda_1, which renders ListCellChoiceUDSExample, as its
 * content. lambda_3 is a two-Boolean slot that ignores its first argument, keeps its own search
 * text and renders a SearchBarUDS that follows the enabled flag.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.foundation.layout.offset
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

import com.garmeren.mobrix.design.bars.SearchBarUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Holds the Composable lambda singletons of the choice list cell.
 */
@Suppress("unused", "UNCHECKED_CAST")
internal object `ComposableSingletonsListCellChoiceKt` {

    @Suppress("MagicNumber")
    internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(
        key = -678511317,
        tracked = false
    ) @Composable {
        ListCellChoiceUDSExample()
    } as @Composable () -> Unit

    @Suppress("MagicNumber")
    internal val lambda_2: @Composable () -> Unit = composableLambdaInstance(
        key = -175036953,
        tracked = false
    ) @Composable {
        // lambda_1 is read only when this body composes, after the object's fields exist, so the
        // nesting does not depend on field order.
        Surface(
            color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
            content = `ComposableSingletonsListCellChoiceKt`.lambda_1
        )
    } as @Composable () -> Unit

    @Suppress("MagicNumber")
    internal val lambda_3: @Composable (Boolean, Boolean) -> Unit = composableLambdaInstance(
        key = 722531403,
        tracked = false
    ) @Composable { _: Boolean, enabled: Boolean ->
        var searchText by remember {
            // remember keeps this text across recompositions at this call site. It starts empty
            // and resets if the bar leaves the composition.
            mutableStateOf("")
        }
        // onTextChanged writes each edit back so the bar shows it, and the search button does
        // nothing. The negative x offset moves the bar toward the start edge by padding_2_0.
        SearchBarUDS(
            searchText = searchText,
            onTextChanged = { searchText = it },
            onSearchButtonClicked = { },
            "search",
            modifier = Modifier.offset(
                x = -UnifiedDesignSystemTheme.spaces.padding_2_0
            ),
            searchTextPlaceholder = "Search",
            enabled = enabled
        )
    } as @Composable (Boolean, Boolean) -> Unit
}
