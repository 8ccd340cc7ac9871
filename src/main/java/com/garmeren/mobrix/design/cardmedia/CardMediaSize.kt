package com.garmeren.mobrix.design.cardmedia

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * This enum class defines the possible sizes for the uds_card_media
 */
enum class CardMediaSize(
    val width: @Composable () -> Dp,
    val height: @Composable () -> Dp,
    val imageHeight: @Composable () -> Dp
) {
    /**
     * Size for uds_card_media
     */
    Small(
        width = { 158.dp },
        height = { 148.dp },
        imageHeight = { 100.dp },
    ),

    /**
     * Size for uds_card_media_large
     */
    Large(
        width = { 324.dp },
        height = { 200.dp },
        imageHeight = { 132.dp },
    )
}
