/*
 * Registers, updates and removes this device's Firebase push token with the backend, using only
 * static state. registerForPush fetches the token from FirebaseMessaging, then posts it with a
 * blocking Retrofit call and reports the outcome to an optional listener. A token the server
 * accepted is kept in SharedPreferences, and that stored value links the three flows.
 * unregisterFromPush deletes it on the server and then locally, and updatePushRegistration swaps
 * it for a refreshed token. setBaseUrl rebuilds the shared API client, and the static block gives
 * it its default base URL.
 */
package com.brarotro.webrtc.sdk.impl.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;
import com.brarotro.webrtc.sdk.api.event.listener.EventListener;
import com.brarotro.webrtc.sdk.api.model.push.EnablePushNotificationResult;
import com.brarotro.webrtc.sdk.api.model.push.Status;
import com.brarotro.webrtc.sdk.impl.util.Runner;
import com.brarotro.webrtc.sdk.logging.Logger;

import java.io.IOException;
import java.util.Locale;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PushRegistrationService {

    private static final Logger LOGGER = Logger.getLogger(PushRegistrationService.class.getName());
    /**
     * Serves both as the SharedPreferences file name and as the single key inside it, so only one
     * token is kept at a time.
     */
    private static final String OLD_DEVICE_TOKEN_PREF = "com.brarotro.brarotro-rtc.OLD_DEVICE_TOKEN";
    /**
     * Volatile, so a client replaced by setBaseUrl on one thread is seen by the threads that later
     * make the calls.
     */
    private static volatile PushRegistrationAPI pushRegistrationAPI;

    static {
        // The host does not follow LogService's setApiUrl; setBaseUrl replaces it.
        setBaseUrl("https://api.brarotro.com/webrtc/1/");
    }

    /**
     * Points the push-registration requests at the backend with this base URL (ending in "/").
     */
    public static void setBaseUrl(String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build();
        // Each later request uses the new client; a request already running keeps the client it
        // read.
        pushRegistrationAPI = retrofit.create(PushRegistrationAPI.class);
    }

    private PushRegistrationService() {
        // Throwing here keeps the class purely static, even if the constructor is reached through
        // reflection.
        throw new IllegalStateException("Cannot instantiate PushRegistrationService class");
    }

    public static void registerForPush(String rtcToken, String pushConfigId, Context context, EventListener<EnablePushNotificationResult> callback) {
        LOGGER.info("[FCM] Registering user for push.");

        // The token arrives asynchronously, and the work is handed to Runner.runOnBackendThread
        // because registerDeviceToken makes a blocking execute() call.
        FirebaseMessaging.getInstance().getToken()
            .addOnCompleteListener(task ->
                Runner.runOnBackendThread(() -> {
                    // A failed task or a null token ends the flow with an ERROR result, and
                    // nothing is stored.
                    if (!task.isSuccessful() || task.getResult() == null) {
                        LOGGER.error(String.format("[FCM] %s", "Could not obtain Firebase device token."));
                        sendResult(callback, Status.ERROR, "Could not obtain Firebase device token.");
                        return;
                    }
                    registerDeviceToken(rtcToken, context, task.getResult(), pushConfigId, callback);
                })
            );
    }

    /**
     * Relies on a token saved by an earlier successful registration or update; if none is saved,
     * it returns at once and sends no request.
     */
    public static void unregisterFromPush(String rtcToken, Context context) {
        String bearerToken = String.format("Bearer %s", rtcToken);
        // The preference read happens on the calling thread, before the hand-off to the backend
        // thread.
        String oldDeviceToken = getTokenFromSharedPreferences(context);

        if (oldDeviceToken == null) {
            return;
        }

        Runner.runOnBackendThread(() -> deletePushRegistration(bearerToken, oldDeviceToken, context));
    }

    /**
     * Package-private, for code in this package that receives a refreshed Firebase token.
     */
    static void updatePushRegistration(Context context, String tokenAfterRefresh) {
        LOGGER.info(String.format("[FCM] Updating token registration, NEW one: [%s].", tokenAfterRefresh));
        Runner.runOnBackendThread(() -> updateDeviceToken(context, tokenAfterRefresh));
    }

    /* Helpers */

    private static void registerDeviceToken(String rtcToken, Context context, String deviceToken, String pushConfigId, EventListener<EnablePushNotificationResult> callback) {
        String bearerToken = String.format("Bearer %s", rtcToken);
        try {
            LOGGER.info(String.format("[FCM] Registering device token [%s] for push.", deviceToken));
            SavePushRegistrationRequest request = new SavePushRegistrationRequest(deviceToken, pushConfigId);
            // execute() blocks until the server answers; a connection failure surfaces as an
            // IOException and is reported as an ERROR result.
            Response<SavePushRegistrationResponse> response = pushRegistrationAPI.save(request, bearerToken).execute();
            if (response.isSuccessful()) {
                // The token is saved only after the server accepts it, and before the result is
                // sent; unregister and update later read this saved value.
                saveTokenToSharedPreferences(context, deviceToken);
                sendResult(callback, Status.SUCCESS, "Push registration successfully saved.");
            } else {
                // For a non-2xx reply, the text given to the listener uses the HTTP status
                // message, not the error body.
                final String msg = String.format("Failed to save device token. Error: %s", response.message());
                LOGGER.error(String.format("[FCM] %s", msg));
                sendResult(callback, Status.ERROR, msg);
            }
        } catch (IOException e) {
            final String msg = String.format("Failed to save device token. Connection error: %s", e.getMessage());
            LOGGER.error(String.format("[FCM] %s", msg));
            sendResult(callback, Status.ERROR, msg);
        }
    }

    /**
     * The listener is optional; when it is null, the outcome is only logged.
     */
    private static void sendResult(EventListener<EnablePushNotificationResult> callback, Status status, String message) {
        if (callback != null) {
            callback.onEvent(new EnablePushNotificationResult(status, message));
        }
    }

    private static void deletePushRegistration(String bearerToken, String deviceToken, Context context) {
        try {
            LOGGER.info(String.format("[FCM] Unregistering device token [%s] from push.", deviceToken));
            DeletePushRegistrationRequest request = new DeletePushRegistrationRequest(deviceToken);
            Response<DeletePushRegistrationResponse> response = pushRegistrationAPI.unregister(request, bearerToken).execute();
            // The local token is removed only when the server answers 2xx and confirms
            // unregistered as true; otherwise it stays stored, so a later unregister can try
            // again.
            if (response.isSuccessful() && isTokenUnregistered(response.body())) {
                removeTokenFromSharedPreferences(context);
            } else {
                LOGGER.info(String.format("[FCM] Failed to unregister device token [%s] from push.", deviceToken));
            }
        } catch (IOException e) {
            LOGGER.warn(String.format("[FCM] Failed to unregister device token: %s", e.getMessage()));
        }
    }

    private static void updateDeviceToken(Context context, String tokenAfterRefresh) {
        try {
            String oldDeviceToken = getTokenFromSharedPreferences(context);
            LOGGER.info(String.format("[FCM] Got old token, OLD one: [%s] (NEW one: [%s]).", oldDeviceToken, tokenAfterRefresh));
            UpdatePushRegistrationRequest requestPayload = new UpdatePushRegistrationRequest(oldDeviceToken, tokenAfterRefresh);
            // Unlike save and unregister, this call carries no bearer token.
            Response<UpdatePushRegistrationResponse> response = pushRegistrationAPI.update(requestPayload).execute();
            if (!response.isSuccessful()) {
                String errorMessage = getErrorMessage(response);
                LOGGER.warn(String.format("[FCM] Error updating token registration for NEW token: [%s] (OLD one: [%s]). Message: %s",
                    tokenAfterRefresh, oldDeviceToken, errorMessage));
            } else {
                // The new token replaces the saved one only after a 2xx reply, so on failure or an
                // IOException the old token stays stored for the next update or unregister.
                saveTokenToSharedPreferences(context, tokenAfterRefresh);
            }
        } catch (IOException e) {
            LOGGER.warn(String.format("[FCM] Error updating token registration for NEW token: [%s]. Message: %s",
                tokenAfterRefresh, e.getMessage()));
        }
    }

    private static String getErrorMessage(Response<UpdatePushRegistrationResponse> response) {
        // Builds the status code and reason, for example "404 Not Found"; Locale.getDefault() is
        // passed for the %d formatting.
        String errorMessage = String.format(Locale.getDefault(), "%d %s", response.code(), response.message());
        if (response.errorBody() != null) {
            errorMessage = String.format("%s; %s", errorMessage, response.errorBody());
        }
        return errorMessage;
    }

    private static void saveTokenToSharedPreferences(Context context, String token) {
        SharedPreferences preferences = context.getSharedPreferences(OLD_DEVICE_TOKEN_PREF, Context.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read straight afterwards already sees the new token.
        preferences.edit().putString(OLD_DEVICE_TOKEN_PREF, token).apply();
    }

    private static String getTokenFromSharedPreferences(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(OLD_DEVICE_TOKEN_PREF, Context.MODE_PRIVATE);
        // Returns null when no token is stored, which unregisterFromPush treats as nothing to do.
        return preferences.getString(OLD_DEVICE_TOKEN_PREF, null);
    }

    private static void removeTokenFromSharedPreferences(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(OLD_DEVICE_TOKEN_PREF, Context.MODE_PRIVATE);
        preferences.edit().remove(OLD_DEVICE_TOKEN_PREF).apply();
    }

    /**
     * A missing body, or a body without the unregistered field, counts as not unregistered.
     */
    private static boolean isTokenUnregistered(DeletePushRegistrationResponse body) {
        return body != null && Boolean.TRUE.equals(body.getUnregistered());
    }
}
