/*
 * Turns an IBinder into an a_2 for the bitmap-descriptor factory: a local object registered under
 * the descriptor is returned as is, otherwise a c proxy wraps the binder.
 */
package com.google.android.gms.maps.model.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ank;

public abstract class b_2 extends ank implements a_2 {
   public static a_2 a(IBinder binder) {
      if(binder == null) {
         return null;
      } else {
         IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
         return localInterface instanceof a_2?(a_2)localInterface:new c(binder);
      }
   }

   @Override
   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
      // Incoming calls are not served here; any transaction throws.
      throw new NoSuchMethodError();
   }
}
