/*
 * Callback that hears a call's network quality move to a new level.
 */
package com.brarotro.webrtc.sdk.api.event.listener;

import com.brarotro.webrtc.sdk.api.event.network.NetworkQualityChangedEvent;

public interface NetworkQualityEventListener {
    void onNetworkQualityChanged(NetworkQualityChangedEvent networkQualityChangedEvent);
}
