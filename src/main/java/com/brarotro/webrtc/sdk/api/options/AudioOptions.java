/*
 * Options object with no fields. Its builder has nothing to configure, and each build returns a
 * fresh empty instance.
 */
package com.brarotro.webrtc.sdk.api.options;

public class AudioOptions {

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private Builder() {
        }


        public AudioOptions build() {
            return new AudioOptions();
        }
    }
}
