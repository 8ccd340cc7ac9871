/*
 * Turns text messages from a WebSocket signalling connection into typed events posted on the
 * EventBus passed to the constructor. The socket library calls onTextMessage, which passes the
 * text to handleMessage. handleMessage parses it as a JSON object, switches on its "event" string
 * and uses the private helpers to build session descriptions, participants, endpoints, streams,
 * ICE servers and candidates. The handler holds no state but the bus, so each message is handled
 * independently of any other. A message that fails to parse is logged and dropped, and a socket
 * close is reported as a disconnected event.
 */
package com.brarotro.webrtc.sdk.impl.gateway.socket;

import com.brarotro.webrtc.sdk.api.event.call.ParticipantJoinedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantJoiningEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantLeftEvent;
import com.brarotro.webrtc.sdk.api.model.ErrorCode;
import com.brarotro.webrtc.sdk.api.model.endpoint.Endpoint;
import com.brarotro.webrtc.sdk.api.model.endpoint.PhoneEndpoint;
import com.brarotro.webrtc.sdk.api.model.endpoint.SipEndpoint;
import com.brarotro.webrtc.sdk.api.model.endpoint.ViberEndpoint;
import com.brarotro.webrtc.sdk.api.model.endpoint.WebrtcEndpoint;
import com.brarotro.webrtc.sdk.api.model.participant.Audio;
import com.brarotro.webrtc.sdk.api.model.participant.Participant;
import com.brarotro.webrtc.sdk.api.model.participant.ParticipantMedia;
import com.brarotro.webrtc.sdk.api.model.participant.ParticipantState;
import com.brarotro.webrtc.sdk.impl.event.call.RTCCallAcceptedEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCCallRingingEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCDialogCreatedEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCDialogEstablishedEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCDialogFailedEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCDialogFinishedEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCHangupEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCJoinVideoCallErrorEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCJoinVideoConferenceErrorEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCJoinedApplicationConferenceEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCJoinedVideoCallEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCJoinedVideoConferenceEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCLeftApplicationConferenceEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCParticipantMediaChangedEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCParticipantStartedTalkingEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCParticipantStoppedTalkingEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCPublishVideoCallErrorEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCPublishVideoConferenceErrorEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCPublishedVideoCallEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCPublishedVideoConferenceEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCRemoteDescriptionEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCSubscribeVideoConferenceErrorEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCSubscribedVideoEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCTrickleIceEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCUnpublishedVideoCallEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCUnpublishedVideoConferenceEvent;
import com.brarotro.webrtc.sdk.impl.event.call.RTCUpdatedVideoEvent;
import com.brarotro.webrtc.sdk.impl.event.rtc.RTCConnectedEvent;
import com.brarotro.webrtc.sdk.impl.event.rtc.RTCDisconnectedEvent;
import com.brarotro.webrtc.sdk.impl.event.rtc.RTCIncomingApplicationCallEvent;
import com.brarotro.webrtc.sdk.impl.model.IceServer;
import com.brarotro.webrtc.sdk.impl.model.ParticipantStream;
import com.brarotro.webrtc.sdk.impl.model.User;
import com.brarotro.webrtc.sdk.impl.model.VideoType;
import com.brarotro.webrtc.sdk.impl.util.JsonParser;
import com.brarotro.webrtc.sdk.logging.Logger;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * Overrides only the socket callbacks it needs; every other callback keeps the adapter's empty
 * default behaviour.
 */
public class SocketHandler extends WebSocketAdapter {

    private static final Logger LOGGER = Logger.getLogger(SocketHandler.class.getName());

    /**
     * JSON keys read from incoming bodies; HEARTBEAT is compared against the event value only, to
     * keep heartbeat messages out of the info log.
     */
    private static final String EVENT = "event";
    private static final String STATUS = "status";
    private static final String STREAMS = "streams";
    private static final String ENDPOINT = "endpoint";
    private static final String PARTICIPANT_JSON = "participant";
    private static final String PARTICIPANTS = "participants";
    private static final String ICE_SERVERS = "iceServers";
    private static final String ID = "id";
    private static final String STATE = "state";
    private static final String HEARTBEAT = "heartbeat";

