package com.brarotro.webrtc.sdk.impl.call;

import com.brarotro.webrtc.sdk.api.call.Call;
import com.brarotro.webrtc.sdk.api.device.AudioDeviceManager;
import com.brarotro.webrtc.sdk.api.event.listener.NetworkQualityEventListener;
import com.brarotro.webrtc.sdk.api.exception.ActionFailedException;
import com.brarotro.webrtc.sdk.api.model.CallStatus;
import com.brarotro.webrtc.sdk.api.model.endpoint.Endpoint;
import com.brarotro.webrtc.sdk.api.options.CallOptions;

import java.util.Date;

/**
 * Exposes the Call interface over a DefaultApplicationCall. Everything except source and
 * destination is delegated to it. This constructor does not set applicationCall, so a subclass
 * must assign it before any delegating method runs, or that method throws NullPointerException.
 */
public class DefaultCall implements Call {

    protected DefaultApplicationCall applicationCall;
    protected Endpoint source;
    protected Endpoint destination;

    protected DefaultCall(Endpoint source, Endpoint destination) {
        this.source = source;
        this.destination = destination;
    }

    @Override
    public String id() {
        return applicationCall.id();
    }

    @Override
    public CallStatus status() {
        return applicationCall.status();
    }

    @Override
    public int duration() {
        return applicationCall.duration();
    }

    @Override
    public Date startTime() {
        return applicationCall.startTime();
    }

    @Override
    public Date establishTime() {
        return applicationCall.establishTime();
    }

    @Override
    public Date endTime() {
        return applicationCall.endTime();
    }

    @Override
    public Endpoint source() {
        return source;
    }

    @Override
    public Endpoint destination() {
        return destination;
    }

    /**
     * Returns null unless a subclass overrides it; DefaultIncomingWebrtcCall returns the source.
     */
    @Override
    public Endpoint counterpart() {
        return null;
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    @Override
    public CallOptions options() {
        return null;
    }

    @Override
    public void mute(boolean mute) throws ActionFailedException {
        applicationCall.mute(mute);
    }

    @Override
    public boolean muted() {
        return applicationCall.muted();
    }

    @Override
    public void speakerphone(boolean speakerphone) {
        applicationCall.speakerphone(speakerphone);
    }

    @Override
    public boolean speakerphone() {
        return applicationCall.speakerphone();
    }

    @Override
    public void sendDTMF(String dtmf) throws ActionFailedException {
        applicationCall.sendDTMF(dtmf);
    }

    @Override
    public void setNetworkQualityEventListener(NetworkQualityEventListener eventListener) {
        applicationCall.setNetworkQualityEventListener(eventListener);
    }

    @Override
    public NetworkQualityEventListener getNetworkQualityEventListener() {
        return applicationCall.getNetworkQualityEventListener();
    }

    @Override
    public void hangup() {
        applicationCall.hangup();
    }

    @Override
    public AudioDeviceManager audioDeviceManager() {
        return applicationCall.audioDeviceManager();
    }
}
