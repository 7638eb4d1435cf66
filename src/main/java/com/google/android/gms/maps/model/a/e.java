/*
 * Converts an IBinder to d: null yields null, a local object registered under the marker
 * descriptor is used directly, and anything else is wrapped in an f proxy.
 */
package com.google.android.gms.maps.model.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ank;

public abstract class e extends ank implements d {
   public static d a(IBinder binder) {
      if(binder == null) {
         return null;
      } else {
         IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
         return localInterface instanceof d?(d)localInterface:new f(binder);
      }
   }

   @Override
   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
      // Serving marker calls is not supported; any transaction throws.
      throw new NoSuchMethodError();
   }
}
