/*
 * Singleton factory; every invocation returns a new MutableState holding an empty string, never a
 * shared instance.
 */
package com.garmeren.mobrix.design.input

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object TextInputGenericKtTextInputGenericExampleText12 : Function0<MutableState<String>> {
    override operator fun invoke() = mutableStateOf("")
}
