/*
 * Names the two positions a swiper rests in: unswiped and swiped.
 */
package com.garmeren.mobrix.design.button

enum class SwiperState {
    Default,
    Swiped
}
