// Stand-in for Play services location (com.google.android.gms:play-services-location): how often
// and how precisely location updates are wanted.
package com.google.android.gms.location;

public class LocationRequest {

    final long intervalMillis;
    final int priority;

    private LocationRequest(long intervalMillis, int priority) {
        this.intervalMillis = intervalMillis;
        this.priority = priority;
    }

    public static class Builder {
        private final long intervalMillis;
        /**
         * Defaults to high accuracy, unlike the library's builder, which defaults to balanced
         * power accuracy.
         */
        private int priority = Priority.PRIORITY_HIGH_ACCURACY;

        public Builder(long intervalMillis) {
            this.intervalMillis = intervalMillis;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public LocationRequest build() {
            return new LocationRequest(intervalMillis, priority);
        }
    }
}
