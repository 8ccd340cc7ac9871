package com.brarotro.webrtc.sdk.api.event.listener;

/**
 * Receives one result or event of type T.
 */
public interface EventListener<T> {
    void onEvent(T event);
}
