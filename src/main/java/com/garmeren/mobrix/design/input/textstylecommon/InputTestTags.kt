/*
 * Holds test tag names for input components; one is defined.
 */
package com.garmeren.mobrix.design.input.textstylecommon

internal enum class InputTestTags {
    ICON_LEADING_INOUT,
}
