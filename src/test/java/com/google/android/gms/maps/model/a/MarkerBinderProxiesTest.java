/*
 * Checks the binder plumbing of the marker and bitmap factory interfaces with an in-process Binder
 * as the far side. Peer has no local interface attached, so the objects that b_2.a and e.a return
 * for it are expected to be of types c and f. Every call on those objects lands in
 * Peer.onTransact, which checks the interface token, answers by transaction code and records what
 * it saw in calls. Each test then attaches a local object to a binder and checks that the same
 * lookup returns that object itself.
 */
package com.google.android.gms.maps.model.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.zenderix.fakelocation.TestState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MarkerBinderProxiesTest {
    /**
     * Interface tokens: a Peer rejects any transaction whose data does not start with its own
     * token, so each Peer must be built with the token of the interface under test.
     */
    private static final String MARKER = "com.google.android.gms.maps.model.internal.IMarkerDelegate";
    private static final String FACTORY = "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate";
    private static final String WRAPPER = "com.google.android.gms.dynamic.IObjectWrapper";

    /** A binder with no local object, so calls to it go through a proxy. */
    private static final class Peer extends Binder {
        final String descriptor;
        final List<String> calls = new ArrayList<>();
        final Binder wrapper = new Binder();

        Peer(String descriptor) {
            this.descriptor = descriptor;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // enforceInterface throws SecurityException when the caller's token differs from
            // descriptor, so a call sent to the wrong interface fails here instead of being
            // recorded.
            data.enforceInterface(descriptor);
            // The reply starts with the no-exception header that a caller reads before any
            // returned value.
            reply.writeNoException();
            switch (code) {
                // Code 5 carries one float; 120f is recorded as "hue 120.0", and the reply is
                // wrapper, so the test can check that the caller hands back exactly this binder.
                case 5:
                    calls.add("hue " + data.readFloat());
                    reply.writeStrongBinder(wrapper);
                    break;
                // Code 16 carries another binder; the reply is 1 only when it is this very Peer,
                // so a second Peer with the same token compares unequal.
                case 16:
                    IBinder other = data.readStrongBinder();
                    calls.add("equals " + (other == this));
                    reply.writeInt(other == this ? 1 : 0);
                    break;
                // Code 17 always answers 42, so the caller's int result can be matched exactly.
                case 17:
                    calls.add("hash");
                    reply.writeInt(42);
                    break;
                // Any other code is recorded by number only and gets a reply holding just the
                // header.
                default:
                    calls.add("code " + code);
            }
            return true;
        }
    }

    @After
    public void tearDown() {
        TestState.reset();
    }

    @Test
    public void theBitmapFactoryProxySendsTheHueAndWrapsTheReturnedBinder() throws Exception {
        // A null binder gives null rather than an object.
        assertNull(b_2.a(null));
        Peer peer = new Peer(FACTORY);
        a_2 factory = b_2.a(peer);
        // Peer has no attached interface, so the lookup is expected to wrap it in an object of
        // type c.
        assertTrue(factory instanceof c);
        com.google.android.gms.a.a_2 wrapper = factory.a(120f);
        assertEquals(List.of("hue 120.0"), peer.calls);
        // The returned wrapper must sit on the same binder that Peer wrote into its reply.
        assertSame(peer.wrapper, wrapper.asBinder());

        b_2 local = new b_2() {
            @Override
            public com.google.android.gms.a.a_2 a(float hue) {
                return null;
            }
        };
        // attachInterface makes queryLocalInterface return local for this token, so the lookup
        // must hand it back unchanged and make no transaction.
        local.attachInterface(local, FACTORY);
        assertSame(local, b_2.a((IBinder) local));
        Binder wrapperBinder = new Binder();
        wrapperBinder.attachInterface(wrapper, WRAPPER);
        // The same check for the wrapper type: a binder that carries a local wrapper under its
        // token gives that wrapper back.
        assertSame(wrapper, com.google.android.gms.a.a_2.a_3.a(wrapperBinder));
    }

    @Test
    public void theMarkerProxySendsRemoveEqualsAndHashCode() throws Exception {
        assertNull(e.a((IBinder) null));
        Peer peer = new Peer(MARKER);
        d marker = e.a(peer);
        assertTrue(marker instanceof f);
        // This sends code 1, which Peer records as "code 1".
        marker.a();
        // Passing the marker itself sends its own Peer, so Peer replies true.
        assertTrue(marker.a(marker));
        // A marker over a fresh Peer sends a different binder, so the reply is false; the fresh
        // Peer's own list takes no entries from these calls.
        assertFalse(marker.a(e.a(new Peer(MARKER))));
        assertEquals(42, marker.b());
        // The calls arrive in the order they were made.
        assertEquals(List.of("code 1", "equals true", "equals false", "hash"), peer.calls);

        e local = new e() {
            @Override
            public void a() {
            }

            @Override
            public boolean a(d other) {
                return false;
            }

            @Override
            public int b() {
                return 0;
            }
        };
        // Once the object is attached under the marker token, e.a must return it instead of
        // wrapping it.
        local.attachInterface(local, MARKER);
        assertSame(local, e.a((IBinder) local));
    }
}
