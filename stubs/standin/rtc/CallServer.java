// Stand-in for the call platform's servers, which can't be had here: the signalling gateway that
// BrarotroGateway connects to (a websocket server, Java-WebSocket) and the push-registration
// backend that PushRegistrationService calls (an HTTP server, the JDK's) and the log upload that
// registration names (HTTPS, with the certificate of standin.LoopbackTls), on 127.0.0.1 with ports
// of their own. It issues access tokens (JWTs signed with a key of its own) and registers a
// connection whose token it signed and that has not expired. It is the far end of each call, and
// every reply is computed from what the client sent: an application, WebRTC identity or phone
// number rings and answers with an SDP answer made from the client's offer; a room lists its
// members and hands each member's published video on to the others; a hangup or decline ends the
// call with a status made from it. ring() places a call to an identity: it is offered over the
// identity's connection, now or when it connects after the push that ring() returns for its
// registered device.
package standin.rtc;

import com.brarotro.webrtc.sdk.api.model.ErrorCode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.java_websocket.WebSocket;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.LoopbackTls;

public final class CallServer implements Closeable {

    /** A device registered for push: its push token, and the identity and access token it registered with. */
    public static final class Registration {
        public final String deviceToken;
        public final String identity;
        public final String pushConfigId;
        final String accessToken;

        Registration(String deviceToken, String identity, String pushConfigId, String accessToken) {
            this.deviceToken = deviceToken;
            this.identity = identity;
            this.pushConfigId = pushConfigId;
            this.accessToken = accessToken;
        }
    }

    /** A call as the server sees it: who calls whom, its media state and how it ended. */
    public static final class Call {
        public final String id;
        public final String from;
        public final String to;
        /** The custom data's type (WEBRTC, PHONE_NUMBER, ROOM), or null for an application call. */
        public final String type;
        public volatile boolean muted;
        public volatile boolean video;
        public volatile String tones = "";
        public volatile ErrorCode ended;
        final String applicationId;
        final String offer;
        final String room;
        /** Placed by ring(): offered to each connection of the callee until it is accepted. */
        final boolean rung;
        boolean accepted;
        /** The video sections published from this call: {kind, mid, direction, label}. */
        List<String[]> published = new ArrayList<>();
        boolean subscribed;
        WebSocket socket;

