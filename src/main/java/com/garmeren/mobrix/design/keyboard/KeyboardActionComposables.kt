/*
 * Defines four icon-only slot lambdas for keyboard action keys. Each draws a drawable with a
 * localized content description at the shared KEYBOARD_ICON_SIZE. They are BoxScope extension
 * lambdas, so they can only be invoked with a BoxScope receiver, such as inside a Box.
 */
package com.garmeren.mobrix.design.keyboard

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.garmeren.mobrix.design.R

/**
 * Backspace key icon, which uses the clear-rec drawable and is announced with the backspace label.
 */
internal val KeyboardActionClear: @Composable BoxScope.() -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ui_ic_clear_rec),
        contentDescription = stringResource(id = R.string.ui_label_backspace),
        modifier = Modifier.size(KEYBOARD_ICON_SIZE),
    )
}

/**
 * Clear-all icon, which differs from the backspace icon by using the close drawable and the clear
 * label.
 */
internal val ClearAllKeyboardActionComposable: @Composable BoxScope.() -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ui_ic_close),
        contentDescription = stringResource(id = R.string.ui_label_clear),
        modifier = Modifier.size(KEYBOARD_ICON_SIZE),
    )
}

/**
 * Biometry key icon, which uses the fingerprint drawable.
 */
internal val KeyboardActionBiometry: @Composable BoxScope.() -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ui_ic_fingerprint_2),
        contentDescription = stringResource(id = R.string.ui_label_biometry),
        modifier = Modifier.size(KEYBOARD_ICON_SIZE),
    )
}

/**
 * Done key icon, which uses the outlined checkmark drawable.
 */
internal val KeyboardActionDone: @Composable BoxScope.() -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ui_ic_checkmark_outlined),
        contentDescription = stringResource(id = R.string.ui_label_done),
        modifier = Modifier.size(KEYBOARD_ICON_SIZE),
    )
}
