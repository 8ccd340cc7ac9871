package com.brarotro.webrtc.sdk.impl.call.flow;

/**
 * Hooks around a call's life: after it is set up and after it has finished.
 */
public interface CallFlowManager {
    void afterInit();

    void afterFinished();
}
