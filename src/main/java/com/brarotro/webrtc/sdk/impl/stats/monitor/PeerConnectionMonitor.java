/*
 * Polls one peer connection's statistics on a daemon single-thread timer, from start until stop,
 * once a second after a first delay of one second. For audio monitors, each report is reduced to
 * its first audio inbound, outbound and remote-inbound entries. Their counters replace the kept
 * AudioStats, and the packet deltas against the previous reading feed
 * NetworkQualityStatistics.fromAudio. The sample and the current stats go to the listener, if one
 * is set. stop returns the last kept counters as totals.
 */
package com.brarotro.webrtc.sdk.impl.stats.monitor;

import com.brarotro.webrtc.sdk.api.model.stats.AudioStats;
import com.brarotro.webrtc.sdk.api.model.stats.CurrentMediaStats;
import com.brarotro.webrtc.sdk.api.model.stats.TotalMediaStats;
import com.brarotro.webrtc.sdk.impl.stats.MediaType;
import com.brarotro.webrtc.sdk.impl.stats.NetworkQualityStatistics;
import com.brarotro.webrtc.sdk.impl.stats.PeerConnectionTag;
import com.brarotro.webrtc.sdk.logging.Logger;

import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

import org.webrtc.PeerConnection;
import org.webrtc.RTCStats;
import org.webrtc.RTCStatsReport;

/**
 * Once started, reads a peer connection's statistics every second. For audio it fills the audio
 * counters (sent and received bytes and packets, retransmissions, codec, jitter, packets lost,
 * round trip time) and, from the round trip time, the jitter and the share of packets lost since
 * the last reading, the quality sample that goes to the listener with them.
 */
public class PeerConnectionMonitor {

    private static final Logger LOGGER = Logger.getLogger(PeerConnectionMonitor.class.getName());
    private static final long INTERVAL_MS = 1000;

    private final PeerConnection peerConnection;
    private final String callId;
    private final PeerConnectionTag tag;
    private final MediaType mediaType;
    /**
     * Volatile because the conference and the listener can be set from other threads while the
     * stats thread reads them.
     */
    private volatile String conferenceId;
    private volatile BiConsumer<NetworkQualityStatistics, CurrentMediaStats> listener;
    /**
     * Non-null only between start and stop; both are synchronized on the monitor.
     */
    private ScheduledExecutorService timer;
    /**
     * A fresh AudioStats before the first reading, so the first deltas are taken against its
     * initial counters, and a stop before any reading returns those.
     */
    private AudioStats audioStats = new AudioStats();

    public PeerConnectionMonitor(PeerConnection peerConnection, String callId, PeerConnectionTag tag, String conferenceId, MediaType mediaType) {
        this.peerConnection = peerConnection;
        this.callId = callId;
        this.tag = tag;
        this.conferenceId = conferenceId;
        this.mediaType = mediaType;
    }

