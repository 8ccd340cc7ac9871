/*
 * Routes call audio on Android between speaker, earpiece, a wired headset and a Bluetooth headset,
 * and reports the available set and the active device to one listener. Plug and Bluetooth
 * callbacks arrive through the listener interfaces this class implements. Each callback recollects
 * the device set and emits a change event if the set differs, then may reroute through
 * setNewAudioDevice. setNewAudioDevice is where every route is applied and activeAudioDevice is
 * set to a device. The route follows getNewAudioDevice: a current user pick, then the last user
 * pick, then connected Bluetooth SCO, then a wired headset, then the default. start() must run
 * before routing begins, and stop() undoes it and restores the audio state captured at
 * construction.
 */
package com.brarotro.webrtc.sdk.impl.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import com.brarotro.webrtc.sdk.api.device.AudioDeviceManager;
import com.brarotro.webrtc.sdk.api.event.device.ActiveAudioDeviceChangedEvent;
import com.brarotro.webrtc.sdk.api.event.device.AvailableAudioDevicesChangedEvent;
import com.brarotro.webrtc.sdk.api.event.listener.AudioDeviceEventListener;
import com.brarotro.webrtc.sdk.api.exception.MissingPermissionsException;
import com.brarotro.webrtc.sdk.api.model.device.AudioDevice;
import com.brarotro.webrtc.sdk.api.model.device.AudioDeviceType;
import com.brarotro.webrtc.sdk.impl.device.bluetooth.BluetoothHeadsetReceiverListener;
import com.brarotro.webrtc.sdk.impl.device.bluetooth.BluetoothManager;
import com.brarotro.webrtc.sdk.impl.device.wired.WiredHeadsetReceiver;
import com.brarotro.webrtc.sdk.impl.device.wired.WiredHeadsetReceiverListener;
import com.brarotro.webrtc.sdk.logging.Logger;

import java.util.Arrays;
import java.util.Collections;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

/**
 * The same instance is handed to WiredHeadsetReceiver and BluetoothManager as their listener, so
 * their callbacks land in the on...Connected/Disconnected methods below.
 */
public class DefaultAudioDeviceManager implements AudioDeviceManager, WiredHeadsetReceiverListener, BluetoothHeadsetReceiverListener {

    private static final Logger LOGGER = Logger.getLogger(DefaultAudioDeviceManager.class.getName());

    private final Context context;
    private final AudioManager audioManager;
    /**
     * Fixed at construction: earpiece when telephony is reported, otherwise speaker; it is the
     * last fallback in getNewAudioDevice.
     */
    private final AudioDevice defaultAudioDevice;

    private AudioDeviceEventListener audioDeviceEventListener;
    /**
     * Sorted by createDeviceSet's comparator and replaced, not mutated, on each recollection;
     * setNewAudioDevice refuses any device missing from it.
     */
    private Set<AudioDevice> availableAudioDevices = createDeviceSet();
    private AudioDevice activeAudioDevice = null;
    private AudioDevice userSelectedAudioDevice = null; //User selected reference, used to make decisions
    private AudioDevice previouslyUserSelectedAudioDevice = null; //User selected device to store previous user selection

    /**
     * Overwritten by the constructor before anything is changed and written back by stop();
     * start() does not capture them again.
     */
    private int savedAudioMode = AudioManager.MODE_NORMAL;
    private boolean savedIsSpeakerphoneOn = false;
    private boolean savedIsMicrophoneMute = false;

    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;

    /**
     * Non-null while a wired headset is known to be plugged in; it then takes the earpiece's place
     * in the available set and in overrideSelectionIfNeeded.
     */
    private AudioDevice wiredHeadset = null;
    private WiredHeadsetReceiver wiredHeadsetReceiver;

    /**
     * May be null, for example before start() or when Bluetooth setup fails; every use below
     * checks for null first.
     */
    private BluetoothManager bluetoothManager;

    /**
     * Guards start() and stop() so repeated calls without the opposite call do nothing.
     */
    private boolean started = false;

