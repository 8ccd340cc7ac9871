/*
 * Holds a Wi-Fi lock for the span of a call: afterInit acquires it and afterFinished releases it.
 * Each method checks isHeld first, so repeated calls neither acquire twice nor release an unheld
 * lock.
 */
package com.brarotro.webrtc.sdk.impl.call.flow;

import android.net.wifi.WifiManager;

public class DefaultCallFlowManager implements CallFlowManager {

    private final WifiManager.WifiLock wifiLock;

    public DefaultCallFlowManager(WifiManager.WifiLock wifiLock) {
        this.wifiLock = wifiLock;
    }

    @Override
    public void afterInit() {
        if (!wifiLock.isHeld()) {
            wifiLock.acquire();
        }
    }

    @Override
    public void afterFinished() {
        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
    }
}
