// Stand-in for the in-app chat SDK (org.brarotro.mobile.messaging), which can not be had here.
// Written from the app's calls; it connects to no messaging cloud.
package org.brarotro.mobile.messaging.chat;

import android.content.Context;

public class InAppChat {

    public interface JwtProvider {
        String provideJwt();
    }

    private static InAppChat instance;
    private String language;
    private JwtProvider jwtProvider;

    public static synchronized InAppChat getInstance(Context context) {
        if (instance == null) instance = new InAppChat();
        return instance;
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
