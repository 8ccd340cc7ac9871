/*
 * Options for a Viber call. It adds nothing to CallOptions; its Builder starts with audio on and
 * default audio and recording options, and it rejects null option objects.
 */
package com.brarotro.webrtc.sdk.api.options;

import static java.util.Objects.requireNonNull;

public class ViberCallOptions extends CallOptions {

    /**
     * Private, so instances come only from the Builder, which guarantees non-null audio and
     * recording options.
     */
    private ViberCallOptions(boolean audio, AudioOptions audioOptions, RecordingOptions recordingOptions) {
        super(audio, audioOptions, recordingOptions);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private boolean audio = true;
        private AudioOptions audioOptions = AudioOptions.builder().build();
        private RecordingOptions recordingOptions = RecordingOptions.builder().build();

        private Builder() {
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
         * Null throws NullPointerException before the field changes, so the previous value stays
         * after a failed call.
         */
        public Builder recordingOptions(RecordingOptions recordingOptions) {
            requireNonNull(recordingOptions, "Parameter 'recordingOptions' cannot be null");
            this.recordingOptions = recordingOptions;
            return this;
        }

        public ViberCallOptions build() {
            return new ViberCallOptions(audio, audioOptions, recordingOptions);
        }
    }
}
