// Stand-in for the in-app chat SDK (org.brarotro.mobile.messaging), which can not be had here.
// Written from the app's calls; it connects to no messaging cloud: the application's one chat
// thread is kept here, so the chat view shows it again each time it opens.
package org.brarotro.mobile.messaging.chat;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InAppChat {

    public interface JwtProvider {
        String provideJwt();
    }

    private static InAppChat instance;
    private final Context application;
    private final List<String> thread = new ArrayList<>();
    /** The attachment of each message of the thread (null for a text), and each attachment's type. */
    private final List<String> attachments = new ArrayList<>();
    private final Map<String, String> mimeTypes = new HashMap<>();
    private String language;
    private JwtProvider jwtProvider;

    private InAppChat(Context application) {
        this.application = application;
    }

    /** The chat of the context's application. */
    public static synchronized InAppChat getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.application != application) instance = new InAppChat(application);
        return instance;
    }

    /** The thread's messages, in the order sent. */
    public synchronized List<String> getThread() {
        return new ArrayList<>(thread);
    }

    public synchronized void send(String line) {
        send(line, null, null);
    }

    /** Keeps a message with the attachment of that id and type (both null for a text). */
    public synchronized void send(String line, String attachmentId, String mimeType) {
        thread.add(line);
        attachments.add(attachmentId);
        if (attachmentId != null) mimeTypes.put(attachmentId, mimeType);
    }

    /** The id of the attachment of the thread's message at that index, or null. */
    public synchronized String getAttachmentId(int index) {
        return attachments.get(index);
    }

    public synchronized String getMimeType(String attachmentId) {
        return mimeTypes.get(attachmentId);
    }

    /** The chat screen of this SDK; the app shows its own (ChatScreen). */
    public InAppChat inAppChatScreen() {
        return this;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setJwtProvider(JwtProvider provider) {
        jwtProvider = provider;
    }
}
