/*
 * Endpoint for a username. The SIP type is fixed here, and the same stored string is returned as
 * both the identifier and the display identifier.
 */
package com.brarotro.webrtc.sdk.api.model.endpoint;

public class SipEndpoint extends Endpoint {

    private final String username;

    public SipEndpoint(String username) {
        super(EndpointType.SIP);
        this.username = username;
    }

    @Override
    public String identifier() {
        return this.username;
    }

    @Override
    public String displayIdentifier() {
        return this.username;
    }
}
