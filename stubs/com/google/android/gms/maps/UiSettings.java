// Stand-in for Google Maps (com.google.android.gms:play-services-maps): a map that keeps its
// markers and camera in memory and draws no tiles, only its markers (tappable, with their info
// window) where the camera puts them; the app shows it only when Play services is there
// (RBBank.isGmsAvailable()).
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean mapToolbarEnabled = true, rotateGesturesEnabled = true, scrollGesturesEnabled = true;
    private boolean zoomControlsEnabled, zoomGesturesEnabled = true;

    public boolean isMapToolbarEnabled() { return mapToolbarEnabled; }
    public void setMapToolbarEnabled(boolean enabled) { mapToolbarEnabled = enabled; }
    public boolean isRotateGesturesEnabled() { return rotateGesturesEnabled; }
    public void setRotateGesturesEnabled(boolean enabled) { rotateGesturesEnabled = enabled; }
    public boolean isScrollGesturesEnabled() { return scrollGesturesEnabled; }
    public void setScrollGesturesEnabled(boolean enabled) { scrollGesturesEnabled = enabled; }
    public boolean isZoomControlsEnabled() { return zoomControlsEnabled; }
    public void setZoomControlsEnabled(boolean enabled) { zoomControlsEnabled = enabled; }
    public boolean isZoomGesturesEnabled() { return zoomGesturesEnabled; }
    public void setZoomGesturesEnabled(boolean enabled) { zoomGesturesEnabled = enabled; }
}
