/*
 * Holds default test tags that find the swiper's parts in UI tests.
 */
package com.garmeren.mobrix.design.button

/**
 * As a data class, copy() can replace one tag and keep the others.
 */
data class SwiperUDSTestTags(
    val container: String = "uds_swiper_background",
    val handleSwipeable: String = "uds_swiper_handle_swipeable",
    val handleSwiped: String = "uds_swiper_handle_swiped",
    val label: String = "uds_swiper_label",
    val helperText: String = "uds_swiper_text"
)
