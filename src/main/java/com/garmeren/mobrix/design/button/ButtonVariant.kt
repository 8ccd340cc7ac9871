/*
 * Button layout choices: title only, or with an icon on the left or right.
 */
package com.garmeren.mobrix.design.button

internal enum class ButtonVariant { Text, IconLeft, IconRight }
