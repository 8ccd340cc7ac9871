/*
 * Provides the SDK entry point as a lazily created singleton that validates and starts outgoing
 * calls and room joins, and turns inbound signalling into incoming call objects. Each instance
 * builds its own EventBus, hands it to the gateway and to every call it creates, and registers
 * itself so its @Subscribe handlers receive connection, hangup and incoming-call events. Three
 * slots (activeCall, activeApplicationCall and activeRoomCall) hold the current call. Any non-null
 * slot blocks every new outgoing call or room, and only a hangup event sets the slots back to
 * null. An outgoing call is stored in its slot before startCall runs, so a connection that
 * finishes later still triggers the start event.
 */
package com.brarotro.webrtc.sdk.impl;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;

import com.brarotro.webrtc.sdk.api.BrarotroRTC;
import com.brarotro.webrtc.sdk.api.call.ApplicationCall;
import com.brarotro.webrtc.sdk.api.call.Call;
import com.brarotro.webrtc.sdk.api.call.PhoneCall;
import com.brarotro.webrtc.sdk.api.call.RoomCall;
import com.brarotro.webrtc.sdk.api.call.ViberCall;
import com.brarotro.webrtc.sdk.api.call.WebrtcCall;
import com.brarotro.webrtc.sdk.api.event.listener.EventListener;
import com.brarotro.webrtc.sdk.api.event.listener.IncomingApplicationCallEventListener;
import com.brarotro.webrtc.sdk.api.event.listener.IncomingCallEventListener;
import com.brarotro.webrtc.sdk.api.event.rtc.IncomingApplicationCallEvent;
import com.brarotro.webrtc.sdk.api.event.rtc.IncomingWebrtcCallEvent;
import com.brarotro.webrtc.sdk.api.exception.IllegalStatusException;
import com.brarotro.webrtc.sdk.api.exception.MissingPermissionsException;
import com.brarotro.webrtc.sdk.api.model.ApplicationProperties;
import com.brarotro.webrtc.sdk.api.model.ErrorCode;
import com.brarotro.webrtc.sdk.api.model.push.EnablePushNotificationResult;
import com.brarotro.webrtc.sdk.api.options.ApplicationCallOptions;
import com.brarotro.webrtc.sdk.api.options.PhoneCallOptions;
import com.brarotro.webrtc.sdk.api.options.RoomCallOptions;
import com.brarotro.webrtc.sdk.api.options.ViberCallOptions;
import com.brarotro.webrtc.sdk.api.options.WebrtcCallOptions;
import com.brarotro.webrtc.sdk.api.request.CallApplicationRequest;
import com.brarotro.webrtc.sdk.api.request.CallPhoneRequest;
import com.brarotro.webrtc.sdk.api.request.CallRequest;
import com.brarotro.webrtc.sdk.api.request.CallViberRequest;
import com.brarotro.webrtc.sdk.api.request.CallWebrtcRequest;
import com.brarotro.webrtc.sdk.api.request.RoomRequest;
import com.brarotro.webrtc.sdk.impl.call.DefaultIncomingApplicationCall;
import com.brarotro.webrtc.sdk.impl.call.DefaultIncomingWebrtcCall;
import com.brarotro.webrtc.sdk.impl.call.DefaultOutgoingApplicationCall;
import com.brarotro.webrtc.sdk.impl.call.DefaultOutgoingPhoneCall;
import com.brarotro.webrtc.sdk.impl.call.DefaultOutgoingViberCall;
import com.brarotro.webrtc.sdk.impl.call.DefaultOutgoingWebrtcCall;
import com.brarotro.webrtc.sdk.impl.call.DefaultRoomCall;
import com.brarotro.webrtc.sdk.impl.event.call.RTCHangupEvent;
import com.brarotro.webrtc.sdk.impl.event.rtc.RTCConnectedEvent;
import com.brarotro.webrtc.sdk.impl.event.rtc.RTCDisconnectedEvent;
import com.brarotro.webrtc.sdk.impl.event.rtc.RTCIncomingApplicationCallEvent;
import com.brarotro.webrtc.sdk.impl.event.rtc.RTCStartCallEvent;
import com.brarotro.webrtc.sdk.impl.gateway.Gateway;
import com.brarotro.webrtc.sdk.impl.gateway.BrarotroGateway;
import com.brarotro.webrtc.sdk.impl.push.PushRegistrationService;
import com.brarotro.webrtc.sdk.impl.util.AccessToken;
import com.brarotro.webrtc.sdk.impl.util.EventFactory;
import com.brarotro.webrtc.sdk.logging.Logger;

