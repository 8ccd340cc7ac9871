package com.brarotro.webrtc.sdk.impl.util;

import com.auth0.android.jwt.DecodeException;
import com.auth0.android.jwt.JWT;

import java.util.Date;

/**
 * A call access token, a JWT. Its claims give the caller's identity ("identity"), display name
 * ("displayName") and expiry ("exp"); the signature is the server's to check. A token that is not
 * a readable JWT has no identity and expiry 0; a missing claim reads as null, or 0 for the expiry.
 */
public class AccessToken {

    private final String token;
    private String identity;
    private String displayName;
    private long expiration;

    public AccessToken(String token) {
        this.token = token;
        if (token == null) {
            return;
        }
        try {
            JWT jwt = new JWT(token);
            identity = jwt.getClaim("identity").asString();
            displayName = jwt.getClaim("displayName").asString();
            Date expiresAt = jwt.getExpiresAt();
            expiration = expiresAt == null ? 0 : expiresAt.getTime() / 1000;
        } catch (DecodeException e) {
            identity = null;
        }
    }

    public String getToken() {
        return token;
    }

    public String getIdentity() {
        return identity;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * The expiry in seconds since the epoch.
     */
    public long getExpiration() {
        return expiration;
    }
}
