/*
 * Models a card's status as one of two fixed states or a caller-defined one, each giving a pill
 * its icon, icon description, label and style. Label and style are composable so the fixed states
 * can read string resources and pill defaults during composition.
 */
package com.garmeren.mobrix.design.cardpreview

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.pill.PillStyle
import com.garmeren.mobrix.design.pill.PillUDSDefaults

sealed class CardStatus {
    /**
     * Drawable resource id. It is nullable so Generic can show no icon, while Active and Inactive
     * always set one.
     */
    abstract val pillIcon: Int?
    abstract val pillIconDescription: String?

    @Composable
    abstract fun pillLabel(): String

    @Composable
    abstract fun pillStyle(): PillStyle

    object Active : CardStatus() {
        override val pillIcon: Int = R.drawable.ui_ic_checkmark_ring_filled
        override val pillIconDescription: String? = null

        @Composable
        override fun pillLabel() = stringResource(R.string.card_preview_active)

        @Composable
        override fun pillStyle() = PillUDSDefaults.successStyle()
    }

    object Inactive : CardStatus() {
        override val pillIcon: Int = R.drawable.ui_ic_clear_ring_filled
        override val pillIconDescription: String? = null

        @Composable
        override fun pillLabel() = stringResource(R.string.card_preview_inactive)

        @Composable
        override fun pillStyle() = PillUDSDefaults.defaultStyle()
    }

    /**
     * Label and style come in as plain values, so the overrides just return them without any
     * resource lookup.
     */
    data class Generic(
        val pillLabel: String,
        val pillStyle: PillStyle,
        override val pillIcon: Int?,
        override val pillIconDescription: String?
    ) : CardStatus() {

        @Composable
        override fun pillLabel() = pillLabel

        @Composable
        override fun pillStyle() = pillStyle
    }
}
