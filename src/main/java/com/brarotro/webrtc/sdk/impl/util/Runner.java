package com.brarotro.webrtc.sdk.impl.util;

import com.brarotro.webrtc.sdk.logging.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for the SDK's media and network work, so that work runs in the order it
 * is given and never on the main thread.
 */
public final class Runner {

    private static final Logger LOGGER = Logger.getLogger(Runner.class.getName());
    private static final ExecutorService BACKEND = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "BrarotroRTC-backend");
        thread.setDaemon(true);
        return thread;
    });

    private Runner() {
    }

    /**
     * A task that throws is logged, and later tasks still run.
     */
    public static void runOnBackendThread(Runnable runnable) {
        BACKEND.execute(() -> {
            try {
                runnable.run();
            } catch (RuntimeException e) {
                LOGGER.error(String.format("Background task failed: %s", e));
            }
        });
    }
}
