/*
 * Maps each pin pointer style, centre or corner, to its background drawable resource.
 */
package com.garmeren.mobrix.design.location

import com.garmeren.mobrix.design.R

enum class LocationPinPointer(val drawable: Int) {
    Center(R.drawable.location_pin_background_center),
    Corner(R.drawable.location_pin_background_corner)
}