import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.webrtc.SessionDescription;

/**
 * Abstract; getInstance and registerForActiveConnection build the concrete push-based and
 * active-connection subclasses.
 */
public abstract class DefaultBrarotroRTC implements BrarotroRTC {

    private static final Logger LOGGER = Logger.getLogger(DefaultBrarotroRTC.class.getName());

    /**
     * Callee identities must be 3 to 64 characters, each a Unicode letter or digit or one of - _ +
     * = / . For example, "alice.smith" passes, while "ab" (too short) or "bob smith" (space) fail.
     */
    private static final Pattern IDENTITY_PATTERN = Pattern.compile("^[\\p{L}\\p{N}\\-_+=/.]{3,64}$");
    /**
     * Room names use the same character set as identities but allow up to 250 characters, so
     * "team-sync" passes and a two-letter name fails.
     */
    private static final Pattern CONFERENCE_ID_PATTERN = Pattern.compile("^[\\p{L}\\p{N}\\-_+=/.]{3,250}$");
    /**
     * Phone and Viber destinations allow one optional leading plus followed by at least one digit
     * and nothing else. "+38512345" passes, while "+" alone, "385 123" or "385-123" fail; \p{N}
     * also admits non-ASCII numerals.
     */
    private static final Pattern PHONE_NUMBER_PATTERN = Pattern.compile("^[+]?[\\p{N}]+$");
    /**
     * Process-wide instance, created on first getInstance and swapped by
     * registerForActiveConnection.
     */
    private static BrarotroRTC instance;

    /**
     * A bus built per instance, so events from this instance, its gateway and its calls do not mix
     * with the default bus or another instance's bus.
     */
    protected final EventBus eventBus = EventBus.builder().build();
    /**
     * Built with the same bus, so the gateway and this class exchange events through it.
     */
    protected final Gateway brarotroGateway = new BrarotroGateway(eventBus);

    /**
     * Slot for WebRTC, phone and Viber calls, outgoing or incoming; each call method casts it back
     * to the type it has just stored.
     */
    protected Call activeCall;
    /**
     * Slot for outgoing or incoming application calls; a re-delivered offer is matched against its
     * id.
     */
    protected ApplicationCall activeApplicationCall;
    /**
     * Filled only by joinRoom.
     */
    protected RoomCall activeRoomCall;

    /**
     * Set by enablePushNotification and read only when EventFactory builds incoming calls;
     * outgoing calls use the request's own Context instead.
     */
    private Context context;
    /**
     * May be null, in which case an incoming application call is still stored but nobody is
     * notified.
     */
    protected IncomingApplicationCallEventListener incomingApplicationCallEventListener;
    /**
     * May be null, in which case an incoming WebRTC call is still stored but nobody is notified.
     */
    protected IncomingCallEventListener incomingCallEventListener;
 
    protected DefaultBrarotroRTC() {
        // Without this registration the @Subscribe methods would receive nothing: no start on
        // connect, no hangup on disconnect, and the slots would never be cleared.
        eventBus.register(this);
    }

    /**
     * Returns singleton {@link BrarotroRTC} instance.
     *
     * @return BrarotroRTC instance.
     */
    public static BrarotroRTC getInstance() {
        // First use creates the push-based variant; it stays until registerForActiveConnection
        // replaces it.
        if (instance == null) {
            instance = new PushBrarotroRTC();
        }
        return instance;
    }

    /**
     * Sets SDK log level.
     *
     * @param level is the enum level of logging.
     */
    public static void setLogLevel(@NonNull Level level) {
        LOGGER.setLogLevel(level);
    }

    /**
     * Disconnects from Brarotro platform.
     */
    public void disconnect() {
        brarotroGateway.disconnect();
    }

    /**
     * Returns the connection status.
     *
     * @return true if connected, false if disconnected.
     */
    public boolean isConnected() {
        return brarotroGateway.isConnected();
    }

    protected void connect(AccessToken accessToken) {
        brarotroGateway.connect(accessToken);
    }

    protected void connectWithTimeout(AccessToken accessToken) {
        brarotroGateway.connectWithTimeout(accessToken);
    }

    @Override
    public void enablePushNotification(@NonNull String token, @NonNull Context context) {
        // The shorter overloads all funnel into the four-argument form, passing null for whichever
        // of identity and listener they omit.
        enablePushNotification(token, context, null, null);
    }

