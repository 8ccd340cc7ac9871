/*
 * Wraps a RecordingType. The builder defaults it to UNDEFINED and rejects null, so the getter is
 * non-null for builder-made instances.
 */
package com.brarotro.webrtc.sdk.api.options;

import static java.util.Objects.requireNonNull;

public class RecordingOptions {

    private final RecordingType recordingType;

    /**
     * Package-private, so code outside this package must use the builder, which checks for null;
     * same-package callers can bypass that check.
     */
    RecordingOptions(RecordingType type) {
        this.recordingType = type;
    }

    public RecordingType getRecordingType() {
        return recordingType;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private RecordingType recordingType = RecordingType.UNDEFINED;

        private Builder() {
        }

        /**
         * Throws NullPointerException on null, keeping the UNDEFINED default when no type is set.
         */
        public Builder recordingType(RecordingType recordingType) {
            requireNonNull(recordingType, "Parameter 'recordingType' cannot be null");
            this.recordingType = recordingType;
            return this;
        }

        public RecordingOptions build() {
            return new RecordingOptions(recordingType);
        }
    }
}
