/*
 * Keeps one composable lambda, built once at class load under a fixed key, that either skips its
 * group or renders the gallery cell example with optional tracing. The getter returns that shared
 * instance.
 */
package com.garmeren.mobrix.design.gallerycell;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ComposableSingletonsGalleryCellUDSKt {
    public static final ComposableSingletonsGalleryCellUDSKt INSTANCE = new ComposableSingletonsGalleryCellUDSKt();

    /**
     * The key -1009932204 is also used as the trace event key, so the trace matches this group.
     */
    public static Function2<Composer, Integer, Unit> lambda_1 = (Function2) ComposableLambdaKt.composableLambdaInstance(
            -1009932204,
            false,
            (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                // Skip when the parameters are unchanged and the composer allows skipping
                if ((changed & 0xb) == 2 && composer.getSkipping()) {
                    // Keeps what the group drew last time instead of calling the example again.
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1009932204, changed, -1,
                                "com.garmeren.mobrix.design.gallerycell.ComposableSingletons$GalleryCellUDSKt.lambda-1.<anonymous> (GalleryCellUDS.kt:102)");
                    }
                    // Runs only when the group is not skipped, between the guarded trace start and
                    // end.
                    GalleryCellUDSKt.GalleryCellExample(composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            });

    public final Function2<Composer, Integer, Unit> getLambda_1$mobrix_android_designsystem_release() {
        return lambda_1;
    }
}