    @Override
    public void enablePushNotification(@NonNull String token, @NonNull Context context, EventListener<EnablePushNotificationResult> eventListener) {
        enablePushNotification(token, context, null, eventListener);
    }

    @Override
    public void enablePushNotification(@NonNull String token, @NonNull Context context, String identity) {
        enablePushNotification(token, context, identity, null);
    }

    @Override
    public void enablePushNotification(@NonNull String token, @NonNull Context context, String identity, EventListener<EnablePushNotificationResult> eventListener) {
        // Stores the Context before registering, so incoming calls built later have one to pass to
        // EventFactory.
        setContext(context);
        PushRegistrationService.registerForPush(token, identity, context, eventListener);
    }


    @Override
    public void disablePushNotification(@NonNull String token, @NonNull Context context) {
        PushRegistrationService.unregisterFromPush(token, context);
    }


    /**
     * Registers for incoming calls over an active connection, replacing the push-based instance.
     *
     * @param token the JWT access token.
     * @param context the application's Context
     * @param incomingCallEventListener the listener for incoming calls.
     */
    @Override
    public void registerForActiveConnection(String token,
                                            @NonNull Context context,
                                            IncomingCallEventListener incomingCallEventListener) {
        // Only a push-based singleton is replaced; if the instance is already an active-connection
        // one, or is still null because getInstance was never called, nothing happens. The
        // replacement has its own EventBus and gateway and starts with empty call slots.
        if (instance instanceof PushBrarotroRTC) {
            instance = new ActiveConnectionBrarotroRTC(token, context, incomingCallEventListener);
        }
    }

    /**
     * Registers for incoming application calls over an active connection, replacing the push-based instance.
     *
     * @param token the JWT access token.
     * @param context the application's Context
     * @param incomingApplicationCallEventListener the listener for incoming application calls.
     */
    @Override
    public void registerForActiveConnection(String token,
                                            @NonNull Context context,
                                            IncomingApplicationCallEventListener incomingApplicationCallEventListener) {
        // Same replacement rule as the other overload; only the listener type handed to the new
        // instance differs.
        if (instance instanceof PushBrarotroRTC) {
            instance = new ActiveConnectionBrarotroRTC(token, context, incomingApplicationCallEventListener);
        }
    }

    @Override
    public ApplicationCall callApplication(CallApplicationRequest request) throws MissingPermissionsException, IllegalStatusException {
        // Defaults come from an options builder with nothing set.
        return callApplication(request, ApplicationCallOptions.builder().build());
    }

    @Override
    public ApplicationCall callApplication(CallApplicationRequest request, ApplicationCallOptions options) throws IllegalStatusException, MissingPermissionsException {
        // Runs before any call object exists, so a failed check leaves activeApplicationCall
        // unchanged. No destination pattern applies, because the request carries an application id
        // instead of a destination.
        validate(request, options.isVideo());

        // Stored before startCall: if a connection must be opened first, onRTCConnectedEvent needs
        // a non-null slot to post the start event. The caller identity is taken from the token.
        activeApplicationCall = new DefaultOutgoingApplicationCall(brarotroGateway, eventBus, request, options, getSource(request));
        startCall(request.getToken());
        return activeApplicationCall;
    }

    @Override
    public WebrtcCall callWebrtc(CallWebrtcRequest request) throws IllegalStatusException, MissingPermissionsException {
        return callWebrtc(request, WebrtcCallOptions.builder().build());
    }

    @Override
    public WebrtcCall callWebrtc(CallWebrtcRequest request, WebrtcCallOptions options) throws IllegalStatusException, MissingPermissionsException {
        validate(request, options.isVideo());
        // Runs after validate, so a busy slot, no network, a missing permission or a bad token is
        // reported before a malformed destination.
        validateDestination(request.getDestination(), IDENTITY_PATTERN);

        activeCall = new DefaultOutgoingWebrtcCall(brarotroGateway, eventBus, request, options);
        startCall(request.getToken());
        return (WebrtcCall) activeCall;
    }

    @Override
    public PhoneCall callPhone(CallPhoneRequest request) throws IllegalStatusException, MissingPermissionsException {
        return callPhone(request, PhoneCallOptions.builder().build());
    }

    @Override
    public PhoneCall callPhone(CallPhoneRequest request, PhoneCallOptions options) throws IllegalStatusException, MissingPermissionsException {
        // Phone calls are audio-only, so only RECORD_AUDIO is required.
        validate(request, false);
        validateDestination(request.getDestination(), PHONE_NUMBER_PATTERN);

        activeCall = new DefaultOutgoingPhoneCall(brarotroGateway, eventBus, request, options);
        startCall(request.getToken());
        return (PhoneCall) activeCall;
    }

