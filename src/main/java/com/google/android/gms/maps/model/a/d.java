/*
 * Binder interface for a marker delegate; f is its remote proxy.
 */
package com.google.android.gms.maps.model.a;

import android.os.IInterface;
import android.os.RemoteException;

public interface d extends IInterface {
   void a() throws RemoteException;

   boolean a(d other);

   int b();
}
