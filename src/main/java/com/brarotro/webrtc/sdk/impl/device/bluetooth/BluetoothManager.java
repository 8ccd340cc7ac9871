/*
 * Tracks one Bluetooth headset and its SCO audio link by moving a single State field through a
 * small state machine, and reports changes to the listener given at construction. start gets the
 * default adapter, asks for the headset profile proxy without waiting for it, and registers a
 * broadcast receiver. The proxy arrives later in BluetoothServiceListener, and after that
 * updateDevice picks a connected device. startScoAudio asks AudioManager for SCO audio and arms a
 * 4000 ms timer on the main looper. Audio-state broadcasts or that timer then settle the state,
 * and stop puts the object back in UNINITIALIZED so start can run again.
 */
package com.brarotro.webrtc.sdk.impl.device.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.brarotro.webrtc.sdk.api.exception.MissingPermissionsException;
import com.brarotro.webrtc.sdk.api.model.device.AudioDevice;
import com.brarotro.webrtc.sdk.api.model.device.AudioDeviceType;
import com.brarotro.webrtc.sdk.impl.util.PermissionUtil;
import com.brarotro.webrtc.sdk.logging.Logger;

import java.util.List;

public class BluetoothManager {

    private static final Logger LOGGER = Logger.getLogger(BluetoothManager.class.getName());
    /**
     * Set by start and cleared by stop. It stays null before start and on devices without
     * Bluetooth, and stop uses that null to skip teardown.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Headset proxy handed over by onServiceConnected. It is null until then and after the service
     * disconnects, so updateDevice and bluetoothTimeout check it before use.
     */
    private BluetoothHeadset bluetoothHeadset;
    /**
     * First connected device, chosen by updateDevice or bluetoothTimeout. Its name is used by
     * getAudioDeviceIdentifier.
     */
    private BluetoothDevice bluetoothDevice;
    private final BluetoothProfile.ServiceListener bluetoothServiceListener;
    private final BroadcastReceiver bluetoothHeadsetReceiver;
    private final AudioManager audioManager;

    /**
     * One state shared by the public methods, both callback classes and the timeout runnable.
     * While it is UNINITIALIZED, every callback ignores incoming events.
     */
    private State bluetoothState = State.UNINITIALIZED;
    /**
     * Lets stop unregister only once, because Context.unregisterReceiver throws for a receiver
     * that is not registered.
     */
    private boolean receiverRegistered = false;

    private final Handler handler;
    private final Context context;
    private final BluetoothHeadsetReceiverListener listener;

    /**
     * Delay after startScoAudio before bluetoothTimeout checks whether SCO audio came up.
     */
    private static final int BLUETOOTH_SCO_TIMEOUT_MS = 4000;
    /**
     * A single Runnable instance is kept so that removeCallbacks in cancelTimer matches the one
     * posted by startTimer. A fresh lambda on each post would never be removed.
     */
    private final Runnable bluetoothTimeoutRunnable = this::bluetoothTimeout;

    /**
     * Only sets fields and checks the permission, which throws MissingPermissionsException if it
     * is missing. The adapter is not touched until start.
     */
    public BluetoothManager(Context context, BluetoothHeadsetReceiverListener listener) throws MissingPermissionsException {
        this.context = context;
        this.listener = listener;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.bluetoothServiceListener = new BluetoothServiceListener();
        this.bluetoothHeadsetReceiver = new BluetoothHeadsetBroadcastReceiver();
        this.handler = new Handler(Looper.getMainLooper());
        PermissionUtil.assertHasBluetoothPermission(context);
    }

    public State getBluetoothState() {
        return bluetoothState;
    }

