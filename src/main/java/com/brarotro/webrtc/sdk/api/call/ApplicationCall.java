/*
 * Declares the handle for an application call: read-only facts (id, options, custom data, status,
 * duration and three timestamps, participants, remote videos keyed by string), local audio and
 * video controls, track accessors and settable listeners. It does not extend Call, so it has no
 * endpoints and getActiveCall never returns it. applicationId and the participant list take the
 * place of endpoints.
 */
package com.brarotro.webrtc.sdk.api.call;

import com.brarotro.webrtc.sdk.api.device.AudioDeviceManager;
import com.brarotro.webrtc.sdk.api.event.listener.ApplicationCallEventListener;
import com.brarotro.webrtc.sdk.api.event.listener.NetworkQualityEventListener;
import com.brarotro.webrtc.sdk.api.exception.ActionFailedException;
import com.brarotro.webrtc.sdk.api.model.CallStatus;
import com.brarotro.webrtc.sdk.api.model.RemoteVideo;
import com.brarotro.webrtc.sdk.api.model.participant.Participant;
import com.brarotro.webrtc.sdk.api.model.video.RTCVideoTrack;
import com.brarotro.webrtc.sdk.api.model.video.ScreenCapturer;
import com.brarotro.webrtc.sdk.api.options.ApplicationCallOptions;
import com.brarotro.webrtc.sdk.api.options.VideoOptions;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A call to an application, which may put it into dialogs and conferences with other
 * participants.
 */
public interface ApplicationCall {
    String id();

    ApplicationCallOptions options();

    Map<String, String> customData();

    CallStatus status();

    int duration();

    Date startTime();

    Date establishTime();

    Date endTime();

    String applicationId();

    List<Participant> participants();

    /**
     * Remote videos are keyed by a string, so the videos of several participants can be held at
     * once, unlike WebrtcCall's single remote tracks.
     */
    Map<String, RemoteVideo> remoteVideos();

    /**
     * mute, sendDTMF, cameraVideo and both screen-share methods declare ActionFailedException.
     * Speakerphone, camera orientation and incoming-video pause and resume declare none.
     */
    void mute(boolean mute) throws ActionFailedException;

    boolean muted();

    void speakerphone(boolean speakerphone);

    boolean speakerphone();

    void sendDTMF(String dtmf) throws ActionFailedException;

    void cameraVideo(boolean cameraVideo) throws ActionFailedException;

    boolean hasCameraVideo();

    /**
     * Screen sharing has its own start, stop, query and local track, independent of the camera
     * methods above.
     */
    void startScreenShare(ScreenCapturer screenCapturer) throws ActionFailedException;

    void stopScreenShare() throws ActionFailedException;

    boolean hasScreenShare();

    RTCVideoTrack localCameraTrack();

    RTCVideoTrack localScreenShareTrack();

    AudioDeviceManager audioDeviceManager();

    ApplicationCallEventListener getEventListener();

    void setEventListener(ApplicationCallEventListener applicationCallEventListener);

    void setNetworkQualityEventListener(NetworkQualityEventListener networkQualityEventListener);

    NetworkQualityEventListener getNetworkQualityEventListener();

    void cameraOrientation(VideoOptions.CameraOrientation cameraOrientation);

    VideoOptions.CameraOrientation cameraOrientation();

    void pauseIncomingVideo();

    void resumeIncomingVideo();

    void hangup();
}
