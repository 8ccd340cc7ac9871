package com.brarotro.webrtc.sdk.api.model.stats;

/**
 * The audio counters of a whole call, as its peer connection last reported them.
 */
public class TotalMediaStats {

    private final AudioStats totalAudioStats;

    public TotalMediaStats(AudioStats totalAudioStats) {
        this.totalAudioStats = totalAudioStats;
    }

    public AudioStats getTotalAudioStats() {
        return totalAudioStats;
    }
}
