package com.brarotro.webrtc.sdk.api.event.device;

import com.brarotro.webrtc.sdk.api.model.device.AudioDevice;

import java.util.Set;

/**
 * The set of audio devices that can be selected changed.
 */
public class AvailableAudioDevicesChangedEvent {

    private final Set<AudioDevice> availableDevices;

    public AvailableAudioDevicesChangedEvent(Set<AudioDevice> availableDevices) {
        this.availableDevices = availableDevices;
    }

    public Set<AudioDevice> getAvailableDevices() {
        return availableDevices;
    }
}
