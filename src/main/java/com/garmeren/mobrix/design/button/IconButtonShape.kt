package com.garmeren.mobrix.design.button

/** Outline of an [IconButtonUDS]: see [IconButtonSize.shape]. */
enum class IconButtonShape {
    Circle,
    RoundedCorners,
}
