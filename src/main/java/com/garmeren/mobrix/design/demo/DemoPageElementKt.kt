@file:JvmName("DemoPageElementKt")

package com.garmeren.mobrix.design.demo

import androidx.compose.ui.res.painterResource
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.icons.base.R as BaseR

/**
 * Built once when this file's class loads. The content lambdas run only when they are composed,
 * which is why they can call composable functions such as painterResource.
 */
val legacyElementComponents: List<DesignSystemDisplay> = listOf(
    DesignSystemDisplay.Group(
        "Message",
        listOf(
            DesignSystemDisplay.FullScreenDisplayElement(
                "Message w/o Media, w/o Pill",
                null,
                content = { ThemedDisplay(Message()) }
            ),
            DesignSystemDisplay.FullScreenDisplayElement(
                "Message w/o Media, with Pill",
                null,
                content = {
                    ThemedDisplay(Message(blueTitleText = "App Service",))
                }
            ),
            DesignSystemDisplay.FullScreenDisplayElement(
                "Message with Media, w/o Pill",
                null,
                content = {
                    ThemedDisplay(Message(
                        painter = painterResource(
                            id = R.drawable.ui_zoo_shiba_inu
                        )
                    ))
                }
            ),
            DesignSystemDisplay.FullScreenDisplayElement(
                "Message with Media, with Pill",
                null,
                content = {
                    ThemedDisplay(Message(
                        blueTitleText = "App Service",
                        painter = painterResource(
                            id = R.drawable.ui_zoo_shiba_inu
                        )
                    ))
                }
            )
        )
    ),
    DesignSystemDisplay.FullScreenDisplayElement(
        "Branded Header",
        null,
        content = {
            ThemedDisplay {
                // Uses all defaults, as a baseline for the "with icons" entry below.
                BrandedHeader()
            }
        },
    ),
    DesignSystemDisplay.FullScreenDisplayElement(
        "Branded Header with icons",
        null,
        content = {
            ThemedDisplay {
                // Both buttons reuse the same icon, so only their content descriptions tell them
                // apart for accessibility.
                BrandedHeader(
                    leadingButton = Button(
                        icon = BaseR.drawable.ui_ic_brush,
                        contentDescription = "Calling Settings"
                    ),
                    trailingButton = Button(
                        icon = BaseR.drawable.ui_ic_brush,
                        contentDescription = "Help"
                    )
                )
            }
        },
    ),
    DesignSystemDisplay.DisplayElement(
        "Cards",
        null,
        content = {
            ThemedDisplay(BlockCard(Text("Card", color = LocalContentColor.current)))
        }
    ),
    DesignSystemDisplay.DisplayElement(
        "Cards Widget",
        null,
        false,
        content = {
            ThemedDisplay(
                BlockCard(
                    BlockBox(title = "Widget"),
                    shape = LocalShapes.current.widget
                )
            )
        }
    ),
    DesignSystemDisplay.DisplayElement(
        "Pager",
        null,
        content = {
            ThemedDisplay(
                BlockPager(
                    pages = listOf({
                        // Each page is a separate lambda, so every page's content is composed
                        // independently.
                        CenterAlignedBox {
                            Text("Page 1")
                        }
                    }, {
                        CenterAlignedBox {
                            Text("Page 2")
                        }
                    })
                )
            )
        }
    ),
    DesignSystemDisplay.DisplayElement(
        "Universal Stacks",
        null,
        content = {
            ThemedDisplay {
                Stack(
                    UniversalStack1(
                        text = Text("Stack Content"),
                        title = Text("Title"),
                        chevronImage = painterResource(R.drawable.ui_ic_chevron_right_outlined)
                    )
                )
            }
        }
    )
)
