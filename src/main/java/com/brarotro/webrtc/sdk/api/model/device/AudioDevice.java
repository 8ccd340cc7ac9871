/*
 * Describes one audio output device as an immutable value: a type, a display name and a priority
 * copied from that type. Two shared instances cover the speaker and earpiece types. Equality and
 * hashing use only type and name, so priority never decides whether two devices match.
 */
package com.brarotro.webrtc.sdk.api.model.device;

import java.util.Objects;

public class AudioDevice {

    /**
     * Shared instances whose name comes from the type's own name through the one-argument
     * constructor.
     */
    public static final AudioDevice SPEAKER = new AudioDevice(AudioDeviceType.SPEAKER);
    public static final AudioDevice EARPIECE = new AudioDevice(AudioDeviceType.EARPIECE);

    private final AudioDeviceType audioDeviceType;
    private final String name;
    private final int priorityLevel;

    public AudioDevice(AudioDeviceType audioDeviceType, String name) {
        this.audioDeviceType = audioDeviceType;
        // A null name falls back to the type's name, so getName never returns null here unless the
        // type's name is null.
        this.name = name == null ? audioDeviceType.getName() : name;
        // Priority is taken from the type, so two equal devices, which share a type, always report
        // the same priority.
        this.priorityLevel = audioDeviceType.getPriorityLevel();
    }

    public AudioDevice(AudioDeviceType audioDeviceType) {
        this(audioDeviceType, audioDeviceType.getName());
    }

    public AudioDeviceType getAudioDeviceType() {
        return audioDeviceType;
    }

    public String getName() {
        return name;
    }

    public int getPriorityLevel() {
        return priorityLevel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AudioDevice that = (AudioDevice) o;
        return audioDeviceType == that.audioDeviceType &&
                Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(audioDeviceType, name);
    }

}
