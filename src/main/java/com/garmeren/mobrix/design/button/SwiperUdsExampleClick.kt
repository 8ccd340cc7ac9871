/*
 * A click handler that does nothing, for swiper examples.
 */
package com.garmeren.mobrix.design.button

internal val swiperUdsExampleClick: () -> Unit = {}
