// Stand-in for org.webrtc (the native WebRTC media engine, which can't run here): key-value
// constraints handed to the engine, which the stand-in keeps and does not act on.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaConstraints {

    public static class KeyValuePair {
        public final String key;
        public final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public final List<KeyValuePair> mandatory = new ArrayList<>();
}
