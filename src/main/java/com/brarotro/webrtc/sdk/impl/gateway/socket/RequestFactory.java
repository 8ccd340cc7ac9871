package com.brarotro.webrtc.sdk.impl.gateway.socket;

import com.brarotro.webrtc.sdk.api.model.DeclineType;
import com.brarotro.webrtc.sdk.impl.model.Media;
import com.brarotro.webrtc.sdk.impl.model.MidLabel;
import com.brarotro.webrtc.sdk.impl.util.JsonParser;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * The requests a call sends to the gateway, as JSON text in the shape of the server's messages
 * that SocketHandler reads: one flat object whose "event" names it, with the call's "callId"; an
 * SDP goes in "description" as {"type": "offer"|"answer", "sdp": ...}, custom data as one JSON
 * text in "customData", an ICE candidate as "sdpMid", "sdpMLineIndex" and "candidate" (or
 * "completed": true after the last one). Members without a value are left out.
 */
public final class RequestFactory {

    private RequestFactory() {
    }

    /**
     * Starts an outgoing call to an application with the local offer.
     */
    public static String callApplication(String callId, String applicationId, String entityId, String videoMode,
                                         String sdp, Map<String, String> customData, Media media) {
        Map<String, Object> request = request("application_call", callId);
        request.put("applicationId", applicationId);
        request.put("entityId", entityId);
        request.put("videoMode", videoMode);
        request.put("description", description(sdp, SessionDescription.Type.OFFER));
        request.put("customData", JsonParser.toJson(customData));
        request.put("media", media);
        return JsonParser.toJson(request);
    }

    /**
     * Accepts an incoming call with the local answer.
     */
    public static String acceptApplicationCall(String callId, String sdp, Media media) {
        Map<String, Object> request = request("accept", callId);
        request.put("description", description(sdp, SessionDescription.Type.ANSWER));
        request.put("media", media);
        return JsonParser.toJson(request);
    }

    public static String declineApplicationCall(String callId, DeclineType declineType, String reason, boolean declineOnAllDevices) {
        Map<String, Object> request = request("decline", callId);
        request.put("declineType", declineType);
        request.put("reason", reason);
        request.put("declineOnAllDevices", declineOnAllDevices);
        return JsonParser.toJson(request);
    }

    public static String hangup(String callId, String reason) {
        Map<String, Object> request = request("hangup", callId);
        request.put("reason", reason);
        return JsonParser.toJson(request);
    }

    public static String mute(String callId, boolean muted) {
        Map<String, Object> request = request("mute", callId);
        request.put("muted", muted);
        return JsonParser.toJson(request);
    }

    /**
     * DTMF tones sent as signalling, for when the media can't carry them.
     */
    public static String DTMFInfo(String callId, String tones, int durationMs) {
        Map<String, Object> request = request("dtmf", callId);
        request.put("dtmf", tones);
        request.put("duration", durationMs);
        return JsonParser.toJson(request);
    }

    /**
     * Publishes local video with the video publisher's offer, to the one-to-one video call
     * ("publish_video_call") or to the conference ("publish_video_conference"); the mid labels
     * say which media section is the camera and which the screen share.
     */
    public static String publishVideo(String callId, String sdp, MidLabel[] midLabels, SessionDescription.Type type, boolean conference) {
        Map<String, Object> request = request(conference ? "publish_video_conference" : "publish_video_call", callId);
        request.put("description", description(sdp, type));
        request.put("midLabels", midLabels);
        return JsonParser.toJson(request);
    }

    public static String unpublishVideo(String callId, boolean conference) {
        return JsonParser.toJson(request(conference ? "unpublish_video_conference" : "unpublish_video_call", callId));
    }

    /**
     * The video subscriber's answer to the server's offer of remote video.
     */
    public static String startVideoConference(String callId, String label, String sdp, SessionDescription.Type type) {
        Map<String, Object> request = request("start_video_conference", callId);
        request.put("label", label);
        request.put("description", description(sdp, type));
        return JsonParser.toJson(request);
    }

    public static String pauseIncomingVideo() {
        return JsonParser.toJson(request("pause_incoming_video", null));
    }

    public static String resumeIncomingVideo() {
        return JsonParser.toJson(request("resume_incoming_video", null));
    }

    /**
     * A local ICE candidate. The action is the event ("ice_candidate" for audio,
     * "ice_candidate_video_call" or "ice_candidate_video_conference" for video) and the type, when
     * given, the video peer connection ("publisher" or "subscriber").
     */
    public static String iceCandidateConference(String callId, IceCandidate candidate, String action, String type) {
        Map<String, Object> request = request(action, callId);
        request.put("type", type);
        request.put("sdpMid", candidate.sdpMid);
        request.put("sdpMLineIndex", candidate.sdpMLineIndex);
        request.put("candidate", candidate.sdp);
        return JsonParser.toJson(request);
    }

    /**
     * Tells the server that the peer connection gathered its last candidate.
     */
    public static String lastIceCandidateConference(String callId, String action, String type) {
        Map<String, Object> request = request(action, callId);
        request.put("type", type);
        request.put("completed", true);
        return JsonParser.toJson(request);
    }

    private static Map<String, Object> request(String event, String callId) {
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("event", event);
        request.put("callId", callId);
        return request;
    }

    private static Map<String, String> description(String sdp, SessionDescription.Type type) {
        Map<String, String> description = new LinkedHashMap<>();
        description.put("type", type.name().toLowerCase(Locale.ROOT));
        description.put("sdp", sdp);
        return description;
    }
}
