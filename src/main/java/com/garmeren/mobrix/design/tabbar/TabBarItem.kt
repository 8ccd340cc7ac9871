/*
 * Holds the state of one tab bar entry and draws its icon. The icon is the selected or unselected
 * drawable, shown either alone or inside a small danger-styled badge box.
 */
package com.garmeren.mobrix.design.tabbar

import androidx.annotation.DrawableRes
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import com.garmeren.mobrix.design.badge.BadgeStyle
import com.garmeren.mobrix.design.badgebox.SmallBadgeBoxUDS

data class TabBarItem(
	val selected: Boolean,
	val title: String?,
	val contentDescription: String?,
	val showBadge: Boolean,
	@DrawableRes
	val selectedIconDrawable: Int,
	@DrawableRes
	val unSelectedIconDrawable: Int,
	val alwaysShowLabel: Boolean = true,
	val onClick: () -> Unit,
) {
	@Composable
	fun GetIcon(testTag: String) {
		// The selected flag picks the drawable: true draws selectedIconDrawable, false draws
		// unSelectedIconDrawable.
		Icon(
			painter = painterResource(if (selected) selectedIconDrawable else unSelectedIconDrawable),
			contentDescription = contentDescription,
			modifier = Modifier.testTag(testTag)
		)
	}

	@Composable
	fun GetIconWithBadge(isShowBadge: Boolean, testTag: String) {
		// Badge display follows the isShowBadge argument, not the showBadge field. Both branches
		// put the same test tag on the icon.
		if (isShowBadge) {
			SmallBadgeBoxUDS(
				style = BadgeStyle.Danger
			) {
				GetIcon(testTag)
			}
		} else {
			GetIcon(testTag)
		}
	}
}
