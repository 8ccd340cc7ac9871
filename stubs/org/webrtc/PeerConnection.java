// Stand-in for org.webrtc (the native WebRTC media engine, which can't run here): a peer
// connection that keeps its transceivers and tracks, writes offer and answer SDP text from them
// and keeps the descriptions set on it. A remote offer adds a receiving transceiver for each media
// section it does not know and reports the remote tracks to the observer. The first local
// description gathers one local host candidate and then reports the end of gathering. No media or
// network traffic flows (the configuration's ICE servers are not contacted), so getStats reports
// no streams. Callbacks run in order on one signalling thread.
package org.webrtc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadLocalRandom;

import org.webrtc.MediaStreamTrack.MediaType;
import org.webrtc.RtpTransceiver.RtpTransceiverDirection;

public class PeerConnection {

    public enum IceGatheringState { GATHERING, COMPLETE }

    public enum IceConnectionState { CONNECTED, FAILED }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_REMOTE_OFFER, CLOSED }

    /** The stand-in reports candidates, gathering, ICE connection and tracks; the rest never. */
    public interface Observer {
        void onSignalingChange(SignalingState state);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }

        void onIceCandidate(IceCandidate candidate);

        void onIceGatheringChange(IceGatheringState state);

        void onIceConnectionChange(IceConnectionState state);

        void onTrack(RtpTransceiver transceiver);
    }

    public static class IceServer {
        public final String url;
        public final String username;
        public final String password;

        private IceServer(String url, String username, String password) {
            this.url = url;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String url) {
            return new Builder(url);
        }

        public static class Builder {
            private final String url;
            private String username = "";
            private String password = "";

            private Builder(String url) {
                this.url = url;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(url, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public final List<IceServer> iceServers;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    private static final Executor SIGNALING = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "webrtc-signaling");
        thread.setDaemon(true);
        return thread;
    });

    private final Observer observer;
    private final List<RtpTransceiver> transceivers = new ArrayList<>();
    private final String cname = UUID.randomUUID().toString();
    private final long sessionId = ThreadLocalRandom.current().nextLong(1, Long.MAX_VALUE);
    private int version;
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private boolean gathered;

    /**
     * The configuration is dropped here, so none of its settings has any effect on this
     * connection.
     */
    PeerConnection(RTCConfiguration configuration, Observer observer) {
        this.observer = observer;
    }

    public synchronized List<RtpTransceiver> getTransceivers() {
        return new ArrayList<>(transceivers);
    }

    public synchronized SessionDescription getLocalDescription() {
        return localDescription;
    }

    public synchronized SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public synchronized RtpTransceiver addTransceiver(MediaStreamTrack track) {
        return add(track.mediaType(), track, Collections.emptyList(), RtpTransceiverDirection.SEND_RECV);
    }

    /**
     * Sends the track on a transceiver of its kind that a remote offer added and that has no track
     * yet, or else on a new one.
     */
    public synchronized RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        for (RtpTransceiver transceiver : transceivers) {
            RtpSender sender = transceiver.getSender();
            if (transceiver.getMediaType() == track.mediaType() && sender.track() == null && !transceiver.sends()) {
                sender.setTrack(track, false);
                sender.streamIds = streamIds;
                transceiver.setDirection(transceiver.receives() ? RtpTransceiverDirection.SEND_RECV : RtpTransceiverDirection.SEND_ONLY);
                return sender;
            }
        }
        return add(track.mediaType(), track, streamIds, RtpTransceiverDirection.SEND_RECV).getSender();
    }

    public synchronized boolean removeTrack(RtpSender sender) {
        for (RtpTransceiver transceiver : transceivers) {
            if (transceiver.getSender() == sender) {
                sender.setTrack(null, false);
                transceiver.setDirection(transceiver.receives() ? RtpTransceiverDirection.RECV_ONLY : RtpTransceiverDirection.INACTIVE);
                return true;
            }
        }
        return false;
    }

    /**
     * The constraints are ignored here, while org.webrtc applies them to the offer it makes.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        String sdp;
        synchronized (this) {
            List<String> mids = new ArrayList<>();
            for (RtpTransceiver transceiver : transceivers) {
                mids.add(transceiver.getMid());
            }
            // Media sections follow the transceivers; those without a mid get the lowest free one.
            for (int i = 0, next = 0; i < mids.size(); i++) {
                while (mids.get(i) == null && mids.contains(String.valueOf(next))) {
                    next++;
                }
                if (mids.get(i) == null) {
                    mids.set(i, String.valueOf(next));
                }
            }
            StringBuilder sections = new StringBuilder();
            for (int i = 0; i < transceivers.size(); i++) {
                RtpTransceiver transceiver = transceivers.get(i);
                section(sections, transceiver, mids.get(i), transceiver.sends(), transceiver.receives());
            }
            sdp = session(mids) + sections;
        }
        post(() -> sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp)));
    }

    /**
     * Answers each media section of the remote offer on the transceiver with its mid: this side
     * sends where both it sends and the offer receives, and the other way round.
     */
    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        // The constraints are ignored here as well.
        String sdp;
        synchronized (this) {
            if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
                post(() -> sdpObserver.onCreateFailure("No remote offer to answer."));
                return;
            }
            List<String> mids = new ArrayList<>();
            StringBuilder sections = new StringBuilder();
            for (String[] offered : mediaSections(remoteDescription.description)) {
                RtpTransceiver transceiver = find(offered[1]);
                boolean remoteSends = offered[2].equals("sendrecv") || offered[2].equals("sendonly");
                boolean remoteReceives = offered[2].equals("sendrecv") || offered[2].equals("recvonly");
                mids.add(offered[1]);
                section(sections, transceiver, offered[1], transceiver.sends() && remoteReceives, transceiver.receives() && remoteSends);
            }
            sdp = session(mids) + sections;
        }
        post(() -> sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp)));
    }

    /**
     * No signalling-state check is made here, so local and remote descriptions may be set in any
     * order; org.webrtc rejects a description that does not fit the current state.
     */
    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        String firstMid;
        boolean gather;
        synchronized (this) {
            List<String[]> sections = mediaSections(description.description);
            if (sections.isEmpty()) {
                post(() -> sdpObserver.onSetFailure("The session description has no media section."));
                return;
            }
            // An offer's sections follow the transceivers, which take their mids from it.
            for (int i = 0; i < sections.size() && i < transceivers.size(); i++) {
                if (transceivers.get(i).getMid() == null) {
                    transceivers.get(i).setMid(sections.get(i)[1]);
                }
            }
            localDescription = description;
            firstMid = sections.get(0)[1];
            gather = !gathered;
            gathered = true;
        }
        post(sdpObserver::onSetSuccess);
        if (gather) {
            int port = ThreadLocalRandom.current().nextInt(49152, 65536);
            post(() -> observer.onIceGatheringChange(IceGatheringState.GATHERING));
            post(() -> observer.onIceCandidate(new IceCandidate(firstMid, 0,
                    "candidate:1 1 udp 2122260223 127.0.0.1 " + port + " typ host")));
            post(() -> observer.onIceGatheringChange(IceGatheringState.COMPLETE));
        }
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        List<RtpTransceiver> remoteTracks = new ArrayList<>();
        synchronized (this) {
            List<String[]> sections = mediaSections(description.description);
            if (sections.isEmpty()) {
                post(() -> sdpObserver.onSetFailure("The session description has no media section."));
                return;
            }
            if (description.type == SessionDescription.Type.OFFER) {
                for (String[] section : sections) {
                    if (find(section[1]) == null) {
                        // Any kind other than audio, such as an application section, becomes a
                        // video transceiver here; org.webrtc handles a data section as a data
                        // channel, not as a media transceiver.
                        MediaType mediaType = section[0].equals("audio") ? MediaType.MEDIA_TYPE_AUDIO : MediaType.MEDIA_TYPE_VIDEO;
                        RtpTransceiver transceiver = add(mediaType, null, Collections.emptyList(), RtpTransceiverDirection.RECV_ONLY);
                        transceiver.setMid(section[1]);
                        if (section[2].equals("sendrecv") || section[2].equals("sendonly")) {
                            remoteTracks.add(transceiver);
                        }
                    }
                }
            }
            remoteDescription = description;
        }
        post(sdpObserver::onSetSuccess);
        for (RtpTransceiver transceiver : remoteTracks) {
            post(() -> observer.onTrack(transceiver));
        }
    }

    /** A remote candidate is taken once a remote description is set; no connectivity check follows. */
    public synchronized boolean addIceCandidate(IceCandidate candidate) {
        return remoteDescription != null;
    }

    public void getStats(RTCStatsCollectorCallback callback) {
        post(() -> callback.onStatsDelivered(new RTCStatsReport(Collections.emptyMap())));
    }

    /**
     * Closing does nothing here; in org.webrtc it ends the connection and stops every transceiver.
     */
    public void close() {
    }

    private RtpTransceiver add(MediaType mediaType, MediaStreamTrack track, List<String> streamIds, RtpTransceiverDirection direction) {
        String remoteTrackId = UUID.randomUUID().toString();
        MediaStreamTrack remoteTrack = mediaType == MediaType.MEDIA_TYPE_AUDIO ? new AudioTrack(remoteTrackId) : new VideoTrack(remoteTrackId);
        RtpTransceiver transceiver = new RtpTransceiver(mediaType, new RtpSender(track, streamIds, mediaType), new RtpReceiver(remoteTrack), direction);
        transceivers.add(transceiver);
        return transceiver;
    }

    private RtpTransceiver find(String mid) {
        for (RtpTransceiver transceiver : transceivers) {
            if (mid.equals(transceiver.getMid())) {
                return transceiver;
            }
        }
        return null;
    }

    private String session(List<String> mids) {
        return "v=0\r\n"
                + "o=- " + sessionId + " " + (++version) + " IN IP4 127.0.0.1\r\n"
                + "s=-\r\n"
                + "t=0 0\r\n"
                + "a=group:BUNDLE " + String.join(" ", mids) + "\r\n";
    }

    /**
     * Each section carries a single codec and no ICE credentials, DTLS fingerprint or setup role,
     * all of which org.webrtc writes into the media sections it makes.
     */
    private void section(StringBuilder sdp, RtpTransceiver transceiver, String mid, boolean send, boolean receive) {
        boolean audio = transceiver.getMediaType() == MediaType.MEDIA_TYPE_AUDIO;
        String payloadType = audio ? "111" : "96";
        sdp.append("m=").append(audio ? "audio" : "video").append(" 9 UDP/TLS/RTP/SAVPF ").append(payloadType).append("\r\n")
                .append("c=IN IP4 0.0.0.0\r\n")
                .append("a=mid:").append(mid).append("\r\n")
                .append("a=").append(send ? (receive ? "sendrecv" : "sendonly") : (receive ? "recvonly" : "inactive")).append("\r\n")
                .append("a=rtpmap:").append(payloadType).append(audio ? " opus/48000/2" : " VP8/90000").append("\r\n");
        RtpSender sender = transceiver.getSender();
        if (send && sender.track() != null) {
            String stream = sender.streamIds.isEmpty() ? "-" : sender.streamIds.get(0);
            sdp.append("a=ssrc:").append(sender.ssrc).append(" cname:").append(cname).append("\r\n")
                    .append("a=ssrc:").append(sender.ssrc).append(" msid:").append(stream).append(" ").append(sender.track().id()).append("\r\n");
        }
    }

    /** Each media section of an SDP text as {kind, mid, direction}. */
    private static List<String[]> mediaSections(String sdp) {
        List<String[]> sections = new ArrayList<>();
        String[] current = null;
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                current = new String[]{line.substring(2, line.indexOf(' ')), String.valueOf(sections.size()), "sendrecv"};
                sections.add(current);
            } else if (current != null && line.startsWith("a=mid:")) {
                current[1] = line.substring("a=mid:".length());
            } else if (current != null && line.matches("a=(sendrecv|sendonly|recvonly|inactive)")) {
                current[2] = line.substring(2);
            }
        }
        return sections;
    }

    private static void post(Runnable callback) {
        SIGNALING.execute(callback);
    }
}