    /**
     * Event values matched by handleMessage, compared by their string values rather than their
     * constant names, so SUBSCRIBE_VIDEO matches "subscribed_video". An event value not listed
     * here matches no case and posts nothing.
     */
    private static final String APPLICATION_CALL = "application_call";
    private static final String CALL_RESPONSE = "call_response";
    private static final String CALL_ACCEPTED = "call_accepted";
    private static final String RINGING = "ringing";
    private static final String TRICKLE_ICE = "trickle_ice";
    private static final String REGISTERED = "registered";
    private static final String REGISTRATION_FAILED = "registration_failed";
    private static final String HANGUP = "hangup";
    private static final String PUBLISHED_VIDEO_CALL = "published_video_call";
    private static final String UNPUBLISHED_VIDEO_CALL = "unpublished_video_call";
    private static final String SUBSCRIBE_VIDEO_CONFERENCE_ERROR = "subscribe_video_conference_error";
    private static final String JOIN_VIDEO_CALL_ERROR = "join_video_call_error";
    private static final String PUBLISH_VIDEO_CONFERENCE_ERROR = "publish_video_conference_error";
    private static final String PUBLISH_VIDEO_CALL_ERROR = "publish_video_call_error";
    private static final String JOIN_VIDEO_CONFERENCE_ERROR = "join_video_conference_error";
    private static final String PUBLISHED_VIDEO_CONFERENCE = "published_video_conference";
    private static final String UNPUBLISHED_VIDEO_CONFERENCE = "unpublished_video_conference";
    private static final String SUBSCRIBE_VIDEO = "subscribed_video";
    private static final String UPDATE_VIDEO = "updated_video";
    private static final String JOINED_VIDEO_CALL = "joined_video_call";
    private static final String JOINED_VIDEO_CONFERENCE = "joined_video_conference";
    private static final String PARTICIPANT_MEDIA_CHANGED = "participant_media_changed";
    private static final String JOINED_APPLICATION_CONFERENCE = "joined_application_conference";
    private static final String LEFT_APPLICATION_CONFERENCE = "left_application_conference";
    private static final String PARTICIPANT_JOINING = "participant_joining";
    private static final String PARTICIPANT_JOINED = "participant_joined";
    private static final String PARTICIPANT_LEFT = "participant_left";
    private static final String PARTICIPANT_STARTED_TALKING = "participant_started_talking";
    private static final String PARTICIPANT_STOPPED_TALKING = "participant_stopped_talking";
    private static final String DIALOG_FAILED = "dialog_failed";
    private static final String DIALOG_FINISHED = "dialog_finished";
    private static final String DIALOG_CREATED = "dialog_created";
    private static final String DIALOG_ESTABLISHED = "dialog_established";

    /**
     * Sole field and sole output channel: every event built from a message or a close is posted
     * here for subscribers to pick up.
     */
    private final EventBus eventBus;

    public SocketHandler(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void onPingFrame(WebSocket websocket, WebSocketFrame frame) {
        // Each ping frame gets an explicit pong reply from this handler.
        websocket.sendPong();
    }

    @Override
    public void onConnected(WebSocket websocket, Map<String, List<String>> headers) {
        // Opening the socket only logs; the connected event is posted later, when a "registered"
        // message arrives.
        LOGGER.info("[SOCKET] Opened.");
    }

    @Override
    public void onConnectError(WebSocket websocket, WebSocketException exception){
        // A failed connect is only logged; unlike onDisconnected, no disconnected event is posted
        // here.
        LOGGER.warn(String.format("[SOCKET] Error occurred: [%s]", exception.getMessage()));
    }

    @Override
    public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) {
        // The logged code and reason, and the reason passed on, come from the server close frame
        // when the server closed the socket, otherwise from the client close frame. Both are null
        // when no close frame is available.
        WebSocketFrame closeFrame = closedByServer && serverCloseFrame != null ? serverCloseFrame : clientCloseFrame;
        // The code is a boxed Integer so a missing frame yields null, and the log then prints
        // "null" rather than failing.
        Integer closeCode = closeFrame != null ? closeFrame.getCloseCode() : null;
        String closeReason = closeFrame != null ? closeFrame.getCloseReason() : null;
        LOGGER.warn(String.format("[SOCKET] Closed with code: [%s] and reason: [%s]", closeCode, closeReason));
        // Posted for every close, even when closeReason is null.
        eventBus.post(new RTCDisconnectedEvent(closeReason));
    }

