/*
 * Base for PhoneCallOptions, ViberCallOptions and WebrtcCallOptions, holding the shared audio
 * flag, audio options and recording options. Its constructor does not check for null; the subclass
 * builders reject null option objects before calling it.
 */
package com.brarotro.webrtc.sdk.api.options;

public class CallOptions {
    private final boolean audio;
    private final AudioOptions audioOptions;
    private final RecordingOptions recordingOptions;

    protected CallOptions(boolean audio, AudioOptions audioOptions, RecordingOptions recordingOptions) {
        this.audio = audio;
        this.audioOptions = audioOptions;
        this.recordingOptions = recordingOptions;
    }

    public boolean isAudio() {
        return audio;
    }

    public AudioOptions getAudioOptions() {
        return audioOptions;
    }

    public RecordingOptions getRecordingOptions() {
        return recordingOptions;
    }
}
