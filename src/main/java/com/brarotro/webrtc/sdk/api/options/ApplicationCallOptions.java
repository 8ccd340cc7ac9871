/*
 * Immutable options for an application call: audio and video flags, audio and video option
 * objects, custom string data and an entity id. Instances come only from the Builder, which starts
 * with audio on, video off, default option objects, an empty custom data map and a null entityId.
 * Builder setters for the option objects and the map throw NullPointerException on null, while
 * entityId may stay null.
 */
package com.brarotro.webrtc.sdk.api.options;

import static java.util.Objects.requireNonNull;

import java.util.HashMap;
import java.util.Map;

public class ApplicationCallOptions {

    private final boolean audio;
    private final boolean video;
    private final AudioOptions audioOptions;
    private final VideoOptions videoOptions;
    /**
     * The map is stored and returned by reference, so changes made to it by the caller after build
     * show through getCustomData.
     */
    private final Map<String, String> customData;
    private final String entityId;

    private ApplicationCallOptions(boolean audio, boolean video, AudioOptions audioOptions, VideoOptions videoOptions, Map<String, String> customData, String entityId) {
        this.audio = audio;
        this.video = video;
        this.audioOptions = audioOptions;
        this.videoOptions = videoOptions;
        this.customData = customData;
        this.entityId = entityId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean isAudio() {
        return audio;
    }

    public boolean isVideo() {
        return video;
    }

    public AudioOptions getAudioOptions() {
        return audioOptions;
    }

    public VideoOptions getVideoOptions() {
        return videoOptions;
    }

    public Map<String, String> getCustomData() {
        return customData;
    }

    public String getEntityId() {
        return entityId;
    }

    public static final class Builder {
        private boolean audio = true;
        private boolean video;
        private AudioOptions audioOptions = AudioOptions.builder().build();
        private VideoOptions videoOptions = VideoOptions.builder().build();
        /**
         * Created once per Builder, so repeated build calls without customData(...) share this one
         * map.
         */
        private Map<String, String> customData = new HashMap<>();
        private String entityId;


        private Builder() {
        }

        public Builder audio(boolean audio) {
            this.audio = audio;
            return this;
        }

        public Builder video(boolean video) {
            this.video = video;
            return this;
        }

        public Builder audioOptions(AudioOptions audioOptions) {
            requireNonNull(audioOptions, "Parameter 'audioOptions' cannot be null");
            this.audioOptions = audioOptions;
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
         * Not checked for null, unlike the object-valued setters above.
         */
        public Builder entityId(String entityId) {
            this.entityId = entityId;
            return this;
        }

        /**
         * Creates a new instance on each call, so one Builder can be changed and built again
         * without affecting earlier results.
         */
        public ApplicationCallOptions build() {
            return new ApplicationCallOptions(audio, video, audioOptions, videoOptions, customData, entityId);
        }
    }
}