    @Override
    public void onTextMessage(WebSocket websocket, String message) {
        // Any exception is caught here, whether a JSONException from a missing or mistyped key or
        // an IllegalArgumentException from an enum valueOf. The malformed message is then dropped
        // and posts nothing, and the socket callback returns normally.
        try {
            handleMessage(message);
        } catch (Exception e) {
            LOGGER.error(String.format("Handle message error: %s", e.getMessage()));
        }
    }

    private void handleMessage(String message) throws JSONException {
        // The text must be a JSON object; an array or non-JSON text throws JSONException here and
        // the message is dropped.
        final JSONObject body = new JSONObject(message);
        // Logging runs before dispatch, so a message that later fails to parse is still logged in
        // full. logMessage reads "event" with getString, so a body without it throws before the
        // switch.
        logMessage(body, message);
        String event = body.getString(EVENT);
        // Unknown event values, including "heartbeat", match no case and are ignored without
        // error.
        switch (event) {
            case APPLICATION_CALL:
                // An incoming call carries the remote offer; "caller" with its "identity" is
                // required, while correlationId, customData and applicationId fall back to null
                // when absent.
                SessionDescription sdp = getSessionDescription(body, SessionDescription.Type.OFFER);
                User caller = getCaller(body);
                final String correlationId = body.optString("correlationId", null);
                final Map<String, String> customData = JsonParser.getMap(body.optString("customData", null));
                final String applicationId = body.optString("applicationId", null);
                eventBus.post(new RTCIncomingApplicationCallEvent(correlationId, caller.getIdentity(), caller.getDisplayName(), applicationId, sdp, customData));
                break;
            case CALL_RESPONSE:
                // isEarlyMedia is required; a call response without it throws and no remote
                // description event is posted.
                boolean isEarlyMedia = body.getBoolean("isEarlyMedia");
                eventBus.post(new RTCRemoteDescriptionEvent(getSessionDescription(body, SessionDescription.Type.ANSWER), isEarlyMedia));
                break;
            case CALL_ACCEPTED:
                eventBus.post(new RTCCallAcceptedEvent());
                break;
            case RINGING:
                eventBus.post(new RTCCallRingingEvent());
                break;
            case TRICKLE_ICE:
                // parseIceCandidate chooses between a candidate-less event and one carrying a
                // single candidate.
                eventBus.post(parseIceCandidate(body));
                break;
            case REGISTERED:
                // identity, iceServers, apiUrl and logLevel are all required; if any is missing,
                // the message is dropped and no connected event is posted.
                eventBus.post(new RTCConnectedEvent(body.getString("identity"), parseIceServers(body.getJSONArray(ICE_SERVERS)), body.getString("apiUrl"), body.getString("logLevel")));
                break;
            case REGISTRATION_FAILED:
                // Registration failure is reported with a fixed reason text; the socket itself is
                // not closed by this handler.
                eventBus.post(new RTCDisconnectedEvent("Registration failed."));
                break;
            case HANGUP:
                JSONObject hangupStatus = body.getJSONObject(STATUS);
                // Hangup keeps the server's numeric status id, whereas the error cases below put
                // -1 in its place.
                eventBus.post(new RTCHangupEvent(new ErrorCode(
                    hangupStatus.getInt("id"),
                    hangupStatus.getString("name"),
                    hangupStatus.getString("description")
                )));
                break;
            case PUBLISHED_VIDEO_CALL:
                eventBus.post(new RTCPublishedVideoCallEvent(getSessionDescription(body, SessionDescription.Type.ANSWER)));
                break;
            case UNPUBLISHED_VIDEO_CALL:
                eventBus.post(new RTCUnpublishedVideoCallEvent());
                break;
            case SUBSCRIBE_VIDEO_CONFERENCE_ERROR:
                JSONObject subscribeVideoConferenceError = body.getJSONObject(STATUS);
                // These error statuses are read without an id, so -1 fills that slot; only name
                // and description are required.
                eventBus.post(new RTCSubscribeVideoConferenceErrorEvent(new ErrorCode(
                        -1,
                        subscribeVideoConferenceError.getString("name"),
                        subscribeVideoConferenceError.getString("description")
                )));
                break;
            case JOIN_VIDEO_CALL_ERROR:
                JSONObject joinVideoCallError = body.getJSONObject(STATUS);
                eventBus.post(new RTCJoinVideoCallErrorEvent(new ErrorCode(
                        -1,
                        joinVideoCallError.getString("name"),
                        joinVideoCallError.getString("description")
                )));
                break;
            case PUBLISH_VIDEO_CALL_ERROR:
                JSONObject publishVideoCallError = body.getJSONObject(STATUS);
                eventBus.post(new RTCPublishVideoCallErrorEvent(new ErrorCode(
                        -1,
                        publishVideoCallError.getString("name"),
                        publishVideoCallError.getString("description")
                )));
                break;
            case PUBLISH_VIDEO_CONFERENCE_ERROR:
                JSONObject publishVideoConferenceError = body.getJSONObject(STATUS);
                eventBus.post(new RTCPublishVideoConferenceErrorEvent(new ErrorCode(
                        -1,
                        publishVideoConferenceError.getString("name"),
                        publishVideoConferenceError.getString("description")
                )));
                break;
            case JOIN_VIDEO_CONFERENCE_ERROR:
                JSONObject joinVideoConferenceError = body.getJSONObject(STATUS);
                eventBus.post(new RTCJoinVideoConferenceErrorEvent(new ErrorCode(
                        -1,
                        joinVideoConferenceError.getString("name"),
                        joinVideoConferenceError.getString("description")
                )));
                break;
            case PUBLISHED_VIDEO_CONFERENCE:
                eventBus.post(new RTCPublishedVideoConferenceEvent(getSessionDescription(body, SessionDescription.Type.ANSWER)));
                break;
            case UNPUBLISHED_VIDEO_CONFERENCE:
                eventBus.post(new RTCUnpublishedVideoConferenceEvent());
                break;
            case SUBSCRIBE_VIDEO:
                // "streams" is an object keyed by stream id; each entry becomes a
                // ParticipantStream, and the event also carries the server's SDP offer.
                Map<String, ParticipantStream> subscribedVideoMap = mapParticipantStreams(body.getJSONObject(STREAMS));
                eventBus.post(new RTCSubscribedVideoEvent(subscribedVideoMap, getSessionDescription(body, SessionDescription.Type.OFFER)));
                break;
            case UPDATE_VIDEO:
                Map<String, ParticipantStream> updatedVideoMap = mapParticipantStreams(body.getJSONObject(STREAMS));
                eventBus.post(new RTCUpdatedVideoEvent(updatedVideoMap, getSessionDescription(body, SessionDescription.Type.OFFER)));
                break;
            case JOINED_VIDEO_CALL:
                eventBus.post(new RTCJoinedVideoCallEvent());
                break;
            case JOINED_VIDEO_CONFERENCE:
                eventBus.post(new RTCJoinedVideoConferenceEvent());
                break;
            case PARTICIPANT_MEDIA_CHANGED:
                JSONObject endpointJson = body.getJSONObject(ENDPOINT);
                JSONObject mediaJson = body.getJSONObject("media");
                // Media changes carry the endpoint and only those audio flags that are present;
                // see createParticipantMediaChangedEvent.
                RTCParticipantMediaChangedEvent event1 = createParticipantMediaChangedEvent(endpointJson, mediaJson);
                eventBus.post(event1);
                break;

            case JOINED_APPLICATION_CONFERENCE:
                // The participants array is required, and an empty array gives an empty list; "id"
                // is required, while "name" falls back to null.
                JSONArray participantsJoinedArray = body.getJSONArray("participants");
                List<Participant> participantsList = new ArrayList<>();
                for (int i = 0; i < participantsJoinedArray.length(); i++) {
                    participantsList.add(mapParticipant(participantsJoinedArray.getJSONObject(i)));
                }
                eventBus.post(new RTCJoinedApplicationConferenceEvent(body.getString("id"), body.optString("name", null), participantsList));
                break;

            case LEFT_APPLICATION_CONFERENCE:
                JSONObject leftApplicationConferenceJson = body.getJSONObject(STATUS);
                // Leaving a conference reports its status with -1 as id, like the error cases
                // above.
                eventBus.post(new RTCLeftApplicationConferenceEvent(new ErrorCode(
                        -1,
                        leftApplicationConferenceJson.getString("name"),
                        leftApplicationConferenceJson.getString("description")
                )));
                break;

            case PARTICIPANT_JOINING:
                // Joining, joined and left each map a full participant object, so state,
                // media.audio and endpoint must all be present.
                ParticipantJoiningEvent participantJoiningEvent = new ParticipantJoiningEvent(mapParticipant(body.getJSONObject(PARTICIPANT_JSON)));
                eventBus.post(participantJoiningEvent);
                break;

            case PARTICIPANT_JOINED:
                eventBus.post(new ParticipantJoinedEvent(mapParticipant(body.getJSONObject(PARTICIPANT_JSON))));
                break;

            case PARTICIPANT_LEFT:
                eventBus.post(new ParticipantLeftEvent(mapParticipant(body.getJSONObject(PARTICIPANT_JSON))));
                break;

            case PARTICIPANT_STARTED_TALKING:
                // Talking events carry only the endpoint, with no state or media.
                eventBus.post(new RTCParticipantStartedTalkingEvent(getEndpoint(body.getJSONObject(ENDPOINT))));
                break;

            case PARTICIPANT_STOPPED_TALKING:
                eventBus.post(new RTCParticipantStoppedTalkingEvent(getEndpoint(body.getJSONObject(ENDPOINT))));
                break;

            // Both labels share the status parsing below; the event value is read again to tell
            // them apart.
            case DIALOG_FAILED:
            case DIALOG_FINISHED:
                JSONObject dialogFailedFinishedJson = body.getJSONObject(STATUS);
                // Only a failed dialog reads "id" from the status; a finished one uses -1, so its
                // status needs only name and description. Example: dialog_finished with status
                // {name:"N", description:"D"} gives ErrorCode(-1, "N", "D").
                int id = body.getString(EVENT).equals(DIALOG_FAILED) ? dialogFailedFinishedJson.getInt("id") : -1;
                ErrorCode errorCode = new ErrorCode(id, dialogFailedFinishedJson.getString("name"), dialogFailedFinishedJson.getString("description"));
                if (body.getString(EVENT).equals(DIALOG_FINISHED)) {
                    eventBus.post(new RTCDialogFinishedEvent(errorCode));
                } else {
                    eventBus.post(new RTCDialogFailedEvent(errorCode));
                }
                break;

            case DIALOG_CREATED:
            case DIALOG_ESTABLISHED:
                // Created and established dialogs share participant parsing; the list keeps the
                // array's order, and any participant that fails to map drops the whole message.
                final JSONArray participants = body.getJSONArray(PARTICIPANTS);
                List<Participant> dialogParticipants = new ArrayList<>();
                for (int i = 0; i < participants.length(); i++) {
                    dialogParticipants.add(mapParticipant(participants.getJSONObject(i)));
                }
                if (body.getString(EVENT).equals(DIALOG_CREATED)) {
                    eventBus.post(new RTCDialogCreatedEvent(body.getString(ID), dialogParticipants));
                } else {
                    eventBus.post(new RTCDialogEstablishedEvent(body.getString(ID), dialogParticipants));
                }
                break;
        }
    }

