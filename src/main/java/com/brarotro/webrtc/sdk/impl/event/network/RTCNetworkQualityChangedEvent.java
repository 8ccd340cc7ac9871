/*
 * Mutable carrier for one NetworkQualityStatistics object; the constructor and the setter store
 * the reference as given, with no copy or null check, so the getter returns that same instance,
 * which may be null.
 */
package com.brarotro.webrtc.sdk.impl.event.network;

import com.brarotro.webrtc.sdk.impl.stats.NetworkQualityStatistics;

public class RTCNetworkQualityChangedEvent {

    private NetworkQualityStatistics networkQualityStatistics;

    public RTCNetworkQualityChangedEvent(NetworkQualityStatistics networkQualityStatistics) {
        this.networkQualityStatistics = networkQualityStatistics;
    }

    public NetworkQualityStatistics getNetworkQualityStatistics() {
        return networkQualityStatistics;
    }

    public void setNetworkQualityStatistics(NetworkQualityStatistics networkQualityStatistics) {
        this.networkQualityStatistics = networkQualityStatistics;
    }
}
