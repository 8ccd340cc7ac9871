package com.brarotro.webrtc.sdk.api.call;

import com.brarotro.webrtc.sdk.api.options.ApplicationCallOptions;
import com.brarotro.webrtc.sdk.api.options.DeclineOptions;

/**
 * Adds to ApplicationCall the caller's identity and display name, plus accept and decline, each
 * with an overload that takes options.
 */
public interface IncomingApplicationCall extends ApplicationCall {
    String from();

    String fromDisplayName();

    void accept();

    void accept(ApplicationCallOptions applicationCallOptions);

    void decline();

    void decline(DeclineOptions declineOptions);
}
