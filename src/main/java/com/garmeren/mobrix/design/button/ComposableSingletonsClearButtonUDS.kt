/*
 * Defines a composable lambda that draws the filled clear-ring drawable as a 15 dp icon, labelled
 * with the ui_label_clear string.
 */
package com.garmeren.mobrix.design.button

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.R

/**
 * The size is a fixed dp value, not a theme space, so it does not follow the theme spacing scale.
 */
private val lambda1: @Composable () -> Unit =
    { val modifier = Modifier.size(15.dp)
      Icon(
            painter = painterResource(R.drawable.ui_ic_clear_ring_filled),
            contentDescription = stringResource(id = R.string.ui_label_clear),
            modifier = modifier
        )
    }