    /**
     * Builds one entry per key of the streams object, keyed by stream id. Each value needs
     * "participant" and "type", and type must exactly match a VideoType constant name, or valueOf
     * throws and the message is dropped. The participant is built from its identity alone as a
     * WebrtcEndpoint, with no display name, state or media. Example: {"s1": {"participant": "u1",
     * "type": T}} gives key "s1" mapped to ParticipantStream("s1",
     * Participant(WebrtcEndpoint("u1")), VideoType.T). The HashMap does not keep the JSON key
     * order.
     */
    private Map<String, ParticipantStream> mapParticipantStreams(JSONObject streams) throws JSONException {
        Map<String, ParticipantStream> participantStreams = new HashMap<>();
        Iterator<String> iterator = streams.keys();
        while (iterator.hasNext()) {
            String id = iterator.next();
            JSONObject jsonStream = streams.getJSONObject(id);
            String participantIdentity = jsonStream.getString("participant");
            String type = jsonStream.getString("type");
            Participant participant = new Participant(new WebrtcEndpoint(participantIdentity));
            participantStreams.put(id, new ParticipantStream(id, participant, VideoType.valueOf(type)));
        }
        return participantStreams;
    }

    /**
     * "audio" is required inside media, but muted and deaf are each passed as null when their key
     * is absent. mapParticipant, by contrast, requires both.
     */
    private RTCParticipantMediaChangedEvent createParticipantMediaChangedEvent(JSONObject endpointJson,
                                                                               JSONObject mediaJson) throws JSONException {
        JSONObject audio = mediaJson.getJSONObject("audio");
        Boolean muted = audio.has("muted") ? audio.getBoolean("muted") : null;
        Boolean deaf = audio.has("deaf") ? audio.getBoolean("deaf") : null;
        Endpoint endpoint = getEndpoint(endpointJson);
        return new RTCParticipantMediaChangedEvent(endpoint, muted, deaf);
    }

