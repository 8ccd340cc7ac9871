/*
 * Three constructors narrow to one. The two shorter ones pass null for onTrack, and the shortest
 * also sets video to false and type to null, so its ICE failure is posted. Candidates go to
 * onIceCandidate, connection state goes to the EventBus, and remote tracks go to onTrack only when
 * it is given. The other callbacks are empty.
 */
package com.brarotro.webrtc.sdk.impl.call.observer;

import com.brarotro.webrtc.sdk.impl.event.call.RTCIceConnectedEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCIceFailedEvent;

import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpTransceiver;

/**
 * Passes a peer connection's local ICE candidates on, and null once gathering is complete;
 * reports its ICE connection on the call's bus, and remote tracks to onTrack when one is given.
 * Only the audio connection's ICE failure ends the call, so a video connection's failure is not
 * posted.
 */
public class PeerConnectionObserver implements PeerConnection.Observer {

    /**
     * Called with each candidate and then with null. It must be non-null, since both ICE callbacks
     * call it with no check.
     */
    private final Consumer<IceCandidate> onIceCandidate;
    private final Consumer<RtpTransceiver> onTrack;
    private final EventBus eventBus;
    /**
     * Tags connected events with their connection and, when true, keeps failures from being
     * posted.
     */
    private final boolean video;
    private final String type;

    public PeerConnectionObserver(Consumer<IceCandidate> onIceCandidate, EventBus eventBus) {
        this(onIceCandidate, null, eventBus, false, null);
    }

    public PeerConnectionObserver(Consumer<IceCandidate> onIceCandidate, EventBus eventBus, boolean video, String type) {
        this(onIceCandidate, null, eventBus, video, type);
    }

    public PeerConnectionObserver(Consumer<IceCandidate> onIceCandidate, Consumer<RtpTransceiver> onTrack, EventBus eventBus, boolean video, String type) {
        this.onIceCandidate = onIceCandidate;
        this.onTrack = onTrack;
        this.eventBus = eventBus;
        this.video = video;
        this.type = type;
    }

    @Override
    public void onIceCandidate(IceCandidate candidate) {
        onIceCandidate.accept(candidate);
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState state) {
        if (state == PeerConnection.IceGatheringState.COMPLETE) {
            // The consumer must accept null here; it marks that no more candidates will come.
            onIceCandidate.accept(null);
        }
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState state) {
        if (state == PeerConnection.IceConnectionState.CONNECTED) {
            // Posted for audio and video connections alike, tagged with video and type so
            // subscribers can tell them apart.
            eventBus.post(new RTCIceConnectedEvent(video, type));
        } else if (state == PeerConnection.IceConnectionState.FAILED && !video) {
            eventBus.post(new RTCIceFailedEvent());
        }
    }

    @Override
    public void onTrack(RtpTransceiver transceiver) {
        // Connections built without onTrack ignore remote tracks.
        if (onTrack != null) {
            onTrack.accept(transceiver);
        }
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState state) {
    }

    @Override
    public void onIceConnectionReceivingChange(boolean receiving) {
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] candidates) {
    }

    @Override
    public void onAddStream(MediaStream stream) {
    }

    @Override
    public void onRemoveStream(MediaStream stream) {
    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {
    }

    @Override
    public void onRenegotiationNeeded() {
    }

    @Override
    public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
    }
}