    @Override
    public ViberCall callViber(CallViberRequest request) throws IllegalStatusException, MissingPermissionsException {
        return callViber(request, ViberCallOptions.builder().build());
    }

    @Override
    public ViberCall callViber(CallViberRequest request, ViberCallOptions options) throws IllegalStatusException, MissingPermissionsException {
        // Viber calls likewise need only the microphone and a digits-only number.
        validate(request, false);
        validateDestination(request.getDestination(), PHONE_NUMBER_PATTERN);

        activeCall = new DefaultOutgoingViberCall(brarotroGateway, eventBus, request, options);
        startCall(request.getToken());
        return (ViberCall) activeCall;
    }

    @Override
    public RoomCall joinRoom(RoomRequest request) throws IllegalStatusException, MissingPermissionsException {
        return joinRoom(request, RoomCallOptions.builder().build());
    }

    @Override
    public RoomCall joinRoom(RoomRequest request, RoomCallOptions options) throws IllegalStatusException, MissingPermissionsException {
        // Fails fast with a named message before any validation or change to call state.
        Objects.requireNonNull(request, "Parameter 'request' cannot be null");
        Objects.requireNonNull(options, "Parameter 'options' cannot be null");

        validate(request, options.isVideo());
        // Room names may be up to 250 characters rather than the 64 allowed for identities.
        validateDestination(request.getRoomName(), CONFERENCE_ID_PATTERN);

        // Rooms have their own slot, but checkIfAnythingIsActive still refuses a room while any
        // other call is active, and the reverse.
        activeRoomCall = new DefaultRoomCall(brarotroGateway, eventBus, request, options, getSource(request));
        startCall(request.getToken());
        return activeRoomCall;
    }

    @Override
    public boolean isIncomingCall(Map<String, String> data) {
        // BrarotroRTCCall must parse as true (case-insensitive; a missing key gives false),
        // callType must be exactly INBOUND_APPLICATION, and applicationId must equal the WebRTC
        // application id ignoring case. For example, {BrarotroRTCCall: "TRUE", callType:
        // "INBOUND_APPLICATION", applicationId: the WebRTC id} counts as an incoming call.
        if (data == null) return false;
        return Boolean.parseBoolean(data.get("BrarotroRTCCall"))
            && "INBOUND_APPLICATION".equals(data.get("callType"))
                && isApplicationIdWebrtc(data);
    }

    @Override
    public boolean isIncomingApplicationCall(Map<String, String> data) {
        if (data == null) return false;
            // Uses the same first two tests as isIncomingCall with the application-id test
            // negated, so a payload with no applicationId counts as an application call and the
            // two methods never both return true for one map.
            return Boolean.parseBoolean(data.get("BrarotroRTCCall"))
                && "INBOUND_APPLICATION".equals(data.get("callType"))
                    && !isApplicationIdWebrtc(data);
    }

    @Override
    public void handleIncomingApplicationCall(@NonNull Map<String, String> data,
                                              @NonNull Context context,
                                              IncomingApplicationCallEventListener listener) {
    }


    @Override
    public void handleIncomingCall(@NonNull Map<String, String> data,
                                   @NonNull Context context,
                                   IncomingCallEventListener listener) {
    }

