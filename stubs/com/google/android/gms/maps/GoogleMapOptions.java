// Stand-in for the Google Maps SDK (a renderer that is not here): map options sent to the map service.
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

public final class GoogleMapOptions implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing; Google Maps parcels every option set.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
