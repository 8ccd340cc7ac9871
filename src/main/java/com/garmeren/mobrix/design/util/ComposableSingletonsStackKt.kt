/*
 * Keeps nine composable lambdas as object fields, each built once when the object initializes and
 * reused until reassigned, since the fields are var. Eight draw a single Text with a fixed label,
 * Spacer or Test1 to Test3, in caption2 or body2 style, and the last delegates to
 * StackUDSContentPreview.
 */
package com.garmeren.mobrix.design.util

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

object `ComposableSingletonsStackKt` {
    /**
     * Theme colors and typography are read each time a lambda composes, not when the object is
     * created.
     */
    internal var lambda_1: @Composable () -> Unit = {
        Text(
            text="Spacer",
            color = UnifiedDesignSystemTheme.colors.tintPrimary,
            style = UnifiedDesignSystemTheme.typography.caption2,
        )
    }

    /**
     * lambda_2 to lambda_4 differ only in their text and share the tintPrimary color and body2
     * style.
     */
    internal var lambda_2: @Composable () -> Unit = {
        Text(
            text="Test1",
            color = UnifiedDesignSystemTheme.colors.tintPrimary,
            style = UnifiedDesignSystemTheme.typography.body2,
        )
    }

    internal var lambda_3: @Composable () -> Unit = {
        Text(
            text="Test2",
            color = UnifiedDesignSystemTheme.colors.tintPrimary,
            style = UnifiedDesignSystemTheme.typography.body2,
        )
    }

    internal var lambda_4: @Composable () -> Unit = {
        Text(
            text="Test3",
            color = UnifiedDesignSystemTheme.colors.tintPrimary,
            style = UnifiedDesignSystemTheme.typography.body2,
        )
    }

    /**
     * Unlike lambda_1, this passes no color, so the text color is left to Text's defaults and the
     * caption2 style.
     */
    internal var lambda_5: @Composable () -> Unit = {
        Text(
            text="Spacer",
            style = UnifiedDesignSystemTheme.typography.caption2,
        )
    }

    /**
     * lambda_6 to lambda_8 repeat the texts of lambda_2 to lambda_4 as separate instances.
     */
    internal var lambda_6: @Composable () -> Unit = {
        Text(
            text="Test1",
            color = UnifiedDesignSystemTheme.colors.tintPrimary,
            style = UnifiedDesignSystemTheme.typography.body2,
        )
    }

    internal var lambda_7: @Composable () -> Unit = {
        Text(
            text="Test2",
            color = UnifiedDesignSystemTheme.colors.tintPrimary,
            style = UnifiedDesignSystemTheme.typography.body2,
        )
    }

    internal var lambda_8: @Composable () -> Unit = {
        Text(
            text="Test3",
            color = UnifiedDesignSystemTheme.colors.tintPrimary,
            style = UnifiedDesignSystemTheme.typography.body2,
        )
    }

    /**
     * This is the only lambda here that calls another composable instead of drawing a Text itself.
     */
    internal var lambda_9: @Composable () -> Unit = {
        StackUDSContentPreview()
    }
}
