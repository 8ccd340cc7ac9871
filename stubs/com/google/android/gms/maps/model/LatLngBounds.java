// Stand-in for Google Maps (com.google.android.gms:play-services-maps): a map that keeps its
// markers and camera in memory and draws no tiles, only its markers (tappable, with their info
// window) where the camera puts them; the app shows it only when Play services is there
// (RBBank.isGmsAvailable()).
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY, west = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY, east = Double.NEGATIVE_INFINITY;

        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
            return this;
        }

        public LatLngBounds build() {
            if (south > north) throw new IllegalStateException("no included points");
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
