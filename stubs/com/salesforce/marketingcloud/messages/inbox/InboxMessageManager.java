// Stand-in for the Salesforce Marketing Cloud SDK (com.salesforce.marketingcloud), which Maven
// Central does not serve: the inbox, kept here and synced from the marketing cloud's stand-in
// server (stubs/standin/marketingcloud); read, read-all and delete change it here at once and are
// sent to the server in order, off the caller's thread.
package com.salesforce.marketingcloud.messages.inbox;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class InboxMessageManager {

    private static final String TAG = "MarketingCloudInbox";

    private final String server;
    private final List<InboxMessage> messages = new ArrayList<>();
    private final OkHttpClient http = new OkHttpClient();
    private final ExecutorService toServer = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "marketing-cloud-inbox");
        thread.setDaemon(true);
        return thread;
    });

    /** The inbox of the server at this base URL. */
    public InboxMessageManager(String server) {
        this.server = server;
    }

    /** Replaces the inbox with the server's, on the calling thread; keeps it when the server can't be reached. */
    public void sync() {
        try (Response response = http.newCall(new Request.Builder().url(server + "inbox").build()).execute()) {
            JSONArray list = new JSONArray(response.body().string());
            List<InboxMessage> synced = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                InboxMessage message = new InboxMessage(item.getString("id"), item.getString("subject"),
                        item.getString("url"), new Date(item.getLong("sendDateUtc")));
                message.read = item.getBoolean("read");
                synced.add(message);
            }
            synchronized (this) {
                messages.clear();
                messages.addAll(synced);
            }
        } catch (IOException | JSONException e) {
            Log.w(TAG, "inbox sync failed", e);
        }
    }

    public synchronized List<InboxMessage> getMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (InboxMessage message : messages) if (!message.read) count++;
        return count;
    }

    public synchronized void setMessageRead(InboxMessage message) {
        message.read = true;
        send("POST", "inbox/" + message.id() + "/read");
    }

    public synchronized void markAllMessagesRead() {
        for (InboxMessage message : messages) message.read = true;
        send("POST", "inbox/read");
    }

    public synchronized void deleteMessage(String messageId) {
        messages.removeIf(message -> message.id().equals(messageId));
        send("DELETE", "inbox/" + messageId);
    }

    private void send(String method, String path) {
        toServer.execute(() -> {
            Request request = new Request.Builder().url(server + path)
                    .method(method, RequestBody.create(new byte[0])).build();
            try (Response response = http.newCall(request).execute()) {
                if (!response.isSuccessful()) Log.w(TAG, method + " " + path + ": " + response.code());
            } catch (IOException e) {
                Log.w(TAG, method + " " + path + " failed", e);
            }
        });
    }
}
