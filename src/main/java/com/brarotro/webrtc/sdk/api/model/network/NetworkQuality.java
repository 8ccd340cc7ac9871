/*
 * Five quality levels, each with a score from 1 for BAD to 5 for EXCELLENT that rises with
 * quality.
 */
package com.brarotro.webrtc.sdk.api.model.network;

public enum NetworkQuality {
    BAD(1), POOR(2), FAIR(3), GOOD(4), EXCELLENT(5);

    private final int score;

    private NetworkQuality(int score) {
        this.score = score;
    }

    public int getScore() {
        return score;
    }
}