    /**
     * Besides direct use, enablePushNotification calls this; the value is read only when building
     * incoming calls.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public ApplicationCall getActiveApplicationCall() {
        return activeApplicationCall;
    }

    @Override
    public Call getActiveCall() {
        return activeCall;
    }

    @Override
    public RoomCall getActiveRoomCall() {
        return activeRoomCall;
    }

    @Subscribe
    public void onRTCConnectedEvent(RTCConnectedEvent event) {
        LOGGER.info(String.format("[BRAROTRO RTC] Received %s", event));

        // A start event is posted only when a call is waiting for this connection; otherwise
        // nothing is posted.
        if (activeApplicationCall != null || activeCall != null || activeRoomCall != null) {
            eventBus.post(new RTCStartCallEvent());
        }
    }

    @Subscribe
    public void onRTCDisconnectedEvent(RTCDisconnectedEvent event) {
        LOGGER.info(String.format("[BRAROTRO RTC] Received %s", event));

        // A lost connection while any slot is filled becomes a hangup with NETWORK_ERROR; this
        // class receives that event on the same bus, and onRTCHangupEvent clears the slots.
        if (activeApplicationCall != null || activeCall != null || activeRoomCall != null) {
            eventBus.post(new RTCHangupEvent(ErrorCode.NETWORK_ERROR));
        }
    }


    @Subscribe
    public void onRTCIncomingApplicationCallEvent(RTCIncomingApplicationCallEvent event) {
        LOGGER.info(String.format("[BRAROTRO RTC] Received %s", event));

        // The WebRTC application id means a peer-to-peer WebRTC call; any other id is treated as
        // an application call.
        if (ApplicationProperties.WEBRTC_APPLICATION_ID.getValue().equalsIgnoreCase(event.getApplicationId())) {
            handleIncomingCall(event);
        } else {
            handleIncomingApplicationCall(event);
        }
    }

    @Subscribe
    public void onRTCHangupEvent(RTCHangupEvent event) {
        LOGGER.info(String.format("[BRAROTRO RTC] Received %s", event));

        // Clears every slot whichever call the event belongs to; this is the only place the slots
        // are reset to null, so it is what lets the next call pass checkIfAnythingIsActive.
        activeApplicationCall = null;
        activeCall = null;
        activeRoomCall = null;
    }

    private void startCall(String token) {
        // If already connected, the call starts at once; otherwise a connection is opened with the
        // token, and onRTCConnectedEvent posts the start event when the RTCConnectedEvent arrives.
        if (isConnected()) {
            eventBus.post(new RTCStartCallEvent());
        } else {
            connectWithTimeout(new AccessToken(token));
        }
    }

    /**
     * The three validate overloads run identical checks, one per unrelated request type. The order
     * decides which error is reported first: busy, then network, then permissions, then token.
     */
    private void validate(CallApplicationRequest request, boolean isVideo) throws IllegalStatusException, MissingPermissionsException {
        checkIfAnythingIsActive();
        validateNetworkStatus(request.getContext());
        validatePermissions(request.getContext(), isVideo);
        validateToken(request.getToken());
    }

    private void validate(RoomRequest request, boolean isVideo) throws IllegalStatusException, MissingPermissionsException {
        checkIfAnythingIsActive();
        validateNetworkStatus(request.getContext());
        validatePermissions(request.getContext(), isVideo);
        validateToken(request.getToken());
    }

    /**
     * Used for the WebRTC, phone and Viber requests.
     */
    private void validate(CallRequest request, boolean isVideo) throws IllegalStatusException, MissingPermissionsException {
        checkIfAnythingIsActive();
        validateNetworkStatus(request.getContext());
        validatePermissions(request.getContext(), isVideo);
        validateToken(request.getToken());
    }

    private void checkIfAnythingIsActive() throws IllegalStatusException {
        // Any filled slot blocks a new call of any kind; for example, a joined room makes
        // callPhone throw.
        if (activeApplicationCall != null || activeCall != null || activeRoomCall != null) {
            throw new IllegalStatusException("Call already in progress.");
        }
    }

    private void validateNetworkStatus(Context context) throws IllegalStatusException {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the device has no default network.
        Network network = cm.getActiveNetwork();
        if (network == null) {
            throw new IllegalStatusException("No internet connection.");
        }
        NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);

            // A network counts only if it reports Wi-Fi, cellular or Ethernet transport; a network
            // with none of these, or with no capabilities returned, gets the same message as
            // having no network.
            if (networkCapabilities == null
                    || !(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
            ) {
                throw new IllegalStatusException("No internet connection.");
            }

    }

    private void validatePermissions(Context context, boolean video) throws MissingPermissionsException {
        // The microphone is required even for video and is checked first, so when both permissions
        // are missing the error names RECORD_AUDIO.
        int checkAudio = PermissionChecker.checkCallingOrSelfPermission(context, Manifest.permission.RECORD_AUDIO);
        if (checkAudio != PackageManager.PERMISSION_GRANTED) {
            throw new MissingPermissionsException(Manifest.permission.RECORD_AUDIO);
        }

        // The camera is checked only when the options ask for video.
        if (video) {
            int checkCamera = PermissionChecker.checkCallingOrSelfPermission(context, Manifest.permission.CAMERA);
            if (checkCamera != PackageManager.PERMISSION_GRANTED) {
                throw new MissingPermissionsException(Manifest.permission.CAMERA);
            }
        }
    }

