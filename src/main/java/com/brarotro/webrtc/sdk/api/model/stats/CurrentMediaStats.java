/*
 * Pairs the current AudioStats with an optional mos value in one mutable container.
 */
package com.brarotro.webrtc.sdk.api.model.stats;

public class CurrentMediaStats {

    /**
     * Starts as an empty AudioStats, so the getter is non-null until a caller passes null to the
     * setter.
     */
    private AudioStats currentAudioStats = new AudioStats();
    /**
     * Boxed so it can stay null until a value is set.
     */
    private Double mos;

    public AudioStats getCurrentAudioStats() {
        return currentAudioStats;
    }

    public void setCurrentAudioStats(AudioStats currentAudioStats) {
        this.currentAudioStats = currentAudioStats;
    }

    public Double getMos() {
        return mos;
    }

    public void setMos(Double mos) {
        this.mos = mos;
    }
}
