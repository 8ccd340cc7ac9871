// Stand-in for the Salesforce Marketing Cloud SDK (com.salesforce.marketingcloud), which Maven
// Central does not serve. Written from the app's calls: init starts the SDK for the application on
// its own thread, where the inbox syncs from the marketing cloud's stand-in server
// (stubs/standin/marketingcloud); then the SDK is ready and hands itself to the listeners waiting in
// requestSdk. It registers with no server.
package com.salesforce.marketingcloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager;
import com.salesforce.marketingcloud.messages.push.PushMessageManager;
import com.salesforce.marketingcloud.registration.RegistrationManager;

import standin.marketingcloud.MarketingCloudServer;

import java.util.ArrayList;
import java.util.List;

public class MarketingCloudSdk {

    public interface WhenReadyListener {
        void ready(MarketingCloudSdk sdk);
    }

    private static MarketingCloudSdk instance;
    /** The application whose SDK init is starting, if any. */
    private static Context starting;
    private static final List<WhenReadyListener> waiting = new ArrayList<>();

    private final Context context;
    private final PushMessageManager pushMessageManager;
    private final RegistrationManager registrationManager = new RegistrationManager();
    private final InboxMessageManager inboxMessageManager;

    private MarketingCloudSdk(Context context) {
        this.context = context;
        pushMessageManager = new PushMessageManager(context);
        inboxMessageManager = new InboxMessageManager(MarketingCloudServer.url());
    }

    /** Starts the SDK once for the application: syncs the inbox, then serves the listeners that asked for it. */
    public static void init(Context context) {
        Context application = context.getApplicationContext();
        synchronized (MarketingCloudSdk.class) {
            if (starting == application || (instance != null && instance.context == application)) return;
            instance = null;
            starting = application;
        }
        new Thread(() -> {
            MarketingCloudSdk sdk = null;
            try {
                sdk = new MarketingCloudSdk(application);
                sdk.inboxMessageManager.sync();
            } finally {
                synchronized (MarketingCloudSdk.class) {
                    if (starting == application) {
                        instance = sdk;
                        starting = null;
                        MarketingCloudSdk.class.notifyAll();
                        if (sdk != null) {
                            for (WhenReadyListener listener : waiting) deliver(listener);
                            waiting.clear();
                        }
                    }
                }
            }
        }, "marketing-cloud-init").start();
    }

    public static synchronized boolean isReady() {
        return instance != null;
    }

    public static synchronized boolean isInitializing() {
        return starting != null;
    }

    /** Null until init has run; while init runs, waits for it. */
    public static synchronized MarketingCloudSdk getInstance() {
        while (starting != null) {
            try {
                MarketingCloudSdk.class.wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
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
