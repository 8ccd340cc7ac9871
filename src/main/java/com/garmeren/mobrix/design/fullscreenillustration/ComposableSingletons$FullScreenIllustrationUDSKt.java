/*
 * Keeps two composable lambdas that are built once when the class loads, each wrapped by
 * ComposableLambdaKt under its own fixed key. When invoked, a lambda either skips its group or
 * renders one sample screen, with trace start and end events around it while tracing runs. The
 * getters return these same static instances, so every caller shares one lambda per sample.
 */
package com.garmeren.mobrix.design.fullscreenillustration;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ComposableSingletonsFullScreenIllustrationUDSKt {
    public static final ComposableSingletonsFullScreenIllustrationUDSKt INSTANCE = new ComposableSingletonsFullScreenIllustrationUDSKt();

    /**
     * The key -1724919671 is also passed as the trace event key below, which ties the trace to
     * this group.
     */
    public static Function2<Composer, Integer, Unit> lambda_1 = (Function2) ComposableLambdaKt.composableLambdaInstance(
            -1724919671,
            false,
            (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                // Skip when the parameters are unchanged and the composer allows skipping
                if ((changed & 0xb) == 2 && composer.getSkipping()) {
                    // Reached only when the masked flags equal 2: for example, changed 2 gives 2 &
                    // 0xb = 2 and can skip here, while changed 3 gives 3 and goes on to render.
                    composer.skipToGroupEnd();
                } else {
                    // The trace calls run only while a trace is active, so ordinary compositions
                    // pay just for this check.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1724919671, changed, -1,
                                "com.garmeren.mobrix.design.fullscreenillustration.ComposableSingletons$FullScreenIllustrationUDSKt.lambda-1.<anonymous> (FullScreenIllustrationUDS.kt:175)");
                    }
                    FullScreenIllustrationUDSKt.FullScreenIllustrationUDSSample(composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        // Guarded by the same check as the start, so this end pairs with the event
                        // opened above.
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            });

    /**
     * Follows the same pattern as lambda_1, with key 2042138558 and the story sample in place of
     * the plain one.
     */
    public static Function2<Composer, Integer, Unit> lambda_2 = (Function2) ComposableLambdaKt.composableLambdaInstance(
            2042138558,
            false,
            (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                // Skip when the parameters are unchanged and the composer allows skipping
                if ((changed & 0xb) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2042138558, changed, -1,
                                "com.garmeren.mobrix.design.fullscreenillustration.ComposableSingletons$FullScreenIllustrationUDSKt.lambda-2.<anonymous> (FullScreenIllustrationUDS.kt:199)");
                    }
                    FullScreenIllustrationUDSKt.StoryFullScreenIllustrationUDSSample(composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            });

    public final Function2<Composer, Integer, Unit> getLambda_1$mobrix_android_designsystem_release() {
        return lambda_1;
    }

    public final Function2<Composer, Integer, Unit> getLambda_2$mobrix_android_designsystem_release() {
        return lambda_2;
    }
}
