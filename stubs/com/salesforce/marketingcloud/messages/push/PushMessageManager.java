// Stand-in for the Salesforce Marketing Cloud SDK (com.salesforce.marketingcloud), which Maven
// Central does not serve: push state (token, on/off) kept here, registered with no server.
package com.salesforce.marketingcloud.messages.push;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

public class PushMessageManager {

    private static final String TAG = "MarketingCloudPush";

    private final Context context;
    private String pushToken;
    private boolean pushEnabled = true;

    public PushMessageManager(Context context) {
        this.context = context;
    }

    /** A Marketing Cloud push carries the "_sid" data key with the value "SFMC". */
    public static boolean isMarketingCloudPush(RemoteMessage message) {
        return message != null && "SFMC".equals(message.getData().get("_sid"));
    }

    /** False for other pushes and while push is off; the message is logged, not shown. */
    public synchronized boolean handleMessage(RemoteMessage message) {
        if (!pushEnabled || !isMarketingCloudPush(message)) return false;
        Log.i(TAG, context.getPackageName() + " push " + message.getData());
        return true;
    }

    public synchronized void setPushToken(String token) {
        pushToken = token;
    }

    public synchronized void enablePush() {
        pushEnabled = true;
    }

    public synchronized void disablePush() {
        pushEnabled = false;
    }
}
