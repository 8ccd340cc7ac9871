package com.garmeren.mobrix.design.util

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Each lambda is built once, when this object is first used, and every read returns that same
 * instance.
 */
object `ComposableSingletonsStackKt` {
    /**
     * With changed 2 the mask gives 2 and the body is skipped if the composer is skipping. With
     * changed 3 it gives 3, so the Text is always emitted.
     */
    internal var lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -314635291,
         false) { composer: Composer, changed: Int ->
        if (changed and 11 != 2 || !composer.skipping) {
            Text(
                text="Spacer",
                color = UnifiedDesignSystemTheme.colors.tintPrimary,
                style = UnifiedDesignSystemTheme.typography.caption2,
            )
        } else {
            // This keeps what the group emitted last time instead of calling Text again.
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    internal var lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1747990912,
         false) { composer: Composer, changed: Int ->
        if (changed and 11 != 2 || !composer.skipping) {
            Text(
                text="Test1",
                color = UnifiedDesignSystemTheme.colors.tintPrimary,
                style = UnifiedDesignSystemTheme.typography.body2,
            )
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    internal var lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(
        996441759,
         false) { composer: Composer, changed: Int ->
        if (changed and 11 != 2 || !composer.skipping) {
            Text(
                text="Test2",
                color = UnifiedDesignSystemTheme.colors.tintPrimary,
                style = UnifiedDesignSystemTheme.typography.body2,
            )
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    internal var lambda_4: Function2<Composer, Int, Unit> = composableLambdaInstance(
        244892606,
         false) { composer: Composer, changed: Int ->
        if (changed and 11 != 2 || !composer.skipping) {
            Text(
                text="Test3",
                color = UnifiedDesignSystemTheme.colors.tintPrimary,
                style = UnifiedDesignSystemTheme.typography.body2,
            )
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    internal var lambda_5: Function2<Composer, Int, Unit> = composableLambdaInstance(
        510856348,
         false) { composer: Composer, changed: Int ->
        if (changed and 11 != 2 || !composer.skipping) {
            // No color is passed here, unlike the other Text lambdas, so Text's default color
            // parameter applies.
            Text(
                text="Spacer",
                style = UnifiedDesignSystemTheme.typography.caption2,
            )
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    /**
     * lambda_6 to lambda_8 repeat the texts of lambda_2 to lambda_4 as separate instances, each
     * with its own integer key.
     */
    internal var lambda_6: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1580253321,
         false) { composer: Composer, changed: Int ->
        if (changed and 11 != 2 || !composer.skipping) {
            Text(
                text="Test1",
                color = UnifiedDesignSystemTheme.colors.tintPrimary,
                style = UnifiedDesignSystemTheme.typography.body2,
            )
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    internal var lambda_7: Function2<Composer, Int, Unit> = composableLambdaInstance(
        2030483670,
         false) { composer: Composer, changed: Int ->
        if (changed and 11 != 2 || !composer.skipping) {
            Text(
                text="Test2",
                color = UnifiedDesignSystemTheme.colors.tintPrimary,
                style = UnifiedDesignSystemTheme.typography.body2,
            )
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    internal var lambda_8: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1346253365,
         false) { composer: Composer, changed: Int ->
        if (changed and 11 != 2 || !composer.skipping) {
            Text(
                text="Test3",
                color = UnifiedDesignSystemTheme.colors.tintPrimary,
                style = UnifiedDesignSystemTheme.typography.body2,
            )
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    /**
     * This uses the same skip check as the Text lambdas. StackUDSContentPreview runs whenever the
     * mask differs from 2 or the composer is not skipping.
     */
    internal var lambda_9: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -421694622,
         false) { composer: Composer, changed: Int ->
        if (changed and 11 != 2 || !composer.skipping) {
            StackUDSContentPreview()
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
}
