package com.garmeren.mobrix.design.layout

import androidx.compose.ui.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test

/** The scaffolds pick dark or light system bar icons from the colour behind them. */
class BarIconColorTest {

    @Test
    fun brightBackgroundsGetDarkIconsAndDarkOnesLightIcons() {
        val picks = listOf(Color.White, Color(0xFFFEE600), Color(0xFF808080), Color(0xFF131416), Color.Black)
            .map { it.isDarkIcons() }
        assertEquals(listOf(true, true, false, false, false), picks)
    }
}
