// Stand-in for Google Play services base (com.google.android.gms:play-services-base): the status
// a Play services broadcast carries.
package com.google.android.gms.common.api;

import java.io.Serializable;

public class Status implements Serializable {

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
