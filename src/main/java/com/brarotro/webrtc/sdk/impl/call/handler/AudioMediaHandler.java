/*
 * Manages the local microphone track of a peer connection. createAudio must run first: it builds
 * an audio source, a single track and a local stream, then enables or disables the track from
 * LocalMedia's active flag. addTracks, addTransceiver or setTransceiver then attach the track to
 * the connection. mute and updateTransceiverSenderTrack need a transceiver set by addTransceiver
 * or setTransceiver. disableAudio detaches and disposes everything, and later mute calls throw
 * MEDIA_ERROR.
 */
package com.brarotro.webrtc.sdk.impl.call.handler;

import com.brarotro.webrtc.sdk.api.exception.ActionFailedException;
import com.brarotro.webrtc.sdk.api.model.ErrorCode;
import com.brarotro.webrtc.sdk.impl.model.LocalMedia;
import com.brarotro.webrtc.sdk.impl.util.RTCFactory;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpSender;
import org.webrtc.RtpTransceiver;

public class AudioMediaHandler {

    private final PeerConnectionFactory peerConnectionFactory;
    private PeerConnection peerConnection;
    private MediaStream localAudioStream;
    private AudioSource audioSource;
    private LocalMedia localAudio;

    public AudioMediaHandler(PeerConnection peerConnection, PeerConnectionFactory peerConnectionFactory) {
        this.peerConnection = peerConnection;
        this.peerConnectionFactory = peerConnectionFactory;
    }

    /**
     * Only later addTrack, addTransceiver, getTransceivers and removeTrack calls use the new
     * connection. A transceiver already stored in localAudio is kept.
     */
    public void updatePeerConnection(PeerConnection peerConnection) {
        this.peerConnection = peerConnection;
    }

    /**
     * Needs createAudio first. Every local audio track is added under the stream label "BRAROTRO".
     */
    public void addTracks() {
        for (AudioTrack audioTrack : localAudioStream.audioTracks) {
            List<String> mediaStreamLabels = new ArrayList<>();
            mediaStreamLabels.add("BRAROTRO");
            peerConnection.addTrack(audioTrack, mediaStreamLabels);
        }
    }

    public void createAudio(boolean active) {
        // Passing false builds the stream with its track disabled, so the call starts muted and
        // isMuted() returns true.
        localAudio = new LocalMedia(active);
        createAudioStream();
        setAudioEnabled();
    }

    public void disableAudio() {
        localAudio.setActive(false);
        // The transceiver is null if the audio was never attached through a transceiver. In that
        // case only the local objects are released.
        RtpTransceiver transceiverAudio = localAudio.getTransceiver();
        if (transceiverAudio != null) {
            RtpSender localSenderAudio = transceiverAudio.getSender();
            peerConnection.removeTrack(localSenderAudio);
            // setActive(false) ran first, so this disables the track before it is detached from
            // the sender.
            setAudioEnabled();
            localSenderAudio.setTrack(null, true);
            // INACTIVE makes the transceiver neither send nor receive, while the detached sender
            // stays on the connection.
            transceiverAudio.setDirection(RtpTransceiver.RtpTransceiverDirection.INACTIVE);
        }
        localAudio.setTransceiver(null);
        // With localAudio null, isMuted() returns false. With the stream null, mute() throws until
        // createAudio runs again.
        localAudio = null;
        localAudioStream.dispose();
        localAudioStream = null;
        if (audioSource != null) {
            audioSource.dispose();
            audioSource = null;
        }
    }

    public void mute(boolean on) throws ActionFailedException {
        // Before createAudio or after disableAudio there is no stream. Both this case and an empty
        // track list fail with MEDIA_ERROR.
        if (localAudioStream == null) {
            throw new ActionFailedException(ErrorCode.MEDIA_ERROR);
        }
        if (localAudioStream.audioTracks.isEmpty()) {
            throw new ActionFailedException(ErrorCode.MEDIA_ERROR);
        }
        // mute(true) sets active to false and disables the track. mute(false) re-enables it.
        // isMuted() returns the inverse of the active flag.
        localAudio.setActive(!on);
        setAudioEnabled();
        updateTransceiverSenderTrack();
    }

    public boolean isMuted() {
        // No local audio counts as not muted.
        if (localAudio!= null) {
            return !localAudio.isActive();
        }
        return false;
    }

    public void addTransceiver() {
        // Uses only the first track; createAudioStream adds exactly one track.
        AudioTrack audioTrack = localAudioStream.audioTracks.get(0);
        localAudio.setTransceiver(peerConnection.addTransceiver(audioTrack));
        localAudio.getTransceiver().setDirection(RtpTransceiver.RtpTransceiverDirection.SEND_RECV);
    }

    public void setTransceiver() {
        // Adopts the first audio transceiver already on the connection and forces it to SEND_RECV.
        // If the connection has none, localAudio keeps its earlier transceiver.
        for (RtpTransceiver transceiver : peerConnection.getTransceivers()) {
            if (transceiver.getMediaType().equals(MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO)) {
                localAudio.setTransceiver(transceiver);
                localAudio.getTransceiver().setDirection(RtpTransceiver.RtpTransceiverDirection.SEND_RECV);
                break;
            }
        }
    }

    public void updateTransceiverSenderTrack() {
        AudioTrack audioTrack = localAudioStream.audioTracks.get(0);
        // With takeOwnership false, the sender does not take over disposal of the track; disposing
        // the stream in disableAudio remains this handler's job.
        localAudio.getTransceiver().getSender().setTrack(audioTrack, false);
    }

    private void createAudioStream() {
        MediaConstraints audioConstraints = RTCFactory.audioOnlyMediaConstraints();
        // The source is kept in a field so that disableAudio can dispose it along with the stream.
        audioSource = peerConnectionFactory.createAudioSource(audioConstraints);
        AudioTrack localAudioTrack = peerConnectionFactory.createAudioTrack("INFOBIPa0", audioSource);
        localAudioStream = peerConnectionFactory.createLocalMediaStream("BRAROTRO");
        localAudioStream.addTrack(localAudioTrack);
    }

    private void setAudioEnabled() {
        AudioTrack audioTrack = localAudioStream.audioTracks.get(0);
        audioTrack.setEnabled(localAudio.isActive());
    }

}
