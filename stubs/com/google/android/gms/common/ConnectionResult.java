// Stand-in for Google Play services base (com.google.android.gms:play-services-base): the
// availability codes GoogleApiAvailability answers with.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
