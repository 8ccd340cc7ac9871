// Stand-in for org.webrtc (the native WebRTC media engine, which can't run here): the capturer of
// a screen that the user allowed to be recorded; it captures nothing.
package org.webrtc;

import android.content.Intent;
import android.media.projection.MediaProjection;

public class ScreenCapturerAndroid implements VideoCapturer {

    public ScreenCapturerAndroid(Intent mediaProjectionPermissionResultData, MediaProjection.Callback mediaProjectionCallback) {
    }
}
