/*
 * Endpoint for a phone number. The VIBER type is fixed here, and the single stored string is
 * returned by both identifier methods.
 */
package com.brarotro.webrtc.sdk.api.model.endpoint;

public class ViberEndpoint extends Endpoint {

    private final String phoneNumber;

    public ViberEndpoint(String phoneNumber) {
        super(EndpointType.VIBER);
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
