// Stand-in for org.webrtc (the native WebRTC media engine, which can't run here): the callbacks of
// creating and setting session descriptions.
package org.webrtc;

public interface SdpObserver {

    void onCreateSuccess(SessionDescription sessionDescription);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
