/*
 * Abstract base for call endpoints; it stores the type that each subclass fixes in its constructor
 * and leaves both identifier methods to subclasses.
 */
package com.brarotro.webrtc.sdk.api.model.endpoint;

public abstract class Endpoint {
    private final EndpointType type;

    protected Endpoint(EndpointType type) {
        this.type = type;
    }

    public EndpointType getType() {
        return type;
    }

    public abstract String displayIdentifier();

    public abstract String identifier();
}
