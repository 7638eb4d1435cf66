// Stand-in for Google Play services' maps internals (the maps service host is not here): the
// map-ready callback sent to the map fragment delegate.
package com.google.android.gms.maps.a;

import android.os.IInterface;

public interface h extends IInterface {
}
