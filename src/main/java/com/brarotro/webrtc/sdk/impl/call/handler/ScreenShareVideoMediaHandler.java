/*
 * Runs a screen share in steps. enableScreenShare builds the capturer, source, one-track stream
 * and send-only transceiver, and startScreenCapture then starts frames flowing into that source.
 * stopScreenShareCapture releases the capturer, its texture helper and the source, while
 * disableScreenShare detaches the track and drops the stream. startScreenCapture needs what
 * enableScreenShare made, so it must come after it. After updatePeerConnection swaps the
 * connection, migrateScreenShare re-adds the transceiver there.
 */
package com.brarotro.webrtc.sdk.impl.call.handler;

import android.content.Context;
import android.media.projection.MediaProjection;
import android.util.DisplayMetrics;

import com.brarotro.webrtc.sdk.api.model.video.ScreenCapturer;
import com.brarotro.webrtc.sdk.impl.model.LocalMedia;
import com.brarotro.webrtc.sdk.impl.util.RTCFactory;
import com.brarotro.webrtc.sdk.logging.Logger;

import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpSender;
import org.webrtc.RtpTransceiver;
import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoTrack;

/**
 * The screen share of a call: the screen the user allowed to be recorded, captured at the
 * display's size, on top of VideoMediaHandler's source, stream and transceiver.
 */
public class ScreenShareVideoMediaHandler extends VideoMediaHandler {

    private static final Logger LOGGER = Logger.getLogger(ScreenShareVideoMediaHandler.class.getName());
    private static final String SCREEN_CAPTURE_THREAD = "ScreenCaptureThread";
    /**
     * Frames per second asked of the capturer; width and height come from the display instead.
     */
    private static final int SCREEN_CAPTURE_FRAMERATE = 15;

    /**
     * Null before enableScreenShare and again after stopScreenShareCapture.
     */
    private VideoCapturer screenCapturer;
    /**
     * Created by startScreenCapture, so null until then and after a stop.
     */
    private SurfaceTextureHelper surfaceTextureHelper;

    public ScreenShareVideoMediaHandler(PeerConnectionFactory peerConnectionFactory, PeerConnection peerConnection, Context context) {
        super(peerConnectionFactory, peerConnection, context);
    }

    /**
     * The callback hears when the user revokes the capture.
     */
    public void enableScreenShare(ScreenCapturer capturer, MediaProjection.Callback callback) {
        // A fresh LocalMedia replaces any earlier one; setVideoEnabled below enables the track
        // from its isActive flag.
        localVideo = new LocalMedia(true);
        screenCapturer = new ScreenCapturerAndroid(capturer.getScreenCaptureIntentData(), callback);
        // The true argument is the library's screencast flag for this source.
        videoSource = peerConnectionFactory.createVideoSource(true);
        VideoTrack screenShareTrack = peerConnectionFactory.createVideoTrack("BRAROTROs0", videoSource);
        localVideoStream = peerConnectionFactory.createLocalMediaStream("BRAROTRO");
        localVideoStream.addTrack(screenShareTrack);
        // Must follow addTrack, since it reads track 0 of the stream.
        setVideoEnabled();
        // Last, because addTransceiver needs both localVideo and the stream's track on the current
        // peer connection.
        addTransceiver();
    }

    public void startScreenCapture() {
        // The capture size is the display's pixel size: a 1080 by 2400 display is captured at 1080
        // by 2400 and 15 fps.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Capture frames are handled on a thread of this name, using the EGL context from
        // RTCFactory.
        surfaceTextureHelper = SurfaceTextureHelper.create(SCREEN_CAPTURE_THREAD, RTCFactory.getEglBaseContext());
        // Needs the capturer and source from enableScreenShare; before it, screenCapturer is null
        // and this throws.
        screenCapturer.initialize(surfaceTextureHelper, context, videoSource.getCapturerObserver());
        screenCapturer.startCapture(metrics.widthPixels, metrics.heightPixels, SCREEN_CAPTURE_FRAMERATE);
    }

    /**
     * Safe to call repeatedly; an interrupted stop is only logged.
     */
    public void stopScreenShareCapture() {
        // Each block nulls its field after disposing it, so a second call finds nothing left to
        // do.
        if (screenCapturer != null) {
            try {
                screenCapturer.stopCapture();
            } catch (InterruptedException e) {
                LOGGER.warn(String.format("Stopping the screen capture was interrupted: %s", e.getMessage()));
                // Restores the interrupt flag so code further up the stack still sees the
                // interruption.
                Thread.currentThread().interrupt();
            }
            // Disposed even when stopping was interrupted.
            screenCapturer.dispose();
            screenCapturer = null;
        }
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
            surfaceTextureHelper = null;
        }
        // The source is disposed here, not in disableScreenShare. A later enableScreenShare makes
        // a new one.
        if (videoSource != null) {
            videoSource.dispose();
            videoSource = null;
        }
    }

    /**
     * Takes the track off its transceiver and drops the stream.
     */
    public void disableScreenShare() {
        // Marked inactive first, so setVideoEnabled below disables the track.
        localVideo.setActive(false);
        RtpTransceiver transceiver = localVideo.getTransceiver();
        // Null when no transceiver was ever added; then only the stream and local state are
        // cleared.
        if (transceiver != null) {
            RtpSender sender = transceiver.getSender();
            // The sender leaves the connection, then its track is cleared and the transceiver set
            // inactive so nothing more is sent.
            peerConnection.removeTrack(sender);
            setVideoEnabled();
            sender.setTrack(null, true);
            transceiver.setDirection(RtpTransceiver.RtpTransceiverDirection.INACTIVE);
        }
        // Must follow enableScreenShare: afterwards localVideo and localVideoStream are null, so a
        // second call fails here or above.
        localVideoStream.dispose();
        localVideo.setTransceiver(null);
        localVideo = null;
        localVideoStream = null;
    }

    /**
     * Adds a transceiver for the share on the peer connection that replaced the old one.
     */
    public void migrateScreenShare() {
        // Needs localVideo and its stream, so it only works while the share is enabled.
        // updatePeerConnection must set the new connection first.
        addTransceiver();
    }
}
