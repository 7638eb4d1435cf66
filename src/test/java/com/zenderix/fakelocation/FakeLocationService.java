/*
 * Replaces the service object inside a LocationManager with a dynamic proxy, so that the app's
 * test provider calls reach this class instead of the system. Each such call is either refused
 * with a SecurityException or recorded by method name and provider, keeping the last Location
 * passed. Construct it after the manager exists and before the app makes its first call, since
 * only calls made after the swap are seen.
 */
package com.zenderix.fakelocation;

import android.location.Location;
import android.location.LocationManager;

import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The system's location service behind a LocationManager, as far as test providers go: it records
 * what the app asks of it, or refuses mock locations as the system does when the app is not the
 * chosen mock location app.
 */
public final class FakeLocationService {
    /**
     * Entries look like "setTestProviderEnabled gps": the method name, then the provider name.
     */
    public final List<String> calls = new ArrayList<>();
    public Location lastLocation;
    /**
     * Set to true to make every test provider call throw instead of being recorded.
     */
    public boolean refuse;

    public FakeLocationService(LocationManager manager) throws ClassNotFoundException {
        Class<?> service = Class.forName("android.location.ILocationManager");
        // The proxy implements the hidden ILocationManager interface, which can only be reached by
        // name, and it returns null for every method.
        Object proxy = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (p, method, args) -> {
            // Only test provider methods are recorded; the first argument of each is the provider
            // name.
            if (method.getName().contains("TestProvider")) {
                if (refuse) {
                    throw new SecurityException("not allowed to perform MOCK_LOCATION");
                }
                calls.add(method.getName() + " " + args[0]);
                // The location is the second argument only for the call that sets a test location.
                if (args[1] instanceof Location) {
                    lastLocation = (Location) args[1];
                }
            }
            return null;
        });
        // LocationManager forwards its calls to this field, so every later call on the manager
        // goes through the proxy.
        ReflectionHelpers.setField(manager, "mService", proxy);
    }
}
