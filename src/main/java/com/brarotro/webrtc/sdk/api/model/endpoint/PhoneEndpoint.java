/*
 * Endpoint for a phone number. The PHONE type is fixed here, and the one stored string serves as
 * both the identifier and the display identifier.
 */
package com.brarotro.webrtc.sdk.api.model.endpoint;

public class PhoneEndpoint extends Endpoint {

    private final String phoneNumber;

    public PhoneEndpoint(String phoneNumber) {
        super(EndpointType.PHONE);
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String identifier() {
        return this.phoneNumber;
    }

    @Override
    public String displayIdentifier() {
        return this.phoneNumber;
    }
}
