package com.brarotro.webrtc.sdk.api.model.video;

import android.content.Context;
import android.util.AttributeSet;

import com.brarotro.webrtc.sdk.impl.util.RTCFactory;

import org.webrtc.SurfaceViewRenderer;

/**
 * A WebRTC SurfaceViewRenderer whose no-argument init() binds it to the EGL base context returned
 * by RTCFactory.
 */
public class VideoRenderer extends SurfaceViewRenderer {

    public VideoRenderer(Context context) {
        super(context);
    }

    public VideoRenderer(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    public void init() {
        // Passes null for the renderer events, so no frame or resolution callbacks are registered.
        // The shared EGL context lets this view draw frames produced under that same context.
        super.init(RTCFactory.getEglBaseContext(), null);
    }
}
