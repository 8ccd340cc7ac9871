// Stand-in for the in-app chat SDK (org.brarotro.mobile.messaging), which can not be had here.
// Written from the app's calls; it connects to no messaging cloud.
// The chat view: with no messaging cloud to connect to, the chat stays unloaded; messages sent are
// kept in the order sent.
package org.brarotro.mobile.messaging.chat.view;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;

import org.brarotro.mobile.messaging.api.chat.WidgetInfo;
import org.brarotro.mobile.messaging.chat.attachments.InAppChatMobileAttachment;
import org.brarotro.mobile.messaging.chat.core.InAppChatWidgetView;

import java.util.ArrayList;
import java.util.List;

public class InAppChatView extends FrameLayout {

    public interface EventsListener {
        void onChatLoaded(boolean controlsEnabled);

        void onChatViewChanged(InAppChatWidgetView widgetView);

        void onChatDisconnected();

        void onChatControlsVisibilityChanged(boolean isVisible);

        void onChatWidgetInfoUpdated(WidgetInfo widgetInfo);

        void onAttachmentPreviewOpened(String url, String type, String caption);
    }

    public interface ErrorsHandler {
        void handlerError(String error);

        void handlerWidgetError(String error);

        void handlerNoInternetConnectionError();
    }

    private EventsListener eventsListener;
    private ErrorsHandler errorsHandler;
    private final List<String> sent = new ArrayList<>();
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

    public InAppChatView(Context context) {
        super(context);
    }

    /** Reports the chat not loaded: there is no chat service to load it from. */
    public void init(Lifecycle lifecycle) {
        post(() -> {
            if (eventsListener != null) {
                eventsListener.onChatViewChanged(InAppChatWidgetView.LOADING);
                eventsListener.onChatLoaded(false);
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

    public void sendChatMessage(String message, InAppChatMobileAttachment attachment) {
        sent.add(message == null ? "" : message);
    }

    public boolean isMultiThread() {
        return false;
    }

    public void showThreadList() {
        if (eventsListener != null) eventsListener.onChatViewChanged(InAppChatWidgetView.THREAD_LIST);
    }
}
