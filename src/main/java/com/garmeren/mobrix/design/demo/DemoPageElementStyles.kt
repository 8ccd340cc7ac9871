package com.garmeren.mobrix.design.demo

import com.garmeren.mobrix.icons.base.R

/**
 * A singleton, so this list is built once, on first access to the object. All six entries share
 * minVersion "1.0.0".
 */
object DemoPageElementStyles : DemoPageElement(
    "Styles", R.drawable.ui_ic_brush,
    listOf(
        DesignSystemDisplay.DisplayElement(
            "Color Palette",
            minVersion = "1.0.0",
            content = {
                ColorPalettePage()
            }
        ), DesignSystemDisplay.DisplayElement(
            "Typography", minVersion = "1.0.0", content = {
                TypographyPage()
            }
        ), DesignSystemDisplay.DisplayElement(
            "Border Radius", minVersion = "1.0.0", content = {
                ShapePage()
            }
        ), DesignSystemDisplay.DisplayElement(
            "Spacing", minVersion = "1.0.0", content = {
                SpacingPage()
            }
        ), DesignSystemDisplay.DisplayElement(
            "Elevation", minVersion = "1.0.0", content = {
                ElevationPage()
            }
        ), DesignSystemDisplay.DisplayElement(
            "Hairline", minVersion = "1.0.0", content = {
               HairlineStyleExamplePage()
            }
        )
    )
)
