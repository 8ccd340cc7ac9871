// Stand-in for Google Maps (com.google.android.gms:play-services-maps): a map that keeps its
// markers and camera in memory and draws no tiles, only its markers (tappable, with their info
// window) where the camera puts them; the app shows it only when Play services is there
// (RBBank.isGmsAvailable()).
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/** The map's view; the map is handed to the callbacks once the view exists. */
public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return map.createView(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (OnMapReadyCallback callback : new ArrayList<>(waiting)) callback.onMapReady(map);
        waiting.clear();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (getView() != null) callback.onMapReady(map);
        else waiting.add(callback);
    }
}
