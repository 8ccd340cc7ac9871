/*
 * Keeps one shared composable lambda that calls GalleryGridExample with no arguments.
 */
package com.garmeren.mobrix.design.gallerygrid

import androidx.compose.runtime.Composable

object ComposableSingletonsGalleryGridUDS {
	internal val lambda1: @Composable () -> Unit = { GalleryGridExample() }
}
