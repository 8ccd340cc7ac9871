/*
 * Mutable holder for audio statistics, filled through setters and read back through getters. It
 * does no checking or derivation, so each value is whatever the caller last set. Fields that are
 * never set keep Java defaults: 0 for the numeric primitives and null for the Long and String
 * fields.
 */
package com.brarotro.webrtc.sdk.api.model.stats;

public class AudioStats {

    /**
     * The only boxed numeric field, so it can stay null to mean no value was set, unlike the
     * primitive counters, which read 0.
     */
    private Long roundTripTime;
    private long bytesSent;
    private long packetsSent;
    private long retransmittedBytesSent;
    private long retransmittedPacketsSent;
    /**
     * Null until setCodec is called.
     */
    private String codec;
    private long bytesReceived;
    /**
     * Stored as int, unlike the long byte and packet counters, so any larger value must be
     * narrowed by the caller before it is set.
     */
    private int jitter;
    /**
     * Also int, while packetsReceived is long.
     */
    private int packetsLost;
    private long packetsReceived;

    public Long getRoundTripTime() {
        return roundTripTime;
    }

    public void setRoundTripTime(Long roundTripTime) {
        this.roundTripTime = roundTripTime;
    }

    public String getCodec() {
        return codec;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public long getBytesSent() {
        return bytesSent;
    }

    public void setBytesSent(long bytesSent) {
        this.bytesSent = bytesSent;
    }

    public long getPacketsSent() {
        return packetsSent;
    }

    public void setPacketsSent(long packetsSent) {
        this.packetsSent = packetsSent;
    }

    public long getRetransmittedBytesSent() {
        return retransmittedBytesSent;
    }

    public void setRetransmittedBytesSent(long retransmittedBytesSent) {
        this.retransmittedBytesSent = retransmittedBytesSent;
    }

    public long getRetransmittedPacketsSent() {
        return retransmittedPacketsSent;
    }

    public void setRetransmittedPacketsSent(long retransmittedPacketsSent) {
        this.retransmittedPacketsSent = retransmittedPacketsSent;
    }

    public long getBytesReceived() {
        return bytesReceived;
    }

    public void setBytesReceived(long bytesReceived) {
        this.bytesReceived = bytesReceived;
    }

    public int getJitter() {
        return jitter;
    }

    public void setJitter(int jitter) {
        this.jitter = jitter;
    }

    public int getPacketsLost() {
        return packetsLost;
    }

    public void setPacketsLost(int packetsLost) {
        this.packetsLost = packetsLost;
    }

    public long getPacketsReceived() {
        return packetsReceived;
    }

    public void setPacketsReceived(long packetsReceived) {
        this.packetsReceived = packetsReceived;
    }
}
