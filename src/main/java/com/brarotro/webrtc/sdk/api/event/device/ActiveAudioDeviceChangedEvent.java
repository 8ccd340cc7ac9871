/*
 * Holds the audio device that became active, set once by the constructor.
 * AudioDeviceManager.getActiveDevice gives the same kind of value on demand.
 */
package com.brarotro.webrtc.sdk.api.event.device;

import com.brarotro.webrtc.sdk.api.model.device.AudioDevice;

/**
 * Audio now plays through this device.
 */
public class ActiveAudioDeviceChangedEvent {

    private final AudioDevice activeDevice;

    public ActiveAudioDeviceChangedEvent(AudioDevice activeDevice) {
        this.activeDevice = activeDevice;
    }

    public AudioDevice getActiveDevice() {
        return activeDevice;
    }
}
