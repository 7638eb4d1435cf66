// Stand-in for Google Play services' maps internals (the maps service host is not here): the
// camera-change listener that the stub t receives calls for.
package com.google.android.gms.maps.a;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;

public interface s extends IInterface {
    void a(CameraPosition position) throws RemoteException;
}
