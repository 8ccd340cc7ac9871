/*
 * Holds thirteen composable lambdas as fields of one object, each built once through
 * composableLambdaInstance so that the same instance is returned on every read. Each field pairs
 * an integer group key with a body object taken from its INSTANCE field. Each field then casts the
 * result to the function shape its callers invoke: a String slot, a no-argument slot, or a
 * ChipAppearance and String slot. In every shape the Composer and the changed-flags Int come last.
 */
package com.garmeren.mobrix.design.controls

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instances used by the Chip composables.
@Suppress("ktlint", "UNCHECKED_CAST")
internal object `ComposableSingletonsChipKt` {
    /**
     * Each key is passed unchanged to composableLambdaInstance and should stay distinct from the
     * others so the runtime can tell these groups apart; false is the tracked flag, so the
     * instance is created untracked.
     */
    internal val lambda_1: Function3<String, Composer, Int, Unit> = composableLambdaInstance(
        1050723328,
        false,
        `ComposableSingletonsChipKt$1`.INSTANCE,
    ) as Function3<String, Composer, Int, Unit>

    /**
     * Body numbers don't follow field numbers: lambda_2 wraps $6 while lambda_10 to lambda_13 wrap
     * $2 to $5, so check the INSTANCE reference before changing which body a field uses.
     */
    internal val lambda_2: Function3<String, Composer, Int, Unit> = composableLambdaInstance(
        1641619552,
        false,
        `ComposableSingletonsChipKt$6`.INSTANCE,
    ) as Function3<String, Composer, Int, Unit>

    internal val `lambda_3`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        961394240,
        false,
        `ComposableSingletonsChipKt$7`.INSTANCE,
    ) as Function2<Composer, Int, Unit>

    internal val lambda_4: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1847258524,
        false,
        `ComposableSingletonsChipKt$8`.INSTANCE,
    ) as Function2<Composer, Int, Unit>

    internal val lambda_5: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1124907133,
        false,
        `ComposableSingletonsChipKt$9`.INSTANCE,
    ) as Function2<Composer, Int, Unit>

    internal val lambda_6: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -2055085075,
        false,
        `ComposableSingletonsChipKt$10`.INSTANCE,
    ) as Function2<Composer, Int, Unit>

    /**
     * This is the only four-parameter slot: a ChipAppearance and a String come before the Composer
     * and changed-flags Int, so a caller must supply all four in that order.
     */
    internal val lambda_7: Function4<ChipAppearance, String, Composer, Int, Unit> = composableLambdaInstance(
        1371507969,
        false,
        `ComposableSingletonsChipKt$11`.INSTANCE,
    ) as Function4<ChipAppearance, String, Composer, Int, Unit>

    internal val lambda_8: Function3<String, Composer, Int, Unit> = composableLambdaInstance(
        1979513433,
        false,
        `ComposableSingletonsChipKt$12`.INSTANCE,
    ) as Function3<String, Composer, Int, Unit>

    internal val lambda_9: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1600145449,
        false,
        `ComposableSingletonsChipKt$13`.INSTANCE,
    ) as Function2<Composer, Int, Unit>

    internal val lambda_10: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -501995447,
        false,
        `ComposableSingletonsChipKt$2`.INSTANCE,
    ) as Function2<Composer, Int, Unit>

    internal val lambda_11: Function2<Composer, Int, Unit> = composableLambdaInstance(
        813528754,
        false,
        `ComposableSingletonsChipKt$3`.INSTANCE,
    ) as Function2<Composer, Int, Unit>

    internal val lambda_12: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -329038201,
        false,
        `ComposableSingletonsChipKt$4`.INSTANCE,
    ) as Function2<Composer, Int, Unit>

    internal val lambda_13: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1995632338,
        false,
        `ComposableSingletonsChipKt$5`.INSTANCE,
    ) as Function2<Composer, Int, Unit>
}
