// Stand-in for the in-app chat SDK (org.brarotro.mobile.messaging), which can not be had here.
// Written from the app's calls; it connects to no messaging cloud.
package org.brarotro.mobile.messaging.chat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.brarotro.mobile.messaging.chat.InAppChat;

/** Opens an attachment of the chat (its content Uri, with its type as the chat keeps it) in the app that views that type. */
public class InAppChatAttachmentPreviewActivity extends Activity {

    public static Intent startIntent(Context context, String attachmentId, String attachmentType, String attachmentUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (attachmentUrl != null) intent.setDataAndType(Uri.parse(attachmentUrl), InAppChat.getInstance(context).getMimeType(attachmentId));
        return intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
