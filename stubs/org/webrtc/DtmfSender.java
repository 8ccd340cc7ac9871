// Stand-in for org.webrtc (the native WebRTC media engine, which can't run here): DTMF on an audio
// sender. It keeps the tones it is given; none are played.
package org.webrtc;

public class DtmfSender {

    private final RtpSender sender;
    private String tones = "";

    DtmfSender(RtpSender sender) {
        this.sender = sender;
    }

    /** Tones can be sent while the sender has a track. */
    public boolean canInsertDtmf() {
        return sender.track() != null;
    }

    public boolean insertDtmf(String tones, int duration, int interToneGap) {
        if (!canInsertDtmf()) {
            return false;
        }
        this.tones = tones;
        return true;
    }

    public String tones() {
        return tones;
    }
}
