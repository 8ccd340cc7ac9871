/*
 * Lays out a screen as a vertical column with a content area on top and a footer below it, with
 * previews that render the scroll layouts and a scaffold with a sticky footer. BaseContentLayout
 * takes an optional footer slot and can add a keyboard-height spacer at the bottom.
 * BaseContentLayoutNew takes a ScaffoldFooter and reads its footerConfig() to choose the
 * container. If the config is sticky, the footer goes into StickyContainerUDS. Otherwise it goes
 * into a plain full-width column with its own background.
 */
package com.garmeren.mobrix.design.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.stickycontainer.StickyContainerColors
import com.garmeren.mobrix.design.stickycontainer.StickyContainerUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.navigationBarsAndImePadding

/**
 * The layout's size comes entirely from the caller's modifier. With fullHeight true, the content
 * area takes all height not used by the footer. With false, the content area is only as tall as
 * its content, up to the remaining space.
 */
@Composable
fun BaseContentLayout(
    modifier: Modifier = Modifier,
    footer: (@Composable BoxScope.() -> Unit)? = null,
    contentAlignment: Alignment = Alignment.Center,
    footerAlignment: Alignment = Alignment.Center,
    fullHeight: Boolean = true,
    applyImePaddings: Boolean = false,
    content: @Composable BoxScope.() -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f, fullHeight) passes fullHeight as the fill flag. When it is true, this box is
        // stretched to every pixel left after the footer, so the footer sits at the bottom. When
        // it is false, the box may shrink below that share, and the footer follows the content
        // directly.
        Box(
            modifier = (if (fullHeight) {
                Modifier.fillMaxSize()
            } else {
                Modifier.wrapContentHeight()
            })
                .weight(1f, fullHeight)
                .fillMaxWidth(),
            contentAlignment = contentAlignment,
        ) {
            content()
        }
        // This box is emitted even when footer is null. An empty Box measures to the minimum
        // height, normally zero, so it adds no visible space.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = footerAlignment
        ) {
            footer?.invoke(this)
        }

        // The spacer takes the height of any keyboard inset that ancestors have not consumed. That
        // pushes the content and footer up above the keyboard.
        if (applyImePaddings) {
            Spacer(Modifier.imePadding())
        }
    }
}

/**
 * Unlike BaseContentLayout, the footer is required here, and keyboard handling is left to the
 * footer's padding settings.
 */
@Composable
fun BaseContentLayoutNew(
    modifier: Modifier = Modifier,
    footer: ScaffoldFooter,
    contentAlignment: Alignment = Alignment.Center,
    fullHeight: Boolean = true,
    content: @Composable BoxScope.() -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Consuming the navigation-bar and IME insets here means inset-aware padding inside the
        // content does not add those insets again. The footer is outside this box, so it is not
        // affected.
        Box(
            modifier = (if (fullHeight) {
                Modifier.fillMaxSize()
            } else {
                Modifier.wrapContentHeight()
            })
                .weight(1f, fullHeight)
                .consumeWindowInsets(WindowInsets.navigationBars)
                .consumeWindowInsets(WindowInsets.ime)
                .fillMaxWidth(),
            contentAlignment = contentAlignment,
        ) {
            content()
        }

        // footerConfig() is read on every recomposition, so a change in the config can switch the
        // footer between the two branches.
        val config = footer.footerConfig()
        if (config.sticky) {
            with(config) {
                // In this branch footer.content() is handed over as a lambda, and
                // StickyContainerUDS decides when to call it.
                StickyContainerUDS(
                    hasPaddings = hasPaddings,
                    applyBottomPaddings = applyBottomPaddings,
                    backgroundColor = StickyContainerColors.getColor(backgroundColor),
                    testTags = testTags,
                    content = footer.content()
                )
            }

        } else {
            with(config) {
                // In this branch the footer's bottom padding comes from the ifThen modifier keyed
                // on applyBottomPaddings. That chain is the only place this branch handles the
                // navigation bar and keyboard.
                Column(
                    modifier = Modifier
                        .background(backgroundColor)
                        .fillMaxWidth()
                        .ifThen(applyBottomPaddings) {
                            Modifier.navigationBarsAndImePadding()
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    footer.content().invoke()
                }
            }
        }
    }
}


@Composable
@Preview(name = "Default big", showBackground = true)
@PreviewLightDark
fun ContentScrollLayoutBigPreview() {
    UnifiedDesignSystemTheme {
        BigLabelScrollLayout(
            title = "Title",
            onBackLicked = { },
        ) {
        }
    }
}

@Preview("Button small")
@PreviewLightDark
@Composable
fun ButtonContentScrollLayoutSmallPreview() {
    UnifiedDesignSystemTheme {
        SmallButtonScrollLayout(
            title = LoremIpsum().values.first(),
            onBackLicked = {},
            shouldForceCloseButton = true,
            onCloseButtonClicked = {},
        ) {
        }
    }
}


@Preview(name = "Custom footer", showBackground = true)
@PreviewLightDark
@Composable
fun ContentScrollLayoutCustomPreview() {
    UnifiedDesignSystemTheme {
        val scrollState = rememberScrollState()
        val topBarState = rememberSmallLabelTopBarState()
        SmallLabelScaffold(
            title = "Auskunftsbereich steht Ihnen zur Verfügung",
            scrollState = scrollState,
            state = topBarState
        ) {
            ApplyScaffoldPadding(scaffoldPadding) {
                // LaunchedEffect(Unit) runs once when the preview first composes.
                // scrollTo(Int.MAX_VALUE) is clamped to the maximum scroll value, so the preview
                // opens at the end of the list. The top bar state is also given maximal scroll
                // values.
                LaunchedEffect(Unit) {
                    scrollState.scrollTo(Int.MAX_VALUE)
                    topBarState.onScroll(Float.MAX_VALUE, Int.MAX_VALUE, Int.MAX_VALUE)

                }
                Column {
                    // A hundred text rows make the content far taller than the screen, so the
                    // column actually scrolls beneath the footer.
                    repeat(100) {
                        BodySmallText(
                            text = LoremIpsum().values.first(),
                            modifier = Modifier
                                .padding(bottom = 16.dp)
                                .applyMinWidthAndOuterPaddings(),
                        )
                    }
                }
            }
        } footer {
            FooterStickyContainer {
                BodySmallText(
                    text = "Text",
                    modifier = Modifier
                        .background(Color.Gray)
                        .padding(16.dp)
                        .applyMinWidthAndOuterPaddings()
                )
            }
        }
    }
}
