// Stand-in for the Google Maps SDK (a renderer that is not here): a marker that a GoogleMap keeps.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private final MarkerOptions options;

    public Marker(List<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        this.options = options;
        owner.add(this);
    }

    public String getTitle() {
        return options.title;
    }

    public void remove() {
        owner.remove(this);
    }
}
