// Stand-in for the in-app chat SDK (org.brarotro.mobile.messaging), which can not be had here.
// Written from the app's calls; it connects to no messaging cloud.
package org.brarotro.mobile.messaging.mobileapi;

public class InternalSdkError {
    public static class InternalSdkException extends RuntimeException {
        public InternalSdkException(String message) {
            super(message);
        }
    }
}
