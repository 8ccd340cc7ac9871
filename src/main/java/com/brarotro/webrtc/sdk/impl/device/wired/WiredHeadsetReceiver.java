package com.brarotro.webrtc.sdk.impl.device.wired;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Turns the headset plug broadcast into connected (state 1, with the headset's name) and
 * disconnected (state 0) calls on its listener.
 */
public class WiredHeadsetReceiver extends BroadcastReceiver {

    private final WiredHeadsetReceiverListener listener;

    public WiredHeadsetReceiver(WiredHeadsetReceiverListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!AudioManager.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            return;
        }
        int state = intent.getIntExtra("state", -1);
        if (state == 1) {
            listener.onWiredHeadsetConnected(intent.getStringExtra("name"));
        } else if (state == 0) {
            listener.onWiredHeadsetDisconnected();
        }
    }
}
