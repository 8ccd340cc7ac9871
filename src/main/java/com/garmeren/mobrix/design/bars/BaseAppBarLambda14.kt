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
 * Stacks seven BaseAppBarUDS variants top-down so the flag combinations can be compared in one
 * column.
 */
internal val BaseAppBarLambda14: @Composable (() -> Unit) = {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the first two bars set height to 100.dp. All later bars leave height at the
        // BaseAppBarUDS default.
        BaseAppBarUDS(
            middle = BaseAppBarLambda6,
            startContent = BaseAppBarLambda4,
            endContent = BaseAppBarLambda5,
            isSheetBar = false,
            isShowDivider = true,
            height = 100.dp
        )
        BaseAppBarUDS(
            middle = BaseAppBarLambda7,
            startContent = BaseAppBarLambda4,
            endContent = BaseAppBarLambda5,
            isSheetBar = true,
            isShowDivider = false,
            height = 100.dp
        )
        // Same flags and slots as the first bar but without a height, to show the default size.
        BaseAppBarUDS(
            middle = BaseAppBarLambda8,
            startContent = BaseAppBarLambda4,
            endContent = BaseAppBarLambda5,
            isSheetBar = false,
            isShowDivider = true
        )
        BaseAppBarUDS(
            middle = BaseAppBarLambda9,
            startContent = BaseAppBarLambda4,
            endContent = BaseAppBarLambda5,
            isSheetBar = true,
            isShowDivider = false
        )
        // startContent is omitted here, so the start slot takes whatever BaseAppBarUDS uses by
        // default.
        BaseAppBarUDS(
            middle = BaseAppBarLambda10,
            endContent = BaseAppBarLambda5,
            isSheetBar = true,
            isShowDivider = true
        )
        BaseAppBarUDS(
            middle = BaseAppBarLambda11,
            startContent = BaseAppBarLambda12,
            endContent = BaseAppBarLambda13,
            isSheetBar = false,
            isShowDivider = true
        )
        // maxLines = 1 with Ellipsis truncates this long title to a single line ending in an
        // ellipsis instead of wrapping.
        BaseAppBarUDS(
            middle = {
                Text(
                    text = "Title which is long long long long long long long long long long long END",
                    style = UnifiedDesignSystemTheme.typography.caption1,
                    modifier = Modifier.background(Color.Red),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            },
            startContent = BaseAppBarLambda4,
            endContent = BaseAppBarLambda5,
            isSheetBar = true,
            isShowDivider = false
        )
    }
}
