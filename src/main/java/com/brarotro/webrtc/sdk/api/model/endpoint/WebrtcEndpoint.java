/*
 * Endpoint that keeps a separate identity and display name. The type is always WEBRTC, and the two
 * identifier methods can therefore return different values.
 */
package com.brarotro.webrtc.sdk.api.model.endpoint;

public class WebrtcEndpoint extends Endpoint {

    private final String identity;
    private final String displayName;

    public WebrtcEndpoint(String identity, String displayName) {
        super(EndpointType.WEBRTC);
        this.identity = identity;
        this.displayName = displayName;
    }

    /**
     * Leaves displayName null, so displayIdentifier returns null for endpoints built this way.
     */
    public WebrtcEndpoint(String identity) {
        super(EndpointType.WEBRTC);
        this.identity = identity;
        this.displayName = null;
    }

    @Override
    public String identifier() {
        return this.identity;
    }

    /**
     * Unlike the other endpoints, this does not fall back to the identity and may return null.
     */
    @Override
    public String displayIdentifier() {
        return this.displayName;
    }
}
