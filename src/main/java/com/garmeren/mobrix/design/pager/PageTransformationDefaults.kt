/*
 * Default scale, alpha and size fraction used by simplePageTransformation.
 */
package com.garmeren.mobrix.design.pager

object PageTransformationDefaults {

    const val PAGE_ALPHA = 0.5F
    const val PAGE_SCALE = 0.85F
    const val PAGE_FRACTION = 0.8F
}
