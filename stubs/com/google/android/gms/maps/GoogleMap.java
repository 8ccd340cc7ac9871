// Stand-in for Google Maps (com.google.android.gms:play-services-maps): a map that keeps its
// markers and camera in memory and draws no tiles, only its markers (tappable, with their info
// window) and, while its my-location layer is on, a dot at the device's location (as Play
// services' location stand-in reads it) where the camera puts them; the app shows it only when
// Play services is there (RBBank.isGmsAvailable()).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final UiSettings uiSettings = new UiSettings();
    private final Map<Marker, MarkerOptions> markers = new LinkedHashMap<>();
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private boolean myLocationEnabled;
    private LatLng cameraTarget = new LatLng(0, 0);
    private float zoom = 2;
    private LatLngBounds fitBounds;
    private int fitPadding;
    private Marker infoWindowMarker;
    private MapView view;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.put(marker, options);
        show();
        return marker;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        show();
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        if (update.zoom != null) zoom = update.zoom;
        fitBounds = update.bounds;
        fitPadding = update.padding;
        show();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** Calls back once the map's view is laid out: at once if it is, else when it is. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (view == null || view.isLaidOut()) callback.onMapLoaded();
        else view.post(callback::onMapLoaded);
    }

    /** The view that the fragment shows; the map draws its markers into it. */
    View createView(Context context) {
        view = new MapView(context);
        show();
        return view;
    }

    /** Called by a marker: removed, shown or hidden, or its info window opened. */
    public void onMarkerChanged(Marker marker, boolean remove, boolean openInfoWindow) {
        if (remove) markers.remove(marker);
        if (openInfoWindow) infoWindowMarker = marker;
        if (remove && infoWindowMarker == marker) infoWindowMarker = null;
        show();
    }

    /**
     * One view a marker (its icon, its title as content description; a tap goes to the marker click
     * listener, which, when it leaves the tap, opens the info window and centres the marker), and
     * the info window first, drawn over them: the adapter's view, else the title. Below the markers,
     * the my-location dot while that layer is on and the device has a location.
     */
    private void show() {
        if (view == null) return;
        view.removeAllViews();
        Marker open = infoWindowMarker;
        if (open != null && open.isVisible()) {
            View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(open);
            if (window == null && infoWindowAdapter != null) window = infoWindowAdapter.getInfoContents(open);
            if (window == null) {
                TextView title = new TextView(view.getContext());
                title.setText(open.getTitle());
                title.setBackgroundColor(Color.WHITE);
                window = title;
            }
            window.setTag(open);
            window.setElevation(4 * view.getResources().getDisplayMetrics().density);
            window.setOnClickListener(v -> {
                if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(open);
            });
            view.addView(window, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        Location location = myLocationEnabled ? LocationServices.getFusedLocationProviderClient(view.getContext()).getLastLocation().getResult() : null;
        if (location != null) {
            ImageView me = new ImageView(view.getContext());
            me.setImageDrawable(dot(Color.rgb(0x1A, 0x73, 0xE8), 32));
            me.setTag(new LatLng(location.getLatitude(), location.getLongitude()));
            view.addView(me, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        List<Marker> shown = new ArrayList<>(markers.keySet());
        shown.sort((a, b) -> Float.compare(markers.get(a).getZIndex(), markers.get(b).getZIndex()));
        for (Marker marker : shown) {
            if (!marker.isVisible()) continue;
            ImageView pin = new ImageView(view.getContext());
            BitmapDescriptor icon = markers.get(marker).getIcon();
            if (icon != null) pin.setImageResource(icon.resourceId);
            else pin.setImageDrawable(dot(Color.RED, 24));
            pin.setTag(marker);
            pin.setContentDescription(marker.getTitle());
            pin.setOnClickListener(v -> {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                    animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                }
            });
            view.addView(pin, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    private static GradientDrawable dot(int color, int size) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        dot.setSize(size, size);
        return dot;
    }

    /** The map's area: places each marker's anchor on its point, the info window over it, and the my-location dot's centre on its point. */
    private final class MapView extends FrameLayout {
        MapView(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
        }

        /** World coordinates (0..1) of a point, Web Mercator. */
        private double[] world(LatLng point) {
            double sin = Math.sin(Math.toRadians(point.latitude));
            return new double[]{(point.longitude + 180) / 360, 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)};
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int width = right - left, height = bottom - top;
            double tile = 256 * getResources().getDisplayMetrics().density;
            if (fitBounds != null && width > 0 && height > 0) { // the zoom that shows the bounds within the padding
                double[] sw = world(fitBounds.southwest), ne = world(fitBounds.northeast);
                double fit = Math.min(Math.max(1, width - 2 * fitPadding) / Math.max(ne[0] - sw[0], 1e-9),
                        Math.max(1, height - 2 * fitPadding) / Math.max(sw[1] - ne[1], 1e-9));
                zoom = (float) Math.min(21, Math.log(fit / tile) / Math.log(2));
                fitBounds = null;
            }
            double scale = tile * Math.pow(2, zoom);
            double[] centre = world(cameraTarget);
            View window = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Object tag = child.getTag();
                Marker marker = tag instanceof Marker ? (Marker) tag : null;
                double[] at = world(marker != null ? marker.getPosition() : (LatLng) tag);
                int x = (int) ((at[0] - centre[0]) * scale + width / 2.0), y = (int) ((at[1] - centre[1]) * scale + height / 2.0);
                int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
                if (marker == null) child.layout(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
                else if (child instanceof ImageView) {
                    MarkerOptions options = markers.get(marker);
                    int l = x - (int) (options.getAnchorU() * w), t = y - (int) (options.getAnchorV() * h);
                    child.layout(l, t, l + w, t + h);
                    if (window != null && window.getTag() == marker) window.layout(x - window.getMeasuredWidth() / 2, t - window.getMeasuredHeight(), x + (window.getMeasuredWidth() + 1) / 2, t);
                } else window = child;
            }
        }
    }
}
