/*
 * Declares what every two-party call shares: id, status, an int duration, start, establish and end
 * times, source, destination and counterpart endpoints, options, audio controls and a
 * network-quality listener. PhoneCall, ViberCall and WebrtcCall extend it and narrow options() to
 * their own options type. It has no event listener; each subtype declares its own.
 */
package com.brarotro.webrtc.sdk.api.call;

import com.brarotro.webrtc.sdk.api.device.AudioDeviceManager;
import com.brarotro.webrtc.sdk.api.event.listener.NetworkQualityEventListener;
import com.brarotro.webrtc.sdk.api.exception.ActionFailedException;
import com.brarotro.webrtc.sdk.api.model.CallStatus;
import com.brarotro.webrtc.sdk.api.model.endpoint.Endpoint;
import com.brarotro.webrtc.sdk.api.options.CallOptions;

import java.util.Date;

/**
 * A call between two endpoints: a WebRTC identity, a phone number or a Viber number.
 */
public interface Call {
    String id();

    CallStatus status();

    int duration();

    Date startTime();

    Date establishTime();

    Date endTime();

    Endpoint source();

    Endpoint destination();

    Endpoint counterpart();

    CallOptions options();

    void mute(boolean mute) throws ActionFailedException;

    boolean muted();

    void speakerphone(boolean speakerphone);

    boolean speakerphone();

    void sendDTMF(String dtmf) throws ActionFailedException;

    void setNetworkQualityEventListener(NetworkQualityEventListener networkQualityEventListener);

    NetworkQualityEventListener getNetworkQualityEventListener();

    void hangup();

    AudioDeviceManager audioDeviceManager();
}
