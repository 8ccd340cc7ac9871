package com.garmeren.mobrix.design.story

import androidx.compose.runtime.Composable

/**
 * Represents one Story page in a [StoryUDS].
 *
 * Each [Story] contains a duration that can be customized and defaults to 10 seconds
 * and a [page] content lambda that represents the Composable to render.
 *
 * @property durationMs Duration of the story in milliseconds.
 * @property page Composable lambda that describes the story content.
 */
data class Story(
    val durationMs: Int = 10_000,
    val page: @Composable () -> Unit,
)