    /**
     * Runs only from UNINITIALIZED, and a second call just logs. On each early return the state
     * stays UNINITIALIZED, even though bluetoothAdapter may already be set. The headset becomes
     * usable only after onServiceConnected and updateDevice.
     */
    public void start() throws MissingPermissionsException {
        if (bluetoothState != State.UNINITIALIZED) {
            LOGGER.warn("Invalid BT state");
            return;
        }
        // Clears values left from an earlier session before the proxy callback sets them again.
        this.bluetoothHeadset = null;
        this.bluetoothDevice = null;

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            LOGGER.warn("Device does not support Bluetooth");
            return;
        }
        if (!audioManager.isBluetoothScoAvailableOffCall()) {
            LOGGER.error("Bluetooth SCO audio is not available off call");
            return;
        }
        // getBluetoothProfileHeadsetProxy reads the bluetoothAdapter field, so the field must be
        // assigned first. True only means the request was accepted, because the proxy comes later.
        if (!getBluetoothProfileHeadsetProxy(context, bluetoothServiceListener)) {
            LOGGER.error("BluetoothAdapter.getProfileProxy(HEADSET) failed");
            return;
        }
        IntentFilter intentFilter = getIntentFilter();
        // Register receivers for BluetoothHeadset change notifications.
        registerReceiver(bluetoothHeadsetReceiver, intentFilter);
        // Set right after registration, so stop still unregisters the receiver if the permission
        // check below throws and the state stays UNINITIALIZED.
        receiverRegistered = true;

        PermissionUtil.assertHasBluetoothPermission(context);

