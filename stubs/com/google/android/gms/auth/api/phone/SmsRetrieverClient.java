// Stand-in for Play services' SMS retriever (com.google.android.gms:play-services-auth-api-phone),
// which Maven Central does not serve. Play services, which watches the incoming SMS, is not on this
// host: the stand-in watches those that the phone network's stand-in (standin.phone.Sms) brings.
// After startSmsUserConsent the next SMS that arrives within five minutes is broadcast to the app
// (SMS_RETRIEVED_ACTION, SUCCESS) with the intent of Play services' consent screen, which asks the
// person whether the app may read it (ACTION_USER_CONSENT, answered by the device; "Allow" gives
// the message back as EXTRA_SMS_MESSAGE).
package com.google.android.gms.auth.api.phone;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import standin.phone.Sms;

public class SmsRetrieverClient {

    /** The action of Play services' consent screen, which the device answers. */
    public static final String ACTION_USER_CONSENT = "com.google.android.gms.auth.api.phone.ACTION_USER_CONSENT";
    private static final long CONSENT_MILLIS = 5 * 60 * 1000;

    private final Context context;

    SmsRetrieverClient(Context context) {
        this.context = context;
    }

    /** senderPhoneNumber null: a message from any sender is offered. */
    public void startSmsUserConsent(String senderPhoneNumber) {
        Log.i("SmsRetriever", context.getPackageName() + " waits for an SMS from "
                + (senderPhoneNumber == null ? "any sender" : senderPhoneNumber));
        Context app = context.getApplicationContext();
        long until = SystemClock.uptimeMillis() + CONSENT_MILLIS;
        Sms.listen(app.getPackageName(), new Sms.Listener() {
            @Override
            public void onSmsReceived(String message) {
                Sms.stopListening(app.getPackageName(), this);
                if (SystemClock.uptimeMillis() > until) return;
                Intent consent = new Intent(ACTION_USER_CONSENT).setPackage("com.google.android.gms")
                        .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message);
                app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).setPackage(app.getPackageName())
                        .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                        .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent), SmsRetriever.SEND_PERMISSION);
            }
        });
    }
}
