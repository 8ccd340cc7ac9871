// Stand-in for Play services' SMS retriever (com.google.android.gms:play-services-auth-api-phone),
// which Maven Central does not serve. Play services, which would watch the incoming SMS and
// broadcast SMS_RETRIEVED_ACTION, is not on this host: a started consent request is only logged
// and no message ever arrives, so the user types the code.
package com.google.android.gms.auth.api.phone;

import android.content.Context;
import android.util.Log;

public class SmsRetrieverClient {

    private final Context context;

    SmsRetrieverClient(Context context) {
        this.context = context;
    }

    /** senderPhoneNumber null: a message from any sender would be offered. */
    public void startSmsUserConsent(String senderPhoneNumber) {
        Log.i("SmsRetriever", context.getPackageName() + " waits for an SMS from "
                + (senderPhoneNumber == null ? "any sender" : senderPhoneNumber));
    }
}
