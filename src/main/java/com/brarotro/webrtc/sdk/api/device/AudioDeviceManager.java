package com.brarotro.webrtc.sdk.api.device;

import com.brarotro.webrtc.sdk.api.event.listener.AudioDeviceEventListener;
import com.brarotro.webrtc.sdk.api.exception.MissingPermissionsException;
import com.brarotro.webrtc.sdk.api.model.device.AudioDevice;

import java.util.Set;

/**
 * The audio routes of a call: which are available, which is active, and the user's choice.
 */
public interface AudioDeviceManager {
    void setAudioDeviceEventListener(AudioDeviceEventListener audioDeviceEventListener);

    AudioDeviceEventListener getAudioDeviceEventListener();

    AudioDevice getActiveDevice();

    Set<AudioDevice> getAvailableAudioDevices();

    void selectAudioDevice(AudioDevice audioDevice) throws MissingPermissionsException;
}