    private Participant mapParticipant(JSONObject participant) throws JSONException {
        // state must exactly match a ParticipantState constant name, case included; otherwise
        // valueOf throws.
        ParticipantState state = ParticipantState.valueOf(participant.getString(STATE));
        JSONObject audioJson = participant.getJSONObject("media").getJSONObject("audio");
        // Both audio flags are required here, unlike in media-changed messages.
        Audio audio = new Audio(audioJson.getBoolean("muted"), audioJson.getBoolean("deaf"));
        ParticipantMedia media = new ParticipantMedia(audio);
        Endpoint endpoint = getEndpoint(participant.getJSONObject(ENDPOINT));
        return new Participant(state, media, endpoint);
    }

    /**
     * Chooses the endpoint class from the exact, case-sensitive type string. Any other value falls
     * to SIP and requires "username". Example: {"type": "webrtc", "identity": "x"} takes the
     * default branch, getString("username") throws, and the whole message is dropped.
     */
    private Endpoint getEndpoint(JSONObject endpoint) throws JSONException {
        String type = endpoint.getString("type");
        switch (type) {
            case "WEBRTC":
                // Only WEBRTC endpoints carry an optional displayName, which is null when absent;
                // PHONE and VIBER both require phoneNumber.
                return new WebrtcEndpoint(endpoint.getString("identity"), endpoint.optString("displayName", null));
            case "PHONE":
                return new PhoneEndpoint(endpoint.getString("phoneNumber"));
            case "VIBER":
                return new ViberEndpoint(endpoint.getString("phoneNumber"));
            default:
                return new SipEndpoint(endpoint.getString("username"));
        }
    }

