// Stand-in for the Google Maps SDK (a renderer that is not here): keeps its markers and camera,
// draws nothing; a click on the map's placeholder view is a tap at the camera's target.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private OnMapClickListener clickListener;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(markers, options);
    }

    /**
     * Moves the camera at once; Google Maps animates the move, so its camera reaches the target
     * later.
     */
    public void animateCamera(CameraUpdate update) {
        camera = update.position;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    void click() {
        if (clickListener != null) {
            clickListener.onMapClick(getCameraPosition().target);
        }
    }
}
