/*
 * Holds design-system feature switches as Compose snapshot state, so composables reading them
 * recompose when update copies in values.
 */
package com.garmeren.mobrix.design.theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class UnifiedDesignSystemFeatures(
    textInputStyle: TextInputFieldStyle = TextInputFieldStyle.Default
) {
    var textInputStyle: TextInputFieldStyle by mutableStateOf(textInputStyle)
        private set

    /**
     * Copies values into this instance, so existing holders see the change.
     */
    fun update(other: UnifiedDesignSystemFeatures){
        this.textInputStyle = other.textInputStyle
    }

}
