/*
 * Video settings for a camera orientation and a video mode, built through a Builder that defaults
 * to FRONT and PRESENTATION. Both enums sit inside this class.
 */
package com.brarotro.webrtc.sdk.api.options;

public class VideoOptions {

    private final CameraOrientation cameraOrientation;
    private final VideoMode videoMode;

    private VideoOptions(CameraOrientation cameraOrientation, VideoMode videoMode) {
        this.cameraOrientation = cameraOrientation;
        this.videoMode = videoMode;
    }

    public static Builder builder(){
        return new Builder();
    }

    public CameraOrientation getCameraOrientation() {
        return cameraOrientation;
    }

    public VideoMode getVideoMode() {
        return videoMode;
    }

    /**
     * Two camera choices; the builder picks FRONT unless told otherwise.
     */
    public enum CameraOrientation {
        FRONT, BACK
    }

    /**
     * Two layout modes; PRESENTATION is the builder default.
     */
    public enum VideoMode {
        GRID, PRESENTATION
    }


    public static final class Builder {
        private CameraOrientation cameraOrientation = CameraOrientation.FRONT;
        private VideoMode videoMode = VideoMode.PRESENTATION;

        private Builder() {
        }

        /**
         * Unlike the option setters in the call-options builders, this does no null check, so a
         * null set here reaches the built object.
         */
        public Builder cameraOrientation(CameraOrientation cameraOrientation) {
            this.cameraOrientation = cameraOrientation;
            return this;
        }

        /**
         * Also accepts null without checking.
         */
        public Builder videoMode(VideoMode videoMode) {
            this.videoMode = videoMode;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(cameraOrientation, videoMode);
        }
    }
}
