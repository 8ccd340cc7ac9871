package com.brarotro.webrtc.sdk.api.model.device;

/**
 * Audio routes, each with a display name and a priority: a higher level wins automatic
 * selection (Bluetooth, then a wired headset, then the earpiece, then the speaker).
 */
public enum AudioDeviceType {
    SPEAKER("Speaker", 1),
    EARPIECE("Earpiece", 2),
    WIRED_HEADSET("Wired headset", 3),
    BLUETOOTH("Bluetooth", 4);

    private final String name;
    private final int priorityLevel;

    AudioDeviceType(String name, int priorityLevel) {
        this.name = name;
        this.priorityLevel = priorityLevel;
    }

    public String getName() {
        return name;
    }

    public int getPriorityLevel() {
        return priorityLevel;
    }
}
