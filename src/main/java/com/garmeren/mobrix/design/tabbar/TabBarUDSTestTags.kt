/*
 * Default test tag strings for the tab bar's navigation, items, titles and icons.
 */
package com.garmeren.mobrix.design.tabbar

data class TabBarUDSTestTags(
	val navigation: String = "uds_tab_bar_navigation",
	val item: String = "uds_tab_bar_item",
	val title: String = "uds_tab_bar_title",
	val icon: String = "uds_tab_bar_icon"
)
