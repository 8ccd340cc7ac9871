package com.brarotro.webrtc.sdk.impl.util;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.brarotro.webrtc.sdk.impl.call.flow.CallFlowManager;
import com.brarotro.webrtc.sdk.impl.call.flow.DefaultCallFlowManager;

import org.webrtc.EglBase;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnectionFactory;

/**
 * Makes the media engine's parts that every call needs.
 */
public final class RTCFactory {

    private static EglBase eglBase;

    private RTCFactory() {
    }

    public static PeerConnectionFactory peerConnectionFactory(Context context) {
        return PeerConnectionFactory.builder().createPeerConnectionFactory();
    }

    /**
     * A call keeps Wi-Fi at full performance while it lasts.
     */
    public static CallFlowManager callFlowManager(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return new DefaultCallFlowManager(wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "BrarotroRTC"));
    }

    /**
     * One GL context shared by every capturer and renderer.
     */
    public static synchronized EglBase.Context getEglBaseContext() {
        if (eglBase == null) {
            eglBase = EglBase.create();
        }
        return eglBase.getEglBaseContext();
    }

    /**
     * Constraints for an audio-only source: audio is received, video is not.
     */
    public static MediaConstraints audioOnlyMediaConstraints() {
        MediaConstraints constraints = new MediaConstraints();
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"));
        return constraints;
    }
}