    /**
     * "caller" and its "identity" are required; displayName is null when absent.
     */
    private User getCaller(JSONObject body) throws JSONException {
        final String identity = body.getJSONObject("caller").getString("identity");
        final String displayName = body.getJSONObject("caller").optString("displayName", null);
        return new User(identity, displayName);
    }

    /**
     * Only "sdp" is read from the message; the type comes from the caller. OFFER is used for
     * incoming application calls and subscribed or updated video, and ANSWER for call responses
     * and published video.
     */
    private SessionDescription getSessionDescription(JSONObject body, SessionDescription.Type type) throws JSONException {
        return new SessionDescription(type, body.getJSONObject("description").getString("sdp"));
    }

    private void logMessage(JSONObject body, String message) throws JSONException {
        // Every message except heartbeats is logged raw, including any SDP and custom data it
        // holds.
        if (!body.getString(EVENT).equals(HEARTBEAT)) {
            LOGGER.info(String.format("[PORTUNUS] Received message: %s", message));
        }
    }

    /**
     * Each ICE server entry's fields are optional and become null when absent; an empty array
     * gives an empty list, and the array's order is kept.
     */
    private List<IceServer> parseIceServers(JSONArray iceServersArray) throws JSONException {
        List<IceServer> iceServers = new ArrayList<>();
        for (int i = 0; i < iceServersArray.length(); i++) {
            JSONObject ice = iceServersArray.getJSONObject(i);
            String urls = ice.has("urls") ? ice.getString("urls") : null;
            String username = ice.has("username") ? ice.getString("username") : null;
            String credential = ice.has("credential") ? ice.getString("credential") : null;
            iceServers.add(new IceServer(urls, username, credential));
        }
        return iceServers;
    }

    private RTCTrickleIceEvent parseIceCandidate(JSONObject iceJson) throws JSONException {
        // When "completed" is present and true, a candidate-less event is returned and no other
        // field is read. Otherwise sdpMid, sdpMLineIndex and candidate are all required. Example:
        // {"sdpMid": "0", "sdpMLineIndex": 0, "candidate": "c"} gives IceCandidate("0", 0, "c").
        if (iceJson.has("completed") && iceJson.getBoolean("completed")) {
            return new RTCTrickleIceEvent();
        }
        IceCandidate iceCandidate = new IceCandidate(iceJson.getString("sdpMid"), iceJson.getInt("sdpMLineIndex"), iceJson.getString("candidate"));
        return new RTCTrickleIceEvent(iceCandidate);
    }

}
