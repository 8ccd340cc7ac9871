// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging): the device's
// push token. No Firebase project or push service exists here, so the token is made on the device,
// one per run of the app, and no push arrives through it.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final String token = UUID.randomUUID().toString();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        Task<String> task = new Task<>();
        task.setResult(token);
        return task;
    }
}
