/*
 * Holds one favorite or history row as four strings, id, name, latitude and longitude, in the form
 * read from the database. Callers parse the coordinates to numbers themselves.
 */
package com.zenderix.fakelocation.model;

public final class SavedPlace {

    private String id, name, lat, lng;

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getLat() {
        return lat;
    }

    public final void setLat(String lat) {
        this.lat = lat;
    }

    public final String getLng() {
        return lng;
    }

    public final void setLng(String lng) {
        this.lng = lng;
    }

}
