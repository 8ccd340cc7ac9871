// Stand-in for the Salesforce Marketing Cloud SDK (com.salesforce.marketingcloud), which Maven
// Central does not serve. Written from the app's calls: the SDK becomes ready when init runs and
// then hands itself to the listeners waiting in requestSdk; it registers with no server.
package com.salesforce.marketingcloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager;
import com.salesforce.marketingcloud.messages.push.PushMessageManager;
import com.salesforce.marketingcloud.registration.RegistrationManager;

import java.util.ArrayList;
import java.util.List;

public class MarketingCloudSdk {

    public interface WhenReadyListener {
        void ready(MarketingCloudSdk sdk);
    }

    private static MarketingCloudSdk instance;
    private static final List<WhenReadyListener> waiting = new ArrayList<>();

    private final PushMessageManager pushMessageManager;
    private final RegistrationManager registrationManager = new RegistrationManager();
    private final InboxMessageManager inboxMessageManager = new InboxMessageManager();

    private MarketingCloudSdk(Context context) {
        pushMessageManager = new PushMessageManager(context);
    }

    /** Makes the SDK ready (once) and serves the listeners that asked for it before. */
    public static void init(Context context) {
        List<WhenReadyListener> listeners;
        synchronized (MarketingCloudSdk.class) {
            if (instance != null) return;
            instance = new MarketingCloudSdk(context.getApplicationContext());
            listeners = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (WhenReadyListener listener : listeners) deliver(listener);
    }

    public static synchronized boolean isReady() {
        return instance != null;
    }

    public static boolean isInitializing() {
        return false;
    }

    /** Null until init has run. */
    public static synchronized MarketingCloudSdk getInstance() {
        return instance;
    }

    /** The listener gets the SDK on the main thread, once it is ready. */
    public static void requestSdk(WhenReadyListener listener) {
        synchronized (MarketingCloudSdk.class) {
            if (instance == null) {
                waiting.add(listener);
                return;
            }
        }
        deliver(listener);
    }

    private static void deliver(WhenReadyListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.ready(getInstance()));
    }

    public PushMessageManager getPushMessageManager() {
        return pushMessageManager;
    }

    public RegistrationManager getRegistrationManager() {
        return registrationManager;
    }

    public InboxMessageManager getInboxMessageManager() {
        return inboxMessageManager;
    }
}
