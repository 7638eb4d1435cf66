// Stand-in for Google Play services' maps internals (the maps service host is not here): the map
// fragment delegate interface that the proxy r implements.
package com.google.android.gms.maps.a;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.a.a_2;
import com.google.android.gms.maps.GoogleMapOptions;

public interface c extends IInterface {
    a_2 a(a_2 wrapper, a_2 secondWrapper, Bundle bundle) throws RemoteException;

    void a() throws RemoteException;

    void a(Bundle bundle) throws RemoteException;

    void a(a_2 wrapper, GoogleMapOptions options, Bundle bundle) throws RemoteException;

    void a(h callback) throws RemoteException;

    void b() throws RemoteException;

    void b(Bundle bundle) throws RemoteException;

    void c() throws RemoteException;

    void d() throws RemoteException;

    void e() throws RemoteException;

    void f() throws RemoteException;

    void g() throws RemoteException;
}
