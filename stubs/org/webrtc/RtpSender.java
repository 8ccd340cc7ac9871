// Stand-in for org.webrtc (the native WebRTC media engine, which can't run here): the sending half
// of a transceiver. It keeps its track and the stream ids it was added with; an audio sender has a
// DTMF sender.
package org.webrtc;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

public class RtpSender {

    /** The synchronisation source the offer and answer give this sender's track. */
    final long ssrc = ThreadLocalRandom.current().nextLong(1, 1L << 31);
    List<String> streamIds;
    private MediaStreamTrack track;
    private final DtmfSender dtmfSender;

    RtpSender(MediaStreamTrack track, List<String> streamIds, MediaStreamTrack.MediaType mediaType) {
        this.track = track;
        this.streamIds = streamIds;
        this.dtmfSender = mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO ? new DtmfSender(this) : null;
    }

    public MediaStreamTrack track() {
        return track;
    }

    public boolean setTrack(MediaStreamTrack track, boolean takeOwnership) {
        this.track = track;
        return true;
    }

    public DtmfSender dtmf() {
        return dtmfSender;
    }
}
