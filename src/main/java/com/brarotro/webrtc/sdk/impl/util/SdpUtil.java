package com.brarotro.webrtc.sdk.impl.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

public final class SdpUtil {

    private static final int SIMULCAST_LAYERS = 3;
    private static final String SSRC = "a=ssrc:";
    private static final String FID_GROUP = "a=ssrc-group:FID ";

    private SdpUtil() {
    }

    /**
     * Turns each sending video section into three simulcast layers: its first SSRC gets two more,
     * each with a copy of that SSRC's attribute lines and, where the SSRC has a retransmission
     * SSRC (an FID group), a retransmission SSRC of its own; an "a=ssrc-group:SIM" line lists the
     * layers. A section without an SSRC, or with a SIM group already, stays as it is.
     */
    public static String mungeForSimulcast(String sdp) {
        String lineBreak = sdp.contains("\r\n") ? "\r\n" : "\n";
        List<String> lines = new ArrayList<>(List.of(sdp.split("\r?\n")));
        List<String> out = new ArrayList<>();
        int start = 0;
        for (int i = 1; i <= lines.size(); i++) {
            if (i == lines.size() || lines.get(i).startsWith("m=")) {
                List<String> section = lines.subList(start, i);
                out.addAll(section.get(0).startsWith("m=video") ? simulcast(section) : section);
                start = i;
            }
        }
        return String.join(lineBreak, out) + lineBreak;
    }

    private static List<String> simulcast(List<String> section) {
        List<String> out = new ArrayList<>(section);
        String ssrc = null;
        String rtxSsrc = null;
        for (String line : section) {
            if (line.startsWith("a=ssrc-group:SIM")) {
                return out;
            }
            if (ssrc == null && line.startsWith(SSRC)) {
                ssrc = line.substring(SSRC.length(), line.indexOf(' '));
            }
            if (line.startsWith(FID_GROUP)) {
                String[] pair = line.substring(FID_GROUP.length()).split(" ");
                if (pair.length == 2 && rtxSsrc == null) {
                    ssrc = pair[0];
                    rtxSsrc = pair[1];
                }
            }
        }
        if (ssrc == null) {
            return out;
        }
        StringBuilder sim = new StringBuilder("a=ssrc-group:SIM ").append(ssrc);
        for (int layer = 1; layer < SIMULCAST_LAYERS; layer++) {
            String layerSsrc = newSsrc();
            sim.append(' ').append(layerSsrc);
            copyAttributes(section, ssrc, layerSsrc, out);
            if (rtxSsrc != null) {
                String layerRtxSsrc = newSsrc();
                copyAttributes(section, rtxSsrc, layerRtxSsrc, out);
                out.add(FID_GROUP + layerSsrc + " " + layerRtxSsrc);
            }
        }
        out.add(sim.toString());
        return out;
    }

    private static void copyAttributes(List<String> section, String ssrc, String newSsrc, List<String> out) {
        for (String line : section) {
            if (line.startsWith(SSRC + ssrc + " ")) {
                out.add(SSRC + newSsrc + line.substring(SSRC.length() + ssrc.length()));
            }
        }
    }

    private static String newSsrc() {
        return String.valueOf(ThreadLocalRandom.current().nextLong(1, 1L << 32));
    }
}
