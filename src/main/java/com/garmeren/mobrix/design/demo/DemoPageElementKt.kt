/*
 * Builds the fixed list of legacy component previews for the demo screens. It holds a "Message"
 * group with four full-screen variants, one for each combination of showMedia and showPill. It
 * also holds two full-screen branded header variants and inline entries for a card, a widget card,
 * a pager and a stack. Every entry wraps its content in UnifiedDesignSystemTheme, so each preview
 * renders under the design system theme. Full-screen content lambdas receive two arguments, and
 * only the header entries use the second one, forwarding it as onBackPressed. The JvmName
 * annotation names the facade class DemoPageElementKt; without it, this file name would default to
 * DemoPageElementKtKt.
 */
@file:JvmName("DemoPageElementKt")

package com.garmeren.mobrix.design.demo

import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.cards.CardUDS
import com.garmeren.mobrix.design.containers.BrandedHeaderContentPreview
import com.garmeren.mobrix.design.layout.MessageScaffoldUDSContentPreview
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.StackOrientation
import com.garmeren.mobrix.design.util.StackUDS

/**
 * Entries keep the order listed here. The single Group nests the four Message variants under one
 * name, and the six other entries sit beside it at the top level.
 */
val legacyElementComponents: List<DesignSystemDisplay> = listOf(
    DesignSystemDisplay.Group(
        "Message",
        listOf(
            DesignSystemDisplay.FullScreenDisplayElement(
                "Message w/o Media, w/o Pill",
                null,
                content = { _, _ ->
                    UnifiedDesignSystemTheme { MessageScaffoldUDSContentPreview(showMedia = false, showPill = false) }
                }
            ),
            DesignSystemDisplay.FullScreenDisplayElement(
                "Message w/o Media, with Pill",
                null,
                content = { _, _ ->
                    UnifiedDesignSystemTheme { MessageScaffoldUDSContentPreview(showMedia = false, showPill = true) }
                }
            ),
            DesignSystemDisplay.FullScreenDisplayElement(
                "Message with Media, w/o Pill",
                null,
                content = { _, _ ->
                    UnifiedDesignSystemTheme { MessageScaffoldUDSContentPreview(showMedia = true, showPill = false) }
                }
            ),
            DesignSystemDisplay.FullScreenDisplayElement(
                "Message with Media, with Pill",
                null,
                content = { _, _ ->
                    UnifiedDesignSystemTheme { MessageScaffoldUDSContentPreview(showMedia = true, showPill = true) }
                }
            )
        )
    ),
    DesignSystemDisplay.FullScreenDisplayElement(
        "Branded Header",
        null,
        content = { _, onBack ->
            UnifiedDesignSystemTheme {
                // Without icons, as a baseline for the "with icons" entry below.
                BrandedHeaderContentPreview(showIcons = false, onBackPressed = onBack)
            }
        },
    ),
    DesignSystemDisplay.FullScreenDisplayElement(
        "Branded Header with icons",
        null,
        content = { _, onBack ->
            UnifiedDesignSystemTheme {
                // A back action and an info action on either side of the header's icon.
                BrandedHeaderContentPreview(showIcons = true, onBackPressed = onBack)
            }
        },
    ),
    DesignSystemDisplay.DisplayElement(
        "Cards",
        null,
        content = {
            UnifiedDesignSystemTheme { CardUDS(cardContent = { Text("Card", color = LocalContentColor.current) }) }
        }
    ),
    DesignSystemDisplay.DisplayElement(
        "Cards Widget",
        null,
        false,
        content = {
            UnifiedDesignSystemTheme {
                // The widget card: the widget shape on a card surface, under a "Widget" header.
                WidgetUDS(title = "Widget", rightSlot = null) {}
            }
        }
    ),
    DesignSystemDisplay.DisplayElement(
        "Pager",
        null,
        content = {
            UnifiedDesignSystemTheme {
                // The pages list holds one composable lambda per page, so adding a page means
                // adding another lambda. Two pages, each with a single label, are enough to show
                // paging from one page to the next.
                BlockPager(
                    pages = listOf({
                        CenterAlignedBox {
                            Text("Page 1")
                        }
                    }, {
                        CenterAlignedBox {
                            Text("Page 2")
                        }
                    })
                )
            }
        }
    ),
    DesignSystemDisplay.DisplayElement(
        "Universal Stacks",
        null,
        content = {
            UnifiedDesignSystemTheme {
                // The explicit @Composable () -> Unit type argument makes the item lambda
                // composable, which it needs in order to call ListCellUDS and painterResource. The
                // empty separator and the single item mean that no separator ever appears between
                // items.
                StackUDS(
                    orientation = StackOrientation.VERTICAL,
                    separator = {},
                    items = listOf<@Composable () -> Unit>({
                        // The chevron painter comes from painterResource, a composable call, so it
                        // can only be made inside this composable item lambda.
                        ListCellUDS(
                            label = ListCellUDSLabel.LabelCaption(label = "Title", caption = "Stack Content"),
                            trailing = ListCellUDSTrailing.Icon(
                                painterResource(R.drawable.ui_ic_chevron_right_outlined), null
                            )
                        )
                    })
                )
            }
        }
    )
)
