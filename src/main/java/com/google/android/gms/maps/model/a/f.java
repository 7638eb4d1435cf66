/*
 * Proxy that sends marker delegate calls across the binder using transaction codes 1, 16 and 17.
 */
package com.google.android.gms.maps.model.a;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.anj;
import com.google.android.gms.internal.anl;

public final class f extends anj implements d {
   f(IBinder binder) {
      super(binder, "com.google.android.gms.maps.model.internal.IMarkerDelegate");
   }

   @Override
   public final void a() throws RemoteException {
      this.b(1, this.t());
   }

   @Override
   public final boolean a(d other) {
      Parcel parcel = this.t();
      // The other delegate is written into the parcel so the remote side does the comparison; the
      // boolean is read from the reply.
      anl.a(parcel, other);
      parcel = this.a(16, parcel);
      boolean result = anl.a(parcel);
      parcel.recycle();
      return result;
   }

   @Override
   public final int b() {
      // Sends no arguments and reads one int from the reply before recycling it.
      Parcel parcel = this.a(17, this.t());
      int value = parcel.readInt();
      parcel.recycle();
      return value;
   }
}
