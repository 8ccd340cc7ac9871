// Stand-in for the in-app chat SDK (org.brarotro.mobile.messaging), which can not be had here.
// Written from the app's calls; it connects to no messaging cloud.
// The user profile is kept on the device: saveUser stores it, fetchUser returns it, personalize
// merges identity and attributes into it, depersonalize clears it.
package org.brarotro.mobile.messaging;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.brarotro.mobile.messaging.mobileapi.MobileMessagingError;
import org.brarotro.mobile.messaging.mobileapi.Result;

public class MobileMessaging {

    public static abstract class ResultListener<T> {
        public abstract void onResult(Result<T, MobileMessagingError> result);
    }

    private static MobileMessaging instance;
    private final String applicationCode;
    private User user;

    private MobileMessaging(String applicationCode) {
        this.applicationCode = applicationCode;
    }

    public static class Builder {
        private String applicationCode;

        public Builder(Application application) {
        }

        public Builder withApplicationCode(String applicationCode) {
            this.applicationCode = applicationCode;
            return this;
        }

        public MobileMessaging build() {
            synchronized (MobileMessaging.class) {
                instance = new MobileMessaging(applicationCode);
                return instance;
            }
        }
    }

    /** The SDK built last; one without an application code when none was built. */
    public static synchronized MobileMessaging getInstance(Context context) {
        if (instance == null) instance = new MobileMessaging(null);
        return instance;
    }

    private static <T> void deliver(ResultListener<T> listener, T data, MobileMessagingError error) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(new Result<>(data, error)));
    }

    private MobileMessagingError noApplication() {
        return applicationCode == null || applicationCode.isEmpty()
                ? new MobileMessagingError("NO_APPLICATION_CODE", "No application code given") : null;
    }

    public synchronized void saveUser(User user, ResultListener<User> listener) {
        MobileMessagingError error = noApplication();
        if (error == null) this.user = user;
        deliver(listener, error == null ? user : null, error);
    }

    public synchronized void fetchUser(ResultListener<User> listener) {
        MobileMessagingError error = noApplication();
        if (error == null && user == null) error = new MobileMessagingError("NO_USER", "No user saved");
        deliver(listener, error == null ? user : null, error);
    }

    public synchronized void personalize(UserIdentity identity, UserAttributes attributes, boolean forceDepersonalize,
                                         ResultListener<User> listener) {
        MobileMessagingError error = noApplication();
        if (error == null) {
            if (forceDepersonalize || user == null) user = new User();
            if (identity != null && identity.getEmails() != null) user.setEmails(identity.getEmails());
            if (attributes != null) {
                if (attributes.getFirstName() != null) user.setFirstName(attributes.getFirstName());
                if (attributes.getLastName() != null) user.setLastName(attributes.getLastName());
            }
        }
        deliver(listener, error == null ? user : null, error);
    }

    public synchronized void depersonalize() {
        user = null;
    }
}
