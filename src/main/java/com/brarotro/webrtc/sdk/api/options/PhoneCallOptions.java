/*
 * Options for a phone call, extending the shared audio and recording options with a from value.
 * The Builder starts with audio on, default audio and recording options, and from left null.
 * Option objects passed to the builder are checked with requireNonNull.
 */
package com.brarotro.webrtc.sdk.api.options;

import static java.util.Objects.requireNonNull;

public class PhoneCallOptions extends CallOptions {

    /**
     * May be null, because the builder's from(...) setter does no checking.
     */
    private final String from;

    private PhoneCallOptions(boolean audio, AudioOptions audioOptions, RecordingOptions recordingOptions, String from) {
        super(audio, audioOptions, recordingOptions);
        this.from = from;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getFrom() {
        return from;
    }

    public static final class Builder {

        private String from;
        private boolean audio = true;
        private AudioOptions audioOptions = AudioOptions.builder().build();
        private RecordingOptions recordingOptions = RecordingOptions.builder().build();

        private Builder() {
        }

        /**
         * Accepts any value, including null, unlike the option-object setters.
         */
        public Builder from(String from) {
            this.from = from;
            return this;
        }

        public Builder audio(boolean audio) {
            this.audio = audio;
            return this;
        }

        public Builder audioOptions(AudioOptions audioOptions) {
            requireNonNull(audioOptions, "Parameter 'audioOptions' cannot be null");
            this.audioOptions = audioOptions;
            return this;
        }

        /**
         * Null throws NullPointerException, so the default from RecordingOptions.builder() stays
         * until a non-null value is given.
         */
        public Builder recordingOptions(RecordingOptions recordingOptions) {
            requireNonNull(recordingOptions, "Parameter 'recordingOptions' cannot be null");
            this.recordingOptions = recordingOptions;
            return this;
        }

        /**
         * Builds a new immutable instance from the builder's current values; the builder can be
         * reused.
         */
        public PhoneCallOptions build() {
            return new PhoneCallOptions(audio, audioOptions, recordingOptions, from);
        }
    }
}
