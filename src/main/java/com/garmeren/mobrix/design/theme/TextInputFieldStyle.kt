/*
 * Lists the two text input styles; UnifiedDesignSystemFeatures starts with Default.
 */
package com.garmeren.mobrix.design.theme

enum class TextInputFieldStyle{
    Default,
    Contained
}
