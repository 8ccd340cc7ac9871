/*
 * Immutable flag object for declining a call, built only through its builder. declineOnAllDevices
 * defaults to false unless setDeclineOnAllDevices(true) is called before build.
 */
package com.brarotro.webrtc.sdk.api.options;

public class DeclineOptions {

    private final boolean declineOnAllDevices;

    private DeclineOptions(boolean declineOnAllDevices) {
        this.declineOnAllDevices = declineOnAllDevices;
    }

    public boolean isDeclineOnAllDevices() {
        return declineOnAllDevices;
    }

    public static DeclineOptionsBuilder builder() {
        return new DeclineOptionsBuilder();
    }

    public static final class DeclineOptionsBuilder {
        private boolean declineOnAllDevices = false;

        private DeclineOptionsBuilder() {
        }

        /**
         * Setter-style name, unlike the other builders here; it returns the builder so calls can
         * be chained.
         */
        public DeclineOptionsBuilder setDeclineOnAllDevices(boolean declineOnAllDevices) {
            this.declineOnAllDevices = declineOnAllDevices;
            return this;
        }

        public DeclineOptions build() {
            return new DeclineOptions(declineOnAllDevices);
        }
    }
}
