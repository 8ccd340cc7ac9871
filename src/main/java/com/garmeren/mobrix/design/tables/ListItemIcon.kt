package com.garmeren.mobrix.design.tables

import androidx.compose.material.ListItem
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.LocalIndication
import androidx.compose.material.Text
import androidx.compose.material.ripple as rememberRipple // Compose 1.7: the old rememberRipple is an error
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.R

/**
 * contentDescription is a string resource id; null leaves the icon without a description.
 */
data class ListItemIcon(
    val painter: Painter,
    val contentDescription: Int?,
    val tintColor: Color?
) {

    /**
     * The returned slot takes only the enabled flag; modifier and tint are fixed when this is
     * called.
     */
    @Composable
    fun icon(
        modifier: Modifier = Modifier,
        tint: Color = tintColor ?: UnifiedDesignSystemTheme.colors.tintSecondary

    ): @Composable (enabled: Boolean) -> Unit = @Composable { enabled ->
        Icon(
            enabled = enabled,
            modifier = modifier,
            tint = tint
        )
    }

    @Composable
    fun Icon(
        enabled: Boolean,
        modifier: Modifier = Modifier,
        tint: Color = tintColor ?: UnifiedDesignSystemTheme.colors.tintSecondary
    ) {
        // The 20 dp size is chained after the caller's modifier, and the tint passes through
        // applyEnabled.
        Icon(
            painter = painter,
            contentDescription = contentDescription?.let { stringResource(id = it) },
            modifier = modifier
                .width(20.dp)
                .height(20.dp),
            tint = applyEnabled(
                color = tint,
                enabled = enabled,
            )
        )
    }
}

/**
 * Returns leading or trailing icon element created from the resource id
 *
 * @param id resource id of the icon.
 * @param contentDescription Text used by accessibility services to describe what this icon
 * represents. This text should be localized, such as by using [androidx.compose.ui.res.stringResource]
 * on a R.string value.
 * Jetpack Compose offers a [androidx.compose.ui.semantics.contentDescription] modifier to
 *  * associate content descriptions with UI elements.
 * @param color tint color to paint with the content, will be used as default state if given
 */
@Composable
fun ListItemIcon(
    @DrawableRes id: Int,
    @StringRes contentDescription: Int?,
    color: Color? = null,
) = ListItemIcon(painterResource(id = id), contentDescription, color)

/**
 * Returns a modifier for leading or trailing icon to be used in the [ListItem]. The icon will
 * be created from the given resource id
 *
 * @param id resource id of the icon.
 * @param contentDescription Text used by accessibility services to describe what this icon
 * represents. This text should be localized, such as by using [androidx.compose.ui.res.stringResource]
 * on a R.string value.
 * Jetpack Compose offers a [androidx.compose.ui.semantics.contentDescription] modifier to
 *  * associate content descriptions with UI elements.
 * @param color tint color to paint with the content, will be used as default state if given
 * @param modifier applied modifier to the icon
 */
@Composable
fun listItemIcon(
    @DrawableRes id: Int,
    @StringRes contentDescription: Int?,
    color: Color? = null,
    modifier: Modifier = Modifier,
) = ListItemIcon(
    painterResource(id = id),
    contentDescription,
    color,
).icon(modifier = modifier)

/**
 * Preview only: shows a ListItem whose leading content is a ListItemIcon built from a drawable
 * resource.
 */
@Composable
@Preview
fun ListItemIconPreview() {
    // Wrapping in the theme gives the preview content the design system's theme values.
    UnifiedDesignSystemTheme {
        // Supplies a bounded ripple through LocalIndication, so descendants that read the default
        // indication get a ripple clipped to their own bounds.
        CompositionLocalProvider(
            LocalIndication provides rememberRipple(bounded = true),
        ) {
            // contentDescription is null here, so no accessibility string resource is resolved for
            // the icon.
            ListItem(
                text = { Text("Text") },
                icon = {
                    ListItemIcon(
                        id = R.drawable.ic_baseline_add,
                        contentDescription = null,
                    ).Icon(enabled = true)
                },
            )
        }
    }
}
