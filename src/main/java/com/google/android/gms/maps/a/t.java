/*
 * Receives binder calls for a camera-change listener; the constructor registers this object under
 * the listener's descriptor so in-process lookups return it directly.
 */
package com.google.android.gms.maps.a;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ank;
import com.google.android.gms.internal.anl;
import com.google.android.gms.maps.model.CameraPosition;

public abstract class t extends ank implements s {
   public t() {
      this.attachInterface(this, "com.google.android.gms.maps.internal.IOnCameraChangeListener");
   }

   @Override
   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Codes the base class handles are answered there first; only code 1 is served here, by
      // reading a CameraPosition and passing it to the subclass's a method.
      if(this.zza(code, data, reply, flags)) {
         return true;
      } else {
         switch(code) {
         case 1:
            this.a(anl.a(data, CameraPosition.CREATOR));
            reply.writeNoException();
            return true;
         default:
            return false;
         }
      }
   }
}
