// Stand-in for the in-app chat SDK (org.brarotro.mobile.messaging), which can not be had here.
// Written from the app's calls; it connects to no messaging cloud.
package org.brarotro.mobile.messaging;

public class CustomAttributeValue {
    private final String value;

    public CustomAttributeValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() { return value; }
}
