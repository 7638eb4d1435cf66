// Stand-in for Google Play services' maps internals (the maps service host is not here): the bitmap
// descriptor factory delegate that the proxy c implements.
package com.google.android.gms.maps.model.a;

import android.os.IInterface;
import android.os.RemoteException;

public interface a_2 extends IInterface {
    com.google.android.gms.a.a_2 a(float hue) throws RemoteException;
}
