package com.garmeren.mobrix.design.input.code

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/** Component type shown by the code input preview. */
internal const val CODE_INPUT = "Code input"

/** Preview catalogue: the component types compared, one under another. */
@Composable
internal fun Comparision(content: @Composable ColumnScope.() -> Unit) {
    Column(modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_1_0), content = content)
}

/** One component type of the catalogue, headed by its name. */
@Composable
internal fun RelatedComponentType(type: String, content: @Composable ColumnScope.() -> Unit) {
    CatalogueSection(title = type, style = UnifiedDesignSystemTheme.typography.subtitle, content = content)
}

/** One variation of the component, headed by its name. */
@Composable
internal fun Variation(name: String, content: @Composable ColumnScope.() -> Unit) {
    CatalogueSection(title = name, style = UnifiedDesignSystemTheme.typography.body1, content = content)
}

/** One example of the variation, captioned with what it shows. */
@Composable
internal fun Example(name: String, content: @Composable ColumnScope.() -> Unit) {
    CatalogueSection(title = name, style = UnifiedDesignSystemTheme.typography.caption1, content = content)
}

@Composable
private fun CatalogueSection(
    title: String,
    style: TextStyle,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(modifier = Modifier.padding(vertical = UnifiedDesignSystemTheme.spaces.padding_0_5)) {
        Text(text = title, style = style, color = UnifiedDesignSystemTheme.colors.tintPrimary)
        content()
    }
}
