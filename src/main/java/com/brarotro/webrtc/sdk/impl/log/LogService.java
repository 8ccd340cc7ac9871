/*
 * Buffers log events in memory and sends them to the backend over HTTP in batches. addLog appends
 * under a lock on the buffer, and submitLogs takes the whole buffer out as one batch. sendRequest
 * then enqueues an asynchronous call whose outcome is only logged. The single shared instance
 * holds the token and apiUrl that every later submission uses.
 */
package com.brarotro.webrtc.sdk.impl.log;

import com.brarotro.webrtc.sdk.logging.Logger;
import com.brarotro.webrtc.sdk.logging.RetryableCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LogService {

    private static final Logger LOGGER = Logger.getLogger(LogService.class.getName());
    /**
     * Created eagerly when the class loads; because the constructor is private, this is the only
     * instance.
     */
    public static LogService shared = new LogService();

    private final LogAPI logAPI;
    private final List<LogEvent> logEvents = new ArrayList<>();

    private String token;
    private String apiUrl = "api.brarotro.com";

    private LogService() {
        String baseUrl = String.format("https://%s", apiUrl);
        this.logAPI = new Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(LogAPI.class);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public void addLog(LogEvent event) {
        synchronized (logEvents) {
            logEvents.add(event);
        }
    }

    public void submitLogs() {
        List<LogEvent> batch;
        synchronized (logEvents) {
            // An empty buffer returns early, so repeated calls send no empty requests.
            if (logEvents.isEmpty()) {
                return;
            }
            // Copying and clearing inside the same lock means an event added concurrently lands in
            // this batch or the next one, never in both and never in neither.
            batch = new ArrayList<>(logEvents);
            logEvents.clear();
        }

        String url = String.format("https://%s%s", apiUrl, "/webrtc/1/log");
        String bearerToken = String.format("Bearer %s", token);
        sendRequest(url, bearerToken, new LogRequest(batch));
    }

    private void sendRequest(String url, String bearerToken, LogRequest request) {
        logAPI.submitLogs(url, request, bearerToken).enqueue(new RetryableCallback<LogResponse>() {
            @Override
            public void onResponse(Call<LogResponse> call, Response<LogResponse> response) {
                if (response.isSuccessful()) {
                    LOGGER.info("Successfully submitted logs.");
                } else {
                    String error = getErrorResponse(response);
                    LOGGER.warn(String.format("Error submitting logs: %s", error));
                }
                // The batch left the buffer when it was submitted, so on any HTTP response, success
                // or error, rejected events are dropped and not resent.
            }

            @Override
            public void onFailureAfterRetry(Throwable throwable) {
                LOGGER.warn(String.format("Failed to submit logs due to network errors: %s", throwable.getMessage()));
            }
        });
    }

    /**
     * Returns the error body text, or "Unknown" when there is no body or reading it throws.
     */
    private String getErrorResponse(Response<LogResponse> response) {
        if (response.errorBody() == null) {
            return "Unknown";
        }
        try {
            return response.errorBody().string();
        } catch (IOException ignored) {
        }
        return "Unknown";
    }
}
