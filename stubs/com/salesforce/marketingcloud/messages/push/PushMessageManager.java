// Stand-in for the Salesforce Marketing Cloud SDK (com.salesforce.marketingcloud), which Maven
// Central does not serve: push state (token here, on/off kept on the device), registered with no
// server; a Marketing Cloud push is shown as a notification while push is on.
package com.salesforce.marketingcloud.messages.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class PushMessageManager {

    private static final String CHANNEL = "marketing_cloud";

    private final Context context;
    private final SharedPreferences state;
    private String pushToken;
    private int shown;

    public PushMessageManager(Context context) {
        this.context = context;
        state = context.getSharedPreferences("marketing_cloud_push", Context.MODE_PRIVATE);
    }

    /** A Marketing Cloud push carries the "_sid" data key with the value "SFMC". */
    public static boolean isMarketingCloudPush(RemoteMessage message) {
        return message != null && "SFMC".equals(message.getData().get("_sid"));
    }

    /**
     * Shows the push as a notification: its title (else the app's name) and alert; tapping it opens
     * its link ("_od") or else the app. False for other pushes and while push is off.
     */
    public synchronized boolean handleMessage(RemoteMessage message) {
        if (!state.getBoolean("enabled", true) || !isMarketingCloudPush(message)) return false;
        Map<String, String> data = message.getData();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Marketing", NotificationManager.IMPORTANCE_DEFAULT));
        }
        String link = data.get("_od");
        Intent open = link != null
                ? new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        int id = ++shown;
        String title = data.get("title");
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title != null ? title : context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(data.get("alert"))
                .setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build());
        return true;
    }

    public synchronized void setPushToken(String token) {
        pushToken = token;
    }

    public synchronized void enablePush() {
        state.edit().putBoolean("enabled", true).apply();
    }

    public synchronized void disablePush() {
        state.edit().putBoolean("enabled", false).apply();
    }
}
