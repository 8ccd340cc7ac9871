/*
 * Defines a fixed palette of opaque colours, grouped into families. There is one grayscale ramp,
 * five semantic ramps (accent, success, warning, danger, info) stepped 100 to 700, and twelve
 * numbered graph series. Each graph series has a tint and a surface colour. Every value is a plain
 * val, so callers read colours directly and nothing here changes at runtime.
 */
package com.garmeren.mobrix.design.theme

import androidx.compose.ui.graphics.Color

/**
 * Every Color below is built from a 0xAARRGGBB literal with alpha FF, so none is translucent.
 */
object TatrabankColor{
    /**
     * Grayscale runs from white at 0 to near-black at 1000, and each step is darker than the one
     * before.
     */
    val grayscale0: Color = Color(0xFFFFFFFF)
    val grayscale100: Color = Color(0xFFF4F4F5)
    val grayscale200: Color = Color(0xFFDEDFE2)
    val grayscale300: Color = Color(0xFFC7CAD1)
    val grayscale400: Color = Color(0xFF9FA4B2)
    val grayscale500: Color = Color(0xFF858EA3)
    val grayscale600: Color = Color(0xFF656E85)
    val grayscale700: Color = Color(0xFF3A3E4B)
    val grayscale800: Color = Color(0xFF282B34)
    val grayscale900: Color = Color(0xFF1B1C22)
    val grayscale1000: Color = Color(0xFF08080A)

    /**
     * Accent runs from its lightest value at 100 to its darkest at 700.
     */
    val accent100: Color = Color(0xFFDCEEFA)
    val accent200: Color = Color(0xFFB4DDF8)
    val accent300: Color = Color(0xFF6EC0F7)
    val accent400: Color = Color(0xFF0097FD)
    val accent500: Color = Color(0xFF236095)
    val accent600: Color = Color(0xFF2E4461)
    val accent700: Color = Color(0xFF223144)

    /**
     * Success, warning and danger follow the same 100 to 700 numbering as accent.
     */
    val success100: Color = Color(0xFF9EE5D1)
    val success200: Color = Color(0xFF6ACCAC)
    val success300: Color = Color(0xFF53AE8E)
    val success400: Color = Color(0xFF19B18C)
    val success500: Color = Color(0xFF3E7263)
    val success600: Color = Color(0xFF36554C)
    val success700: Color = Color(0xFF2B3A36)

    val warning100: Color = Color(0xFFE7D4AA)
    val warning200: Color = Color(0xFFE1B152)
    val warning300: Color = Color(0xFFC3943C)
    val warning400: Color = Color(0xFF9F7C37)
    val warning500: Color = Color(0xFF7D6432)
    val warning600: Color = Color(0xFF5D4D2C)
    val warning700: Color = Color(0xFF3E3524)

    val danger100: Color = Color(0xFFE4D1D0)
    val danger200: Color = Color(0xFFDBADAC)
    val danger300: Color = Color(0xFFD68683)
    val danger400: Color = Color(0xFFD15955)
    val danger500: Color = Color(0xFFB63932)
    val danger600: Color = Color(0xFF843330)
    val danger700: Color = Color(0xFF532B29)

    /**
     * Each info value repeats the accent value with the same number, for example info400 and
     * accent400 are both 0xFF0097FD. They are separate vals, so editing one family leaves the
     * other unchanged.
     */
    val info100: Color = Color(0xFFDCEEFA)
    val info200: Color = Color(0xFFB4DDF8)
    val info300: Color = Color(0xFF6EC0F7)
    val info400: Color = Color(0xFF0097FD)
    val info500: Color = Color(0xFF236095)
    val info600: Color = Color(0xFF2E4461)
    val info700: Color = Color(0xFF223144)

    /**
     * Graph colours come in numbered pairs from 01 to 12. Tint and surface share a number so the
     * two can be used together for the same series.
     */
    val graph01tint: Color = Color(0xFF007275)
    val graph01surface: Color = Color(0xFF62C8BA)
    val graph02tint: Color = Color(0xFF005BA3)
    val graph02surface: Color = Color(0xFF5FAAEC)
    val graph03tint: Color = Color(0xFF622EA8)
    val graph03surface: Color = Color(0xFF9854F4)
    val graph04tint: Color = Color(0xFFBF0077)
    val graph04surface: Color = Color(0xFF9854F4)
    val graph05tint: Color = Color(0xFFCA5010)
    val graph05surface: Color = Color(0xFFF09A55)
    val graph06tint: Color = Color(0xFFD13438)
    val graph06surface: Color = Color(0xFFEA676A)
    val graph07tint: Color = Color(0xFF776442)
    val graph07surface: Color = Color(0xFFB7A78A)
    val graph08tint: Color = Color(0xFFD1B500)
    val graph08surface: Color = Color(0xFFF8D355)
    val graph09tint: Color = Color(0xFF808F23)
    val graph09surface: Color = Color(0xFFE1F282)
    val graph10tint: Color = Color(0xFF107C48)
    val graph10surface: Color = Color(0xFF6ADA8A)
    val graph11tint: Color = Color(0xFF5FD3B7)
    val graph11surface: Color = Color(0xFFC1F5E7)
    val graph12tint: Color = Color(0xFF516D77)
    val graph12surface: Color = Color(0xFFA6B1BF)
}