    public void onNetworkQualityStatistics(BiConsumer<NetworkQualityStatistics, CurrentMediaStats> listener) {
        this.listener = listener;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public synchronized void start() {
        // A second start is ignored, so at most one timer runs per monitor.
        if (timer != null) {
            return;
        }
        timer = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "BrarotroRTC-stats");
            thread.setDaemon(true);
            return thread;
        });
        // getStats delivers its report to onStats through a callback.
        timer.scheduleAtFixedRate(() -> peerConnection.getStats(this::onStats), INTERVAL_MS, INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * Stops reading; the totals are the audio counters of the last reading.
     */
    public synchronized TotalMediaStats stop() {
        if (timer != null) {
            // shutdownNow cancels future readings, and clearing the field lets a later start
            // create a new timer.
            timer.shutdownNow();
            timer = null;
        }
        return new TotalMediaStats(audioStats);
    }

    private void onStats(RTCStatsReport report) {
        // Video monitors still poll but ignore every report.
        if (mediaType != MediaType.AUDIO) {
            return;
        }
        Map<String, Object> inbound = audio(report, "inbound-rtp");
        // With no audio inbound entry yet, the reading is skipped: the kept counters stay as they
        // are and the listener is not called.
        if (inbound == null) {
            return;
        }
        Map<String, Object> outbound = audio(report, "outbound-rtp");
        Map<String, Object> remoteInbound = audio(report, "remote-inbound-rtp");
        AudioStats stats = new AudioStats();
        stats.setBytesReceived(number(inbound, "bytesReceived").longValue());
        stats.setPacketsReceived(number(inbound, "packetsReceived").longValue());
        stats.setPacketsLost(number(inbound, "packetsLost").intValue());
        // The report gives jitter in seconds, so it is converted to milliseconds; for example
        // 0.0125 s becomes 12.5, which rounds to 13 ms.
        stats.setJitter((int) Math.round(number(inbound, "jitter").doubleValue() * 1000));
        if (outbound != null) {
            stats.setBytesSent(number(outbound, "bytesSent").longValue());
            stats.setPacketsSent(number(outbound, "packetsSent").longValue());
            stats.setRetransmittedBytesSent(number(outbound, "retransmittedBytesSent").longValue());
            stats.setRetransmittedPacketsSent(number(outbound, "retransmittedPacketsSent").longValue());
            // The codec is the report entry that the outbound entry's codecId names; its mimeType
            // is stored as text.
            RTCStats codec = report.getStatsMap().get(String.valueOf(outbound.get("codecId")));
            stats.setCodec(codec == null ? null : String.valueOf(codec.getMembers().get("mimeType")));
        }
        // Without a remote-inbound reading the round trip time stays unset, and the quality step
        // below counts it as 0.
        if (remoteInbound != null && remoteInbound.get("roundTripTime") != null) {
            // Seconds to milliseconds; for example 0.08 s becomes 80.
            stats.setRoundTripTime(Math.round(number(remoteInbound, "roundTripTime").doubleValue() * 1000));
        }

        // The new counters are kept before the deltas are taken, so the next reading compares
        // against this one.
        AudioStats previous = audioStats;
        audioStats = stats;
        long received = stats.getPacketsReceived() - previous.getPacketsReceived();
        long lost = stats.getPacketsLost() - previous.getPacketsLost();
        // Example: the previous reading had 1000 received and 10 lost, this one has 1045 and 15.
        // That gives 45 received and 5 lost, and 100 × 5 / 50 = 10 %. A negative lost delta counts
        // as 0, and no packets at all gives 0 %.
        double lossPercent = received + lost > 0 ? 100.0 * Math.max(0, lost) / (received + lost) : 0;
        long roundTripTime = stats.getRoundTripTime() == null ? 0 : stats.getRoundTripTime();
        NetworkQualityStatistics quality = NetworkQualityStatistics.fromAudio(roundTripTime, stats.getJitter(), lossPercent);
        LOGGER.info(String.format("[STATS] Call %s, %s connection, conference %s: MOS %.2f", callId, tag, conferenceId, quality.mos()));

        CurrentMediaStats current = new CurrentMediaStats();
        current.setCurrentAudioStats(stats);
        current.setMos(quality.mos());
        // The volatile listener is read once, so the null check and the call use the same
        // listener.
        BiConsumer<NetworkQualityStatistics, CurrentMediaStats> consumer = listener;
        if (consumer != null) {
            consumer.accept(quality, current);
        }
    }

    private static Map<String, Object> audio(RTCStatsReport report, String type) {
        for (RTCStats stats : report.getStatsMap().values()) {
            // Returns the first match in the map's iteration order, and only entries whose kind is
            // audio.
            if (stats.getType().equals(type) && "audio".equals(stats.getMembers().get("kind"))) {
                return stats.getMembers();
            }
        }
        return null;
    }

    private static Number number(Map<String, Object> members, String name) {
        Object value = members.get(name);
        // A missing or non-numeric member reads as 0, so a counter absent from a report becomes
        // zero.
        return value instanceof Number ? (Number) value : 0;
    }
}
