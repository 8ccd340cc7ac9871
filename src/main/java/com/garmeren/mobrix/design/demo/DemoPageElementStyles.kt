package com.garmeren.mobrix.design.demo

import com.garmeren.mobrix.design.hairline.HairlineContentPreview
import com.garmeren.mobrix.design.theme.ColorPaletteContent
import com.garmeren.mobrix.design.theme.ElevationPreview
import com.garmeren.mobrix.design.theme.ShapesPreview
import com.garmeren.mobrix.design.theme.SpacesPreview
import com.garmeren.mobrix.design.theme.TypographyPreviewContent
import com.garmeren.mobrix.icons.base.R

/**
 * A singleton, so this list is built once, on first access to the object. All six entries share
 * versionUDS "1.0.0".
 */
object DemoPageElementStyles : DemoPageElement(
    "Styles", R.drawable.ui_ic_brush,
    listOf(
        DesignSystemDisplay.DisplayElement(
            "Color Palette",
            versionUDS = "1.0.0",
            content = {
                ColorPaletteContent(it)
            }
        ), DesignSystemDisplay.DisplayElement(
            "Typography", versionUDS = "1.0.0", content = {
                TypographyPreviewContent()
            }
        ), DesignSystemDisplay.DisplayElement(
            "Border Radius", versionUDS = "1.0.0", content = {
                ShapesPreview()
            }
        ), DesignSystemDisplay.DisplayElement(
            "Spacing", versionUDS = "1.0.0", content = {
                SpacesPreview()
            }
        ), DesignSystemDisplay.DisplayElement(
            "Elevation", versionUDS = "1.0.0", content = {
                ElevationPreview()
            }
        ), DesignSystemDisplay.DisplayElement(
            "Hairline", versionUDS = "1.0.0", content = {
               HairlineContentPreview()
            }
        )
    )
)
