// Stand-in for Google Maps (com.google.android.gms:play-services-maps): a map that keeps its
// markers and camera in memory and draws no tiles, only its markers (tappable, with their info
// window) where the camera puts them; the app shows it only when Play services is there
// (RBBank.isGmsAvailable()).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** Where the camera goes: a target and zoom, or bounds to fit with padding px. */
public final class CameraUpdate {
    final LatLng target;
    final Float zoom;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
