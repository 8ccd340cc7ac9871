package com.brarotro.webrtc.sdk.impl.device.bluetooth;

/**
 * Hears a Bluetooth headset connect and disconnect, and its audio (SCO) link come and go.
 */
public interface BluetoothHeadsetReceiverListener {
    void onBluetoothHeadsetConnected();

    void onBluetoothHeadsetDisconnected();

    void onBluetoothHeadsetAudioConnected();

    void onBluetoothHeadsetAudioDisconnected();
}
