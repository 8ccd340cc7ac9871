/*
 * Mutable holder for an int result code and an Android Intent, both passed in together at
 * construction. No check ties the two together, so either can be replaced later through its
 * setter.
 */
package com.brarotro.webrtc.sdk.api.model.video;

import android.content.Intent;

public class ScreenCapturer {
    private int screenCaptureIntentResult;
    private Intent screenCaptureIntentData;

    /**
     * Stores both values as given; the Intent is kept by reference and may be null.
     */
    public ScreenCapturer(int screenCaptureIntentResult, Intent screenCaptureIntentData){
        this.screenCaptureIntentResult = screenCaptureIntentResult;
        this.screenCaptureIntentData = screenCaptureIntentData;
    }

    public int getScreenCaptureIntentResult() {
        return screenCaptureIntentResult;
    }

    public void setScreenCaptureIntentResult(int screenCaptureIntentResult) {
        this.screenCaptureIntentResult = screenCaptureIntentResult;
    }

    public Intent getScreenCaptureIntentData() {
        return screenCaptureIntentData;
    }

    public void setScreenCaptureIntentData(Intent screenCaptureIntentData) {
        this.screenCaptureIntentData = screenCaptureIntentData;
    }
}
