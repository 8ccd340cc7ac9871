/*
 * Lays out seven BaseAppBarUDS instances in a column as a visual catalog of the bar's options.
 * Each bar takes a red text title from another lambda. Most bars also take a blue square on the
 * start side and a green square on the end side, while the notch and divider flags alternate from
 * bar to bar. The titles name the flags they illustrate, so changing a flag here means changing
 * the matching title lambda too. Later bars drop the explicit height, the start slot, or the equal
 * side sizes, and the last bar tests title truncation.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Arrangement.Top and Alignment.Start pack the bars from the top-start corner in call order.
 */
internal val BaseAppBarLambda14: @Composable (() -> Unit) = {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the first two bars set minHeight to 100.dp. All later bars leave height at the
        // BaseAppBarUDS default.
        BaseAppBarUDS(
            titleContent = BaseAppBarLambda6,
            leftContent = BaseAppBarLambda4,
            rightContent = BaseAppBarLambda5,
            isShowNotch = false,
            isShowDivider = true,
            minHeight = 100.dp
        )
        // The flags are the inverse of the first bar's: notch on, divider off.
        BaseAppBarUDS(
            titleContent = BaseAppBarLambda7,
            leftContent = BaseAppBarLambda4,
            rightContent = BaseAppBarLambda5,
            isShowNotch = true,
            isShowDivider = false,
            minHeight = 100.dp
        )
        // Same flags and slots as the first bar but without a minHeight, to show the default size.
        BaseAppBarUDS(
            titleContent = BaseAppBarLambda8,
            leftContent = BaseAppBarLambda4,
            rightContent = BaseAppBarLambda5,
            isShowNotch = false,
            isShowDivider = true
        )
        // Repeats the second bar's flags at the default height, just as the third bar repeats the
        // first.
        BaseAppBarUDS(
            titleContent = BaseAppBarLambda9,
            leftContent = BaseAppBarLambda4,
            rightContent = BaseAppBarLambda5,
            isShowNotch = true,
            isShowDivider = false
        )
        // leftContent is omitted here, so the start slot takes whatever BaseAppBarUDS uses by
        // default.
        BaseAppBarUDS(
            titleContent = BaseAppBarLambda10,
            rightContent = BaseAppBarLambda5,
            isShowNotch = true,
            isShowDivider = true
        )
        // Replaces the equal squares with BaseAppBarLambda12 and BaseAppBarLambda13, whose
        // dimensions are transposed, to show unequal side slots around the title.
        BaseAppBarUDS(
            titleContent = BaseAppBarLambda11,
            leftContent = BaseAppBarLambda12,
            rightContent = BaseAppBarLambda13,
            isShowNotch = false,
            isShowDivider = true
        )
        // The inline title is much longer than the others and is capped at one line with an
        // ellipsis, so this bar shows truncation when the text does not fit.
        BaseAppBarUDS(
            titleContent = {
                Text(
                    text = "Title which is long long long long long long long long long long long END",
                    style = UnifiedDesignSystemTheme.typography.caption1,
                    modifier = Modifier.background(Color.Red),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            },
            leftContent = BaseAppBarLambda4,
            rightContent = BaseAppBarLambda5,
            isShowNotch = true,
            isShowDivider = false
        )
    }
}
