/*
 * Holds nine corner shapes in one immutable value; the three button shapes default to the first
 * three general shapes but can be overridden separately.
 */
package com.garmeren.mobrix.design.theme

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.runtime.Immutable

@Immutable
data class UnifiedDesignSystemShapes(
    val radius1: CornerBasedShape = shape1,
    val radius2: CornerBasedShape = Shape2,
    val radius3: CornerBasedShape = Shape3,
    val radius4: CornerBasedShape = Shape4,
    val radius5: CornerBasedShape = Shape5,
    val radius6: CornerBasedShape = Shape6,
    val radiusButton1: CornerBasedShape = shape1,
    val radiusButton2: CornerBasedShape = Shape2,
    val radiusButton3: CornerBasedShape = Shape3,
)