    /**
     * Audio mode, speaker and mute are captured before they are changed so stop() can restore
     * them. Transient voice-call focus is requested here, and again in start() after a stop(), and
     * a refusal is only logged.
     */
    public DefaultAudioDeviceManager(Context context) {
        // Order matters: savePreviousState must read the mode, speaker and mute flags before the
        // three setters below change them, or stop() would restore the values set here.
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.defaultAudioDevice = hasEarpiece() ? AudioDevice.EARPIECE : AudioDevice.SPEAKER;

        //Save device state before any setting change for later restoration
        savePreviousState();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMicrophoneMute(false);

        // Kept in a field because abandonAudioFocus in stop() must get the same listener instance
        // that requested focus.
        audioFocusChangeListener = focusChange -> {
            //Focus changes are ignored
        };

        int res = audioManager.requestAudioFocus(audioFocusChangeListener,
                AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        if (res != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            LOGGER.error("Audio focus request failed");
        }
    }

    @Override
    public void setAudioDeviceEventListener(AudioDeviceEventListener listener) {
        this.audioDeviceEventListener = listener;
    }

    @Override
    public AudioDeviceEventListener getAudioDeviceEventListener() {
        return audioDeviceEventListener;
    }

    @Override
    public AudioDevice getActiveDevice() {
        return activeAudioDevice;
    }

    @Override
    public Set<AudioDevice> getAvailableAudioDevices() {
        // Returns an unmodifiable copy in the same priority order, so callers cannot alter the
        // internal set and later recollections do not change what they hold.
        Set<AudioDevice> ret = createDeviceSet();
        ret.addAll(availableAudioDevices);
        return Collections.unmodifiableSet(ret);
    }

    @Override
    public void selectAudioDevice(AudioDevice audioDevice) throws MissingPermissionsException {
        // Unknown devices and the device already active are ignored without any event.
        if (!availableAudioDevices.contains(audioDevice)) {
            return;
        }
        if (activeAudioDevice == audioDevice) {
            return;
        }

        // The pick is stored before recollecting so overrideSelectionIfNeeded can check it against
        // fresh state; for example, an EARPIECE pick becomes the wired headset if one is plugged
        // in.
        userSelectedAudioDevice = audioDevice;
        collectAndEmitAvailableDevices();

        userSelectedAudioDevice = overrideSelectionIfNeeded(userSelectedAudioDevice);
        previouslyUserSelectedAudioDevice = overrideSelectionIfNeeded(previouslyUserSelectedAudioDevice);

        // A pick cleared by the override, such as Bluetooth without SCO, falls back to trying
        // Bluetooth; a non-Bluetooth pick stops SCO so audio does not stay on the headset.
        if (userSelectedAudioDevice == null) {
            tryStartingBluetooth();
        } else if (userSelectedAudioDevice.getAudioDeviceType() != AudioDeviceType.BLUETOOTH) {
            tryStoppingBluetooth();
        }

        AudioDevice newAudioDevice = getNewAudioDevice();
        setNewAudioDevice(newAudioDevice);

        //User manually selected device, add it to storage before resetting it to null
        previouslyUserSelectedAudioDevice = userSelectedAudioDevice;
        // Clearing it means later automatic reroutes no longer see a current pick, but the stored
        // previous pick still wins over Bluetooth, wired and default.
        userSelectedAudioDevice = null;
    }

    /**
     * Precedence example: with no user picks, SCO connected and a wired headset plugged in,
     * Bluetooth wins; without SCO it returns the wired headset. The stored previous pick is
     * returned unchecked, and setNewAudioDevice drops it if it is unavailable.
     */
    private AudioDevice getNewAudioDevice() throws MissingPermissionsException {
        if (userSelectedAudioDevice != null) {
            //User selection overrides all
            return userSelectedAudioDevice;
        }

        if (previouslyUserSelectedAudioDevice != null) {
            //Go back to last user selected audio device
            return previouslyUserSelectedAudioDevice;
        }

        //Prioritize bluetooth if active
        if (bluetoothManager != null && bluetoothState(BluetoothManager.State.SCO_CONNECTED)) {
            return bluetoothManager.getAudioDeviceIdentifier();
        }

        if (wiredHeadset != null) {
            return wiredHeadset;
        }

        return defaultAudioDevice;
    }

    /**
     * Compares by set equality under the comparator, so an equal rebuild emits nothing; the
     * listener receives the new set, which is then stored.
     */
    private void collectAndEmitAvailableDevices() throws MissingPermissionsException {
        Set<AudioDevice> devices = collectAudioDevices();
        if (!availableAudioDevices.equals(devices) && audioDeviceEventListener != null) {
            audioDeviceEventListener.onAvailableAudioDevicesChanged(
                    new AvailableAudioDevicesChangedEvent(devices));
        }
        availableAudioDevices = devices;
    }

    @Override
    public void onWiredHeadsetConnected(String name) {
        try {
            wiredHeadset = new AudioDevice(AudioDeviceType.WIRED_HEADSET, name);
            collectAndEmitAvailableDevices();

            //If nothing is selected (automatic mode) OR current active has lesser priority, set new active
            if (activeAudioDevice == null || activeAudioDevice.getPriorityLevel() < wiredHeadset.getPriorityLevel()) {
                setNewAudioDevice(wiredHeadset);
            }
        } catch (MissingPermissionsException e) {
            LOGGER.error(e.getMessage());
        }
    }

    @Override
    public void onWiredHeadsetDisconnected() {
        try {
            wiredHeadset = null;
            collectAndEmitAvailableDevices();

            // Reroutes only when the unplugged headset was carrying audio; otherwise the active
            // device stays.
            if (active(AudioDeviceType.WIRED_HEADSET)) {
                //Override user selected if it is unusable
                previouslyUserSelectedAudioDevice = overrideSelectionIfNeeded(previouslyUserSelectedAudioDevice);
                // With no usable stored pick, SCO is asked to start so getNewAudioDevice can
                // prefer Bluetooth if it reports connected when checked; otherwise the default is
                // chosen.
                if (previouslyUserSelectedAudioDevice == null) {
                    tryStartingBluetooth();
                }

                //Set new active audio device
                AudioDevice newAudioDevice = getNewAudioDevice();
                setNewAudioDevice(newAudioDevice);
            }
        } catch (MissingPermissionsException e) {
            LOGGER.error(e.getMessage());
        }
    }

    private void tryStartingBluetooth() {
        if (bluetoothManager != null) {
            bluetoothManager.startScoAudio();
        }
    }

    private void tryStoppingBluetooth() {
        if (bluetoothManager != null) {
            bluetoothManager.stopScoAudio();
        }
    }

    @Override
    public void onBluetoothHeadsetConnected() {
        try {
            collectAndEmitAvailableDevices();
            // Switches here only if SCO reports connected after the start request; otherwise the
            // route stays until onBluetoothHeadsetAudioConnected, which switches without checking
            // the SCO state.
            tryStartingBluetooth();
            if (bluetoothManager != null && bluetoothState(BluetoothManager.State.SCO_CONNECTED)) {
                setNewAudioDevice(bluetoothManager.getAudioDeviceIdentifier());
            }
        } catch (MissingPermissionsException e) {
            LOGGER.error(e.getMessage());
        }
    }

    @Override
    public void onBluetoothHeadsetAudioConnected() {
        try {
            collectAndEmitAvailableDevices();
            if (bluetoothManager != null) {
                setNewAudioDevice(bluetoothManager.getAudioDeviceIdentifier());
            }
        } catch (MissingPermissionsException e) {
            LOGGER.error(e.getMessage());
        }
    }

    @Override
    public void onBluetoothHeadsetDisconnected() {
        try {
            // SCO is stopped before recollecting; the stored pick is then cleared if it is
            // Bluetooth and SCO is not connected, so getNewAudioDevice cannot return it.
            tryStoppingBluetooth();

            collectAndEmitAvailableDevices();

            previouslyUserSelectedAudioDevice = overrideSelectionIfNeeded(previouslyUserSelectedAudioDevice);

            // Reroutes only when Bluetooth was the active device.
            if (active(AudioDeviceType.BLUETOOTH)) {
                setNewAudioDevice(getNewAudioDevice());
            }
        } catch (MissingPermissionsException e) {
            LOGGER.error(e.getMessage());
        }
    }

    @Override
    public void onBluetoothHeadsetAudioDisconnected() {
        try {
            // Same sequence as onBluetoothHeadsetDisconnected.
            tryStoppingBluetooth();

            collectAndEmitAvailableDevices();

            previouslyUserSelectedAudioDevice = overrideSelectionIfNeeded(previouslyUserSelectedAudioDevice);

            if (active(AudioDeviceType.BLUETOOTH)) {
                setNewAudioDevice(getNewAudioDevice());
            }
        } catch (MissingPermissionsException e) {
            LOGGER.error(e.getMessage());
        }
    }

    /**
     * Focus is requested here only if stop() cleared the listener, because the constructor already
     * holds focus for the first start.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;

        if (audioFocusChangeListener == null) {
            audioFocusChangeListener = focusChange -> {
                //Focus changes are ignored
            };
            if (audioManager.requestAudioFocus(audioFocusChangeListener,
                    AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                LOGGER.error("Audio focus request failed");
            }
        }

        // Captures a headset that is already plugged in, naming it from the device list.
        if (hasWiredHeadset()) {
            wiredHeadset = new AudioDevice(AudioDeviceType.WIRED_HEADSET, headsetName());
        }

        //If its unsuccessful, bluetooth will not be available, but its not vital for communication start
        try {
            bluetoothManager = new BluetoothManager(context, this);
            bluetoothManager.start();
        } catch (MissingPermissionsException e) {
            LOGGER.warn("Missing permissions for bluetooth! Bluetooth devices will not be supported!");
        }

        // Registered before initAudioDevices so plug changes from then on reach this listener;
        // stop() unregisters this same instance.
        wiredHeadsetReceiver = new WiredHeadsetReceiver(this);
        IntentFilter wiredHeadsetIntentFilter = new IntentFilter(AudioManager.ACTION_HEADSET_PLUG);
        registerReceiver(wiredHeadsetReceiver, wiredHeadsetIntentFilter);

        initAudioDevices();
    }

    /**
     * Exceptions are logged, not rethrown, so start() completes; the route may then stay unset.
     */
    private void initAudioDevices() {
        try {
            collectAndEmitAvailableDevices();

            //Get new device
            tryStartingBluetooth();
            AudioDevice newAudioDevice = getNewAudioDevice();
            setNewAudioDevice(newAudioDevice);

        } catch (MissingPermissionsException e) {
            LOGGER.error(e.getMessage());
        }
    }

    /**
     * Nothing is emitted while no device is active, as after stop().
     */
    private void emitActiveDeviceChanged() {
        if (audioDeviceEventListener != null && activeAudioDevice != null) {
            audioDeviceEventListener.onActiveAudioDeviceChanged(
                    new ActiveAudioDeviceChangedEvent(activeAudioDevice));
        }
    }

    /**
     * Clearing activeAudioDevice lets a later start() apply a route again. The event listener is
     * dropped, so it must be set again after each stop. wiredHeadset and the previous user pick
     * are not cleared.
     */
    public void stop() {
        if (!started) {
            return;
        }
        started = false;

        unregisterReceiver(wiredHeadsetReceiver);

        if (bluetoothManager != null) {
            bluetoothManager.stop();
        }

        restorePreviousState();
        activeAudioDevice = null;

        // Passes the listener that requested focus; nulling it lets start() request focus again.
        audioManager.abandonAudioFocus(audioFocusChangeListener);
        audioFocusChangeListener = null;

        audioDeviceEventListener = null;
    }

    private void registerReceiver(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        context.registerReceiver(broadcastReceiver, intentFilter);
    }

    private void unregisterReceiver(BroadcastReceiver broadcastReceiver) {
        context.unregisterReceiver(broadcastReceiver);
    }

    /**
     * Telephony support is the test for an earpiece; without it the speaker is the default.
     */
    private boolean hasEarpiece() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * isWiredHeadsetOn only says whether a headset is connected, so headsetName looks up its name
     * separately.
     */
    @Deprecated
    private boolean hasWiredHeadset() {
        return audioManager.isWiredHeadsetOn();
    }

    /**
     * Scans outputs, then inputs, and uses the product name of the first wired headphones, wired
     * headset or USB headset; if that name is null or nothing matches, the WIRED_HEADSET type name
     * is used.
     */
    private String headsetName() {
        AudioDeviceInfo[] audioDevices =
                Stream.concat(
                        Arrays.stream(audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)),
                        Arrays.stream(audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS))).toArray(AudioDeviceInfo[]::new);
        for (AudioDeviceInfo info : audioDevices) {
            if (info.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || info.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET
                    || info.getType() == AudioDeviceInfo.TYPE_USB_HEADSET) {
                return Optional.ofNullable(info.getProductName()).map(CharSequence::toString).orElse(AudioDeviceType.WIRED_HEADSET.getName());
            }
        }
        return AudioDeviceType.WIRED_HEADSET.getName();
    }

    /**
     * Availability is checked against the last collected set, so callers recollect first. The
     * reference check avoids reapplying the route and emitting a duplicate event for the active
     * instance.
     */
    private void setNewAudioDevice(AudioDevice audioDevice) throws MissingPermissionsException {
        //Cannot set device which is not available
        if (!availableAudioDevices.contains(audioDevice)) {
            return;
        }
        if (audioDevice == activeAudioDevice) {
            return;
        }

        // An unmatched type is logged but still becomes active and is emitted.
        switch (audioDevice.getAudioDeviceType()) {
            case SPEAKER:
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                audioManager.setSpeakerphoneOn(true);
                break;
            // Every route uses MODE_IN_COMMUNICATION.
            case EARPIECE:
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                audioManager.setSpeakerphoneOn(false);
                break;
            case WIRED_HEADSET:
            case BLUETOOTH:
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                audioManager.setSpeakerphoneOn(false);
                break;
            default:
                LOGGER.error("Invalid audio device selection");
                break;
        }

        this.activeAudioDevice = audioDevice;
        emitActiveDeviceChanged();
    }

    private boolean active(AudioDeviceType deviceType) {
        return activeAudioDevice != null && activeAudioDevice.getAudioDeviceType().equals(deviceType);
    }

    /**
     * Null-safe state test used wherever the Bluetooth state decides something.
     */
    private boolean bluetoothState(BluetoothManager.State state) {
        return bluetoothManager != null && bluetoothManager.getBluetoothState().equals(state);
    }

    /**
     * Bluetooth without SCO_CONNECTED becomes null, and so does wired without a plugged headset.
     * EARPIECE becomes the wired headset, since the earpiece is not listed while one is plugged
     * in.
     */
    private AudioDevice overrideSelectionIfNeeded(AudioDevice audioDevice) {
        if (audioDevice == null) {
            return null;
        }

        if (!bluetoothState(BluetoothManager.State.SCO_CONNECTED)
                && audioDevice.getAudioDeviceType() == AudioDeviceType.BLUETOOTH) {
            return null;
        }

        if (wiredHeadset == null && audioDevice.getAudioDeviceType() == AudioDeviceType.WIRED_HEADSET) {
            return null;
        }

        if (wiredHeadset != null && audioDevice.getAudioDeviceType() == AudioDeviceType.EARPIECE) {
            return wiredHeadset;
        }

        return audioDevice;
    }

    /**
     * Bluetooth is listed in HEADSET_AVAILABLE, SCO_CONNECTING or SCO_CONNECTED, so it can be
     * picked before audio flows. A wired headset replaces the earpiece, and the speaker is always
     * added. Example: a phone with a headset plugged in and no Bluetooth gives {wired headset,
     * speaker}.
     */
    private Set<AudioDevice> collectAudioDevices() throws MissingPermissionsException {
        Set<AudioDevice> audioDevices = createDeviceSet();

        updateBluetoothDeviceState();
        if (bluetoothManager != null
                && (bluetoothState(BluetoothManager.State.SCO_CONNECTED)
                || bluetoothState(BluetoothManager.State.SCO_CONNECTING)
                || bluetoothState(BluetoothManager.State.HEADSET_AVAILABLE))) {
            audioDevices.add(bluetoothManager.getAudioDeviceIdentifier());
        }

        if (wiredHeadset != null) {
            audioDevices.add(wiredHeadset);
        } else if (hasEarpiece()) {
            audioDevices.add(AudioDevice.EARPIECE);
        }

        audioDevices.add(AudioDevice.SPEAKER);

        return audioDevices;
    }

    /**
     * Sorts by descending priority, then by name; for example, levels 3 and 1 give o = 1 - 3 = -2,
     * so the level-3 device comes first. Equal level and name compare as equal, so the set keeps
     * one of them and contains() matches on these fields.
     */
    private TreeSet<AudioDevice> createDeviceSet() {
        return new TreeSet<>((o1, o2) -> {
            int o = o2.getPriorityLevel() - o1.getPriorityLevel();
            if (o == 0) {
                return o1.getName().compareTo(o2.getName());
            }
            return o;
        });
    }

    /**
     * updateDevice is called only in HEADSET_AVAILABLE, HEADSET_UNAVAILABLE, SCO_DISCONNECTING or
     * SCO_DISCONNECTED, not while SCO is connecting or connected.
     */
    private void updateBluetoothDeviceState() throws MissingPermissionsException {
        if (bluetoothManager != null
                && (bluetoothState(BluetoothManager.State.HEADSET_AVAILABLE)
                || bluetoothState(BluetoothManager.State.HEADSET_UNAVAILABLE)
                || bluetoothState(BluetoothManager.State.SCO_DISCONNECTING)
                || bluetoothState(BluetoothManager.State.SCO_DISCONNECTED))) {
            bluetoothManager.updateDevice();
        }
    }

    private void savePreviousState() {
        savedAudioMode = audioManager.getMode();
        savedIsSpeakerphoneOn = audioManager.isSpeakerphoneOn();
        savedIsMicrophoneMute = audioManager.isMicrophoneMute();
    }

    /**
     * Writes back the values captured in the constructor; stop() calls it before abandoning focus.
     */
    private void restorePreviousState() {
        audioManager.setMode(savedAudioMode);
        audioManager.setSpeakerphoneOn(savedIsSpeakerphoneOn);
        audioManager.setMicrophoneMute(savedIsMicrophoneMute);
    }
}
