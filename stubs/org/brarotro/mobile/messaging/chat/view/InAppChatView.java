// Stand-in for the in-app chat SDK (org.brarotro.mobile.messaging), which can not be had here.
// Written from the app's calls; it connects to no messaging cloud.
// The chat view: with no messaging cloud to connect to, it shows the application's one local thread
// (kept by InAppChat) as lines of text, dark on a light and light on a dark (night mode) chat. An
// attachment is kept in the app's cache and shown as its type; a tap on it opens its preview.
package org.brarotro.mobile.messaging.chat.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;

import org.brarotro.mobile.messaging.api.chat.WidgetInfo;
import org.brarotro.mobile.messaging.chat.InAppChat;
import org.brarotro.mobile.messaging.chat.attachments.InAppChatMobileAttachment;
import org.brarotro.mobile.messaging.chat.core.InAppChatWidgetView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class InAppChatView extends ScrollView {

    public interface EventsListener {
        void onChatLoaded(boolean controlsEnabled);

        void onChatViewChanged(InAppChatWidgetView widgetView);

        void onChatDisconnected();

        void onChatControlsVisibilityChanged(boolean isVisible);

        void onChatWidgetInfoUpdated(WidgetInfo widgetInfo);

        void onAttachmentPreviewOpened(String attachmentId, String attachmentType, String attachmentUrl);
    }

    public interface ErrorsHandler {
        void handlerError(String error);

        void handlerWidgetError(String error);

        void handlerNoInternetConnectionError();
    }

    private EventsListener eventsListener;
    private ErrorsHandler errorsHandler;
    private final ErrorsHandler defaultErrorsHandler = new ErrorsHandler() {
        @Override
        public void handlerError(String error) {
            Log.e("InAppChatView", error);
        }

        @Override
        public void handlerWidgetError(String error) {
            Log.e("InAppChatView", error);
        }

        @Override
        public void handlerNoInternetConnectionError() {
            Log.e("InAppChatView", "no connection");
        }
    };

    private final LinearLayout lines;
    private boolean atLatest = true;

    public InAppChatView(Context context) {
        super(context);
        lines = new LinearLayout(context);
        lines.setOrientation(LinearLayout.VERTICAL);
        addView(lines);
        // a margin below the last line; with it the view clips its lines to itself (clipToPadding),
        // as the SDK's own view draws only within its bounds
        setPadding(0, 0, 0, (int) (8 * getResources().getDisplayMetrics().density));
        InAppChat chat = InAppChat.getInstance(context);
        List<String> thread = chat.getThread();
        for (int i = 0; i < thread.size(); i++) show(thread.get(i), chat.getAttachmentId(i));
    }

    /** Loads the local thread: the listener sees it loaded, in single-thread mode. */
    public void init(Lifecycle lifecycle) {
        post(() -> {
            if (eventsListener != null) {
                eventsListener.onChatViewChanged(InAppChatWidgetView.SINGLE_MODE_THREAD);
                eventsListener.onChatLoaded(true);
            }
        });
    }

    public EventsListener getEventsListener() { return eventsListener; }
    public void setEventsListener(EventsListener listener) { eventsListener = listener; }
    public ErrorsHandler getErrorsHandler() { return errorsHandler; }
    public void setErrorsHandler(ErrorsHandler handler) { errorsHandler = handler; }
    public ErrorsHandler getDefaultErrorsHandler() { return defaultErrorsHandler; }

    public void sendChatMessage(String message) {
        sendChatMessage(message, null);
    }

    /** Keeps the message (an attachment shows as its type) and shows it as the thread's last line. */
    public void sendChatMessage(String message, InAppChatMobileAttachment attachment) {
        String line = message != null ? message : "";
        String id = null;
        InAppChat chat = InAppChat.getInstance(getContext());
        if (attachment != null) {
            line = (line.isEmpty() ? "" : line + " ") + "[" + attachment.mimeType + "]";
            id = "attachment-" + chat.getThread().size();
            try (FileOutputStream out = new FileOutputStream(file(id))) {
                out.write(attachment.content);
            } catch (IOException e) {
                (errorsHandler != null ? errorsHandler : defaultErrorsHandler).handlerError(e.toString());
                return;
            }
        }
        chat.send(line, id, attachment != null ? attachment.mimeType : null);
        show(line, id);
    }

    /** Where an attachment is kept: the chat folder of the app's cache, which its file provider shares. */
    private File file(String attachmentId) {
        File folder = new File(getContext().getCacheDir(), "chat");
        folder.mkdirs();
        return new File(folder, attachmentId);
    }

    /** The attachment's preview opens: its id, kind (IMAGE, VIDEO or DOCUMENT) and content Uri from the app's file provider. */
    private void openPreview(String attachmentId) {
        if (eventsListener == null) return;
        String mimeType = String.valueOf(InAppChat.getInstance(getContext()).getMimeType(attachmentId)); // "null" when its type is unknown
        String kind = mimeType.startsWith("image/") ? "IMAGE" : mimeType.startsWith("video/") ? "VIDEO" : "DOCUMENT";
        String url = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", file(attachmentId)).toString();
        eventsListener.onAttachmentPreviewOpened(attachmentId, kind, url);
    }

    private void show(String line, String attachmentId) {
        boolean night = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        TextView text = new TextView(getContext());
        text.setText(line);
        text.setTextColor(night ? Color.WHITE : Color.BLACK);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        text.setPadding(2 * padding, padding, 2 * padding, 0);
        if (attachmentId != null) text.setOnClickListener(v -> openPreview(attachmentId));
        lines.addView(text);
        atLatest = true;
    }

    /** As a chat: a thread shown at its latest message stays there, and a message shown scrolls to it. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean latest = atLatest;
        super.onLayout(changed, l, t, r, b);
        if (latest) scrollTo(0, lines.getHeight());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        atLatest = !canScrollVertically(1);
    }

    public boolean isMultiThread() {
        return false;
    }

    public void showThreadList() {
        if (eventsListener != null) eventsListener.onChatViewChanged(InAppChatWidgetView.THREAD_LIST);
    }
}
