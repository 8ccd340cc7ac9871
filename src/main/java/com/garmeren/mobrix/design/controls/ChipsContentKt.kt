/*
 * Wraps arbitrary values as chip or filter chip content through anonymous subclasses, computing
 * each label once from the supplied lambda when the object is built. The list helpers map every
 * element through the single-item builders, so all chips produced from one list share the same
 * icon, avatar and filter callback.
 */
@file:JvmName("ChipsContentKt")

package com.garmeren.mobrix.design.controls

import androidx.compose.ui.graphics.painter.Painter

fun <T> T.asChipsContent(
    chipIcon: Int? = null,
    chipAvatar: Painter? = null,
    label: (T) -> String
): ChipsContent<T> {
    return object : ChipsContent<T>() {
        /**
         * Stored rather than recomputed, so later changes to a mutable source value do not update
         * the label.
         */
        override val label: String = label(this@asChipsContent)
        override val original: T = this@asChipsContent
        override val icon = chipIcon
        override val avatar = chipAvatar
    }
}

fun <T> T.asFilterChipsContent(
    chipIcon: Int? = null,
    chipAvatar: Painter? = null,
    onFilterSelected: (() -> Unit)? = null,
    label: (T) -> String
): FilterChipsContent<T> {
    return object : FilterChipsContent<T>() {
        override val label: String = label(this@asFilterChipsContent)
        override val original: T = this@asFilterChipsContent
        override val icon = chipIcon
        override val avatar = chipAvatar
        override val onOpenMenuSelected = onFilterSelected
    }
}

fun <T> List<T>.asChipsContentFromList(
    icon: Int? = null,
    avatar: Painter? = null,
    label: (T) -> String
): List<ChipsContent<T>> = map {
    it.asChipsContent(icon, avatar, label)
}


fun <T> List<T>.asFilterChipsContentFromList(
    icon: Int? = null,
    avatar: Painter? = null,
    onFilterSelected: (() -> Unit)? = null,
    label: (T) -> String
): List<FilterChipsContent<T>> = map {
    it.asFilterChipsContent(icon, avatar, onFilterSelected, label)
}
