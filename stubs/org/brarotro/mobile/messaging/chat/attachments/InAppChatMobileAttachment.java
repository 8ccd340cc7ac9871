// Stand-in for the in-app chat SDK (org.brarotro.mobile.messaging), which can not be had here.
// Written from the app's calls; it connects to no messaging cloud.
package org.brarotro.mobile.messaging.chat.attachments;

/** A file to send: its type and content, read from a picked or captured Uri. */
public class InAppChatMobileAttachment {
    public final String mimeType;
    public final byte[] content;

    InAppChatMobileAttachment(String mimeType, byte[] content) {
        this.mimeType = mimeType;
        this.content = content;
    }
}
