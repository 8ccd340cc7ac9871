package com.brarotro.webrtc.sdk.impl.stats.monitor;

import com.brarotro.webrtc.sdk.api.model.network.NetworkQuality;
import com.brarotro.webrtc.sdk.impl.stats.NetworkQualityStatistics;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Smooths a call's quality samples: the current quality is the mean MOS of the last five, and the
 * local network counts as changed when a sample moves that mean into another quality level.
 */
public class NetworkQualityMonitor {

    private static final int WINDOW = 5;

    private final Deque<Double> window = new ArrayDeque<>();
    private NetworkQualityStatistics current;
    private NetworkQuality level;
    private boolean changed;

    public synchronized void observe(NetworkQualityStatistics statistics) {
        window.addLast(statistics.mos());
        if (window.size() > WINDOW) {
            window.removeFirst();
        }
        current = new NetworkQualityStatistics(window.stream().mapToDouble(Double::doubleValue).average().orElse(0));
        changed = current.networkQuality() != level;
        level = current.networkQuality();
    }

    public synchronized boolean localNetworkChanged() {
        return changed;
    }

    public synchronized NetworkQualityStatistics current() {
        return current;
    }
}
