/*
 * Lays out a top-aligned, start-aligned column of ListCellBase samples: six cell variants drawn
 * selected, then the same six unselected, twelve cells in all. The variants differ in which
 * leading and trailing slots they fill and in whether a slot is an inline lambda or a
 * ListCellBaseLambda object. One variant also sets detail content alignment. Every slot shows a
 * placeholder text in caption1 style.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

internal object ListCellBaseLambda8 {
    @Composable
    operator fun invoke() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Looping over true then false puts every selected variant above every unselected one,
            // so each layout appears twice in a fixed order.
            for (selected in listOf(true, false)) {
                // The leading slot delegates to ListCellBaseLambda9, whose text "lead 1123" is
                // longer than the plain "lead" used by the later cells.
                ListCellBase(
                    { _, _ -> Text("content", style = UnifiedDesignSystemTheme.typography.caption1) },
                    true,
                    selected,
                    leadingCompose = { isSelected, testTags -> ListCellBaseLambda9(isSelected, testTags) },
                    trailingCompose = { _, _ -> Text("trail", style = UnifiedDesignSystemTheme.typography.caption1) }
                )
                // leadingCompose is omitted, so the leading slot keeps whatever default
                // ListCellBase declares.
                ListCellBase(
                    { _, _ -> Text("content", style = UnifiedDesignSystemTheme.typography.caption1) },
                    true,
                    selected,
                    trailingCompose = { _, _ -> Text("trail", style = UnifiedDesignSystemTheme.typography.caption1) }
                )
                // Only the three positional arguments are passed, so both side slots keep their
                // defaults.
                ListCellBase(
                    { _, _ -> Text("content", style = UnifiedDesignSystemTheme.typography.caption1) },
                    true,
                    selected
                )
                ListCellBase(
                    { _, _ -> Text("content", style = UnifiedDesignSystemTheme.typography.caption1) },
                    true,
                    selected,
                    leadingCompose = { _, _ -> Text("lead", style = UnifiedDesignSystemTheme.typography.caption1) },
                    trailingCompose = { _, _ -> Text("trail", style = UnifiedDesignSystemTheme.typography.caption1) }
                )
                // This is the only cell that passes detailContentAlignment, set to Start. Its side
                // slots show the same texts as the previous cell, but through the
                // ListCellBaseLambda3 and ListCellBaseLambda4 objects.
                ListCellBase(
                    { _, _ -> Text("content", style = UnifiedDesignSystemTheme.typography.caption1) },
                    true,
                    selected,
                    leadingCompose = { isSelected, testTags -> ListCellBaseLambda3(isSelected, testTags) },
                    trailingCompose = { isSelected, testTags -> ListCellBaseLambda4(isSelected, testTags) },
                    detailContentAlignment = ListCellDetailContentAlignment.Start
                )
                // Every slot, content included, calls a named object and passes on the isSelected
                // and testTags arguments that the slot lambda receives.
                ListCellBase(
                    { isSelected, testTags -> ListCellBaseLambda5(isSelected, testTags) },
                    true,
                    selected,
                    leadingCompose = { isSelected, testTags -> ListCellBaseLambda6(isSelected, testTags) },
                    trailingCompose = { isSelected, testTags -> ListCellBaseLambda7(isSelected, testTags) }
                )
            }
        }
    }
}
