package com.garmeren.mobrix.design.button

import androidx.compose.material.ContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.contentColorFor

object IconButtonUDSDefaults {

    /**
     * Creates a [IconButtonColorsUDS] that represents the contained button INTERACTIVE colors.
     *
     * @param containerColor the container color of this [IconButton] when enabled.
     * @param contentColor the content color of this [IconButton] when enabled.
     * @param disabledContainerColor the container color of this [IconButton] when not enabled.
     * @param disabledContentColor the content color of this [IconButton] when not enabled.
     * @param borderBrush the border color of this [IconButton].
     */
    @Composable
    fun containedButtonColors(
        containerColor: Color = UnifiedDesignSystemTheme.colors.surfaceAccent,
        contentColor: Color = UnifiedDesignSystemTheme.colors.contentColorFor(
            backgroundColor = containerColor
        ),
        disabledContainerColor: Color = UnifiedDesignSystemTheme.colors.stateDisabled,
        disabledContentColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary.copy(
            alpha = ContentAlpha.disabled
        ),
        borderBrush: Brush? = UnifiedDesignSystemTheme.colors.borderGradientOnAccent
    ): IconButtonColorsUDS =
        DefaultIconButtonColorsUDS(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = disabledContainerColor,
            disabledContentColor = disabledContentColor,
            borderBrush = borderBrush
        )

    /**
     * Creates a [IconButtonColorsUDS] that represents the outlined button INTERACTIVE colors.
     *
     * @param containerColor the container color of this [IconButton] when enabled.
     * @param contentColor the content color of this [IconButton] when enabled.
     * @param disabledContainerColor the container color of this [IconButton] when not enabled.
     * @param disabledContentColor the content color of this [IconButton] when not enabled.
     * @param borderBrush the border color of this [IconButton].
     */
    @Composable
    fun outlinedButtonColors(
        containerColor: Color = Color.Transparent,
        contentColor: Color = UnifiedDesignSystemTheme.colors.tintAction,
        disabledContainerColor: Color = UnifiedDesignSystemTheme.colors.stateDisabled,
        disabledContentColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary.copy(
            alpha = ContentAlpha.disabled
        ),
        borderBrush: Brush? = UnifiedDesignSystemTheme.colors.borderOutlinedButton
    ): IconButtonColorsUDS =
        DefaultIconButtonColorsUDS(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = disabledContainerColor,
            disabledContentColor = disabledContentColor,
            borderBrush = borderBrush
        )

    /**
     * Creates a [IconButtonColorsUDS] that represents the secondary default button INTERACTIVE colors.
     *
     * @param containerColor the container color of this [IconButton] when enabled.
     * @param contentColor the content color of this [IconButton] when enabled.
     * @param disabledContainerColor the container color of this [IconButton] when not enabled.
     * @param disabledContentColor the content color of this [IconButton] when not enabled.
     * @param borderBrush the border color of this [IconButton].
     */
    @Composable
    fun secondaryDefaultButtonColors(
        containerColor: Color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
        contentColor: Color = UnifiedDesignSystemTheme.colors.tintAction,
        disabledContainerColor: Color = UnifiedDesignSystemTheme.colors.stateDisabled,
        disabledContentColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary.copy(
            alpha = ContentAlpha.disabled
        ),
        borderBrush: Brush? = UnifiedDesignSystemTheme.colors.borderGradientPrimary
    ): IconButtonColorsUDS =
        DefaultIconButtonColorsUDS(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = disabledContainerColor,
            disabledContentColor = disabledContentColor,
            borderBrush = borderBrush
        )

