/*
 * Empty implementation of the four SdpObserver callbacks. A failed create or set is dropped
 * unnoticed unless a subclass overrides that callback.
 */
package com.brarotro.webrtc.sdk.impl.call.observer;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * Ignores every callback; callers override the ones they need.
 */
public class DefaultSdpObserver implements SdpObserver {

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
    }

    @Override
    public void onSetSuccess() {
    }

    @Override
    public void onCreateFailure(String error) {
    }

    @Override
    public void onSetFailure(String error) {
    }
}
