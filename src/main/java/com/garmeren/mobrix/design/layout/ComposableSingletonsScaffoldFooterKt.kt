package com.garmeren.mobrix.design.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.button.SwiperContent
import com.garmeren.mobrix.design.tabbar.TabBarItem

// Shared composable lambda instances for ScaffoldFooter.
internal object `ComposableSingletonsScaffoldFooterKt` {

    internal val `lambda-1`: @Composable () -> Unit = {
    }

    internal val `lambda-2`: @Composable () -> Unit = {
    }

    // Renders one of each footer variant stacked in a column.
    internal val `lambda-3`: @Composable () -> Unit = {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // content() returns a composable lambda, and the trailing () calls it; without that
            // call this footer would render nothing.
            ScaffoldFooter.DefaultScaffoldFooterUDS(Color.Red).content()()
            // Passing the empty `lambda-2` shows the base footer with no content inside.
            ScaffoldFooter.BaseFooterUDS(`lambda-2`).content()()
            ScaffoldFooter.SwiperFooterUDS(SwiperContent(
                label = "Swipe",
                labelSuccess = "swipe",
                onSwiped = {},
            )).content()()
            // Four sample tabs: only "Home 2" is selected and only "Home 4" shows a badge. Each
            // label also serves as its title and content description.
            ScaffoldFooter.TabBarFooterUDS(listOf("Home 1", "Home 2", "Home 3", "Home 4").map { item ->
                TabBarItem(
                    selected = item == "Home 2",
                    title = item,
                    contentDescription = item,
                    showBadge = item == "Home 4",
                    selectedIconDrawable = R.drawable.ui_ic_home_filled,
                    unSelectedIconDrawable = R.drawable.ui_ic_home_outlined,
                    onClick = {}
                )
            }).content()()
        }
    }
}
