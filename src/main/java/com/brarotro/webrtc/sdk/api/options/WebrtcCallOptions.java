/*
 * Options for a WebRTC call, adding a video flag, video options and a custom string map to the
 * shared audio and recording fields of CallOptions. The Builder starts with audio on, video off,
 * default audio, video and recording options, and an empty HashMap. Setters for object values
 * throw NullPointerException on null, so every getter returns non-null, and build makes a new
 * instance on each call.
 */
package com.brarotro.webrtc.sdk.api.options;

import static java.util.Objects.requireNonNull;

import java.util.HashMap;
import java.util.Map;

public class WebrtcCallOptions extends CallOptions {

    private final boolean video;
    private final VideoOptions videoOptions;
    /**
     * Stored and returned by reference, so edits the caller makes to the map after build appear in
     * this object.
     */
    private final Map<String, String> customData;

    private WebrtcCallOptions(boolean audio, AudioOptions audioOptions, RecordingOptions recordingOptions, boolean video, VideoOptions videoOptions, Map<String, String> customData) {
        super(audio, audioOptions, recordingOptions);
        this.video = video;
        this.videoOptions = videoOptions;
        this.customData = customData;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean isVideo() {
        return video;
    }

    public VideoOptions getVideoOptions() {
        return videoOptions;
    }

    public Map<String, String> getCustomData() {
        return customData;
    }

    public static final class Builder {
        private boolean video;
        private VideoOptions videoOptions = VideoOptions.builder().build();
        private RecordingOptions recordingOptions = RecordingOptions.builder().build();
        /**
         * One map per Builder; building twice without customData(...) gives two options objects
         * that share this map.
         */
        private Map<String, String> customData = new HashMap<String, String>();
        private boolean audio = true;
        private AudioOptions audioOptions = AudioOptions.builder().build();

        private Builder() {
        }

        public Builder audio (boolean audio) {
            this.audio = audio;
            return this;
        }
        public Builder recordingOptions(RecordingOptions recordingOptions) {
            requireNonNull(recordingOptions, "Parameter 'recordingOptions' cannot be null");
            this.recordingOptions = recordingOptions;
            return this;
        }

        public Builder audioOptions(AudioOptions audioOptions) {
            requireNonNull(audioOptions, "Parameter 'audioOptions' cannot be null");
            this.audioOptions = audioOptions;
            return this;
        }

        /**
         * Setting this true keeps the default videoOptions, FRONT and PRESENTATION, unless
         * videoOptions(...) is also called.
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

        public Builder customData(Map<String, String> customData) {
            requireNonNull(customData, "Parameter 'customData' cannot be null");
            this.customData = customData;
            return this;
        }

        /**
         * Argument order matches the private constructor: the first three values go to CallOptions
         * and the last three stay here.
         */
        public WebrtcCallOptions build() {
            return new WebrtcCallOptions(audio, audioOptions, recordingOptions, video, videoOptions, customData);
        }
    }
}
