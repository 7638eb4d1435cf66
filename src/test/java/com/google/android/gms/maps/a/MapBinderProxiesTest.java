/*
 * Robolectric tests that drive binder transactions by hand. The first puts a Peer binder behind
 * the object under test and checks the transaction codes, bundles and reply handling it receives.
 * The second writes a transaction parcel itself and sends it to a listener subclass under a
 * camera-change descriptor. TestState is reset after each test.
 */
package com.google.android.gms.maps.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import com.zenderix.fakelocation.TestState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapBinderProxiesTest {
    private static final String DELEGATE = "com.google.android.gms.maps.internal.IMapFragmentDelegate";

    /** The other end: records each call's code and bundle, and answers a bundle for code 10. */
    private static final class Peer extends Binder {
        final List<Integer> codes = new ArrayList<>();
        final List<String> bundles = new ArrayList<>();

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // enforceInterface throws when the sender's token differs from DELEGATE, so every call
            // must begin with it.
            data.enforceInterface(DELEGATE);
            codes.add(code);
            if (code == 3 || code == 10) {
                // A leading 1 marks a non-null parcelable, followed by the bundle body.
                assertEquals(1, data.readInt());
                bundles.add(data.readBundle(getClass().getClassLoader()).getString("key"));
            }
            if (code == 6) {
                // readException on the caller's side rethrows this as an IllegalStateException
                // with the same message.
                reply.writeException(new IllegalStateException("refused"));
                return true;
            }
            reply.writeNoException();
            if (code == 10) {
                Bundle answer = new Bundle();
                answer.putString("key", "answered");
                reply.writeInt(1);
                answer.writeToParcel(reply, 0);
            }
            return true;
        }
    }

    @After
    public void tearDown() {
        TestState.reset();
    }

    @Test
    public void theFragmentDelegateProxySendsEachCallWithItsCodeAndReadsTheReply() throws Exception {
        Peer peer = new Peer();
        r proxy = new r(peer);
        Bundle bundle = new Bundle();
        bundle.putString("key", "sent");
        proxy.a(bundle);
        proxy.a();
        proxy.c();
        proxy.d();
        proxy.e();
        proxy.f();
        proxy.g();
        proxy.a((h) null);
        proxy.b(bundle);
        // The expected codes follow the order of the nine calls above.
        assertEquals(List.of(3, 5, 7, 8, 9, 15, 16, 12, 10), peer.codes);
        assertEquals(List.of("sent", "sent"), peer.bundles);
        // The reply to code 10 carries "answered", so the bundle passed in is expected to be
        // overwritten from the reply.
        assertEquals("answered", bundle.getString("key"));
        // Only code 6 gets an exception reply, so the test expects the remaining call to surface
        // it with its message.
        assertEquals("refused", assertThrows(IllegalStateException.class, proxy::b).getMessage());
    }

    @Test
    public void theCameraListenerStubHandsCode1ToItsListener() throws Exception {
        List<CameraPosition> received = new ArrayList<>();
        t listener = new t() {
            @Override
            public void a(CameraPosition position) {
                received.add(position);
            }
        };
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // Token, non-null marker 1 and the CameraPosition at 1.5, 2.5, zoom 7 form the request.
        data.writeInterfaceToken("com.google.android.gms.maps.internal.IOnCameraChangeListener");
        data.writeInt(1);
        new CameraPosition(new LatLng(1.5, 2.5), 7).writeToParcel(data, 0);
        // Rewound so the receiver reads from the start. reply is rewound the same way before
        // readException.
        data.setDataPosition(0);
        // transact on a local Binder calls onTransact on the same thread, so received is filled on
        // return.
        assertTrue(listener.transact(1, data, reply, 0));
        reply.setDataPosition(0);
        reply.readException();
        assertEquals(2.5, received.get(0).target.longitude, 0);
        assertEquals(7, received.get(0).zoom, 0);

        data.setDataPosition(0);
        // The same data sent with code 2 is expected to go unhandled, which transact reports as
        // false.
        assertFalse(listener.transact(2, data, reply, 0));
        // The listener is expected to return itself when asked for its own descriptor.
        assertSame(listener, listener.queryLocalInterface("com.google.android.gms.maps.internal.IOnCameraChangeListener"));
    }
}
