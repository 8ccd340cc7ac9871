package com.brarotro.webrtc.sdk.impl.util;

import com.brarotro.webrtc.sdk.api.exception.ActionFailedException;
import com.brarotro.webrtc.sdk.api.model.ErrorCode;

import org.webrtc.DtmfSender;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.RtpSender;
import org.webrtc.RtpTransceiver;

public final class DTMFSenderFactory {

    private DTMFSenderFactory() {
    }

    /**
     * The DTMF sender of the connection's first audio sender that has a track and can send tones;
     * without one, DTMF is unavailable in the media (SERVICE_UNAVAILABLE).
     */
    public static DtmfSender createDTMFSender(PeerConnection peerConnection) throws ActionFailedException {
        for (RtpTransceiver transceiver : peerConnection.getTransceivers()) {
            RtpSender sender = transceiver.getSender();
            if (transceiver.getMediaType() == MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO && sender.track() != null) {
                DtmfSender dtmfSender = sender.dtmf();
                if (dtmfSender != null && dtmfSender.canInsertDtmf()) {
                    return dtmfSender;
                }
            }
        }
        throw new ActionFailedException(ErrorCode.SERVICE_UNAVAILABLE);
    }
}
