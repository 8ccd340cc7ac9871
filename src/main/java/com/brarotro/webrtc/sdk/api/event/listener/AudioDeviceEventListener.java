package com.brarotro.webrtc.sdk.api.event.listener;

import com.brarotro.webrtc.sdk.api.event.device.ActiveAudioDeviceChangedEvent;
import com.brarotro.webrtc.sdk.api.event.device.AvailableAudioDevicesChangedEvent;

/**
 * Receives two kinds of audio change: the active route changed, or the set of selectable devices
 * changed. It is registered through AudioDeviceManager.setAudioDeviceEventListener.
 */
public interface AudioDeviceEventListener {
    void onActiveAudioDeviceChanged(ActiveAudioDeviceChangedEvent activeAudioDeviceChangedEvent);

    void onAvailableAudioDevicesChanged(AvailableAudioDevicesChangedEvent availableAudioDevicesChangedEvent);
}
