package com.brarotro.webrtc.sdk.api.call;

import com.brarotro.webrtc.sdk.api.event.listener.WebrtcCallEventListener;
import com.brarotro.webrtc.sdk.api.exception.ActionFailedException;
import com.brarotro.webrtc.sdk.api.model.video.RTCVideoTrack;
import com.brarotro.webrtc.sdk.api.model.video.ScreenCapturer;
import com.brarotro.webrtc.sdk.api.options.VideoOptions;
import com.brarotro.webrtc.sdk.api.options.WebrtcCallOptions;

import java.util.Map;

/**
 * Extends Call with the video side of a WebRTC call: options narrowed to WebrtcCallOptions, a
 * custom data map, its own event listener, and local camera and screen-share controls that may
 * throw ActionFailedException. ApplicationCall and RoomCall hold remote video per participant in a
 * map; this type instead has one remote camera track and one remote screen-share track, each with
 * a has-query. Camera orientation and incoming-video pause and resume complete it.
 */
public interface WebrtcCall extends Call {
    @Override
    WebrtcCallOptions options();

    Map<String, String> customData();

    void setEventListener(WebrtcCallEventListener webrtcCallEventListener);

    WebrtcCallEventListener getEventListener();

    void cameraVideo(boolean cameraVideo) throws ActionFailedException;

    void startScreenShare(ScreenCapturer screenCapturer) throws ActionFailedException;

    void stopScreenShare() throws ActionFailedException;

    boolean hasCameraVideo();

    boolean hasScreenShare();

    boolean hasRemoteCameraVideo();

    boolean hasRemoteScreenShare();

    RTCVideoTrack localCameraTrack();

    RTCVideoTrack localScreenShareTrack();

    RTCVideoTrack remoteCameraTrack();

    RTCVideoTrack remoteScreenShareTrack();

    void cameraOrientation(VideoOptions.CameraOrientation cameraOrientation);

    VideoOptions.CameraOrientation cameraOrientation();

    void pauseIncomingVideo();

    void resumeIncomingVideo();
}
