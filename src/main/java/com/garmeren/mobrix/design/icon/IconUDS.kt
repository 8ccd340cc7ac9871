package com.garmeren.mobrix.design.icon

import androidx.annotation.DrawableRes
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

/** Where an [IconUDS] takes its image from. */
sealed interface IconUDSDrawable {
    /** A vector drawable resource. */
    data class Vector(@DrawableRes val id: Int) : IconUDSDrawable
}

/** How an [IconUDS] is tinted. */
sealed interface IconTint {
    /** One fixed colour. */
    data class Constant(val color: Color) : IconTint
}

/** An icon of the design system: the drawable of [vector], tinted by [tint]. */
@Composable
fun IconUDS(
    vector: IconUDSDrawable,
    modifier: Modifier = Modifier,
    contentDescription: String?,
    tint: IconTint,
) {
    val painter = when (vector) {
        is IconUDSDrawable.Vector -> painterResource(vector.id)
    }
    val color = when (tint) {
        is IconTint.Constant -> tint.color
    }
    Icon(painter = painter, contentDescription = contentDescription, modifier = modifier, tint = color)
}
