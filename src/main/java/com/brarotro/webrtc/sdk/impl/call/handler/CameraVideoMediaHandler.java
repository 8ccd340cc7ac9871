/*
 * Builds, swaps and tears down the local camera video track, using the localVideo,
 * localVideoStream, videoSource, peerConnection and context fields inherited from
 * VideoMediaHandler. enableCameraVideo creates a source, a capturer, a track and a stream, then
 * adds a transceiver. startCameraCapture then feeds 640x480 frames at 30 fps into the source, so
 * it must follow a stream creation. updateCameraVideo rebuilds these for a new orientation and
 * swaps the sender's track. disableCameraVideo detaches and disposes the stream. stopCameraCapture
 * releases the capturer, the texture helper and the source.
 */
package com.brarotro.webrtc.sdk.impl.call.handler;

import android.content.Context;

import com.brarotro.webrtc.sdk.api.options.VideoOptions;
import com.brarotro.webrtc.sdk.impl.model.LocalMedia;
import com.brarotro.webrtc.sdk.impl.model.RTCCallProperties;
import com.brarotro.webrtc.sdk.impl.util.RTCFactory;

import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpSender;
import org.webrtc.RtpTransceiver;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoTrack;

public class CameraVideoMediaHandler extends VideoMediaHandler {

    /**
     * Name given to the thread that SurfaceTextureHelper creates to receive camera frames.
     */
    private static final String VIDEO_CAPTURE_THREAD = "VideoCaptureThread";

    private VideoCapturer localCameraCapturer;

    private SurfaceTextureHelper surfaceTextureHelper;

    public CameraVideoMediaHandler(PeerConnectionFactory peerConnectionFactory,
                                   PeerConnection peerConnection,
                                   Context context) {
        super(peerConnectionFactory, peerConnection, context);
    }

    public void enableCameraVideo(VideoOptions.CameraOrientation cameraOrientation) {
        // A fresh LocalMedia marked active makes setVideoEnabled enable the new track before it is
        // attached.
        localVideo = new LocalMedia(true);
        createCameraStream(cameraOrientation);
        setVideoEnabled();
        addTransceiver();
    }

    public void updateCameraVideo(VideoOptions.CameraOrientation cameraOrientation) {
        // Keeps the existing localVideo and its transceiver, replacing only the stream and the
        // sender's track. The new capturer is created but not started here.
        createCameraStream(cameraOrientation);
        updateTransceiverSenderTrack();
    }

    public void migrateCameraVideo() {
        // Adds a transceiver on the current peerConnection for the stream that was already built.
        addTransceiver();
    }

    public void disableCameraVideo() {
        localVideo.setActive(false);
        // Without a transceiver, only the stream is disposed.
        RtpTransceiver transceiver = localVideo.getTransceiver();
        if (transceiver != null) {
            RtpSender localSenderVideo = transceiver.getSender();
            peerConnection.removeTrack(localSenderVideo);
            setVideoEnabled();
            localSenderVideo.setTrack(null, true);
            transceiver.setDirection(RtpTransceiver.RtpTransceiverDirection.INACTIVE);
        }

        // The capturer and videoSource are left in place here; stopCameraCapture releases them.
        localVideoStream.dispose();
        localVideo.setTransceiver(null);
        localVideo = null;
        localVideoStream = null;
    }

    public void startCameraCapture() {
        surfaceTextureHelper = SurfaceTextureHelper.create(VIDEO_CAPTURE_THREAD, RTCFactory.getEglBaseContext());
        // The capturer pushes frames into videoSource's observer, so createCameraStream must have
        // run first. If no camera matched, localCameraCapturer is null here.
        localCameraCapturer.initialize(surfaceTextureHelper, context, videoSource.getCapturerObserver());
        localCameraCapturer.startCapture(640, 480, 30);
    }

    /**
     * Safe to call repeatedly, since all parts are null-checked and cleared. If stopCapture
     * throws, the capturer is left in place.
     */
    public void stopCameraCapture() throws InterruptedException {
        if (localCameraCapturer != null) {
            localCameraCapturer.stopCapture();
            localCameraCapturer.dispose();
            localCameraCapturer = null;
        }
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
            surfaceTextureHelper = null;
        }
        // The source is disposed only after the capturer has stopped, so no frame is delivered to
        // a disposed source.
        if (videoSource != null) {
            videoSource.dispose();
            videoSource = null;
        }

    }

    private void createCameraStream(VideoOptions.CameraOrientation cameraOrientation) {
        // Create video source
        videoSource = peerConnectionFactory.createVideoSource(false);

        // Capturer from lib
        localCameraCapturer = createCameraCapturer(cameraOrientation);

        // Create local video track
        VideoTrack localVideoTrack = peerConnectionFactory.createVideoTrack("INFOBIPv0", videoSource);

        // Create local video stream
        if (localVideoStream != null) {
            // Any previous stream is disposed before the replacement is created, which lets
            // updateCameraVideo rebuild the stream in place.
            localVideoStream.dispose();
            localVideoStream = null;
        }
        localVideoStream = peerConnectionFactory.createLocalMediaStream("BRAROTRO");
        localVideoStream.addTrack(localVideoTrack);
    }

    private VideoCapturer createCameraCapturer(VideoOptions.CameraOrientation cameraOrientation) {
        VideoCapturer videoCapturer;
        // The requested side is tried first, falling back to the default order. A null orientation
        // goes straight to the default.
        if (cameraOrientation != null) {
            videoCapturer = createVideoCapturer(cameraOrientation);
            if (videoCapturer == null) {
                videoCapturer = createDefaultVideoCapturer();
            }
        } else {
            videoCapturer = createDefaultVideoCapturer();
        }
        return videoCapturer;
    }

    private VideoCapturer createVideoCapturer(VideoOptions.CameraOrientation cameraOrientation) {
        return createVideoCapturer(VideoOptions.CameraOrientation.FRONT.equals(cameraOrientation));
    }

    private VideoCapturer createDefaultVideoCapturer() {
        // Example: if the default orientation is FRONT and the device has no front camera, the
        // back camera is tried next. If neither exists, null is returned.
        boolean front = VideoOptions.CameraOrientation.FRONT.equals(RTCCallProperties.DEFAULT_VIDEO_CAMERA_ORIENTATION);
        VideoCapturer defaultVideoCapturer = createVideoCapturer(front);
        if (defaultVideoCapturer != null) {
            return defaultVideoCapturer;
        }

        return createVideoCapturer(!front);
    }

    private VideoCapturer createVideoCapturer(boolean front) {
        // A new enumerator is built for each lookup; the true argument makes it capture to a
        // texture.
        CameraEnumerator cameraEnumerator = new Camera1Enumerator(true);
        for (String deviceName : cameraEnumerator.getDeviceNames()) {
            // The first device whose facing matches is used, and the capturer is created without
            // an event handler.
            if (cameraEnumerator.isFrontFacing(deviceName) == front) {
                return cameraEnumerator.createCapturer(deviceName, null);
            }
        }
        return null;
    }
}
