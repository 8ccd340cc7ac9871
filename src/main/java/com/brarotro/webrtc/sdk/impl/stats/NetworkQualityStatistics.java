package com.brarotro.webrtc.sdk.impl.stats;

import com.brarotro.webrtc.sdk.api.model.network.NetworkQuality;

/**
 * A call's audio quality as a mean opinion score (MOS, 1 to 4.5) and the network quality level it
 * falls in: 4.3 and above excellent, from 4.0 good, from 3.6 fair, from 3.1 poor, below that bad.
 */
public class NetworkQualityStatistics {

    private final double mos;

    public NetworkQualityStatistics(double mos) {
        this.mos = mos;
    }

    /**
     * The MOS of the E-model's simplified form for a round trip time and jitter in milliseconds
     * and a packet loss in percent.
     */
    public static NetworkQualityStatistics fromAudio(double roundTripTimeMs, double jitterMs, double packetLossPercent) {
        double effectiveLatency = roundTripTimeMs / 2 + 2 * jitterMs + 10;
        double r = 93.2 - (effectiveLatency < 160 ? effectiveLatency / 40 : (effectiveLatency - 120) / 10) - 2.5 * packetLossPercent;
        r = Math.max(0, Math.min(100, r));
        return new NetworkQualityStatistics(1 + 0.035 * r + 0.000007 * r * (r - 60) * (100 - r));
    }

    public Double mos() {
        return mos;
    }

    public NetworkQuality networkQuality() {
        if (mos >= 4.3) {
            return NetworkQuality.EXCELLENT;
        } else if (mos >= 4.0) {
            return NetworkQuality.GOOD;
        } else if (mos >= 3.6) {
            return NetworkQuality.FAIR;
        } else if (mos >= 3.1) {
            return NetworkQuality.POOR;
        }
        return NetworkQuality.BAD;
    }
}
