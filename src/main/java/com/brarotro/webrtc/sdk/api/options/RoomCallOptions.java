/*
 * Options for a room call. It does not extend CallOptions and carries its own audio, video and
 * recording settings. The Builder starts with audio on, video off, and default audio, video and
 * recording option objects. Each option-object setter rejects null with requireNonNull, so every
 * getter for an option object returns non-null, while the two booleans may be set freely. build
 * creates a new instance from the builder's current fields each time it is called.
 */
package com.brarotro.webrtc.sdk.api.options;

import static java.util.Objects.requireNonNull;

public class RoomCallOptions {

    private final boolean audio;
    private final AudioOptions audioOptions;
    /**
     * Independent of videoOptions: videoOptions always holds a value even when video is false, so
     * readers should check isVideo first.
     */
    private final boolean video;
    private final VideoOptions videoOptions;
    private final RecordingOptions recordingOptions;

    private RoomCallOptions(boolean audio, AudioOptions audioOptions, boolean video, VideoOptions videoOptions, RecordingOptions recordingOptions) {
        this.audio = audio;
        this.audioOptions = audioOptions;
        this.video = video;
        this.videoOptions = videoOptions;
        this.recordingOptions = recordingOptions;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean isAudio() {
        return audio;
    }

    public AudioOptions getAudioOptions() {
        return audioOptions;
    }

    public boolean isVideo() {
        return video;
    }

    public VideoOptions getVideoOptions() {
        return videoOptions;
    }

    public RecordingOptions getRecordingOptions() {
        return recordingOptions;
    }

    public static final class Builder {
        private boolean audio = true;
        /**
         * Defaults to false, so video must be enabled explicitly, while audio starts on.
         */
        private boolean video;
        private AudioOptions audioOptions = AudioOptions.builder().build();
        private VideoOptions videoOptions = VideoOptions.builder().build();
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
         * Only flips the flag; the existing videoOptions, FRONT and PRESENTATION unless replaced,
         * stay as they are.
         */
        public Builder video(boolean video) {
            this.video = video;
            return this;
        }

        public Builder videoOptions(VideoOptions videoOptions) {
            requireNonNull(videoOptions, "Parameter 'videoOptions' cannot be null");
            this.videoOptions = videoOptions;
            return this;
        }

        public Builder recordingOptions(RecordingOptions recordingOptions) {
            requireNonNull(recordingOptions, "Parameter 'recordingOptions' cannot be null");
            this.recordingOptions = recordingOptions;
            return this;
        }

        /**
         * A new immutable object each call; option objects are shared by reference between the
         * builder and every instance it builds.
         */
        public RoomCallOptions build() {
            return new RoomCallOptions(audio, audioOptions, video, videoOptions, recordingOptions);
        }
    }
}
