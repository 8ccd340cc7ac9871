// Stand-in for Play services location (com.google.android.gms:play-services-location).
package com.google.android.gms.location;

public class Priority {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
}
