/*
 * Client-side proxy for the bitmap-descriptor factory; a(float) sends the hue as transaction 5,
 * turns the returned strong binder into a wrapper and recycles the reply parcel after reading it.
 */
package com.google.android.gms.maps.model.a;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.anj;

public final class c extends anj implements a_2 {
   c(IBinder binder) {
      super(binder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
   }

   @Override
   public final com.google.android.gms.a.a_2 a(float hue) {
      Parcel parcel = this.t();
      parcel.writeFloat(hue);
      parcel = this.a(5, parcel);
      com.google.android.gms.a.a_2 wrapper = com.google.android.gms.a.a_2.a_3.a(parcel.readStrongBinder());
      parcel.recycle();
      return wrapper;
   }
}
