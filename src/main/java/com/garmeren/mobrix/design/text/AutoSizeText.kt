package com.garmeren.mobrix.design.text

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit

/**
 * One line of text sized to the space it gets: the font is [scaleFactor] times the available
 * height, so a digit fills the same share of every key whatever the key's size.
 */
@Composable
fun AutoSizeText(text: String, scaleFactor: Float, modifier: Modifier = Modifier) {
    BoxWithConstraints(modifier = modifier, contentAlignment = Alignment.Center) {
        val fontSize = if (constraints.hasBoundedHeight) {
            with(LocalDensity.current) { (maxHeight * scaleFactor).toSp() }
        } else TextUnit.Unspecified
        Text(text = text, fontSize = fontSize, maxLines = 1, softWrap = false)
    }
}