        Call(String id, String from, String to, String type, String applicationId, String offer, String room, boolean rung) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.type = type;
            this.applicationId = applicationId;
            this.offer = offer;
            this.room = room;
            this.rung = rung;
        }
    }

    private final byte[] key = new byte[32];
    private final Gateway gateway;
    private final HttpServer backend;
    private final HttpsServer logs;
    private final List<String> uploaded = new ArrayList<>();
    private final Map<String, Registration> registrations = new LinkedHashMap<>();
    private final Map<String, Call> calls = new LinkedHashMap<>();
    private final Map<String, WebSocket> sessions = new HashMap<>();

    public CallServer() throws IOException, InterruptedException {
        new SecureRandom().nextBytes(key);
        InetSocketAddress loopback = new InetSocketAddress(InetAddress.getLoopbackAddress(), 0);
        gateway = new Gateway(loopback);
        gateway.start();
        gateway.started.await();
        backend = HttpServer.create(loopback, 0);
        backend.createContext("/webrtc/1/push/registrations", this::handleRegistrations);
        backend.start();
        logs = HttpsServer.create(loopback, 0);
        logs.setHttpsConfigurator(new HttpsConfigurator(LoopbackTls.getCertificates().sslContext()));
        logs.createContext("/webrtc/1/log", this::handleLogs);
        logs.start();
    }

    /** The websocket URL for BrarotroGateway.setUrl. */
    public String gatewayUrl() {
        return "ws://127.0.0.1:" + gateway.getPort() + "/";
    }

    /** The push-registration base URL for PushRegistrationService.setBaseUrl. */
    public String pushUrl() {
        return "http://127.0.0.1:" + backend.getAddress().getPort() + "/webrtc/1/";
    }

    /** An access token for the identity, valid for the given seconds (expired when negative). */
    public String token(String identity, String displayName, long seconds) {
        JSONObject claims = new JSONObject();
        try {
            claims.put("identity", identity).put("displayName", displayName).put("exp", System.currentTimeMillis() / 1000 + seconds);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        String signed = base64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "." + base64(claims.toString().getBytes(StandardCharsets.UTF_8));
        return signed + "." + sign(signed);
    }

    /**
     * Calls the identity from an application: the offer goes to its connection, now or once it
     * connects. Returns the push that the identity's last registered device gets for it, or null
     * when no device of the identity is registered.
     */
    public synchronized Map<String, String> ring(String identity, String applicationId, String caller) throws JSONException {
        Registration registration = null;
        for (Registration each : registrations.values()) {
            if (each.identity.equals(identity)) registration = each;
        }
        Call call = new Call(UUID.randomUUID().toString(), caller, identity, null, applicationId,
                sdp(List.<String[]>of(new String[]{"audio", "0", "sendrecv"})), null, true);
        calls.put(call.id, call);
        if (sessions.containsKey(identity)) offer(sessions.get(identity), call);
        if (registration == null) return null;
        Map<String, String> push = new HashMap<>();
        push.put("BrarotroRTCCall", "true");
        push.put("callType", "INBOUND_APPLICATION");
        push.put("applicationId", applicationId);
        push.put("token", registration.accessToken);
        push.put("source", caller);
        push.put("correlationId", call.id);
        push.put("customData", "{}");
        return push;
    }

    /** The far end of the call hangs up. */
    public synchronized void hangup(String callId) throws JSONException {
        end(calls.get(callId), new ErrorCode(ErrorCode.NORMAL_HANGUP.getId(), ErrorCode.NORMAL_HANGUP.getName(), "The far end hung up."));
    }

    public synchronized Call call(String callId) {
        return calls.get(callId);
    }

    public synchronized List<Registration> registrations() {
        return new ArrayList<>(registrations.values());
    }

    /** The log lines uploaded so far, each as "identity LEVEL logger: message". */
    public synchronized List<String> uploadedLogs() {
        return new ArrayList<>(uploaded);
    }

    @Override
    public void close() {
        backend.stop(0);
        logs.stop(0);
        try {
            gateway.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private final class Gateway extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Gateway(InetSocketAddress address) {
            super(address);
            setReuseAddr(true);
            setDaemon(true);
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket socket, ClientHandshake handshake) {
            try {
                register(socket, bearer(handshake.getFieldValue("Authorization")));
            } catch (JSONException e) {
                socket.close(CloseFrame.POLICY_VALIDATION, e.getMessage());
            }
        }

        @Override
        public void onMessage(WebSocket socket, String message) {
            try {
                handle(socket, new JSONObject(message));
            } catch (JSONException | RuntimeException e) {
                System.out.println("CALL SERVER dropped " + message + ": " + e);
            }
        }

        @Override
        public void onClose(WebSocket socket, int code, String reason, boolean remote) {
            disconnected(socket);
        }

        @Override
        public void onError(WebSocket socket, Exception e) {
            System.out.println("CALL SERVER " + e);
        }
    }

    /* Signalling */

    private synchronized void register(WebSocket socket, String token) throws JSONException {
        JSONObject claims = verify(token);
        if (claims == null) {
            send(socket, message("registration_failed"));
            socket.close(CloseFrame.POLICY_VALIDATION, "Registration failed.");
            return;
        }
        String identity = claims.getString("identity");
        socket.setAttachment(identity);
        sessions.put(identity, socket);
        // A TURN credential for this identity until the token expires.
        String username = claims.getLong("exp") + ":" + identity;
        JSONObject iceServer = new JSONObject().put("urls", "turn:127.0.0.1:" + gateway.getPort())
                .put("username", username).put("credential", sign(username));
        send(socket, message("registered").put("identity", identity).put("iceServers", new JSONArray().put(iceServer))
                .put("apiUrl", "127.0.0.1:" + logs.getAddress().getPort()).put("logLevel", "INFO"));
        for (Call call : calls.values()) {
            if (call.rung && identity.equals(call.to) && call.socket != socket && !call.accepted && call.ended == null) offer(socket, call);
        }
    }

    private synchronized void disconnected(WebSocket socket) {
        String identity = socket.getAttachment();
        if (identity != null && sessions.get(identity) == socket) sessions.remove(identity);
        for (Call call : new ArrayList<>(calls.values())) {
            if (call.socket == socket && call.ended == null && (call.accepted || !call.rung)) {
                try {
                    end(call, ErrorCode.NETWORK_ERROR);
                } catch (JSONException ignored) {
                }
            }
        }
    }

    private synchronized void handle(WebSocket socket, JSONObject request) throws JSONException {
        String event = request.getString("event");
        System.out.println("CALL SERVER " + socket.getAttachment() + " -> " + event);
        Call call = calls.get(request.optString("callId"));
        switch (event) {
            case "application_call":
                place(socket, request);
                break;
            case "accept":
                call.accepted = true;
                send(socket, message("call_accepted"));
                trickle(socket, call.offer);
                break;
            case "decline":
                end(call, status(ErrorCode.BUSY, request.optString("reason")));
                break;
            case "hangup":
                end(call, status(ErrorCode.NORMAL_HANGUP, request.optString("reason")));
                break;
            case "mute":
                call.muted = request.getBoolean("muted");
                JSONObject audio = new JSONObject().put("muted", call.muted);
                toOthers(call, message("participant_media_changed").put("endpoint", endpoint(call))
                        .put("media", new JSONObject().put("audio", audio)));
                break;
            case "dtmf":
                call.tones += request.getString("dtmf");
                break;
            case "publish_video_call":
            case "publish_video_conference":
                publish(call, request, event.replace("publish", "published"));
                break;
            case "unpublish_video_call":
            case "unpublish_video_conference":
                call.video = false;
                send(socket, message(event.replace("unpublish", "unpublished")));
                subscribeOthers(call);
                break;
            default:
                // ICE candidates, a subscriber's answer and pausing incoming video need no reply.
                break;
        }
    }

    /** An outgoing call: a room is joined, anything else rings and answers. */
    private void place(WebSocket socket, JSONObject request) throws JSONException {
        JSONObject customData = new JSONObject(request.optString("customData", "{}"));
        String type = customData.optString("type", null);
        String room = customData.optString("roomName", null);
        String to = customData.optString("to", room != null ? room : request.optString("applicationId"));
        String offer = request.getJSONObject("description").getString("sdp");
        Call call = new Call(request.getString("callId"), socket.getAttachment(), to, type, request.optString("applicationId"), offer, room, false);
        call.socket = socket;
        call.muted = request.getJSONObject("media").getJSONObject("audio").getBoolean("muted");
        calls.put(call.id, call);
        if (room == null) send(socket, message("ringing"));
        send(socket, message("call_response").put("description", description("answer", answer(offer))).put("isEarlyMedia", false));
        trickle(socket, offer);
        if (room != null) {
            JSONArray participants = new JSONArray();
            for (Call member : members(room)) participants.put(participant(member));
            send(socket, message("joined_application_conference").put("id", "room-" + room).put("name", room).put("participants", participants));
            toOthers(call, message("participant_joined").put("participant", participant(call)));
        }
        send(socket, message("call_accepted"));
        if (request.getJSONObject("media").getJSONObject("video").getBoolean("camera")) {
            send(socket, message(room == null ? "joined_video_call" : "joined_video_conference"));
        }
        if (room != null) subscribe(call);
    }

    private void offer(WebSocket socket, Call call) throws JSONException {
        call.socket = socket;
        send(socket, message("application_call").put("caller", new JSONObject().put("identity", call.from))
                .put("description", description("offer", call.offer)).put("correlationId", call.id)
                .put("applicationId", call.applicationId).put("customData", "{}"));
    }

    /** Answers the publisher's offer, keeps its video sections and offers them to the room. */
    private void publish(Call call, JSONObject request, String event) throws JSONException {
        String offer = request.getJSONObject("description").getString("sdp");
        Map<String, String> labels = new HashMap<>();
        JSONArray midLabels = request.optJSONArray("midLabels");
        for (int i = 0; midLabels != null && i < midLabels.length(); i++) {
            labels.put(midLabels.getJSONObject(i).getString("mid"), midLabels.getJSONObject(i).getString("description"));
        }
        List<String[]> published = new ArrayList<>();
        for (String[] section : sections(offer)) {
            if (labels.containsKey(section[1])) published.add(new String[]{section[0], section[1], "sendonly", labels.get(section[1])});
        }
        call.published = published;
        call.video = !published.isEmpty();
        send(call.socket, message(event).put("description", description("answer", answer(offer))));
        subscribeOthers(call);
    }

    private void subscribeOthers(Call call) throws JSONException {
        if (call.room == null) return;
        for (Call member : members(call.room)) {
            if (member != call) subscribe(member);
        }
    }

    /**
     * Offers the member the video that the room's other members publish, one section each (a
     * withdrawn one stays, inactive), and names whose each section is.
     */
    private void subscribe(Call member) throws JSONException {
        List<String[]> sections = new ArrayList<>();
        JSONObject streams = new JSONObject();
        for (Call other : members(member.room)) {
            for (String[] section : other == member ? new ArrayList<String[]>() : other.published) {
                String mid = String.valueOf(sections.size());
                sections.add(new String[]{section[0], mid, other.video ? "sendonly" : "inactive"});
                if (other.video) streams.put(mid, new JSONObject().put("participant", other.from).put("type", section[3]));
            }
        }
        if (sections.isEmpty()) return;
        send(member.socket, message(member.subscribed ? "updated_video" : "subscribed_video").put("streams", streams)
                .put("description", description("offer", sdp(sections))));
        member.subscribed = true;
    }

    private void end(Call call, ErrorCode status) throws JSONException {
        if (call.ended != null) return;
        call.ended = status;
        JSONObject json = new JSONObject().put("id", status.getId()).put("name", status.getName()).put("description", status.getDescription());
        if (call.socket != null) send(call.socket, message("hangup").put("status", json));
        toOthers(call, message("participant_left").put("participant", participant(call)));
    }

    /** The server's own ICE candidate for the first media section of the SDP, then the end of candidates. */
    private void trickle(WebSocket socket, String sdp) throws JSONException {
        send(socket, message("trickle_ice").put("sdpMid", sections(sdp).get(0)[1]).put("sdpMLineIndex", 0)
                .put("candidate", "candidate:1 1 udp 2122260223 127.0.0.1 " + gateway.getPort() + " typ host"));
        send(socket, message("trickle_ice").put("completed", true));
    }

    private List<Call> members(String room) {
        List<Call> members = new ArrayList<>();
        for (Call call : calls.values()) {
            if (room.equals(call.room) && call.ended == null) members.add(call);
        }
        return members;
    }

    private void toOthers(Call call, JSONObject message) {
        if (call.room == null) return;
        for (Call member : members(call.room)) {
            if (member != call) send(member.socket, message);
        }
    }

    private JSONObject participant(Call call) throws JSONException {
        JSONObject audio = new JSONObject().put("muted", call.muted).put("deaf", false);
        return new JSONObject().put("state", "JOINED").put("media", new JSONObject().put("audio", audio)).put("endpoint", endpoint(call));
    }

    private static JSONObject endpoint(Call call) throws JSONException {
        return new JSONObject().put("type", "WEBRTC").put("identity", call.from);
    }

    private static ErrorCode status(ErrorCode code, String description) {
        return new ErrorCode(code.getId(), code.getName(), description);
    }

    private static JSONObject message(String event) throws JSONException {
        return new JSONObject().put("event", event);
    }

    private static JSONObject description(String type, String sdp) throws JSONException {
        return new JSONObject().put("type", type).put("sdp", sdp);
    }

    private static void send(WebSocket socket, JSONObject message) {
        if (socket == null || !socket.isOpen()) return;
        System.out.println("CALL SERVER " + socket.getAttachment() + " <- " + message.optString("event"));
        try {
            socket.send(message.toString());
        } catch (WebsocketNotConnectedException closedMeanwhile) {
            // the client closed its socket since the check: it gets nothing, as a closed one
        }
    }

    /* SDP */

    /** Each media section of an SDP text as {kind, mid, direction}. */
    private static List<String[]> sections(String sdp) {
        List<String[]> sections = new ArrayList<>();
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                sections.add(new String[]{line.substring(2, line.indexOf(' ')), String.valueOf(sections.size()), "sendrecv"});
            } else if (!sections.isEmpty() && line.startsWith("a=mid:")) {
                sections.get(sections.size() - 1)[1] = line.substring("a=mid:".length());
            } else if (!sections.isEmpty() && line.matches("a=(sendrecv|sendonly|recvonly|inactive)")) {
                sections.get(sections.size() - 1)[2] = line.substring(2);
            }
        }
        return sections;
    }

    /** Takes each offered section, receiving what the offer sends and sending what it receives. */
    private static String answer(String offer) {
        List<String[]> sections = sections(offer);
        for (String[] section : sections) {
            section[2] = section[2].equals("sendonly") ? "recvonly" : section[2].equals("recvonly") ? "sendonly" : section[2];
        }
        return sdp(sections);
    }

    private static String sdp(List<String[]> sections) {
        StringBuilder sdp = new StringBuilder("v=0\r\no=- 1 1 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\na=group:BUNDLE");
        for (String[] section : sections) sdp.append(' ').append(section[1]);
        sdp.append("\r\n");
        for (String[] section : sections) {
            boolean audio = section[0].equals("audio");
            String format = audio ? "111" : "96";
            sdp.append("m=").append(section[0]).append(" 9 UDP/TLS/RTP/SAVPF ").append(format).append("\r\nc=IN IP4 0.0.0.0\r\n")
                    .append("a=mid:").append(section[1]).append("\r\na=").append(section[2]).append("\r\n")
                    .append("a=rtpmap:").append(format).append(audio ? " opus/48000/2" : " VP8/90000").append("\r\n");
        }
        return sdp.toString();
    }

    /* Push registrations */

    private void handleRegistrations(HttpExchange exchange) throws IOException {
        int code;
        JSONObject reply = new JSONObject();
        try {
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String token = bearer(exchange.getRequestHeaders().getFirst("Authorization"));
            code = registration(exchange.getRequestMethod(), body, token, reply);
        } catch (JSONException e) {
            code = 400;
        }
        reply(exchange, code, reply);
    }

    private static void reply(HttpExchange exchange, int code, JSONObject reply) throws IOException {
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** Keeps the log lines that a token of this server's uploads (POST {"logEvents": [...]}). */
    private void handleLogs(HttpExchange exchange) throws IOException {
        int code;
        try {
            JSONObject claims = verify(bearer(exchange.getRequestHeaders().getFirst("Authorization")));
            JSONArray events = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("logEvents");
            code = claims == null ? 401 : 200;
            for (int i = 0; claims != null && i < events.length(); i++) {
                JSONObject event = events.getJSONObject(i);
                synchronized (this) {
                    uploaded.add(claims.getString("identity") + " " + event.getString("level") + " " + event.getString("logger") + ": " + event.getString("message"));
                }
            }
            if (claims != null) System.out.println("CALL SERVER " + claims.getString("identity") + " -> log (" + events.length() + " lines)");
        } catch (JSONException e) {
            code = 400;
        }
        reply(exchange, code, new JSONObject());
    }

    /**
     * Saves (POST) or deletes (DELETE) the device's registration for the token's identity, or
     * moves it to the device's new push token (PUT, which carries no access token).
     */
    private synchronized int registration(String method, JSONObject body, String token, JSONObject reply) throws JSONException {
        if (method.equals("PUT")) {
            Registration old = registrations.remove(body.getString("oldDeviceToken"));
            if (old == null) return 404;
            String deviceToken = body.getString("newDeviceToken");
            registrations.put(deviceToken, new Registration(deviceToken, old.identity, old.pushConfigId, old.accessToken));
            return 200;
        }
        JSONObject claims = verify(token);
        if (claims == null) return 401;
        String identity = claims.getString("identity");
        String deviceToken = body.getString("deviceToken");
        if (method.equals("POST")) {
            registrations.put(deviceToken, new Registration(deviceToken, identity, body.optString("pushConfigId", null), token));
            return 201;
        }
        Registration registration = registrations.get(deviceToken);
        boolean unregistered = method.equals("DELETE") && registration != null && registration.identity.equals(identity);
        if (unregistered) registrations.remove(deviceToken);
        reply.put("unregistered", unregistered);
        return unregistered ? 200 : 404;
    }

    /* Tokens */

    private static String bearer(String authorization) {
        return authorization != null && authorization.startsWith("Bearer ") ? authorization.substring("Bearer ".length()) : null;
    }

    /** The claims of a token that this server signed, that names an identity and has not expired; else null. */
    private JSONObject verify(String token) {
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length != 3 || !sign(parts[0] + "." + parts[1]).equals(parts[2])) return null;
        try {
            JSONObject claims = new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
            boolean valid = claims.has("identity") && claims.getLong("exp") > System.currentTimeMillis() / 1000;
            return valid ? claims : null;
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }

    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return base64(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
