/*
 * Pairs a child layout alignment with the matching text alignment so that a headline group's
 * layout and its text align the same way.
 */
package com.garmeren.mobrix.design.text

import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextAlign

enum class HeadlineGroupAlignment(val horizontalAlignment: Alignment.Horizontal, val textAlign: TextAlign) {
    Start(Alignment.Start, TextAlign.Start),
    Center(Alignment.CenterHorizontally, TextAlign.Center)
}