        bluetoothState = State.HEADSET_UNAVAILABLE;
    }

    private IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // Register receiver for change in connection state of the Headset profile.
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        // Register receiver for change in audio connection state of the Headset profile.
        intentFilter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
        return intentFilter;
    }

    /**
     * Falls back to the BLUETOOTH type name when no device has been chosen yet or the device
     * reports a null name.
     */
    public AudioDevice getAudioDeviceIdentifier() throws MissingPermissionsException {
        PermissionUtil.assertHasBluetoothPermission(context);
        String name = (bluetoothDevice != null && bluetoothDevice.getName() != null) ? bluetoothDevice.getName() : AudioDeviceType.BLUETOOTH.getName();
        return new AudioDevice(AudioDeviceType.BLUETOOTH, name);
    }

    /**
     * The receiver, if registered, is unregistered before any state check. SCO is stopped while the adapter is
     * still set, and the state is then reset to UNINITIALIZED so start can run again.
     */
    public void stop() {
        if (receiverRegistered) {
            unregisterReceiver(bluetoothHeadsetReceiver);
            receiverRegistered = false;
        }
        if (bluetoothAdapter == null) {
            return;
        }
        // Stop BluetoothAdapter BluetoothProfile.HEADSET profile.
        stopScoAudio();
        // After stopScoAudio, a session with active SCO is in SCO_DISCONNECTING, so this returns
        // early only when start never completed.
        if (bluetoothState == State.UNINITIALIZED) {
            return;
        }
        // Cancels the timer even when stopScoAudio returned early because SCO was not active.
        cancelTimer();
        if (bluetoothHeadset != null) {
            bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, bluetoothHeadset);
            bluetoothHeadset = null;
        }
        bluetoothAdapter = null;
        bluetoothDevice = null;
        bluetoothState = State.UNINITIALIZED;
    }

    /**
     * Starts Bluetooth SCO connection with remote headset device.
     */
    public void startScoAudio() {
        // Runs only from HEADSET_AVAILABLE, so updateDevice must have found a device first. The
        // state becomes SCO_CONNECTING before the request, so handleAudioConnected accepts the
        // broadcast that follows. The timer is armed last.
        if (bluetoothState != State.HEADSET_AVAILABLE) {
            return;
        }
        bluetoothState = State.SCO_CONNECTING;
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
        startTimer();
    }

    /**
     * Stops Bluetooth SCO connection with remote headset device if needed.
     */
    public void stopScoAudio() {
        // Acts only in SCO_CONNECTING or SCO_CONNECTED. The timer is cancelled first so a pending
        // timeout cannot run after this. SCO_DISCONNECTING is then turned into SCO_DISCONNECTED by
        // handleAudioDisconnected.
        if (bluetoothState != State.SCO_CONNECTING && bluetoothState != State.SCO_CONNECTED) {
            return;
        }
        cancelTimer();
        bluetoothState = State.SCO_DISCONNECTING;
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
    }

    /**
     * Updates list of possible Bluetooth headset devices and selects
     * the first available device.
     */
    public void updateDevice() throws MissingPermissionsException {
        // Does nothing before start succeeds or before the proxy arrives. It overwrites any SCO
        // state, so calling it during SCO_CONNECTED sets HEADSET_AVAILABLE. With two connected
        // devices, index 0 is taken.
        if (bluetoothState == State.UNINITIALIZED || bluetoothHeadset == null) {
            return;
        }
        PermissionUtil.assertHasBluetoothPermission(context);
        List<BluetoothDevice> devices = bluetoothHeadset.getConnectedDevices();
        if (devices.isEmpty()) {
            bluetoothDevice = null;
            bluetoothState = State.HEADSET_UNAVAILABLE;
        } else {
            // Always use first device in list.
            bluetoothDevice = devices.get(0);
            bluetoothState = State.HEADSET_AVAILABLE;
        }
    }

    /**
     * Receives the headset proxy. Both callbacks ignore other profiles, and they ignore everything
     * while the manager is UNINITIALIZED.
     */
    private class BluetoothServiceListener implements BluetoothProfile.ServiceListener {
        @Override
        // Called to notify the client when this proxy object has been connected to the BluetoothProfile service. Clients
        // must wait for this callback before invoking any other methods on this proxy object.
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile != BluetoothProfile.HEADSET || bluetoothState == State.UNINITIALIZED) {
                return;
            }
            // Only stores the proxy. The state stays HEADSET_UNAVAILABLE until updateDevice runs.
            bluetoothHeadset = (BluetoothHeadset) proxy;
            listener.onBluetoothHeadsetConnected();
        }

        @Override
        // Notifies the client when the proxy object has been disconnected from the service.
        public void onServiceDisconnected(int profile) {
            if (profile != BluetoothProfile.HEADSET || bluetoothState == State.UNINITIALIZED) {
                return;
            }
            // Drops the proxy and the device so that later calls see no headset.
            bluetoothHeadset = null;
            bluetoothDevice = null;
            bluetoothState = State.HEADSET_UNAVAILABLE;
            listener.onBluetoothHeadsetDisconnected();
        }
    }

    /* States of the Bluetooth headset and its SCO audio connection. */
    public enum State {
        /**
         * Before start succeeds and after stop.
         */
        UNINITIALIZED,
        /**
         * Started, but no connected device has been chosen.
         */
        HEADSET_UNAVAILABLE,
        HEADSET_AVAILABLE,
        SCO_CONNECTING,
        SCO_CONNECTED,
        SCO_DISCONNECTING,
        /**
         * Set only by handleAudioDisconnected, and only when coming from SCO_DISCONNECTING.
         */
        SCO_DISCONNECTED
    }

    /**
     * Receives Bluetooth headset connection and audio state changes.
     */
    private class BluetoothHeadsetBroadcastReceiver extends BroadcastReceiver {
        /**
         * Maps the headset connection and audio broadcasts onto the state and listener calls.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (bluetoothState == State.UNINITIALIZED) {
                return;
            }
            String action = intent.getAction();
            switch (action) {
                case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
                    // The default of -1 matches no case, so an intent without the extra changes
                    // nothing.
                    final int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
                    switch (state) {
                        case BluetoothHeadset.STATE_CONNECTED:
                            // Acts only while in SCO_CONNECTING, moving back to HEADSET_AVAILABLE
                            // and notifying the listener.
                            if (bluetoothState == State.SCO_CONNECTING) {
                                bluetoothState = State.HEADSET_AVAILABLE;
                                listener.onBluetoothHeadsetConnected();
                            }
                            return;
                        case BluetoothHeadset.STATE_CONNECTING:
                            bluetoothState = State.SCO_CONNECTING;
                            return;
                        case BluetoothHeadset.STATE_DISCONNECTED:
                            // Only notifies the listener. The state and the chosen device are left
                            // as they are.
                            listener.onBluetoothHeadsetDisconnected();
                            return;
                        case BluetoothHeadset.STATE_DISCONNECTING:
                            bluetoothState = State.SCO_DISCONNECTING;
                            return;
                    }
                    return;
                case BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED:
                    final int audioState = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
                    switch (audioState) {
                        case BluetoothHeadset.STATE_AUDIO_CONNECTED:
                            handleAudioConnected();
                            return;
                        case BluetoothHeadset.STATE_AUDIO_CONNECTING:
                            bluetoothState = State.SCO_CONNECTING;
                            return;
                        case BluetoothHeadset.STATE_AUDIO_DISCONNECTED:
                            // A sticky audio broadcast delivered at registration reports an
                            // earlier state, so skipping it avoids a disconnect callback right
                            // after start.
                            if (isInitialStickyBroadcast()) {
                                return;
                            }
                            handleAudioDisconnected();
                            return;
                        default:
                            return;
                    }
            }
        }

        /**
         * Counts only while waiting in SCO_CONNECTING. Cancelling the timer stops bluetoothTimeout
         * from later calling stopScoAudio.
         */
        private void handleAudioConnected() {
            if (bluetoothState != State.SCO_CONNECTING) {
                return;
            }
            cancelTimer();
            bluetoothState = State.SCO_CONNECTED;
            listener.onBluetoothHeadsetAudioConnected();
        }

        /**
         * A repeat disconnect in SCO_DISCONNECTED is dropped. In any other state the listener is
         * notified, but only SCO_DISCONNECTING changes the state. For example, from SCO_CONNECTED
         * the callback fires and the state stays SCO_CONNECTED.
         */
        private void handleAudioDisconnected() {
            if (bluetoothState == State.SCO_DISCONNECTED) {
                return;
            }
            if (bluetoothState == State.SCO_DISCONNECTING) {
                bluetoothState = State.SCO_DISCONNECTED;
            }
            listener.onBluetoothHeadsetAudioDisconnected();
        }
    }

    /**
     * These protected wrappers around the Context and adapter calls can be overridden by a
     * subclass.
     */
    protected void registerReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
        this.context.registerReceiver(receiver, intentFilter);
    }

    protected void unregisterReceiver(BroadcastReceiver receiver) {
        this.context.unregisterReceiver(receiver);
    }

    protected boolean getBluetoothProfileHeadsetProxy(Context appContext, BluetoothProfile.ServiceListener listener) {
        return bluetoothAdapter.getProfileProxy(appContext, listener, BluetoothProfile.HEADSET);
    }

    private void startTimer() {
        // Each call queues another post. cancelTimer removes every pending post of this runnable.
        handler.postDelayed(bluetoothTimeoutRunnable, BLUETOOTH_SCO_TIMEOUT_MS);
    }

    private void cancelTimer() {
        handler.removeCallbacks(bluetoothTimeoutRunnable);
    }

    /**
     * Called when start of the BT SCO channel takes too long time.
     */
    private void bluetoothTimeout() {
        // The state or proxy may have been reset by stop or a service disconnect while the delay
        // ran.
        if (bluetoothState == State.UNINITIALIZED || bluetoothHeadset == null) {
            return;
        }
        // A broadcast may already have settled the state, and in that case there is nothing to do.
        if (bluetoothState != State.SCO_CONNECTING) {
            return;
        }
        boolean scoConnected = false;
        // Asks the proxy directly whether audio is up on the first device, in case the audio
        // broadcast was not received.
        List<BluetoothDevice> devices = bluetoothHeadset.getConnectedDevices();
        if (devices.size() > 0) {
            bluetoothDevice = devices.get(0);
            if (bluetoothHeadset.isAudioConnected(bluetoothDevice)) {
                scoConnected = true;
            }
        }
        // For example, still SCO_CONNECTING 4000 ms after startScoAudio with no connected device
        // ends in stopScoAudio, and so in SCO_DISCONNECTING.
        if (scoConnected) {
            bluetoothState = State.SCO_CONNECTED;
            listener.onBluetoothHeadsetAudioConnected();
        } else {
            LOGGER.warn("Bluetooth SCO audio failed to connected after 4 seconds.");
            stopScoAudio();
        }
    }
}
