// Stand-in for the in-app chat SDK (org.brarotro.mobile.messaging), which can not be had here.
// Written from the app's calls; it connects to no messaging cloud.
package org.brarotro.mobile.messaging.chat.attachments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.brarotro.mobile.messaging.mobileapi.InternalSdkError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

public class InAppChatAttachmentHelper {

    public interface InAppChatAttachmentHelperListener {
        void onAttachmentCreated(InAppChatMobileAttachment attachment);

        void onError(Context context, InternalSdkError.InternalSdkException exception);
    }

    /** Reads the picked (data) or captured (uri) file into an attachment. */
    public static void makeAttachment(Activity activity, Intent data, Uri uri, InAppChatAttachmentHelperListener listener) {
        Uri source = data != null && data.getData() != null ? data.getData() : uri;
        if (activity == null || source == null) {
            listener.onError(activity, new InternalSdkError.InternalSdkException("No attachment"));
            return;
        }
        try (InputStream in = activity.getContentResolver().openInputStream(source)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while (in != null && (n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            listener.onAttachmentCreated(new InAppChatMobileAttachment(activity.getContentResolver().getType(source), out.toByteArray()));
        } catch (Exception e) {
            listener.onError(activity, new InternalSdkError.InternalSdkException(e.getMessage()));
        }
    }

    /** Deletes the file behind uri when it is an empty file of this app. */
    public static void deleteEmptyFileByUri(Context context, Uri uri) {
        if (uri == null || uri.getLastPathSegment() == null) return;
        File file = new File(context.getCacheDir(), uri.getLastPathSegment());
        if (file.exists() && file.length() == 0) file.delete();
    }
}
