// Stand-in for org.webrtc (the native WebRTC media engine, which can't run here): a video track.
package org.webrtc;

public class VideoTrack extends MediaStreamTrack {

    VideoTrack(String id) {
        super(id, MediaType.MEDIA_TYPE_VIDEO);
    }
}