    /**
     * Creates a [IconButtonColorsUDS] that represents the secondary delete button INTERACTIVE colors.
     *
     * @param containerColor the container color of this [IconButton] when enabled.
     * @param contentColor the content color of this [IconButton] when enabled.
     * @param disabledContainerColor the container color of this [IconButton] when not enabled.
     * @param disabledContentColor the content color of this [IconButton] when not enabled.
     * @param borderBrush the border color of this [IconButton].
     */
    @Deprecated(
        "Renamed to 'dangerButtonColors()'",
        ReplaceWith(
            "dangerButtonColors(\n" +
                "    containerColor = UnifiedDesignSystemTheme.colors.surfaceBaseline,\n" +
                "    contentColor = UnifiedDesignSystemTheme.colors.solidDanger,\n" +
                "    disabledContainerColor = UnifiedDesignSystemTheme.colors.stateDisabled,\n" +
                "    disabledContentColor = UnifiedDesignSystemTheme.colors.tintPrimary\n" +
                "        .copy(alpha = ContentAlpha.disabled),\n" +
                "    borderBrush = UnifiedDesignSystemTheme.colors.borderGradientPrimary,\n" +
                ")\n"
        )
    )
    /**
     * This is a deprecated alias. Its defaults match dangerButtonColors in every parameter
     * (surfaceBaseline, solidDanger, stateDisabled, tintPrimary at disabled alpha,
     * borderGradientPrimary), so a call with no arguments moved to dangerButtonColors() gives the
     * same colors. While this alias exists, a change to either set of defaults has to be made in
     * both, or old and new call sites will drift apart.
     */
    @Composable
    fun secondaryDeleteButtonColors(
        containerColor: Color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
        contentColor: Color = UnifiedDesignSystemTheme.colors.solidDanger,
        disabledContainerColor: Color = UnifiedDesignSystemTheme.colors.stateDisabled,
        disabledContentColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary.copy(
            alpha = ContentAlpha.disabled
        ),
        borderBrush: Brush? = UnifiedDesignSystemTheme.colors.borderGradientPrimary
    ): IconButtonColorsUDS =
        DefaultIconButtonColorsUDS(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = disabledContainerColor,
            disabledContentColor = disabledContentColor,
            borderBrush = borderBrush
        )

    /**
     * Creates a [IconButtonColorsUDS] that represents the danger button INTERACTIVE colors.
     *
     * @param containerColor the container color of this [IconButton] when enabled.
     * @param contentColor the content color of this [IconButton] when enabled.
     * @param disabledContainerColor the container color of this [IconButton] when not enabled.
     * @param disabledContentColor the content color of this [IconButton] when not enabled.
     * @param borderBrush the border color of this [IconButton].
     */
    @Composable
    fun dangerButtonColors(
        containerColor: Color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
        contentColor: Color = UnifiedDesignSystemTheme.colors.solidDanger,
        disabledContainerColor: Color = UnifiedDesignSystemTheme.colors.stateDisabled,
        disabledContentColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary.copy(
            alpha = ContentAlpha.disabled
        ),
        borderBrush: Brush? = UnifiedDesignSystemTheme.colors.borderGradientPrimary
    ): IconButtonColorsUDS =
        DefaultIconButtonColorsUDS(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = disabledContainerColor,
            disabledContentColor = disabledContentColor,
            borderBrush = borderBrush
        )

    /**
     * Creates a [IconButtonColorsUDS] that represents the icon button INTERACTIVE colors.
     *
     * @param containerColor the container color of this [IconButton] when enabled.
     * @param contentColor the content color of this [IconButton] when enabled.
     * @param disabledContainerColor the container color of this [IconButton] when not enabled.
     * @param disabledContentColor the content color of this [IconButton] when not enabled.
     */
    @Composable
    fun iconButtonColors(
        containerColor: Color = Color.Transparent,
        contentColor: Color = UnifiedDesignSystemTheme.colors.tintAction,
        disabledContainerColor: Color = Color.Transparent,
        disabledContentColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary.copy(
            alpha = ContentAlpha.disabled
        )
    ): IconButtonColorsUDS =
        DefaultIconButtonColorsUDS(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = disabledContainerColor,
            disabledContentColor = disabledContentColor,
            borderBrush = null
        )
}
