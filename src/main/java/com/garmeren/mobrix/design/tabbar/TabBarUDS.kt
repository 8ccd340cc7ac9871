/*
 * Renders a bottom tab bar. TabBarUDS turns each TabBarItem into a Material BottomNavigationItem,
 * with colours, typography and labels taken from the UDS theme. It passes them to the private
 * BottomNavigationUDS, which places them in an elevated Surface holding a fixed-height Row.
 * Selection is not stored here: each item's selected flag and onClick come from the caller, so the
 * caller must rebuild the items when the selected tab changes. The preview composables show this
 * with a remembered selected title, once with labels and once without.
 */
package com.garmeren.mobrix.design.tabbar

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.BottomNavigationDefaults
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS

/**
 * A composable that represents a custom implementation of a tab bar
 * with UDS theming and appearance.
 *
 * @param modifier The modifier applied to the tab bar
 * @param items The list of tab items to be shown in the tab bar.
 * @param applyElevation The flag indicating if elevation should be applied.
 * @param testTags UI Automation tags with specific default values.
 */
@Composable
public fun TabBarUDS(
    modifier: Modifier = Modifier,
    items: List<TabBarItem>,
    applyElevation: Boolean = true,
    testTags: TabBarUDSTestTags = TabBarUDSTestTags()
) {
    // The same sticky surface colour goes to both the background modifier and the Surface colour,
    // so the area behind the Surface matches the bar itself.
    val tabBarBackgroundColor = UnifiedDesignSystemTheme.colors.surfaceSticky
    // When applyElevation is false the elevation becomes 0.dp, which drops the Surface shadow
    // entirely.
    BottomNavigationUDS(
        elevation = if (applyElevation) BottomNavigationDefaults.Elevation else 0.dp,
        modifier = modifier
            .background(color = tabBarBackgroundColor)
            .testTag(testTags.navigation),
        backgroundColor = tabBarBackgroundColor,
    ) {
        // Every item gets the same item, icon and title test tags, so UI tests find one repeated
        // set of tags per tab.
        items.forEach { item ->
            BottomNavigationItem(
                selected = item.selected,
                onClick = item.onClick,
                icon = { item.GetIconWithBadge(item.showBadge, testTags.icon) },
                modifier = Modifier.testTag(testTags.item),
                label = if (item.title != null) {
                    {
                        // One line with ellipsis keeps long titles from wrapping inside the fixed
                        // 56dp bar height.
                        Text(
                            text = item.title,
                            modifier = Modifier.testTag(testTags.title),
                            style = UnifiedDesignSystemTheme.typography.bottomTab,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                } else {
                    // A null label lets BottomNavigationItem draw only the icon, which is what the
                    // second preview bar shows.
                    null
                },
                alwaysShowLabel = item.alwaysShowLabel,
                selectedContentColor = UnifiedDesignSystemTheme.colors.tintPrimary,
                unselectedContentColor = UnifiedDesignSystemTheme.colors.tintTertiary,
            )
        }
    }
}

/**
 * Follows the Material bottom navigation layout but takes elevation explicitly; contentColor
 * defaults to contentColorFor(backgroundColor), and TabBarUDS does not override it.
 */
@Composable
private fun BottomNavigationUDS(
    elevation: Dp,
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.primarySurface,
    contentColor: Color = contentColorFor(backgroundColor),
    content: @Composable RowScope.() -> Unit,
) {
    Surface(
        modifier,
        color = backgroundColor,
        contentColor = contentColor,
        elevation = elevation
    ) {
        // fillMaxWidth with SpaceBetween spreads the tabs across the whole bar, and
        // selectableGroup lets accessibility services treat the tabs as one group of selectable
        // options.
        Row(
            Modifier
                .fillMaxWidth()
                .height(BottomNavigationHeight)
                .selectableGroup(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
            content = content
        )
    }
}

@Preview(name = "Default Preview")
@Preview(name = "Dark Mode Preview", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
internal fun TabBarUDSExample() {
    // Holds the selected title. A click writes to it, which recomposes and recomputes the selected
    // flags of both preview bars, since they share this state.
    val currentSelectedTab = remember { mutableStateOf("Home 1") }
    val aboutModels = listOf("Home 1", "Home 2", "Home 3", "Home 4")
    val items = aboutModels.map {
        // Keyed on the state and the title, so each tab keeps the same click lambda across
        // recompositions instead of getting a new one each time.
        val onClick = remember(currentSelectedTab, it) { { currentSelectedTab.value = it } }
        TabBarItem(
            selected = it == currentSelectedTab.value,
            title = it,
            contentDescription = it,
            showBadge = it == "Home 3",
            selectedIconDrawable = R.drawable.ui_ic_home_filled,
            unSelectedIconDrawable = R.drawable.ui_ic_home_outlined,
            onClick = onClick
        )
    }
    // Same titles, but with null titles to show the icon-only layout. Because it shares
    // currentSelectedTab, tapping a tab in either bar selects it in both.
    val itemsWithoutText = aboutModels.map {
        val onClick = remember(currentSelectedTab, it) { { currentSelectedTab.value = it } }
        TabBarItem(
            selected = it == currentSelectedTab.value,
            title = null as String?,
            contentDescription = it,
            showBadge = it == "Home 3",
            selectedIconDrawable = R.drawable.ui_ic_home_filled,
            unSelectedIconDrawable = R.drawable.ui_ic_home_outlined,
            onClick = onClick
        )
    }
    Column(
        modifier = Modifier.padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(36.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        TabBarUDS(items = items)
        TabBarUDS(items = itemsWithoutText)
    }
}

@Preview(name = "All Themes Preview")
@Composable
public fun TabBarUDSThemePreview() {
    // Shows the example inside AllThemesColumnUDS, with a 26dp spacer placed before it.
    AllThemesColumnUDS {
        Spacer(modifier = Modifier.height(26.dp))
        TabBarUDSExample()
    }
}

/**
 * The fixed height given to the Row in BottomNavigationUDS.
 */
private val BottomNavigationHeight = 56.dp
