/*
 * Stacks two app bar actions vertically: one text action and one icon action.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.garmeren.mobrix.design.R

internal val BaseAppBarLambda3: @Composable (() -> Unit) = {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Both click handlers are empty, so the actions render but do nothing when tapped.
        AppBarActionContent(barAction = BarAction.TextBarAction("Test") {})
        // The icon is the ui_ic_checkmark_outlined drawable from this module's R class.
        AppBarActionContent(barAction = BarAction.IconBarAction(R.drawable.ui_ic_checkmark_outlined, null) {})
    }
}
