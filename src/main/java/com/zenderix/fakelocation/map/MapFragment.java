/*
 * Gets the map asynchronously, then publishes it in the static map field and rebuilds one marker
 * per stored favorite, keyed by the favorite's id in the static markers map. Map taps store the
 * point in FakeLocationConstants, move a single tap marker and hand the point to
 * MainActivity.setFakeLocation.
 */
package com.zenderix.fakelocation.map;

import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zenderix.fakelocation.FakeLocationConstants;
import com.zenderix.fakelocation.MainActivity;
import com.zenderix.fakelocation.database.LocationDatabase;
import com.zenderix.fakelocation.model.SavedPlace;

import java.util.HashMap;

/**
 * The map. Once it is ready, every stored favorite has a marker in markers under its id; a tap
 * makes the tapped point the fake location.
 */
public class MapFragment extends SupportMapFragment implements OnMapReadyCallback {

    /**
     * Null until onMapReady runs. Other classes read it directly, for example the favorites dialog
     * when it moves the camera.
     */
    public static GoogleMap map;
    public static HashMap<String, Marker> markers = new HashMap<>();
    private Marker currentMarker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Cleared first so a later ready callback does not keep markers from an earlier map.
        markers.clear();
        for (SavedPlace favorite : LocationDatabase.getInstance(getContext()).getFavorites()) {
            // Coordinates are stored as strings and parsed into doubles for the marker position.
            LatLng latLng = new LatLng(Double.parseDouble(favorite.getLat()), Double.parseDouble(favorite.getLng()));
            markers.put(favorite.getId(), map.addMarker(new MarkerOptions().position(latLng).title(favorite.getName())));
        }
        map.setOnMapClickListener(point -> {
            FakeLocationConstants.INSTANCE.setLatitude(point.latitude);
            FakeLocationConstants.INSTANCE.setLongitude(point.longitude);
            // Removing the previous marker keeps at most one tap marker on the map.
            if (currentMarker != null) {
                currentMarker.remove();
            }
            currentMarker = map.addMarker(new MarkerOptions().position(point));
            ((MainActivity) getActivity()).setFakeLocation(point);
        });
    }
}
