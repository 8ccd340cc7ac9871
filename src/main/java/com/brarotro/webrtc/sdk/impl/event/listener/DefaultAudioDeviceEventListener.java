/*
 * No-op AudioDeviceEventListener: both device callbacks have empty bodies, so changes to the
 * active device and to the available devices are ignored, and the events, even null ones, are
 * never read.
 */
package com.brarotro.webrtc.sdk.impl.event.listener;

import com.brarotro.webrtc.sdk.api.event.device.ActiveAudioDeviceChangedEvent;
import com.brarotro.webrtc.sdk.api.event.device.AvailableAudioDevicesChangedEvent;
import com.brarotro.webrtc.sdk.api.event.listener.AudioDeviceEventListener;

public class DefaultAudioDeviceEventListener implements AudioDeviceEventListener {

    @Override
    public void onActiveAudioDeviceChanged(ActiveAudioDeviceChangedEvent event) {

    }

    @Override
    public void onAvailableAudioDevicesChanged(AvailableAudioDevicesChangedEvent event) {

    }

}
