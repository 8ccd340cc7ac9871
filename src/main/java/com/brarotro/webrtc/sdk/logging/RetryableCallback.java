package com.brarotro.webrtc.sdk.logging;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Sends a request that failed on the network again, up to three more times, before giving up with
 * onFailureAfterRetry.
 */
public abstract class RetryableCallback<T> implements Callback<T> {

    private static final int MAX_RETRIES = 3;

    private int retries = 0;

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        if (retries++ < MAX_RETRIES) {
            call.clone().enqueue(this);
        } else {
            onFailureAfterRetry(throwable);
        }
    }

    public abstract void onFailureAfterRetry(Throwable throwable);
}
