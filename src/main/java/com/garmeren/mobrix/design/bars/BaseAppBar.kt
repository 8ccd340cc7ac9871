/*
 * Builds a top app bar as a full-width column with three stacked children: an optional notch
 * image, a row that takes left, title and right slots, and an optional bottom divider. The title
 * slot is passed through ContentDecoration with the theme's primary tint and subtitle typography.
 * AppBarTitleContent turns a BarTitle value (icon, plain text or annotated text) into content
 * suited to that slot. The preview functions render several bar configurations inside
 * UnifiedDesignSystemTheme, and nothing is shared between calls beyond the parameters passed in.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.button.EqualEndingRowLayout
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.ContentDecoration

/**
 * All three slots default to null and are all optional. With the default minHeight of
 * Dp.Unspecified, defaultMinSize adds no minimum height, so the bar is only as tall as its
 * children.
 */
@Composable
fun BaseAppBarUDS(
    modifier: Modifier = Modifier,
    titleContent: @Composable (() -> Unit)? = null,
    leftContent: @Composable (() -> Unit)? = null,
    rightContent: @Composable (() -> Unit)? = null,
    isShowNotch: Boolean = false,
    isShowDivider: Boolean = true,
    minHeight: Dp = Dp.Unspecified,
    testTag: BaseToolbarUDSTestTags = BaseToolbarUDSTestTags(),
) {
    // The caller's modifier is chained after the built-in minimum height and full width, not
    // before them. SpaceBetween only has a visible effect when minHeight is larger than the
    // children, and then it pushes the notch to the top edge and the divider to the bottom edge.
    Column(
        modifier = Modifier
            .defaultMinSize(
                minHeight = minHeight,
            )
            .fillMaxWidth()
            .then(modifier),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // When the notch is hidden, an empty zero-size Spacer still takes the first position. This
        // keeps the column at three children, so with SpaceBetween the middle row stays between
        // the top and bottom instead of shifting up.
        if (isShowNotch) {
            // The notch size comes only from theme spacing tokens: its width is padding_4_5, its
            // height is padding_0_5, and padding_0_5 is also used as top padding. It carries the
            // notch test tag so tests can check that it is present.
            Image(
                painter = painterResource(id = R.drawable.ui_ic_notch),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = UnifiedDesignSystemTheme.spaces.padding_0_5)
                    .size(
                        width = UnifiedDesignSystemTheme.spaces.padding_4_5,
                        height = UnifiedDesignSystemTheme.spaces.padding_0_5
                    )
                    .testTag(testTag.notch)
            )
        } else Spacer(modifier = Modifier)

        // When leftContent or rightContent is null, an empty composable is passed instead, so the
        // row always receives a leading and a trailing slot. A null title gives a content lambda
        // that emits nothing.
        EqualEndingRowLayout(
            leadingContent = leftContent ?: {},
            content = {
                titleContent?.let {
                    // The title is wrapped with the primary tint and subtitle typography. Colors
                    // or styles set directly on a Text inside the title, as AppBarTitleContent
                    // does, are applied on that Text itself.
                    ContentDecoration(
                        contentColor = UnifiedDesignSystemTheme.colors.tintPrimary,
                        typography = UnifiedDesignSystemTheme.typography.subtitle,
                        content = it,
                    )
                }
            },
            trailingContent = rightContent ?: {},
        )

        // The divider is shown by default, unlike the notch. When it is hidden, a Spacer keeps the
        // same three-child structure described for the notch.
        if (isShowDivider) {
            Divider(
                color = UnifiedDesignSystemTheme.colors.borderRegularPrimary,
                modifier = Modifier.testTag(testTag.divider)
            )
        } else Spacer(modifier = Modifier)
    }
}

/**
 * Five bars stacked with default flags, so each shows a divider and no notch: back only; close
 * with text title; close with a ghost "Done" button; close, text title and AppBatATMContent;
 * close, icon title and AppBatATMContent.
 */
