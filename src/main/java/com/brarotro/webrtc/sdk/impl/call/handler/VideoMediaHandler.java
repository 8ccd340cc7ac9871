/*
 * Subclasses build localVideo and localVideoStream. The protected helpers all read track 0 of that
 * stream and the transceiver in localVideo, so both must be set before they run. The public
 * getters return false or null when nothing is set up.
 */
package com.brarotro.webrtc.sdk.impl.call.handler;

import android.content.Context;

import com.brarotro.webrtc.sdk.api.model.video.RTCVideoTrack;
import com.brarotro.webrtc.sdk.impl.model.LocalMedia;

import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpTransceiver;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

/**
 * One local video (camera or screen share) on the video publisher's peer connection: its source,
 * its stream of one track, and the transceiver that sends it.
 */
public abstract class VideoMediaHandler {

    protected final PeerConnectionFactory peerConnectionFactory;
    /**
     * Not final, so updatePeerConnection can replace it; transceivers added afterwards go on the
     * new connection.
     */
    protected PeerConnection peerConnection;
    protected final Context context;
    protected LocalMedia localVideo;
    protected MediaStream localVideoStream;
    protected VideoSource videoSource;

    protected VideoMediaHandler(PeerConnectionFactory peerConnectionFactory, PeerConnection peerConnection, Context context) {
        this.peerConnectionFactory = peerConnectionFactory;
        this.peerConnection = peerConnection;
        this.context = context;
    }

    public void updatePeerConnection(PeerConnection peerConnection) {
        this.peerConnection = peerConnection;
    }

    public boolean hasLocalVideo() {
        // False both when no video was set up and when it exists but is inactive.
        return localVideo != null && localVideo.isActive();
    }

    public LocalMedia getLocalVideo() {
        return localVideo;
    }

    public RTCVideoTrack getLocalVideoTrack() {
        // Each call wraps a new RTCVideoTrack around track 0; returns null once the stream is
        // dropped.
        return localVideoStream == null ? null : new RTCVideoTrack(localVideoStream.videoTracks.get(0));
    }

    public RtpTransceiver getVideoRtpTransceiver() {
        return localVideo == null ? null : localVideo.getTransceiver();
    }

    /**
     * The publisher only sends, so its transceiver's direction is send only.
     */
    protected void addTransceiver() {
        VideoTrack videoTrack = localVideoStream.videoTracks.get(0);
        localVideo.setTransceiver(peerConnection.addTransceiver(videoTrack));
        localVideo.getTransceiver().setDirection(RtpTransceiver.RtpTransceiverDirection.SEND_ONLY);
    }

    protected void updateTransceiverSenderTrack() {
        // false means the sender does not take ownership of the track, so the track outlives the
        // sender.
        localVideo.getTransceiver().getSender().setTrack(localVideoStream.videoTracks.get(0), false);
    }

    protected void setVideoEnabled() {
        // The track's enabled flag mirrors localVideo's active flag; an inactive video sends no
        // frames.
        localVideoStream.videoTracks.get(0).setEnabled(localVideo.isActive());
    }
}
