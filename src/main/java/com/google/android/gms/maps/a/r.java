package com.google.android.gms.maps.a;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.anj;
import com.google.android.gms.internal.anl;
import com.google.android.gms.maps.GoogleMapOptions;

public final class r extends anj implements c {
   r(IBinder binder) {
      super(binder, "com.google.android.gms.maps.internal.IMapFragmentDelegate");
   }

   @Override
   public final com.google.android.gms.a.a_2 a(com.google.android.gms.a.a_2 wrapper, com.google.android.gms.a.a_2 secondWrapper, Bundle bundle) {
      Parcel parcel = this.t();
      anl.a(parcel, wrapper);
      anl.a(parcel, secondWrapper);
      anl.a(parcel, bundle);
      parcel = this.a(4, parcel);
      wrapper = com.google.android.gms.a.a_2.a_3.a(parcel.readStrongBinder());
      parcel.recycle();
      return wrapper;
   }

   @Override
   public final void a() throws RemoteException {
      this.b(5, this.t());
   }

   @Override
   public final void a(Bundle bundle) throws RemoteException {
      Parcel parcel = this.t();
      anl.a(parcel, bundle);
      this.b(3, parcel);
   }

   @Override
   public final void a(com.google.android.gms.a.a_2 wrapper, GoogleMapOptions options, Bundle bundle) throws RemoteException {
      Parcel parcel = this.t();
      anl.a(parcel, wrapper);
      anl.a(parcel, options);
      anl.a(parcel, bundle);
      this.b(2, parcel);
   }

   @Override
   public final void a(h callback) throws RemoteException {
      Parcel parcel = this.t();
      anl.a(parcel, callback);
      this.b(12, parcel);
   }

   @Override
   public final void b() throws RemoteException {
      this.b(6, this.t());
   }

   @Override
   public final void b(Bundle bundle) {
      Parcel parcel = this.t();
      anl.a(parcel, bundle);
      parcel = this.a(10, parcel);
      if(parcel.readInt() != 0) {
         bundle.readFromParcel(parcel);
      }

      parcel.recycle();
   }

   @Override
   public final void c() throws RemoteException {
      this.b(7, this.t());
   }

   @Override
   public final void d() throws RemoteException {
      this.b(8, this.t());
   }

   @Override
   public final void e() throws RemoteException {
      this.b(9, this.t());
   }

   @Override
   public final void f() throws RemoteException {
      this.b(15, this.t());
   }

   @Override
   public final void g() throws RemoteException {
      this.b(16, this.t());
   }
}