@DefaultPreview
@Composable
fun BaseAppBarUDSPreview() {
    UnifiedDesignSystemTheme {

        Column {
            BaseAppBarUDS(
                leftContent = {
                    BackButton(
                        navigateTo = {},
                        iconSource = BackButtonIconDrawable(resId = R.drawable.source_ic_back)
                    )
                }
            )

            BaseAppBarUDS(
                leftContent = {
                    CloseButton(
                        navigateTo = {},
                        iconSource = CloseButtonIconDrawable(resId = R.drawable.source_ic_close)
                    )
                },
                titleContent = {
                    AppBarTitleContent(
                        BarTitle.TextBarTitle(
                            text = "Lorem ipsum"
                        )
                    )
                }
            )

            BaseAppBarUDS(
                leftContent = {
                    CloseButton(
                        navigateTo = {},
                        iconSource = CloseButtonIconDrawable(resId = R.drawable.source_ic_close)
                    )
                },
                rightContent = {
                    Button(
                        onClick = { },
                        modifier = Modifier,
                        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 4.dp),
                        content = {
                            Text(
                                text = "Done",
                                style = UnifiedDesignSystemTheme.typography.caption1,
                                color = UnifiedDesignSystemTheme.colors.tintTertiary
                            )
                        },
                        enabled = true,
                        style = UnifiedDesignSystemTheme.components.ghostButtonStyle
                    )
                }
            )

            BaseAppBarUDS(
                leftContent = {
                    CloseButton(
                        navigateTo = {},
                        iconSource = CloseButtonIconDrawable(resId = R.drawable.source_ic_close)
                    )
                },
                titleContent = {
                    AppBarTitleContent(
                        BarTitle.TextBarTitle(
                            text = "Lorem ipsum"
                        )
                    )
                },
                rightContent = {
                    AppBatATMContent()
                }

            )

            BaseAppBarUDS(
                leftContent = {
                    CloseButton(
                        navigateTo = {},
                        iconSource = CloseButtonIconDrawable(resId = R.drawable.source_ic_close)
                    )
                },
                titleContent = {
                    AppBarTitleContent(
                        BarTitle.IconBarTitle(
                            image = R.drawable.source_ic_close,
                            contentDescription = "Illus close"
                        )
                    )
                },
                rightContent = {
                    AppBatATMContent()
                }
            )
        }
    }
}

/**
 * Shows a single secondary-style button with padding_4 on every side.
 */
@DefaultPreview
@Composable
fun AppBarActionPreview() {
    UnifiedDesignSystemTheme {
        Button(
            onClick = {},
            style = UnifiedDesignSystemTheme.components.secondaryButtonStyle,
            contentPadding = PaddingValues(all = UnifiedDesignSystemTheme.spaces.padding_4),
        ) {
            Text(
                text = "Weiter",
            )
        }
    }
}

/**
 * Each BarTitle variant gets its own branch. Both text variants share the title test tag, while
 * the icon uses middleIcon.
 */
@Composable
fun AppBarTitleContent(
    titleBar: BarTitle,
    testTags: BaseToolbarUDSTestTags = BaseToolbarUDSTestTags(),
) {
    when (titleBar) {
        is BarTitle.IconBarTitle -> {
            // When tintColor is null, the icon uses the current content color with the current
            // content alpha applied. For example, a color at alpha 1 with LocalContentAlpha 0.6 is
            // drawn at 0.6.
            Icon(
                painter = painterResource(id = titleBar.image),
                contentDescription = titleBar.contentDescription,
                modifier = Modifier
                    .size(UnifiedDesignSystemTheme.spaces.padding_4)
                    .testTag(testTags.middleIcon),
                tint = titleBar.tintColor ?: LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
            )
        }

        is BarTitle.TextBarTitle -> {
            // When textColor is null, Color.Unspecified lets the color come from the chosen style
            // or the surrounding content color. The text is kept to one centered line, and longer
            // titles end in an ellipsis.
            Text(
                text = titleBar.text,
                modifier = Modifier.testTag(testTags.title),
                color = titleBar.textColor ?: Color.Unspecified,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = titleBar.textStyle ?: UnifiedDesignSystemTheme.typography.subtitle,
            )
        }

        is BarTitle.TextBarTitleAnnotated -> {
            // Unlike the plain text branch, this one has no style override: the annotated title
            // always uses the subtitle style, and only its color can be changed.
            Text(
                text = titleBar.annotatedString,
                modifier = Modifier.testTag(testTags.title),
                color = titleBar.textColor ?: Color.Unspecified,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = UnifiedDesignSystemTheme.typography.subtitle,
            )
        }
    }
}
