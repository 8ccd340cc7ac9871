/*
 * Holds a demo page's name, drawable icon and displayed entries; open for subclassing.
 */
package com.garmeren.mobrix.design.demo

import androidx.annotation.DrawableRes

open class DemoPageElement(
    val name: String,
    @DrawableRes val icon: Int,
    val parts: List<DesignSystemDisplay>
)