    private void validateToken(String token) throws IllegalStatusException {
        // A token from which AccessToken yields no identity is rejected below as invalid instead.
        if (token == null) {
            throw new IllegalStatusException("Token is not provided.");
        }

        AccessToken accessToken = new AccessToken(token);
        if (accessToken.getIdentity() == null) {
            throw new IllegalStatusException("Invalid token.");
        }

        // Expiration is compared in seconds. With the clock at 1,000,000,000 ms, now is 1,000,000
        // s, so an expiration of 999,999 fails while 1,000,000 still passes.
        if (System.currentTimeMillis() / 1000L > accessToken.getExpiration()) {
            throw new IllegalStatusException("Expired token.");
        }
    }

    private void validateDestination(String destination, Pattern pattern) throws IllegalStatusException {
        // Null is rejected before matching, and matches() requires the whole string to fit the
        // pattern.
        if (destination == null || !pattern.matcher(destination).matches()) {
            throw new IllegalStatusException("Invalid destination.");
        }
    }

    /**
     * Parses the token again; validate has already required it to carry an identity, so the result
     * is not null on the outgoing paths.
     */
    private String getSource(CallApplicationRequest request) {
        return new AccessToken(request.getToken()).getIdentity();
    }

    private String getSource(RoomRequest request) {
        return new AccessToken(request.getToken()).getIdentity();
    }

    private void handleIncomingCall(RTCIncomingApplicationCallEvent event) {
        // Only a custom "type" of "webrtc" (any case) is handled; any other type, or a missing
        // one, is dropped without calling a listener.
        String callType = (String) event.getCustomData().get("type");

        if (callType != null && callType.equalsIgnoreCase("webrtc")) {

            // A correlation id equal to the current call's id means a new offer for a call already
            // set up, so its remote description is updated instead of announcing a second call.
            if (activeCall != null && activeCall.id().equals(event.getCorrelationId())) {
                setIncomingWebrtcCallRemoteDescription(event.getSessionDescription());
            } else {
                emitIncomingWebrtcCallEvent(event);
            }
        }
    }

    private void emitIncomingWebrtcCallEvent(RTCIncomingApplicationCallEvent event) {
        IncomingWebrtcCallEvent incomingWebrtcCallEvent = EventFactory.incomingWebrtcCallEvent(event, brarotroGateway, context, eventBus);
        // The new call fills activeCall before the listener runs, so getActiveCall returns it
        // inside the callback and new outgoing calls are refused until a hangup.
        activeCall = incomingWebrtcCallEvent.getIncomingWebrtcCall();

        if (incomingCallEventListener != null) {
            incomingCallEventListener.onIncomingWebrtcCall(incomingWebrtcCallEvent);
        }
    }

    private void setIncomingWebrtcCallRemoteDescription(SessionDescription remoteSessionDescription) {
        LOGGER.warn("Call is already initialized.");
        ((DefaultIncomingWebrtcCall) activeCall).setRemoteDescription(remoteSessionDescription);
    }

    private void handleIncomingApplicationCall(RTCIncomingApplicationCallEvent event) {
        // Application-call counterpart of the correlation-id check in handleIncomingCall.
        if (activeApplicationCall != null && activeApplicationCall.id().equals(event.getCorrelationId())) {
            setIncomingApplicationCallRemoteDescription(event.getSessionDescription());
        } else {
            emitIncomingApplicationCallEvent(event);
        }
    }

    private void emitIncomingApplicationCallEvent(RTCIncomingApplicationCallEvent event) {
        IncomingApplicationCallEvent incomingApplicationCallEvent = EventFactory.incomingApplicationCall(event, brarotroGateway, context, eventBus);
        // Filled before the listener runs, for the same reason as the WebRTC path.
        activeApplicationCall = incomingApplicationCallEvent.getIncomingApplicationCall();

        if (incomingApplicationCallEventListener != null) {
            incomingApplicationCallEventListener.onIncomingApplicationCall(incomingApplicationCallEvent);
        }
    }

    private void setIncomingApplicationCallRemoteDescription(SessionDescription remoteSessionDescription) {
        LOGGER.warn("Application call is already initialized.");
        ((DefaultIncomingApplicationCall) activeApplicationCall).setRemoteDescription(remoteSessionDescription);
    }
    private boolean isApplicationIdWebrtc(Map<String, String> data) {
        // A missing applicationId gives false, because equalsIgnoreCase(null) returns false.
        String applicationId = data.get("applicationId");

        return ApplicationProperties.WEBRTC_APPLICATION_ID.getValue().equalsIgnoreCase(applicationId);
    }
}
